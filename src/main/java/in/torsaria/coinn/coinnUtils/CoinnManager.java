package in.torsaria.coinn.coinnUtils;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import in.torsaria.coinn.becons.BeaconInfo;
import in.torsaria.coinn.becons.BeaconManager;
import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.request.BeaconStatusRequest;
import in.torsaria.coinn.pojo.request.CreateDeviceRequest;
import in.torsaria.coinn.pojo.request.CreateOrderRequest;
import in.torsaria.coinn.pojo.request.DeliveryLocation;
import in.torsaria.coinn.pojo.request.DeviceUpdateRequest;
import in.torsaria.coinn.pojo.request.EDeviceRequest;
import in.torsaria.coinn.pojo.request.IsDeviceCreatedRequest;
import in.torsaria.coinn.pojo.request.LocationRequest;
import in.torsaria.coinn.pojo.request.UpdateLocation;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;
import in.torsaria.coinn.pojo.response.OrderListResponse;

import java.util.List;

public class CoinnManager {
    private static final String TAG = "CoinnManager";

    /**
     * The one shared instance; getInsance and getInstance both fill it on the first call, so the
     * context given first is the one kept and later contexts are ignored.
     */
    private static CoinnManager instance;
    /**
     * Kept as passed, unlike CoinnPrefrence and DeviceConfig, which keep the application context;
     * it is what gets handed to BeaconManager.getInstance.
     */
    private Context mContext;
    private CoinnPrefrence mPref;
    private DeviceConfig device;
    /**
     * Set by each CoinnClient.updateLocation. Both stay 0.0 until then, so a device request built
     * first sends "0.0" for each.
     */
    private double lattitude, longitude;

    private CoinnManager(Context context) {
        mContext = context;
        mPref = CoinnPrefrence.getInstance(mContext);
        device = DeviceConfig.getInstance(mContext);
    }

    public static CoinnManager getInsance(Context context) {
        if (instance == null) {
            instance = new CoinnManager(context);
        }
        return instance;
    }

    public boolean isCashOnDelevryStarted() {
        return mPref.getBoolean(CoinnConstant.CASH_ON_DELEVRY_KEY);
    }

    /**
     * Commits at once so the flag survives a restart; passing false also stops transmission, but
     * true starts nothing, since starting is left to locationUpdateResponce.
     */
    public void cashOnDelevryStarted(boolean isStarted) {
        mPref.put(CoinnConstant.CASH_ON_DELEVRY_KEY, isStarted);
        mPref.commit();
        if (!isStarted)
            BeaconManager.getInstance(mContext).stopTransmittingCoinn();
    }

    public boolean getBTstatus() {
        return mPref.getBoolean(CoinnConstant.START_BLUETOOTH);
    }

    public void setBTstatus(boolean btstatus) {
        mPref.put(CoinnConstant.START_BLUETOOTH, btstatus);
        mPref.commit();
    }

    /**
     * Handset, device ID, app version and OS version come from DeviceConfig, and the coordinates
     * are the stored fields turned to text, so a stored latitude of 12.97 is sent as "12.97".
     * getEmiNumber queries the phone service on each call.
     */
    public CreateDeviceRequest initCreateDeviceRequest(String name, @NonNull String mobileNo, String emailId) {
        CreateDeviceRequest deviceRequest = new CreateDeviceRequest();
        deviceRequest.setDelivery_boy_name(name);
        deviceRequest.setPhone(mobileNo);
        deviceRequest.setDelivery_boy_email(emailId);
        deviceRequest.setHandset(device.getDeviceName());
        deviceRequest.setImei_code(device.getEmiNumber());
        deviceRequest.setApp_version_code(Integer.toString(device.getAppVersionCode()));
        deviceRequest.setOs_version(device.getAndroidVersion());
        deviceRequest.setLatitude(Double.toString(getLattitude()));
        deviceRequest.setLongitude(Double.toString(getLongitude()));

        return deviceRequest;
    }

