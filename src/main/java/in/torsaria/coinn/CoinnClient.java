/*
 * Lazily creates one shared client for the Coinn service and builds a Retrofit API client for the
 * chosen environment. Callers call init with credentials first, which forms the "OAuth id:secret"
 * header passed with each request. registerAtCoinn asks whether the device exists and creates it
 * only when the server answers with an unauthorize code. Location, order and beacon-status calls
 * send the header, and some also send a device id from preferences, then log or toast the outcome.
 * Transmission through BeaconManager starts only after the cash-on-delivery flag in CoinnManager
 * is true, which a successful createOrder sets.
 */
package in.torsaria.coinn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import in.torsaria.coinn.becons.BeaconManager;
import in.torsaria.coinn.coinnUtils.CoinnManager;
import in.torsaria.coinn.coinnUtils.CoinnPrefrence;
import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.request.BeaconStatusRequest;
import in.torsaria.coinn.pojo.request.CreateDeviceRequest;
import in.torsaria.coinn.pojo.request.CreateOrderRequest;
import in.torsaria.coinn.pojo.request.IsDeviceCreatedRequest;
import in.torsaria.coinn.pojo.request.UpdateLocation;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;
import in.torsaria.coinn.pojo.response.CreateOrderResponse;
import in.torsaria.coinn.sdk.ApiStatusResult;
import in.torsaria.coinn.sdk.CoinnAPI;
import in.torsaria.coinn.sdk.CoinnCallback;
import in.torsaria.coinn.sdk.CoinnEnvironment;
import in.torsaria.coinn.sdk.CoinnError;
import in.torsaria.coinn.sdk.CoinnListener;
import in.torsaria.coinn.sdk.CoinnResponse;
import in.torsaria.coinn.sdk.CoinnSdk;
import in.torsaria.coinn.sdk.ResultStatus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The request methods are synchronized, but the lock covers only building and queuing a request;
 * the Retrofit callbacks run later, outside the lock.
 */
public class CoinnClient {

    private static final String TAG = "CoinnClient";
    /**
     * The constructor first builds this against SANDBOX; init rebuilds it for the chosen
     * environment when the credentials are non-empty.
     */
    private CoinnAPI retrofitClient;
    /**
     * Holds the application context, not the caller's context, because the instance outlives any
     * single Activity.
     */
    Context mContext;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile CoinnClient instance;
    /**
     * clientID, clientSecret and header stay null until init runs, so init must come before any
     * request method.
     */
    private String clientID, clientSecret, header;
    private CoinnEnvironment environment;
    private CoinnPrefrence mPref;

    CoinnManager mCoinManager;
    private BeaconManager mBeaconManager;
    /**
     * Once true, later init calls are ignored, even if the first call had empty credentials.
     */
    private boolean initialized = false;


    /**
     * environment is still null here, so initRetrofitClient falls back to SANDBOX until init
     * supplies one.
     */
    private CoinnClient(Context context) {
        mContext = context.getApplicationContext();
        mCoinManager = CoinnManager.getInsance(mContext);
        mBeaconManager = BeaconManager.getInstance(context);
        mPref = CoinnPrefrence.getInstance(mContext);
        initRetrofitClient();
    }

    /**
     * Changes the global Logg switch, which affects all logging in the library, not just this
     * client.
     */
    public void enableLog(boolean loggableStatus) {
        if (loggableStatus) {
            Logg.enableLogs();
        } else {
            Logg.disableLogs();
        }
    }

    /**
     * Sets the client credentials and environment; only the first call has an effect.
     */
    public void init(@NonNull String clientID, @NonNull String clientSecret, @NonNull CoinnEnvironment env) {
        if (!initialized) {
            Logg.debug(TAG, "Init()" + "clientID :" + clientID + "CoinnEnvironment :" + env.getBaseUrl());
            this.clientID = clientID;
            this.clientSecret = clientSecret;

            if (!Logg.isEnableLogs()) {
                Logg.disableLogs();
            }

            this.environment = env;
            // With empty credentials the client built by the constructor remains, and every later
            // validate() fails, so no request is sent.
            if (validate()) {
                initRetrofitClient();
            }
            // For example, clientID "abc" and clientSecret "xyz" give the header "OAuth abc:xyz".
            header = "OAuth " + clientID + ":" + clientSecret;
            // Set whether or not validate() passed, so an init with empty credentials cannot be
            // repeated with correct ones.
            initialized = true;
        }

    }

