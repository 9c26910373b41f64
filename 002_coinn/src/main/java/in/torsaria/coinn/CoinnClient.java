package in.torsaria.coinn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import in.torsaria.coinn.becons.BeaconManager;
import in.torsaria.coinn.coinnUtils.CoinnManager;
import in.torsaria.coinn.coinnUtils.PreferenceStore;
import in.torsaria.coinn.logger.CoinnLogger;
import in.torsaria.coinn.pojo.request.CreateDeviceRequest;
import in.torsaria.coinn.pojo.request.CreateOrderRequest;
import in.torsaria.coinn.pojo.request.DeviceUpdateRequest;
import in.torsaria.coinn.pojo.request.EDeviceRequest;
import in.torsaria.coinn.pojo.request.LocationRequest;
import in.torsaria.coinn.sdk.ApiStatusResult;
import in.torsaria.coinn.sdk.CoinnEnvironment;
import in.torsaria.coinn.sdk.CoinnListener;
import in.torsaria.coinn.sdk.CoinnSdk;
import in.torsaria.coinn.sdk.CoinnService;
import in.torsaria.coinn.sdk.ResultStatus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * Shared entry point for the Coinn API. Each request method sends nothing when validate() fails,
 * so calls made before init() has stored non-empty credentials are dropped without notice. Only
 * the member check reports back to a listener; the other requests just log their result.
 */
public class CoinnClient {

    private static final String TAG = "CoinnClient";
    private static CoinnClient instance;
    Context mContext;
    CoinnManager mCoinManager;
    private boolean initialized = false;
    private BeaconManager mBeaconManager;
    private String clientID;
    private String clientSecret;
    private String header;
    private CoinnEnvironment environment;
    private CoinnService retrofitClient;
    private PreferenceStore mPref;

    /**
     * Keeps the application context so the shared instance does not hold an Activity. The client
     * is built here with environment still null, so it starts on SANDBOX until init() rebuilds it.
     */
    private CoinnClient(Context context) {
        this.mContext = context.getApplicationContext();
        mCoinManager = CoinnManager.getInstance(mContext);
        mBeaconManager = BeaconManager.getInstance(context);
        mPref=PreferenceStore.getInstance(mContext);
        initRetrofitClient();
    }

    public void enableLog(boolean enabled) {
        if (enabled) {
            CoinnLogger.enable();
        } else {
            CoinnLogger.disable();
        }
    }

    /**
     * This will initialize the authorization keys
     * Initialize with of your details with clientID and ClientSecret
     *
     * @param clientID     client id of your company
     * @param clientSecret client secret of your company
     * @param environment  environment whose base url the api calls use
     */

    public void init(@NonNull String clientID, @NonNull String clientSecret, @NonNull CoinnEnvironment environment) {

        // Runs once only. Later calls with other credentials or another environment are ignored,
        // because initialized stays true.
        if (!initialized) {
            CoinnLogger.log(TAG,"Init()"
                    +"clientID :"+clientID
                    +"CoinnEnvironment :"+environment.getBaseUrl());
            this.clientID = clientID;
            this.clientSecret = clientSecret;
            if (!CoinnLogger.isEnabled()) {
                CoinnLogger.disable();
            }
            this.environment = environment;
            // The client is rebuilt only when both credentials are non-empty. Otherwise
            // retrofitClient stays on the environment it was built with, even though the
            // environment field has changed.
            if (validate()) {
                initRetrofitClient();
            }
            // Example: clientID "abc" and clientSecret "xyz" give "OAuth abc:xyz". Every request
            // uses this field except registerCoinn, which builds the same string itself.
            header = "OAuth " + clientID + ":" + clientSecret;

            initialized = true;
        }

    }

    /**
     * initialize the Retrofit Client
     */
    private void initRetrofitClient() {
        // The constructor call always reaches this with null, so the first client is always
        // SANDBOX.
        if (environment == null) environment = CoinnEnvironment.SANDBOX;

        CoinnSdk.init(environment);
        retrofitClient = CoinnSdk.getApiService();
        CoinnLogger.log(TAG,"initRetrofitClient()"
                +"CoinnEnvironment :"+environment.getBaseUrl());
    }

    /**
     * Gets the shared instance of CoinnClient, creating it on first use
     */