    /**
     * Unlike the device request, the delivery location here uses the coordinates passed in, not
     * the stored fields, and keeps them as doubles.
     */
    public CreateOrderRequest initOrderRequest(String customerNumber, String billNumber, double paymentAmount, String deliveryBoyNumber, String vendorName, String merchantName, double lattitude, double longitude) {
        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        createOrderRequest.setCustomer_phone(customerNumber);
        createOrderRequest.setBill_number(billNumber);
        createOrderRequest.setPayment(paymentAmount);
        createOrderRequest.setDelivery_boy_phone(deliveryBoyNumber);
        createOrderRequest.setVendor(vendorName);
        createOrderRequest.setExternal_merchant(merchantName);
        DeliveryLocation deliveryLocation = new DeliveryLocation();
        deliveryLocation.setLatitude(lattitude);
        deliveryLocation.setLongitude(longitude);
        createOrderRequest.setDelivery_location(deliveryLocation);
        return createOrderRequest;
    }

    /**
     * Wraps the point as last_location in an UpdateLocation; buildCoordinatesRequest instead wraps
     * it as location in a LocationRequest.
     */
    public UpdateLocation initLastLocation(double latitude, double longitude) {
        UpdateLocation updateLocation = new UpdateLocation();
        DeliveryLocation deliveryLocation = new DeliveryLocation();
        deliveryLocation.setLatitude(latitude);
        deliveryLocation.setLongitude(longitude);
        updateLocation.setLast_location(deliveryLocation);

        return updateLocation;
    }

    public IsDeviceCreatedRequest initRegisteredDeviceInfo(String phone, String name, String emailId) {
        IsDeviceCreatedRequest request = new IsDeviceCreatedRequest();
        request.setPhone(phone);
        request.setDelivery_boy_name(name);
        request.setDelivery_boy_email(emailId);
        return request;
    }

    public BeaconStatusRequest initBeaconStatus(String btStatus, String statusReasin) {
        BeaconStatusRequest beaconStatusRequest = new BeaconStatusRequest();
        beaconStatusRequest.setBeacon_status(btStatus);
        beaconStatusRequest.setBeacon_status_reason(statusReasin);

        return beaconStatusRequest;
    }

    /**
     * The three Integer.parseInt calls run before anything is saved, so a null or non-numeric
     * mode, advertise power or tx power throws NumberFormatException and neither the beacon
     * settings nor the device id are stored; the device id is written only after
     * setPrefrenceBeconsInfo returns.
     */
    public void initBeaconsInfo(CreateDeviceResponse deviceResponse) {
        BeaconInfo info = new BeaconInfo();
        info.setUuid(deviceResponse.getBeacon_uuid());
        info.setMajorId(deviceResponse.getMajor());
        info.setMinerId(deviceResponse.getMinor());
        info.setAdvertiseMode(Integer.parseInt(deviceResponse.getBeacon_advertise_mode()));
        info.setAdvertiseTxPower(Integer.parseInt(deviceResponse.getBeacon_advertise_tx_power()));
        info.setLayout(deviceResponse.getBeacon_layout());
        info.setManufacturer(deviceResponse.getBeacon_manufacturer());
        info.setTxPower(Integer.parseInt(deviceResponse.getBeacon_tx_power()));
        BeaconManager beaconManager = BeaconManager.getInstance(mContext);
        beaconManager.setPrefrenceBeconsInfo(info);

        initDeviceResponce(deviceResponse);
    }