    /**
     * Builds the API client, falling back to SANDBOX when no environment is set.
     */
    private void initRetrofitClient() {
        if (environment == null) {
            environment = CoinnEnvironment.SANDBOX;
        }

        // CoinnSdk is configured first so that getApiService returns a service bound to this
        // environment's base URL.
        CoinnSdk.init(environment);
        retrofitClient = CoinnSdk.getApiService();
        Logg.debug(TAG, "initRetrofitClient()" + "CoinnEnvironment :" + environment.getBaseUrl());
    }

    /**
     * instance of {@link CoinnClient}
     */
    public static CoinnClient getInstance(Context context) {
        // Double-checked locking: the unsynchronized check skips the lock once created. The
        // context is used only on the first call; later contexts are ignored.
        if (instance == null) {
            synchronized (CoinnClient.class) {
                if (instance == null) {
                    instance = new CoinnClient(context);
                    Logg.debug(TAG, "instance created");
                }
            }
        }
        return instance;
    }


    /**
     * @return true if valid and false otherwise
     */
    private synchronized boolean validate() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank credential
        // fails.
        if (TextUtils.isEmpty(clientID) || TextUtils.isEmpty(clientSecret)) {
            Logg.debug(TAG, "Please make sure ClientID and ClientSecret exists" + "clientID :" + clientID);
            return false;
        }