    public static CoinnClient getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating a client. Only the first caller's context
        // is ever used.
        if (instance == null) {
            synchronized (CoinnClient.class) {
                if (instance == null) {
                    instance = new CoinnClient(context);
                    CoinnLogger.log(TAG,"instance created");
                }
            }
        }
        return instance;
    }

    /**
     * Validates if clientID and clientSecret exist before calling the api.
     */
    private synchronized boolean validate() {
        // TextUtils.isEmpty treats null and "" the same, so credentials that are missing or empty
        // both fail here.
        if ((TextUtils.isEmpty(clientID) || TextUtils.isEmpty(clientSecret))) {
            CoinnLogger.log(TAG,"Please make sure ClientID and ClientSecret exists"
                    +"clientID :"+clientID);
            return false;
        } else {
            CoinnLogger.log(TAG,"validate()"
                    +"clientID :"+clientID);
            return true;
        }
    }

    /**
     * Sends the success via the listener, returns a succeeded response/data We receive
     *
     * @param coinnListener a Success response is sent back via the listener callback
     * @param object        Success response sent by api se
     */
    final void sendResponse(CoinnListener coinnListener, Object object) {
        if (coinnListener != null) coinnListener.onData(object);
    }

    /**
     * set the Error state of the Response
     *
     * @param coinnListener a Error response is sent back via the listener callback
     * @param apiStatus     is set to the listner callback
     */
    private void sendError(CoinnListener coinnListener, ApiStatusResult apiStatus) {
        if (coinnListener != null) coinnListener.onResult(apiStatus);
    }

    /**
     * sends the error of the Response
     *
     * @param coinnListener  is passed a valid listener instance to send you the result via {@link CoinnListener#onResult(ApiStatusResult)}
     * @param retrofitError, based on the response code this error is passed
     */
    void sendError(CoinnListener coinnListener, RetrofitError retrofitError) {
        // With a null listener the error is dropped and the body is never read.
        if (coinnListener != null) {
            String errorBody = null;
            ApiStatusResult apiStatus;

            // A NETWORK failure has no response to parse, so it maps straight to
            // NETWORK_UNAVAILABLE.
            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                apiStatus = new ApiStatusResult("Please check your internet connection.", ResultStatus.NETWORK_UNAVAILABLE);
            } else {

                if (retrofitError.getResponse() != null && retrofitError.getResponse().getBody() != null) {

                    // Assumes the error body is a TypedByteArray. The bytes are decoded with the
                    // platform default charset.
                    errorBody = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                }

                if (errorBody != null) {

                    try {
                        JSONObject yourNetworkJson = new JSONObject(errorBody);
                        // The body must be JSON with an "error" object. If it is not, the
                        // JSONException branch reports the raw body as FAILED.
                        JSONObject errorObject = new JSONObject(yourNetworkJson.getJSONObject("error").toString());

                        String errorMessage = null;
                        String errorCode = null;
                        // The message comes from "error_message" first, then "errorMessage", then
                        // the whole raw body. optString returns "" for a missing key, so the
                        // isEmpty check covers absence.
                        if (!TextUtils.isEmpty(errorObject.optString("error_message"))) {
                            errorMessage = errorObject.optString("error_message");
                        } else if (!TextUtils.isEmpty(errorObject.optString("errorMessage"))) {
                            errorMessage = errorObject.optString("errorMessage");
                        } else {
                            errorMessage = errorBody;
                        }

                        if (!TextUtils.isEmpty(errorObject.optString("code"))) {
                            errorCode = errorObject.optString("code");
                        }

                        // Only the code "unauthorize", in any letter case, gives NOT_REGISTERED.
                        // MemberCheckListener turns that into device registration; every other
                        // code is FAILED.
                        if ("unauthorize".equalsIgnoreCase(errorCode)) {
                            apiStatus = new ApiStatusResult(errorMessage, ResultStatus.NOT_REGISTERED);
                        } else {

                            apiStatus = new ApiStatusResult(errorMessage, ResultStatus.FAILED);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiStatus = new ApiStatusResult(errorBody, ResultStatus.FAILED);
                    }
                } else {
                    // With no body to read, Retrofit's own message is used.
                    apiStatus = new ApiStatusResult(retrofitError.getMessage(), ResultStatus.FAILED);
                }
            }
            sendError(coinnListener, apiStatus);
        }
    }

    /**
     * This will invoke the registration of this member at Coinn Server.
     *
     * @param memberId,        your members identification number.
     */
    public void registerAtCoinn(@NonNull String memberId) {
        registerAtCoinn(memberId, null, null);
    }

    /**
     * This will invoke the registration of this member at Coinn Server.
     * <p>
     * Which internally invokes {@link MemberCheckCallback}
     * and further adds the necessary checks for the member registration
     * </p>
     *
     * @param memberId,        your members identification number.
     * @param imei, your members imei(optional)
     */
    public void registerAtCoinn(@NonNull String memberId, String imei) {
        registerAtCoinn(memberId, imei, null);
    }

    /**
     * This will invoke the registration of this member at Coinn Server.
     * If the member is not registered yet, the device is registered.
     *
     * @param memberId,        your members identification number.
     * @param imei,            your members imei(optional)
     */
    public synchronized void registerAtCoinn(@NonNull String memberId, String imei, String phoneNumber) {
        // The member check runs first. A NOT_REGISTERED error from it registers the device with
        // the same ids, and a success applies the server settings.
        isCoinnMember(memberId, imei, phoneNumber, new MemberCheckListener(this, memberId, imei, phoneNumber));
    }

    /**
     * to check if the member exists in coinn server or not
     */

    private void isCoinnMember(String memberId, String imei, String phoneNumber, CoinnListener coinnListener) {
        // If the credentials are invalid, nothing is sent and the listener is never called.
        if (validate()) {
            EDeviceRequest eDeviceRequest = mCoinManager.buildOrderRequest(memberId, imei, phoneNumber);
            retrofitClient.postEDevice(header, eDeviceRequest, new MemberCheckCallback(this, coinnListener));
        }
    }

    /**
     * to register with Coinn Server
     */

    final synchronized void registerCoinn(@NonNull String memberId, String imei, String phoneNumber) {
        if (validate()) {
            // This local header hides the field but is built the same way.
            String header = "OAuth " + clientID + ":" + clientSecret;

            CreateDeviceRequest createDeviceRequest = mCoinManager.buildDeviceRequest(imei, memberId, phoneNumber);
            retrofitClient.postDevice(header, createDeviceRequest, new RegisterCallback(this));
        }
    }

    /**
     * This helps you to update user coordinates at Coinn Server.
     *
     * @param latitude, to be aligned with users geographical orientation
     * @param longitude, to be aligned with users geographical orientation
     */
    public synchronized void updateLocation(double latitude, double longitude) {
        if (validate()) {
            LocationRequest locationRequest = mCoinManager.buildCoordinatesRequest(latitude, longitude);
            // DEVICE_ID reads as 0 when nothing is stored, and the request is then sent for device
            // 0.
            int deviceId = mPref.getInt("DEVICE_ID", 0);

            retrofitClient.patchDeviceLocation(header, deviceId, locationRequest, new LocationUpdateCallback(this));
        }
    }

    /**
     * sets whether cash on delivery is started, which allows the transmission of Coinn Beacons.
     *
     */
    public synchronized void startCashOnDelevry(boolean isStart) {

        CoinnLogger.log(TAG, "startCashOnDelevry  "+"isStart : "+isStart);

        // This only records the flag, which startTransmitCoinn checks. OrderCallback sets it to
        // true after an order succeeds.
        mCoinManager.setCashOnDelivery(isStart);
    }

    /**
     * start the transmission of Coinn Beacons.
     *
     */
    public synchronized void startTransmitCoinn() {

        CoinnLogger.log(TAG, "startTransmitCoinn");

        // Transmission starts only while cash on delivery is set. Otherwise the call only logs and
        // shows a toast.
        if(mCoinManager.isCashOnDelivery()) {

            mBeaconManager.startTransmittingBeacons2();
        }else{

            CoinnLogger.log(TAG, "can not start Transmitting Coinn,, "+"waiting for cash on delevry,, "+"call startCashOnDelevry() as true");
            Toast.makeText(mContext, "Coinn can't be transmitted,, waiting for cash on delevry", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * stop the transmission of Coinn Beacons.
     */
    public synchronized void stopTransmitCoinn() {
        mBeaconManager.stopTransmittingBeacons();
    }

    /**
     * When the order succeeds, OrderCallback turns on cash on delivery, which is what lets
     * startTransmitCoinn transmit.
     */
    public synchronized void createOrder(String orderId,String initiaterId,double orderValue,String merchParams1,String merchParams2,String orderStatusCode,double latitude,double longitude) {

        if (validate()) {
            CreateOrderRequest createOrderRequest = mCoinManager.buildLocationRequest(orderId,initiaterId,orderValue,merchParams1
                                                                                    ,merchParams2,orderStatusCode,latitude,longitude);
            retrofitClient.postOrder(header, createOrderRequest, new OrderCallback(this));
        }
    }

    /**
     * Sends the bill number and status for the device stored under DEVICE_ID, where 0 is used when
     * none is stored. StatusCallback only logs the result.
     */
    public synchronized void sendTransmittingStatus(String billNo,String billStatus) {

        CoinnLogger.log(TAG, "sendTransmittingStatus :: sending ,, status :  "+billNo+", statusReason :"+billStatus);

        if (validate()) {
            DeviceUpdateRequest deviceUpdateRequest = mCoinManager.buildCredentialsRequest(billNo, billStatus);
            int deviceId = mPref.getInt("DEVICE_ID", 0);
            retrofitClient.patchDevice(header, deviceId, deviceUpdateRequest, new StatusCallback(this));
        }
    }


}
