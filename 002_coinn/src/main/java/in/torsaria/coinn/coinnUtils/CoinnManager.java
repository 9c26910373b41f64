package in.torsaria.coinn.coinnUtils;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import in.torsaria.coinn.becons.BeaconInfo;
import in.torsaria.coinn.becons.BeaconManager;
import in.torsaria.coinn.logger.CoinnLogger;
import in.torsaria.coinn.pojo.request.CreateDeviceRequest;
import in.torsaria.coinn.pojo.request.CreateOrderRequest;
import in.torsaria.coinn.pojo.request.DeviceUpdateRequest;
import in.torsaria.coinn.pojo.request.EDeviceRequest;
import in.torsaria.coinn.pojo.request.GeoLocation;
import in.torsaria.coinn.pojo.request.LocationRequest;
import in.torsaria.coinn.pojo.response.CoinnResponse;
import in.torsaria.coinn.pojo.response.OrderListResponse;

import java.util.List;

/**
 * Process-wide singleton that turns server responses into preference and BeaconManager changes. It
 * keeps the context from the first getInstance call.
 */
public class CoinnManager {

    private static CoinnManager instance;
    private PreferenceStore prefs;
    private Context context;
    private DeviceInfo deviceInfo;

    private double latitude;
    private double longitude;

    private CoinnManager(Context context) {
        this.context = context;
        this.prefs = PreferenceStore.getInstance(this.context);
        this.deviceInfo = DeviceInfo.getInstance(this.context);

    }

