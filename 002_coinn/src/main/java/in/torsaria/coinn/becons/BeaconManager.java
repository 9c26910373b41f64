package in.torsaria.coinn.becons;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import in.torsaria.coinn.CoinnClient;
import in.torsaria.coinn.coinnUtils.CoinnManager;
import in.torsaria.coinn.coinnUtils.PreferenceStore;
import in.torsaria.coinn.logger.CoinnLogger;

import java.util.Arrays;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BeaconTransmitter;

/**
 * Process-wide beacon transmitter driven by settings kept in PreferenceStore. Advertising is
 * refused until uuid, majorId and minerId have all been set at least once, either by setBeaconInfo
 * or from earlier saved values.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BeaconManager {
    /**
     * Static so TransmitCallback and the retry task can reach it. getInstance2 sets it before the
     * constructor runs, and the constructor reads it.
     */
    static Context appContext;
    private static BeaconManager instance = null;
    PreferenceStore prefs;
    private CoinnManager coinnSettings;
    private String beaconUuid;
    private String beaconMajorId;
    private String beaconMinerId;
    private int beaconTxPower;
    private String beaconLayout;
    private int beaconManufacturer;
    private int advertiseMode;
    private int advertiseTxPower;
    private BluetoothAdapter bluetoothAdapter;
    private BeaconTransmitter beaconTransmitter;
    private boolean bluetoothEnableRequested;
    private AdvertiseCallback transmitCallback = new TransmitCallback(this);
    private Handler handler;
    /**
     * Number of failed starts in a row. TransmitCallback resets it to 0 on success and stops
     * retrying after the third failure.
     */
    int transmitFailureCount;

    /**
     * Only the first call's context is kept, reduced to the application context. The first call
     * must come from a thread with a Looper, because the constructor creates a Handler.
     */
    public static BeaconManager getInstance2(Context context) {
        CoinnLogger.log("BeconManager", "getInstance(context)");
        if (instance == null) {
            appContext = context.getApplicationContext();
            instance = new BeaconManager(appContext);
        }
        return instance;
    }

    private BeaconManager(Context context) {
        CoinnLogger.log("BeconManager", "constructor(context)");
        prefs = PreferenceStore.getInstance(context);
        coinnSettings = CoinnManager.getInstance(context);
        // This placeholder layout is replaced below by loadBeaconInfo with the stored or default
        // layout.
        if (beaconLayout == null) {
            beaconLayout = "m:2-3=0215,i:4-19= EE4B5D02-1FD4-4B8D-BD71-97F4DABECCC2,i:20-21,i:22-23,p:24-24";
        }
        BluetoothManager bluetoothManager = (BluetoothManager) appContext
                .getApplicationContext().getSystemService(
                        appContext.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Must run before the transmitter is built so that a stored layout takes effect.
        loadBeaconInfo();

        beaconTransmitter = new BeaconTransmitter(context, new BeaconParser()
                .setBeaconLayout(beaconLayout));
        // Bound to the constructing thread's Looper. The 4 s Bluetooth retry is posted here.
        handler = new Handler();

    }

    /**
     * Restores the values last saved by setBeaconInfo. The ids stay null until they have been
     * saved once, and that blocks transmitting. Defaults are low-latency mode, high advertise
     * power, beacon TX power -53 and manufacturer 0.
     */
    private void loadBeaconInfo() {
        CoinnLogger.log("BeconManager", "loadBecaonsInfo(beaconInfo)");
        beaconUuid = prefs.getString(PreferenceStore.PREF_BEACON_UUID, null);
        beaconMajorId = prefs.getString(PreferenceStore.PREF_BECON_MEJOR_ID,
                null);
        beaconMinerId = prefs.getString(PreferenceStore.PREF_BECON_MINER_ID,
                null);

        advertiseMode = prefs.getInt(
                PreferenceStore.PREF_BEACON_ADVERTISE_MODE,
                AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        advertiseTxPower = prefs.getInt(
                PreferenceStore.PREF_BEACON_ADVERTISE_TX_POWER,
                AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);

        beaconTxPower = prefs.getInt(PreferenceStore.PREF_BECON_TXPOWER, -53);

        beaconLayout = prefs
                .getString(PreferenceStore.PREF_BEACON_LAYOUT,
                        "m:2-3=0215,i:4-19= EE4B5D02-1FD4-4B8D-BD71-97F4DABECCC2,i:20-21,i:22-23,p:24-24");

        beaconManufacturer = prefs.getInt(
                PreferenceStore.PREF_BEACON_MANUFACTURAR, 0);

        CoinnLogger.log("BeconManager", "beconUUID : " + beaconUuid
                + "beconMejorID :" + beaconMajorId + "beconMinerID :"
                + beaconMinerId + "beconTxPower :" + beaconTxPower);
    }

    /**
     * Replaces the in-memory settings and persists them all in one commit. A running advertisement
     * keeps its old settings, and the next startTransmittingBeacons2 uses the new ones.
     */
    public void setBeaconInfo(BeaconInfo beaconInfo) {
        CoinnLogger.log("BeconManager", "setPrefrenceBeconsInfo(BeconInfo)");

        this.beaconUuid = beaconInfo.getUuid();
        this.beaconMajorId = beaconInfo.getMajorId();
        this.beaconMinerId = beaconInfo.getMinerId();
        this.beaconTxPower = beaconInfo.getTxPower();
        this.beaconLayout = beaconInfo.getLayout();

        this.advertiseMode = beaconInfo.getAdvertiseMode();
        this.advertiseTxPower = beaconInfo.getAdvertiseTxPower();
        this.beaconManufacturer = beaconInfo.getManufacturer();

        prefs.putString(PreferenceStore.PREF_BEACON_UUID, beaconUuid);
        prefs.putString(PreferenceStore.PREF_BECON_MEJOR_ID, beaconMajorId);
        prefs.putString(PreferenceStore.PREF_BECON_MINER_ID, beaconMinerId);
        prefs.putInt(PreferenceStore.PREF_BECON_TXPOWER, beaconTxPower);
        prefs.putString(PreferenceStore.PREF_BEACON_LAYOUT, beaconLayout);
        prefs.putInt(PreferenceStore.PREF_BEACON_ADVERTISE_MODE, advertiseMode);
        prefs.putInt(PreferenceStore.PREF_BEACON_ADVERTISE_TX_POWER,
                advertiseTxPower);
        prefs.putInt(PreferenceStore.PREF_BEACON_MANUFACTURAR, beaconManufacturer);
        prefs.commit();

        CoinnLogger.log("BeconManager", "beconUUID : " + beaconUuid
                + "beconMejorID :" + beaconMajorId + "beconMinerID :"
                + beaconMinerId + "beconTxPower :" + beaconTxPower);
    }


    /**
     * Starts advertising only when the ids are known and Bluetooth LE is usable. If Bluetooth is
     * off, it only requests enabling and retries after 4 s. The final outcome arrives through
     * TransmitCallback.
     */
    public void startTransmittingBeacons2() {
        CoinnLogger.log("BeconManager", "startTransmittingBeacons()");
        if (beaconUuid == null || beaconMajorId == null
                || beaconMinerId == null) {
            CoinnLogger.log("BeconManager",
                    "You will not be able to transmit as a Beacon,, "
                            + "beaconUUID : " + beaconUuid + "beaconMejorID : "
                            + beaconMajorId + "beaconMinerID : "
                            + beaconMinerId);
            return;
        }

        if (checkPrerequisites()) {
            // Rebuilt on every start so that a layout changed by setBeaconInfo is used.
            // validateBeaconSettings must run after this so it configures the new instance.
            beaconTransmitter = new BeaconTransmitter(appContext,
                    new BeaconParser().setBeaconLayout(beaconLayout));
            validateBeaconSettings();

            // The trimmed ids are kept in memory but not written back to preferences.
            beaconUuid = beaconUuid.trim();
            beaconMajorId = beaconMajorId.trim();
            beaconMinerId = beaconMinerId.trim();

            Beacon beacon = new Beacon.Builder().setId1(beaconUuid)
                    .setId2(beaconMajorId).setId3(beaconMinerId)
                    .setManufacturer(beaconManufacturer).setTxPower(beaconTxPower)
                    .setDataFields(Arrays.asList(new Long[]{0l})).build();

            CoinnLogger.log("BeconManager", "Becons Instance created,,, "
                    + "beaconUUID : " + beaconUuid + " beaconMejorID : "
                    + beaconMajorId + " beaconMinerID : " + beaconMinerId
                    + " beaconManufacturer :" + beaconManufacturer
                    + " beaconTxPower :" + beaconTxPower);

            beaconTransmitter.startAdvertising(beacon, transmitCallback);
        } else {
            CoinnLogger.log("BeconManager", "checkPrerequisites :false");
        }
    }

    /**
     * A value of -1 keeps the transmitter's own default for that setting. Any other value is
     * passed through unchanged.
     */
    private void validateBeaconSettings() {
        CoinnLogger.log("BeconManager",
                "validateBeaconsInfo(),,   beaconAdvertiseMode :"
                        + advertiseMode + " beaconAdvertiseTxPower :"
                        + advertiseTxPower);

        if (advertiseMode != -1) {
            beaconTransmitter.setAdvertiseMode(advertiseMode);
        }

        if (advertiseTxPower != -1) {
            beaconTransmitter.setAdvertiseTxPowerLevel(advertiseTxPower);
        }
    }

    /**
     * Stops advertising and turns Bluetooth off unless it was already on before Coinn. The toast
     * and the clearing of COINN_STARTED happen only during an active cash-on-delivery session.
     */
    public void stopTransmittingBeacons() {
        CoinnLogger.log("BeconManager", "stopTransmittingCoinn()");

        if (beaconTransmitter != null) {
            if (coinnSettings != null && coinnSettings.isCashOnDelivery()
                    && coinnSettings.isCoinnStarted()) {
                Toast.makeText(appContext, "Coinn advertise Stopped",
                        Toast.LENGTH_LONG).show();
                prefs.putBoolean(PreferenceStore.COINN_STARTED, false);
                prefs.commit();
            }
            beaconTransmitter.stopAdvertising();
            disableBluetooth();
        }
    }

    /**
     * Returns true only when advertising can start right now. The checks run in this order: API
     * level, LE feature, adapter enabled, advertiser. Unsupported cases report NOT SUPPORTED
     * through CoinnClient.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean checkPrerequisites() {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CoinnLogger.log("BeconManager",
                    "Bluetooth LE not supported by this device's operating system :Api Level is below 21");
            CoinnClient.getInstance(appContext).sendTransmittingStatus("NOT SUPPORTED",
                    "Bluetooth LE not supported by this device's operating system : Api Level is below 21");
            return false;
        }

        else if (!appContext
                .getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(
                        android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE)) {
            CoinnLogger.log("BeconManager",
                    "Bluetooth LE not supported by this device,, You will not be able to transmit as a Beacon");

            CoinnClient.getInstance(appContext).sendTransmittingStatus("NOT SUPPORTED",
                    "Bluetooth LE not supported by this device");
            return false;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) appContext
                .getApplicationContext().getSystemService(
                        appContext.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter.isEnabled()) {

            // START_BLUETOOTH true marks Bluetooth as on before Coinn touched it, so
            // disableBluetooth leaves it on. After Coinn's own enable request this is no longer
            // recorded.
            if (!bluetoothEnableRequested) {
                coinnSettings.setBluetoothStarted(true);
                CoinnLogger.log("BeconManager", "Bluetooth is already enabled");
            }

        } else {
            // Coinn enables Bluetooth itself, so a later stop turns it off again. This returns
            // false, and RestartTransmitTask repeats the whole start after 4 s.
            coinnSettings.setBluetoothStarted(false);
            CoinnLogger.log("BeconManager",
                    "Bluetooth not enabled, trying to start Bluetooth");
            this.bluetoothAdapter.enable();
            bluetoothEnableRequested = true;
            handler.postDelayed(new RestartTransmitTask(this), 4000);
            return false;
        }
        // Any exception while fetching the advertiser counts as no advertising support.
        try {
            ((BluetoothManager) appContext
                    .getApplicationContext()
                    .getSystemService(appContext.BLUETOOTH_SERVICE))
                    .getAdapter().getBluetoothLeAdvertiser();
            CoinnLogger.log("BeconManager",
                    "getBluetoothLeAdvertiser is available,");
        } catch (Exception e) {
            CoinnLogger
                    .log("BeconManager",
                            "Bluetooth LE advertising unavailable,,  Sorry, the operating system on this device does not support Bluetooth LE advertising.  As of July 2014, only the Android L preview OS supports this feature in user-installed apps");

            CoinnClient.getInstance(appContext).sendTransmittingStatus("NOT SUPPORTED",
                    "Device does not support Bluetooth LE advertising");
            return false;
        }

        return true;
    }

    /**
     * Turns off only Bluetooth that Coinn enabled, as recorded in START_BLUETOOTH.
     */
    private void disableBluetooth() {

        if (!coinnSettings.isBluetoothStarted()) {
            CoinnLogger.log("BeconManager", "disabling Bluetooth");
            bluetoothAdapter.disable();
        } else {
            CoinnLogger.log("BeconManager", "Coinn can not be disable bluetooth");
        }
    }

}