        Logg.debug(TAG, "validate()" + "clientID :" + clientID);
        return true;
    }

    /**
     * on sucess
     */
    private <T> void sendResponse(CoinnCallback callback, T response) {
        // With a null callback the result is dropped without notice.
        if (callback != null) {
            callback.success(response);
        }
    }

    /**
     * call onfailure,,if error is not retrofit error
     */
    private void sendError(CoinnCallback callback, CoinnError error) {
        // This overload receives an already built CoinnError; the RetrofitError overload below
        // ends by calling it.
        if (callback != null) {
            callback.error(error);
        }
    }

    /**
     * Converts a retrofit error into a {@link CoinnError}, reading the message and code
     * from the "error" object of the response body when present.
     */
    private void sendError(CoinnCallback callback, RetrofitError error) {
        if (callback != null) {
            CoinnError coinnError = null;
            // A NETWORK failure has no server response, so it maps straight to NETWORK_UNAVAILABLE
            // without reading a body.
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                coinnError = new CoinnError("Please check your internet connection.", CoinnResponse.Status.NETWORK_UNAVAILABLE);
            } else {
                String message = null;
                if (error.getResponse() != null && error.getResponse().getBody() != null) {
                    // The body is read as a TypedByteArray and decoded with the platform default
                    // charset.
                    message = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                }
                if (message != null) {
                    try {
                        JSONObject errorObject = new JSONObject(message);
                        // getJSONObject throws when the body has no "error" object, which sends
                        // control to the catch, where the whole body becomes the message.
                        JSONObject errorString = errorObject.getJSONObject("error");
                        String errorMessage = null;
                        // Message priority is "error_message", then "errorMessage", then the raw
                        // body; optString returns "" for a missing key, hence the isEmpty checks.
                        if (!TextUtils.isEmpty(errorString.optString("error_message"))) {
                            errorMessage = errorString.optString("error_message");
                        } else if(!TextUtils.isEmpty(errorString.optString("errorMessage"))){
                            errorMessage = errorString.optString("errorMessage");
                        }else{
                            errorMessage=message;
                        }
                        String errorCode =null;
                        if (!TextUtils.isEmpty(errorString.optString("code"))) {
                            errorCode = errorString.optString("code");
                        }
                        // For example {"error":{"code":"Unauthorize","error_message":"x"}} gives
                        // NOT_REGISTERED with message "x"; any other code, or none, gives FAILED.
                        // equalsIgnoreCase returns false for a null code.
                        if ("unauthorize".equalsIgnoreCase(errorCode)) {
                            coinnError = new CoinnError(errorMessage, CoinnResponse.Status.NOT_REGISTERED);
                        } else {
                            coinnError = new CoinnError(errorMessage, CoinnResponse.Status.FAILED);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        coinnError = new CoinnError(message, CoinnResponse.Status.FAILED);
                    }
                } else {
                    // No readable body, so Retrofit's own message is used.
                    coinnError = new CoinnError(error.getMessage(), CoinnResponse.Status.FAILED);
                }
            }
            sendError(callback, coinnError);
        }
    }

    /**
     * Sends the success via the listener, returns a succeeded response/data We receive
     *
     * @param coinnListener a Success response is sent back via the listener callback
     * @param object        Success response sent by api se
     */
    final void sendResponse(CoinnListener coinnListener, Object object) {
        // A null listener drops the data without notice.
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
        // Same mapping as the CoinnCallback overload, but to ApiStatusResult and ResultStatus,
        // delivered through onResult.
        if (coinnListener != null) {
            String errorBody = null;
            ApiStatusResult apiStatus;

            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                apiStatus = new ApiStatusResult("Please check your internet connection.", ResultStatus.NETWORK_UNAVAILABLE);
            } else {

                if (retrofitError.getResponse() != null && retrofitError.getResponse().getBody() != null) {

                    errorBody = new String(((TypedByteArray) retrofitError.getResponse().getBody()).getBytes());
                }

                if (errorBody != null) {

                    try {
                        JSONObject yourNetworkJson = new JSONObject(errorBody);
                        JSONObject errorObject = yourNetworkJson.getJSONObject("error");

                        String errorMessage = null;
                        String errorCode = null;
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
                    apiStatus = new ApiStatusResult(retrofitError.getMessage(), ResultStatus.FAILED);
                }
            }
            sendError(coinnListener, apiStatus);
        }
    }

    /**
     * to check if the member exists in coinn server or not
     */

    private void isCoinnMember(String mobileNo, String customerName, String emailid, CoinnListener coinnListener) {
        // The answer reaches the listener through MemberCheckCallback, which receives this client
        // and the listener.
        if (validate()) {
            IsDeviceCreatedRequest request = mCoinManager.initRegisteredDeviceInfo(mobileNo, customerName, emailid);
            retrofitClient.isDeviceCreated(header, request, new MemberCheckCallback(this, coinnListener));
        }
    }

    /**
     * Convenience overloads pass null for the customer name and email.
     */
    public void registerAtCoinn(@NonNull final String mobileNo) {
        registerAtCoinn(mobileNo, null, null);
    }

    public void registerAtCoinn(@NonNull final String mobileNo, final String customerName) {
        registerAtCoinn(mobileNo, customerName, null);
    }

    /**
     * Checks whether the device is already registered and registers it if not.
     */
    public synchronized void registerAtCoinn(@NonNull final String mobileNo, final String customerName, final String emailid) {
        // Success means the device already exists, so only its beacon info is stored.
        // NOT_REGISTERED, from the server's unauthorize code, leads to registration; network and
        // other failures are dropped.
        isCoinnMember(mobileNo, customerName, emailid, new CoinnCallback<CreateDeviceResponse>() {
            @Override
            public void success(CreateDeviceResponse createDeviceResponse) {
                mCoinManager.initBeaconsInfo(createDeviceResponse);
                Logg.debug(TAG, createDeviceResponse.toString());
            }

            @Override
            public void error(CoinnError error) {
                if (error.getStatus() == CoinnResponse.Status.NOT_REGISTERED) {
                    registerCoinn(mobileNo, customerName, emailid);
                }
            }
        });
    }

    /**
     * Java picks this overload over the listener one from the static type of the fourth argument,
     * here the anonymous CoinnCallback.
     */
    private void isCoinnMember(String mobileNo, String customerName, String emailid, final CoinnCallback<CreateDeviceResponse> callback) {
        if (validate()) {
            IsDeviceCreatedRequest request = mCoinManager.initRegisteredDeviceInfo(mobileNo, customerName, emailid);
            retrofitClient.isDeviceCreated(header, request, new Callback<CreateDeviceResponse>() {
                @Override
                public void success(CreateDeviceResponse createDeviceResponse, Response response) {
                    sendResponse(callback, createDeviceResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    Logg.debug(TAG, error.getMessage());
                    sendError(callback, error);
                }
            });
        }
    }

    /**
     * Creates the device on the server and, on success, stores its beacon info through
     * CoinnManager.
     */
    synchronized void registerCoinn(@NonNull final String mobileNo, final String customerName, final String emailid) {
        if (validate()) {
            // Builds the same value as the header field, locally, from the current credentials.
            final String header = "OAuth " + clientID + ":" + clientSecret;
            CreateDeviceRequest request = mCoinManager.initCreateDeviceRequest(customerName, mobileNo, emailid);
            retrofitClient.getCreateDeviceResponse(header, request, new Callback<CreateDeviceResponse>() {
                @Override
                public void success(CreateDeviceResponse createDeviceResponse, Response response) {
                    Logg.debug(TAG, createDeviceResponse.toString());
                    mCoinManager.initBeaconsInfo(createDeviceResponse);
                    // Beacon info is stored before startCoinnForTesting is called on CoinnManager.
                    mCoinManager.startCoinnForTesting();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are only logged; no caller learns that registration failed.
                    Logg.debug(TAG, error.getMessage());
                }
            });
        }
    }

    public synchronized void updateLocation(final double latitude, final double longitude) {
        if (validate()) {
            // Kept as the device's coordinates for a later registration.
            mCoinManager.setLattitude(latitude);
            mCoinManager.setLongitude(longitude);
            UpdateLocation location = mCoinManager.initLastLocation(latitude, longitude);
            // Reads the device id from preferences under "DEVICE_ID", or 0 when that key has never
            // been written.
            int id=mPref.getInt("DEVICE_ID",0);
            retrofitClient.updateLocation(header, id, location, new Callback<CreateDeviceResponse>() {
                @Override
                public void success(CreateDeviceResponse createDeviceResponse, Response response) {
                    // The server's answer is passed to CoinnManager through
                    // locationUpdateResponce.
                    mCoinManager.locationUpdateResponce(createDeviceResponse);
                    Logg.debug(TAG, createDeviceResponse.toString());
                }

                @Override
                public void failure(RetrofitError error) {
                    Logg.debug(TAG, error.getMessage());
                }
            });
        }
    }

    /**
     * Sets the flag that startTransmitCoinn checks; createOrder also sets it to true after a
     * successful order.
     */
    public synchronized void startCashOnDelevry(boolean isCashOnDelevry) {
        Logg.debug(TAG, "startCashOnDelevry " + " isStart : " + isCashOnDelevry);
        mCoinManager.cashOnDelevryStarted(isCashOnDelevry);
    }

    /**
     * call {@link #startCashOnDelevry} before stating coinn transmitons
     */
    public synchronized void startTransmitCoinn() {
        Logg.debug(TAG, "startTransmitCoinn");
        // Transmission is gated: without the cash-on-delivery flag nothing is sent to
        // BeaconManager.
        if (mCoinManager.isCashOnDelevryStarted()) {
            mBeaconManager.startTransmittingCoinn();
        } else {
            Logg.debug(TAG, "can not start Transmitting Coinn,, waiting for cash on delevry,, call startCashOnDelevry() as true");
            // Toast.makeText needs a thread with a Looper, so call this from the main thread.
            Toast.makeText(mContext, "Coinn can't be transmitted,, waiting for cash on delevry", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops transmitting Coinn.
     */
    public synchronized void stopTransmitCoinn() {
        // Stops without checking the cash-on-delivery flag.
        mBeaconManager.stopTransmittingCoinn();
    }


    /**
     * create Coinn Order
     */
    public synchronized void createOrder(String customerNumber,
                                         String billNumber,
                                         double paymentAmount,
                                         String deliveryBoyNumber,
                                         String vendorName,
                                         String merchantName,
                                         double latitude, double longitude) {
        if (validate()) {
            // All order fields, including the delivery coordinates, go into the request through
            // CoinnManager.
            CreateOrderRequest request = mCoinManager.initOrderRequest(customerNumber, billNumber, paymentAmount, deliveryBoyNumber, vendorName, merchantName, latitude, longitude);

            retrofitClient.getOrderResponse(header, request, new Callback<CreateOrderResponse>() {
                @Override
                public void success(CreateOrderResponse createOrderResponse, Response response) {
                    Logg.debug(TAG, createOrderResponse.toString());
                    // A successful order turns the cash-on-delivery flag on, so a following
                    // startTransmitCoinn starts transmitting.
                    startCashOnDelevry(true);
                    // Retrofit 1 runs async callbacks on the Android main thread, which lets these
                    // toasts show.
                    Toast.makeText(mContext, "Order success..", Toast.LENGTH_LONG).show();
                }

                @Override
                public void failure(RetrofitError error) {
                    Logg.debug(TAG, error.getMessage());
                    Toast.makeText(mContext, "Order failed : " + error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Sends the beacon transmitting status and its reason for this device.
     */
    public synchronized void sendTransmittingStatus(String status, String reason) {
        // Logged before validate(), so the line appears even when nothing is sent.
        Logg.debug(TAG, "sendTransmittingStatus :: sending ,," + " status : " + " " + status + ", statusReason :" + reason);
        if (validate()) {
            BeaconStatusRequest request = mCoinManager.initBeaconStatus(status, reason);
            // Uses the same stored device id as updateLocation, which falls back to 0 when no id
            // is stored.
            int id=mPref.getInt("DEVICE_ID",0);
            retrofitClient.updateBeaconStatus(header, id, request, new Callback<CreateDeviceResponse>() {
                @Override
                public void success(CreateDeviceResponse createDeviceResponse, Response response) {
                    // Both outcomes are only logged; the caller is not told whether the status
                    // reached the server.
                    Logg.debug(TAG, "sending Success ::" + createDeviceResponse.toString());
                }

                @Override
                public void failure(RetrofitError error) {
                    Logg.debug(TAG, error.getMessage());

                }
            });
        }
    }
}