    public static CoinnManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoinnManager(context);
        }

        return instance;
    }

    public boolean isCashOnDelivery() {

        return prefs.getBoolean(PreferenceStore.CASH_ON_DELEVRY_KEY);
    }

    /**
     * Turning cash on delivery off also stops beacon advertising. Turning it on starts nothing by
     * itself.
     */
    public void setCashOnDelivery(boolean value) {
        prefs.putBoolean(PreferenceStore.CASH_ON_DELEVRY_KEY, value);
        prefs.commit();

        if (!value)
            BeaconManager.getInstance2(context).stopTransmittingBeacons();
    }

    public boolean isBluetoothStarted() {

        return prefs.getBoolean(PreferenceStore.START_BLUETOOTH);
    }

    public void setBluetoothStarted(boolean value) {
        prefs.putBoolean(PreferenceStore.START_BLUETOOTH, value);
        prefs.commit();
    }

    public CreateDeviceRequest buildDeviceRequest(String name, @NonNull String phone, String email) {

        CreateDeviceRequest deviceRequest = new CreateDeviceRequest();
        deviceRequest.setDeliveryBoyName(name);
        deviceRequest.setPhone(phone);
        deviceRequest.setDeliveryBoyEmail(email);
        deviceRequest.setHandset(deviceInfo.getDeviceName());
        // Reads from TelephonyManager on every call rather than from a cache.
        deviceRequest.setImeiCode(deviceInfo.getDeviceId());
        deviceRequest.setAppVersionCode(Integer.toString(deviceInfo.getPhoneType()));
        deviceRequest.setOsVersion(deviceInfo.getOsVersion());
        deviceRequest.setLatitude(Double.toString(getLatitude()));
        deviceRequest.setLongitude(Double.toString(getLongitude()));

        return deviceRequest;
    }

    public CreateOrderRequest buildLocationRequest(String customerPhone, String billNumber, double payment, String deliveryBoyPhone,
                                                   String vendor, String externalMerchant,
                                                   double latitude, double longitude) {
        CreateOrderRequest orderRequest = new CreateOrderRequest();

        orderRequest.setCustomerPhone(customerPhone);
        orderRequest.setBillNumber(billNumber);
        orderRequest.setPayment(payment);
        orderRequest.setDeliveryBoyPhone(deliveryBoyPhone);
        orderRequest.setVendor(vendor);
        orderRequest.setExternalMerchant(externalMerchant);

        GeoLocation location = new GeoLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        orderRequest.setDeliveryLocation(location);

        return orderRequest;
    }

    public LocationRequest buildCoordinatesRequest(double latitude, double longitude) {

        LocationRequest request = new LocationRequest();

        GeoLocation location = new GeoLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        request.setLocation(location);

        return request;
    }

    public EDeviceRequest buildOrderRequest(String deviceId, String orderId, String status) {
        EDeviceRequest orderRequest = new EDeviceRequest();

        orderRequest.setDeviceKey(deviceId);
        orderRequest.setDeviceModel(orderId);
        orderRequest.setDeviceVersion(status);

        return orderRequest;
    }

    public DeviceUpdateRequest buildCredentialsRequest(String phone, String password) {
        DeviceUpdateRequest credentialsRequest = new DeviceUpdateRequest();

        credentialsRequest.setDeviceId(phone);
        credentialsRequest.setDeviceName(password);

        return  credentialsRequest;
    }


    /**
     * Applies the server's beacon settings, then stores the device id. Integer.parseInt throws on
     * a null or non-numeric value, and then nothing from this response is saved.
     */
    public void applyServerSettings(CoinnResponse response) {
        BeaconInfo beaconInfo = new BeaconInfo();
        beaconInfo.setUuid(response.getUuid());
        beaconInfo.setMajorId(response.getMajorId());
        beaconInfo.setMinerId(response.getMinerId());
        beaconInfo.setTxPower(Integer.parseInt(response.getTxPower()));

        beaconInfo.setAdvertiseMode(Integer.parseInt(response.getAdvertiseMode()));
        beaconInfo.setAdvertiseTxPower(Integer.parseInt(response.getAdvertiseTxPower()));

        beaconInfo.setLayout(response.getLayout());
        beaconInfo.setManufacturer(response.getManufacturer());

        BeaconManager.getInstance2(context).setBeaconInfo(beaconInfo);

        saveDeviceId(response);
    }

    private void saveDeviceId(CoinnResponse response) {

        prefs.putString(PreferenceStore.DEVICE_ID, response.getDeviceId());
        prefs.commit();
    }

    public void startBeaconTransmission() {
        BeaconManager beaconManager = BeaconManager.getInstance2(context);
        Handler handler = new Handler();
        beaconManager.startTransmittingBeacons2();
        // Advertising stops 60000 ms (one minute) after this call, whether the start succeeded,
        // failed or is still waiting for Bluetooth. The Handler posts to the calling thread's
        // Looper.
        handler.postDelayed(new StopTransmitTask(this, beaconManager), 60000);
    }

    /**
     * Transmits only when at least one order has range "near", matched without regard to case. If
     * there are orders but none is near, advertising stops. With no orders, cash on delivery is
     * cleared, which also stops advertising. Expects a non-null order list and a non-null range on
     * every order.
     */
    public void handleOrderUpdate(CoinnResponse coinnResponse) {
        boolean nearBy = false;
        List<OrderListResponse> orders = coinnResponse.getOrders();
        int orderSize = orders.size();
        CoinnLogger.log("CoinnManager", " Order Size   :  "
                + orderSize);

        if (orderSize > 0) {

            for (int index = 0; index < orderSize; index++) {
                OrderListResponse orderListResponse = orders.get(index);

                CoinnLogger.log("CoinnManager", "\n " + index + "  .."
                        + orderListResponse.toString());

                if (orderListResponse.getDeliveryLocationRange()
                        .equalsIgnoreCase("near")) {

                    nearBy = true;
                }

            }
            // Set before starting or stopping so that stopTransmittingBeacons sees an active
            // session and clears COINN_STARTED.
            setCashOnDelivery(true);
            CoinnLogger.log("CoinnManager",
                    "beacons Transmitting from update location : " + nearBy);

            if (nearBy) {
                BeaconManager.getInstance2(context).startTransmittingBeacons2();
            } else {

                BeaconManager.getInstance2(context).stopTransmittingBeacons();
            }

        } else {
            setCashOnDelivery(false);
        }
    }

    public boolean isCoinnStarted() {

        // Reads false when nothing has been stored yet.
        return prefs.getBooleanWithDefault(PreferenceStore.COINN_STARTED, false);
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {

        return longitude;
    }

}