    private void initDeviceResponce(CreateDeviceResponse deviceResponse) {
        mPref.put(CoinnConstant.DEVICE_ID, deviceResponse.getId());
        mPref.commit();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread, or the constructor throws; the stop is posted 60 * 1000 ms,
     * that is 60 seconds, after the start.
     */
    public void startCoinnForTesting() {
        final BeaconManager beaconManager = BeaconManager.getInstance(mContext);
        final Handler handler = new Handler();
        beaconManager.startTransmittingCoinn();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beaconManager.stopTransmittingCoinn();
            }
        }, 60 * 1000);
    }

    /**
     * Registration is judged only by whether a beacon UUID string is stored; the device id and the
     * other beacon keys are not checked.
     */
    public boolean isCoinnRegisterd() {
        String uuId = mPref.getString(CoinnConstant.PREF_BEACON_UUID, null);
        boolean isregisterd = (uuId != null);
        Logg.debug(TAG, "isCoinnRegisterd : " + isregisterd);
        return isregisterd;
    }

    /**
     * The list and each order's range must be non-null or this throws NullPointerException. The
     * loop does not stop at the first match, so every order is logged; any range equal to "near"
     * ignoring case, such as "NEAR", sets the flag. Example: ranges ["far", "Near"] start
     * transmission, ["far"] stops it, and an empty list switches cash-on-delivery off, which also
     * stops it.
     */
    public void locationUpdateResponce(CreateDeviceResponse createDeviceResponse) {
        List<OrderListResponse> ordersList = createDeviceResponse.getOrders();
        int orderSize = ordersList.size();
        Logg.debug(TAG, " Order Size   :  " + orderSize);
        boolean isStartBeacons = false;
        if (orderSize > 0) {
            for (int i = 0; i < orderSize; i++) {
                OrderListResponse ordersResponce = ordersList.get(i);
                Logg.debug(TAG, "\n " + i + "  .." + ordersResponce.toString());
                if (ordersResponce.getDelivery_location_range().equalsIgnoreCase("near"))
                    isStartBeacons = true;
            }
            // Any non-empty list marks cash-on-delivery on before choosing start or stop, so the
            // flag stays true even when no order is near.
            cashOnDelevryStarted(true);
            Logg.debug(TAG, "beacons Transmitting from update location : " + isStartBeacons);
            if (isStartBeacons)
                BeaconManager.getInstance(mContext).startTransmittingCoinn();
            else
                BeaconManager.getInstance(mContext).stopTransmittingCoinn();

        } else
            cashOnDelevryStarted(false);
    }

    /**
     * An absent key reads as false.
     */
    public boolean isCoinnTranmited() {
        return mPref.getBoolean(CoinnConstant.COINN_STARTED, false);
    }

    public double getLattitude() {
        return lattitude;
    }

    /**
     * Feeds both getLattitude and getLatitude; this class has no setLatitude for the second
     * spelling.
     */
    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static CoinnManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoinnManager(context);
        }

        return instance;
    }

    public boolean isCashOnDelivery() {

        return mPref.getBoolean(CoinnConstant.CASH_ON_DELEVRY_KEY);
    }

    /**
     * Same flag and commit as cashOnDelevryStarted, but false calls stopTransmittingBeacons
     * instead of stopTransmittingCoinn.
     */
    public void setCashOnDelivery(boolean value) {
        mPref.put(CoinnConstant.CASH_ON_DELEVRY_KEY, value);
        mPref.commit();

        if (!value)
            BeaconManager.getInstance(mContext).stopTransmittingBeacons();
    }

    public boolean isBluetoothStarted() {

        return mPref.getBoolean(CoinnConstant.START_BLUETOOTH);
    }

    /**
     * Writes the same START_BLUETOOTH key as setBTstatus, so a value set by either method is seen
     * by both getters.
     */
    public void setBluetoothStarted(boolean value) {
        mPref.put(CoinnConstant.START_BLUETOOTH, value);
        mPref.commit();
    }

    /**
     * Same content as initCreateDeviceRequest, filled through camel-case setters; getLatitude
     * reads the same lattitude field that setLattitude writes.
     */
    public CreateDeviceRequest buildDeviceRequest(String name, @NonNull String phone, String email) {

        CreateDeviceRequest deviceRequest = new CreateDeviceRequest();
        deviceRequest.setDeliveryBoyName(name);
        deviceRequest.setPhone(phone);
        deviceRequest.setDeliveryBoyEmail(email);
        deviceRequest.setHandset(device.getDeviceName());
        deviceRequest.setImeiCode(device.getEmiNumber());
        deviceRequest.setAppVersionCode(Integer.toString(device.getAppVersionCode()));
        deviceRequest.setOsVersion(device.getAndroidVersion());
        deviceRequest.setLatitude(Double.toString(getLatitude()));
        deviceRequest.setLongitude(Double.toString(getLongitude()));

        return deviceRequest;
    }

    public CreateOrderRequest buildOrderRequest(String customerPhone, String billNumber, double payment, String deliveryBoyPhone,
                                                   String vendor, String externalMerchant,
                                                   double latitude, double longitude) {
        CreateOrderRequest orderRequest = new CreateOrderRequest();

        orderRequest.setCustomerPhone(customerPhone);
        orderRequest.setBillNumber(billNumber);
        orderRequest.setPayment(payment);
        orderRequest.setDeliveryBoyPhone(deliveryBoyPhone);
        orderRequest.setVendor(vendor);
        orderRequest.setExternalMerchant(externalMerchant);

        DeliveryLocation location = new DeliveryLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        orderRequest.setDeliveryLocation(location);

        return orderRequest;
    }

    /**
     * Coordinates stay doubles here, not converted to text as in the device request.
     */
    public LocationRequest buildCoordinatesRequest(double latitude, double longitude) {

        LocationRequest request = new LocationRequest();

        DeliveryLocation location = new DeliveryLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        request.setLocation(location);

        return request;
    }

    /**
     * The arguments go to differently named fields: phone becomes deviceKey, name becomes
     * deviceModel and email becomes deviceVersion.
     */
    public EDeviceRequest buildMemberCheckRequest(String phone, String name, String email) {
        EDeviceRequest request = new EDeviceRequest();

        request.setDeviceKey(phone);
        request.setDeviceModel(name);
        request.setDeviceVersion(email);

        return request;
    }

    /**
     * status is stored as deviceId and reason as deviceName.
     */
    public DeviceUpdateRequest buildStatusRequest(String status, String reason) {
        DeviceUpdateRequest statusRequest = new DeviceUpdateRequest();

        statusRequest.setDeviceId(status);
        statusRequest.setDeviceName(reason);

        return  statusRequest;
    }


    /**
     * Tx power is parsed first here, then mode and advertise power; any of the three failing
     * throws NumberFormatException before setBeaconInfo, so nothing is saved.
     */
    public void applyServerSettings(CreateDeviceResponse response) {
        BeaconInfo beaconInfo = new BeaconInfo();
        beaconInfo.setUuid(response.getBeacon_uuid());
        beaconInfo.setMajorId(response.getMajor());
        beaconInfo.setMinerId(response.getMinor());
        beaconInfo.setTxPower(Integer.parseInt(response.getBeacon_tx_power()));

        beaconInfo.setAdvertiseMode(Integer.parseInt(response.getBeacon_advertise_mode()));
        beaconInfo.setAdvertiseTxPower(Integer.parseInt(response.getBeacon_advertise_tx_power()));

        beaconInfo.setLayout(response.getBeacon_layout());
        beaconInfo.setManufacturer(response.getBeacon_manufacturer());

        BeaconManager.getInstance(mContext).setBeaconInfo(beaconInfo);

        // Runs last, so the device id is stored only once setBeaconInfo has returned.
        saveDeviceId(response);
    }

    private void saveDeviceId(CreateDeviceResponse response) {

        mPref.put(CoinnConstant.DEVICE_ID, response.getId());
        mPref.commit();
    }

    /**
     * Same Looper rule as startCoinnForTesting; the posted StopTransmitTask gets this manager and
     * the BeaconManager and runs 60000 ms (60 s) later on the calling thread.
     */
    public void startBeaconTransmission() {
        BeaconManager beaconManager = BeaconManager.getInstance(mContext);
        Handler handler = new Handler();
        beaconManager.startTransmittingBeacons();
        handler.postDelayed(new StopTransmitTask(this, beaconManager), 60000);
    }

    /**
     * Follows locationUpdateResponce step for step, reading getDeliveryLocationRange and using the
     * *Beacons start and stop methods; the list and every range must be non-null.
     */
    public void handleOrderUpdate(CreateDeviceResponse coinnResponse) {
        boolean nearBy = false;
        List<OrderListResponse> orders = coinnResponse.getOrders();
        int orderSize = orders.size();
        Logg.debug("CoinnManager", " Order Size   :  "
                + orderSize);

        if (orderSize > 0) {

            for (int index = 0; index < orderSize; index++) {
                OrderListResponse orderListResponse = orders.get(index);

                Logg.debug("CoinnManager", "\n " + index + "  .."
                        + orderListResponse.toString());

                if (orderListResponse.getDeliveryLocationRange()
                        .equalsIgnoreCase("near")) {

                    nearBy = true;
                }

            }
            setCashOnDelivery(true);
            Logg.debug("CoinnManager",
                    "beacons Transmitting from update location : " + nearBy);

            if (nearBy) {
                BeaconManager.getInstance(mContext).startTransmittingBeacons();
            } else {

                BeaconManager.getInstance(mContext).stopTransmittingBeacons();
            }

        } else {
            // An empty list calls setCashOnDelivery(false), which itself stops transmission.
            setCashOnDelivery(false);
        }
    }

    /**
     * Same key and false default as isCoinnTranmited.
     */
    public boolean isCoinnStarted() {

        return mPref.getBoolean(CoinnConstant.COINN_STARTED, false);
    }

    public double getLatitude() {

        return lattitude;
    }
}
