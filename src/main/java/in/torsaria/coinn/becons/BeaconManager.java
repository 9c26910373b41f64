/*
 * Turns the device into a Bluetooth LE beacon through the AltBeacon BeaconTransmitter, keeping the
 * beacon ids and advertising settings both in fields and in CoinnPrefrence. One process-wide
 * instance loads the stored settings when it is built; the setters replace and persist them. A
 * start checks the ids, then checkPrerequisites (API level, LE feature, Bluetooth on), then builds
 * a fresh transmitter and advertises. The outcome comes back through mAdvertiseCallback, which
 * reports status through CoinnClient and retries failed starts. A stop cancels pending Bluetooth
 * retries, stops advertising and may turn Bluetooth off. There are two parallel sets of load, set,
 * start and stop methods: one keyed by string literals, the other by CoinnConstant names.
 */
package in.torsaria.coinn.becons;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import in.torsaria.coinn.CoinnClient;
import in.torsaria.coinn.coinnUtils.CoinnConstant;
import in.torsaria.coinn.coinnUtils.CoinnManager;
import in.torsaria.coinn.coinnUtils.CoinnPrefrence;
import in.torsaria.coinn.logger.Logg;

import java.util.Arrays;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BeaconTransmitter;

@TargetApi(21)
public class BeaconManager {

	/**
	 * Keeps the application context, not the caller's, and only the first caller's context is ever
	 * used. The first call must come from a thread with a Looper, because the constructor creates a
	 * Handler.
	 */
	public static BeaconManager getInstance(Context context) {
		Logg.debug(TAG, "getInstance(context)");
		if (instance == null) {
			// mContext must be set before the constructor runs, because the constructor reads the
			// static mContext to get the Bluetooth service.
			mContext = context.getApplicationContext();
			instance = new BeaconManager(mContext);
		}
		return instance;
	}

	private BeaconManager(Context conetxt) {
		Logg.debug(TAG, "constructor(context)");
		// cPref has to be assigned before loadBeconsInfo, which reads every setting from it.
		cPref = CoinnPrefrence.getInstance(conetxt);
		mCoinnManager = CoinnManager.getInsance(conetxt);
		// At construction beaconLayout is still null, so this default is set. loadBeconsInfo then
		// replaces it with the stored layout, or with the same default when none is stored.
		if (beaconLayout == null) {
			beaconLayout = CoinnConstant.BEACON_DEFAULT_LAYOUT;
		}
		final BluetoothManager bluetoothManager = (BluetoothManager) mContext
				.getApplicationContext().getSystemService(
						Context.BLUETOOTH_SERVICE);
		// btAdapter is kept for enabling and disabling Bluetooth; checkPrerequisites fetches a
		// fresh adapter for its own checks.
		btAdapter = bluetoothManager.getAdapter();
		loadBeconsInfo();
		// Built after loadBeconsInfo so the parser gets the loaded layout. The layout is fixed
		// into the parser here, which is why each start builds a new transmitter.
		mBeaconTransmitter = new BeaconTransmitter(conetxt,
				new BeaconParser().setBeaconLayout(beaconLayout));
		// The no-argument Handler binds to the creating thread's Looper, so the delayed Bluetooth
		// retries run on that thread.
		mHandler = new Handler();
	}

	private static final String TAG = "BeconManager";
	private static BeaconManager instance;
	/**
	 * Static and read by every method and by the callback; getInstance sets it once, to the
	 * application context.
	 */
	static Context mContext;

	private String beaconUUID;
	private String beaconMejorID;
	private String beaconMinerID;

	/**
	 * AltBeacon layout string given to each new BeaconParser; a change takes effect only when a
	 * start builds a new transmitter.
	 */
	private String beaconLayout;
	private int beaconTxPower;
	private int beaconManufacturer;

	/**
	 * If either this or beaconAdvertiseTxPower equals CoinnConstant.BEACON_ADVERTISE_DEFAULT, the
	 * transmitter's own value for that setting is left unchanged.
	 */
	private int beaconAdvertiseMode;
	private int beaconAdvertiseTxPower;

	// Bluetooth adapter
	private BluetoothAdapter btAdapter;

	private CoinnManager mCoinnManager;
	CoinnPrefrence cPref;
	private BeaconTransmitter mBeaconTransmitter;
	private Handler mHandler;

	/**
	 * Start failures since the last successful start. onStartFailure retries while this stays
	 * below 3, and only onStartSuccess resets it.
	 */
	int coinnTransmitCount;

	/**
	 * Reads every setting under literal keys. The ids default to null, which blocks starting until
	 * they are stored. Advertise mode and power fall back to low latency and high, the rest to
	 * CoinnConstant defaults.
	 */
	private void loadBeconsInfo() {
		Logg.debug(TAG, "loadBecaonsInfo(beaconInfo)");
		beaconUUID = cPref.getString("PREF_BEACON_UUID", null);
		beaconMejorID = cPref.getString("PREF_BECON_MEJOR_ID",
				null);

		beaconMinerID = cPref.getString("PREF_BECON_MINER_ID",
				null);
		beaconAdvertiseMode = cPref.getInt(
				"PREF_BEACON_ADVERTISE_MODE",
				AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);

		beaconAdvertiseTxPower = cPref.getInt(
				"PREF_BEACON_ADVERTISE_TX_POWER",
				AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);

		beaconTxPower = cPref.getInt("PREF_BECON_TXPOWER", CoinnConstant.BEACON_DEFAULT_TXPOWER);
		beaconLayout = cPref
				.getString(
						"PREF_BEACON_LAYOUT",
						CoinnConstant.BEACON_DEFAULT_LAYOUT);
		beaconManufacturer = cPref.getInt(
				"PREF_BEACON_MANUFACTURAR", CoinnConstant.BEACON_DEFAULT_MANUFACTURER);

		Logg.debug(TAG, "beconUUID : " + beaconUUID + "beconMejorID :"
				+ beaconMejorID + "beconMinerID :" + beaconMinerID
				+ "beconTxPower :" + beaconTxPower);
	}

	/**
	 * Copies every setting from beaconInfo, writes each under the literal key loadBeconsInfo
	 * reads, and commits once. The current transmitter is not touched, so a running advertisement
	 * keeps its old settings until the next start.
	 */
	public void setPrefrenceBeconsInfo(BeaconInfo beaconInfo) {
		Logg.debug(TAG, "setPrefrenceBeconsInfo(BeconInfo)");
		this.beaconUUID = beaconInfo.getUuid();
		this.beaconMejorID = beaconInfo.getMajorId();
		this.beaconMinerID = beaconInfo.getMinerId();
		this.beaconTxPower = beaconInfo.getTxPower();
		this.beaconLayout = beaconInfo.getLayout();
		this.beaconAdvertiseMode = beaconInfo.getAdvertiseMode();
		this.beaconAdvertiseTxPower = beaconInfo.getAdvertiseTxPower();
		this.beaconManufacturer = beaconInfo.getManufacturer();

		cPref.put("PREF_BEACON_UUID", beaconUUID);
		cPref.put("PREF_BECON_MEJOR_ID", beaconMejorID);
		cPref.put("PREF_BECON_MINER_ID", beaconMinerID);
		cPref.put("PREF_BECON_TXPOWER", beaconTxPower);
		cPref.put("PREF_BEACON_LAYOUT", beaconLayout);
		cPref.put("PREF_BEACON_ADVERTISE_MODE",
				this.beaconAdvertiseMode);
		cPref.put("PREF_BEACON_ADVERTISE_TX_POWER",
				this.beaconAdvertiseTxPower);
		cPref.put("PREF_BEACON_MANUFACTURAR", beaconManufacturer);
		cPref.commit();
		Logg.debug(TAG, "beconUUID : " + beaconUUID + "beconMejorID :"
				+ beaconMejorID + "beconMinerID :" + beaconMinerID
				+ "beconTxPower :" + beaconTxPower);

	}

	/**
	 * Advertises only when all three ids are set and checkPrerequisites passes. If Bluetooth is
	 * off, checkPrerequisites requests enabling and this method runs again 4000 ms later.
	 */
	public void startTransmittingCoinn() {
		Logg.debug(TAG, "startTransmittingBeacons()");
		if (this.beaconUUID != null && this.beaconMejorID != null
				&& this.beaconMinerID != null) {
			if (checkPrerequisites()) {
				// The transmitter of an earlier start is stopped first; stopTransmittingCoinn
				// reaches only the newest one.
				mBeaconTransmitter.stopAdvertising();
				// A new transmitter picks up any layout changed since the last start.
				mBeaconTransmitter = new BeaconTransmitter(mContext,
						new BeaconParser().setBeaconLayout(beaconLayout));

				// Must follow the rebuild, since it configures whichever transmitter
				// mBeaconTransmitter holds at that moment; run earlier, the settings would go to
				// the discarded one.
				this.validateBeaconsInfo();

				// The trimmed values replace the fields in memory only, so a stored major id of "
				// 1 " advertises as 1 but stays " 1 " in preferences.
				this.beaconUUID = this.beaconUUID.trim();
				this.beaconMejorID = this.beaconMejorID.trim();
				this.beaconMinerID = this.beaconMinerID.trim();
				// Id1, id2 and id3 take beaconUUID, beaconMejorID and beaconMinerID, and the data
				// fields list holds a single 0.
				Beacon beacon = new Beacon.Builder().setId1(this.beaconUUID)
						.setId2(this.beaconMejorID)
						.setId3(this.beaconMinerID)
						.setManufacturer(this.beaconManufacturer)
						.setTxPower(this.beaconTxPower)
						.setDataFields(Arrays.asList(new Long[] { 0l }))
						.build();
				Logg.debug(TAG, "Becons Instance created,,, beaconUUID : "
						+ beaconUUID + " beaconMejorID : " + beaconMejorID
						+ " beaconMinerID : " + beaconMinerID
						+ " beaconManufacturer :" + beaconManufacturer
						+ " beaconTxPower :" + beaconTxPower);

				mBeaconTransmitter.startAdvertising(beacon, mAdvertiseCallback);
			} else {
				Logg.debug(TAG, "checkPrerequisites :false");
			}
		} else {
			Logg.debug(TAG, "You will not be able to transmit as a Beacon,, "
					+ "beaconUUID : " + beaconUUID + "beaconMejorID : "
					+ beaconMejorID + "beaconMinerID : " + beaconMinerID);
		}
	}

	/**
	 * Applies the stored mode and power to the current transmitter, skipping either one that
	 * equals the BEACON_ADVERTISE_DEFAULT sentinel.
	 */
	private void validateBeaconsInfo() {
		Logg.debug(TAG, "validateBeaconsInfo(),,   beaconAdvertiseMode :"
				+ beaconAdvertiseMode + " beaconAdvertiseTxPower :"
				+ beaconAdvertiseTxPower);
		if (this.beaconAdvertiseMode != CoinnConstant.BEACON_ADVERTISE_DEFAULT) {
			mBeaconTransmitter.setAdvertiseMode(this.beaconAdvertiseMode);
		}
		if (this.beaconAdvertiseTxPower != CoinnConstant.BEACON_ADVERTISE_DEFAULT) {
			mBeaconTransmitter
					.setAdvertiseTxPowerLevel(this.beaconAdvertiseTxPower);
		}
	}

	/**
	 * Both start methods share this callback, so the failure count and the status reports are the
	 * same whichever method started advertising.
	 */
	private AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
		@Override
		public void onStartSuccess(AdvertiseSettings settingsInEffect) {
			super.onStartSuccess(settingsInEffect);
			// A success clears earlier failures, so the next run of failures again gets two
			// retries.
			coinnTransmitCount = 0;
			CoinnClient.getInstance(mContext).sendTransmittingStatus("ACTIVE",
					"Beacon Mode enabled successfully");

			Logg.debug(TAG, "onStartSuccess(),,   settingsInEffect :"
					+ settingsInEffect.toString());
			Toast.makeText(mContext, "Coinn advertise started ",
					Toast.LENGTH_LONG).show();
			// Records that advertising is running; the stop methods set it back to false only
			// under their CoinnManager condition.
			cPref.put("coinn_started", true);
			cPref.commit();
		}

		@Override
		public void onStartFailure(int errorCode) {
			super.onStartFailure(errorCode);
			// Trace: the first failure makes 1 and retries, the second makes 2 and retries, the
			// third makes 3 and reports NOT SUPPORTED. Any later failure before a success reports
			// without retrying.
			coinnTransmitCount++;
			Logg.debug(TAG, "onStartFailure(),,   errorCode :" + errorCode);
			Toast.makeText(mContext, "Coinn advertise is Failed",
					Toast.LENGTH_LONG).show();
			if (coinnTransmitCount < 3) {
				Logg.debug(TAG, "Try Again to start coinn :: CoinnTransmitCount,, "
						+ coinnTransmitCount + ",,  errorCode :" + errorCode);
				// The retry always goes through startTransmittingCoinn, even when
				// startTransmittingBeacons made the first attempt.
				startTransmittingCoinn();
			} else {
				CoinnClient.getInstance(mContext).sendTransmittingStatus(
						"NOT SUPPORTED", "errorCode : " + errorCode);
			}
		}
	};
	/**
	 * Set when this class enables Bluetooth and cleared when a stop disables it. While it is set,
	 * checkPrerequisites does not record Bluetooth as already on, so the later stop still disables
	 * it.
	 */
	private boolean isStartingBT;

	/**
	 * Advertising, the pending retries and Bluetooth are handled whatever the CoinnManager state
	 * is. The toast and the coinn_started reset happen only when cash on delivery has started and
	 * the coinn was transmitted.
	 */
	public void stopTransmittingCoinn() {
		Logg.debug(TAG, "stopTransmittingCoinn()");
		if (mBeaconTransmitter != null) {
			if (mCoinnManager != null && mCoinnManager.isCashOnDelevryStarted()
					&& mCoinnManager.isCoinnTranmited()) {
				Toast.makeText(mContext, "Coinn advertise Stopped",
						Toast.LENGTH_LONG).show();
				cPref.put("coinn_started", false);
				cPref.commit();
			}
			// A Bluetooth retry still pending from a start must not start advertising again.
			mHandler.removeCallbacksAndMessages(null);
			mBeaconTransmitter.stopAdvertising();
			stopBluetooth();
		}

	}

	/**
	 * Returns true only when the API level is at least 21, the device has the LE feature,
	 * Bluetooth is on and getBluetoothLeAdvertiser does not throw. Every false path except
	 * Bluetooth being off reports NOT SUPPORTED through CoinnClient.
	 */
	@TargetApi(21)
	private boolean checkPrerequisites() {

		final int sdk = Build.VERSION.SDK_INT;
		if (sdk < 21) {
			Logg.debug(TAG,
					"Bluetooth LE not supported by this device's operating system :"
							+ "Api Level is below 21");
			CoinnClient
					.getInstance(mContext)
					.sendTransmittingStatus(
							"NOT SUPPORTED",
							"Bluetooth LE not supported by this device's operating system : "
									+ "Api Level is below 21");
			return false;
		} else if (!mContext
				.getApplicationContext()
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Logg.debug(TAG,
					"Bluetooth LE not supported by this device,, "
							+ "You will not be able to transmit as a Beacon");

			CoinnClient.getInstance(mContext).sendTransmittingStatus(
					"NOT SUPPORTED", "Bluetooth LE not supported by this device");
			return false;
		} else {

			BluetoothAdapter currentAdapter = ((BluetoothManager) mContext
					.getApplicationContext().getSystemService(
							Context.BLUETOOTH_SERVICE)).getAdapter();
			if (currentAdapter.isEnabled()) {
				// Skipped on the retry after this class enabled Bluetooth, so BTstatus stays false
				// and a stop turns Bluetooth off again.
				if (!isStartingBT) {
					mCoinnManager.setBTstatus(true);
					Logg.debug(TAG, "Bluetooth is already enabled");
				}
				try {
					BluetoothAdapter mBluetoothAdapter = ((BluetoothManager) mContext
							.getApplicationContext().getSystemService(
									Context.BLUETOOTH_SERVICE)).getAdapter();
					// The advertiser is not kept. The call is only a probe, and only an exception
					// from it makes the check fail.
					mBluetoothAdapter.getBluetoothLeAdvertiser();
					Logg.debug(TAG, "getBluetoothLeAdvertiser is available,");
					return true;
				} catch (Exception e) {
					Logg.debug(TAG,
							"Bluetooth LE advertising unavailable,, "
									+ " Sorry, the operating system on this device does not support"
									+ " Bluetooth LE advertising.  As of July 2014, only the Android"
									+ " L preview OS supports this feature in user-installed apps");
					CoinnClient.getInstance(mContext).sendTransmittingStatus(
							"NOT SUPPORTED",
							"Device does not support Bluetooth LE advertising");
					return false;
				}
			} else {
				// false records that Bluetooth was off before this start, which lets stopBluetooth
				// disable it later.
				mCoinnManager.setBTstatus(false);
				Logg.debug(TAG, "Bluetooth not enabled, trying to start Bluetooth");
				// Enabling is asynchronous, so the adapter is usually still off when this call
				// returns; hence the delayed retry.
				btAdapter.enable();
				isStartingBT = true; // currently we are starting the
										// bluetooth
				// retry once Bluetooth has had time to come up
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startTransmittingCoinn();
					}
				}, 4000);
				// Returning false here skips this attempt; the delayed call above retries 4000 ms
				// later, unless a stop cancels it first.
				return false;

			}
		}
	}

	/**
	 * Uses the BTstatus recorded in checkPrerequisites. false means Bluetooth was off before this
	 * class started it, so it is disabled; true leaves Bluetooth on.
	 */
	private void stopBluetooth() {
		if (!mCoinnManager.getBTstatus()) {
			// Bluetooth was off before we enabled it, so turn it back off
			Logg.debug(TAG, "disabling Bluetooth");
			btAdapter.disable();
			// Bluetooth is off again, so whoever turns it on next is not this class.
			isStartingBT = false;
		} else {
			Logg.debug(TAG, "Coinn can not be disable bluetooth");
		}
	}

	/**
	 * Same reads and defaults as loadBeconsInfo, but keyed by the CoinnConstant names that
	 * setBeaconInfo writes.
	 */
	private void loadBeaconInfo() {
		Logg.debug("BeconManager", "loadBecaonsInfo(beaconInfo)");
		beaconUUID = cPref.getString(CoinnConstant.PREF_BEACON_UUID, null);
		beaconMejorID = cPref.getString(CoinnConstant.PREF_BEACON_MEJOR_ID,
				null);
		beaconMinerID = cPref.getString(CoinnConstant.PREF_BEACON_MINER_ID,
				null);

		beaconAdvertiseMode = cPref.getInt(
				CoinnConstant.PREF_BEACON_ADVERTISE_MODE,
				AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
		beaconAdvertiseTxPower = cPref.getInt(
				CoinnConstant.PREF_BEACON_ADVERTISE_TX_POWER,
				AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);

		beaconTxPower = cPref.getInt(CoinnConstant.PREF_BEACON_TXPOWER, CoinnConstant.BEACON_DEFAULT_TXPOWER);

		beaconLayout = cPref
				.getString(CoinnConstant.PREF_BEACON_LAYOUT,
						CoinnConstant.BEACON_DEFAULT_LAYOUT);

		beaconManufacturer = cPref.getInt(
				CoinnConstant.PREF_BEACON_MANUFACTURAR, CoinnConstant.BEACON_DEFAULT_MANUFACTURER);

		Logg.debug("BeconManager", "beconUUID : " + beaconUUID
				+ "beconMejorID :" + beaconMejorID + "beconMinerID :"
				+ beaconMinerID + "beconTxPower :" + beaconTxPower);
	}

	/**
	 * Replaces the in-memory settings and persists them all in one commit. A running advertisement
	 * keeps its old settings, and the next startTransmittingBeacons uses the new ones.
	 */
	public void setBeaconInfo(BeaconInfo beaconInfo) {
		Logg.debug("BeconManager", "setPrefrenceBeconsInfo(BeconInfo)");

		this.beaconUUID = beaconInfo.getUuid();
		this.beaconMejorID = beaconInfo.getMajorId();
		this.beaconMinerID = beaconInfo.getMinerId();
		this.beaconTxPower = beaconInfo.getTxPower();
		this.beaconLayout = beaconInfo.getLayout();

		this.beaconAdvertiseMode = beaconInfo.getAdvertiseMode();
		this.beaconAdvertiseTxPower = beaconInfo.getAdvertiseTxPower();
		this.beaconManufacturer = beaconInfo.getManufacturer();

		cPref.put(CoinnConstant.PREF_BEACON_UUID, beaconUUID);
		cPref.put(CoinnConstant.PREF_BEACON_MEJOR_ID, beaconMejorID);
		cPref.put(CoinnConstant.PREF_BEACON_MINER_ID, beaconMinerID);
		cPref.put(CoinnConstant.PREF_BEACON_TXPOWER, beaconTxPower);
		cPref.put(CoinnConstant.PREF_BEACON_LAYOUT, beaconLayout);
		cPref.put(CoinnConstant.PREF_BEACON_ADVERTISE_MODE, beaconAdvertiseMode);
		cPref.put(CoinnConstant.PREF_BEACON_ADVERTISE_TX_POWER,
				beaconAdvertiseTxPower);
		cPref.put(CoinnConstant.PREF_BEACON_MANUFACTURAR, beaconManufacturer);
		cPref.commit();

		Logg.debug("BeconManager", "beconUUID : " + beaconUUID
				+ "beconMejorID :" + beaconMejorID + "beconMinerID :"
				+ beaconMinerID + "beconTxPower :" + beaconTxPower);
	}


	/**
	 * Starts advertising only when the ids are known and Bluetooth LE is usable. If Bluetooth is
	 * off, it only requests enabling and retries after 4 s. The final outcome arrives through
	 * mAdvertiseCallback.
	 */
	public void startTransmittingBeacons() {
		Logg.debug("BeconManager", "startTransmittingBeacons()");
		// A missing id ends the call with only a log line; nothing is reported through
		// CoinnClient.
		if (beaconUUID == null || beaconMejorID == null
				|| beaconMinerID == null) {
			Logg.debug("BeconManager",
					"You will not be able to transmit as a Beacon,, "
							+ "beaconUUID : " + beaconUUID + "beaconMejorID : "
							+ beaconMejorID + "beaconMinerID : "
							+ beaconMinerID);
			return;
		}

		if (checkPrerequisites()) {
			// The transmitter of an earlier start is stopped before it is replaced.
			mBeaconTransmitter.stopAdvertising();
			// Rebuilt so a layout set through setBeaconInfo takes effect.
			mBeaconTransmitter = new BeaconTransmitter(mContext,
					new BeaconParser().setBeaconLayout(beaconLayout));
			// Must run after the rebuild so that mode and power reach the new transmitter.
			validateBeaconSettings();

			beaconUUID = beaconUUID.trim();
			beaconMejorID = beaconMejorID.trim();
			beaconMinerID = beaconMinerID.trim();

			Beacon beacon = new Beacon.Builder().setId1(beaconUUID)
					.setId2(beaconMejorID).setId3(beaconMinerID)
					.setManufacturer(beaconManufacturer).setTxPower(beaconTxPower)
					.setDataFields(Arrays.asList(new Long[]{0l})).build();

			Logg.debug("BeconManager", "Becons Instance created,,, "
					+ "beaconUUID : " + beaconUUID + " beaconMejorID : "
					+ beaconMejorID + " beaconMinerID : " + beaconMinerID
					+ " beaconManufacturer :" + beaconManufacturer
					+ " beaconTxPower :" + beaconTxPower);

			// A failure reported for this call is retried through startTransmittingCoinn.
			mBeaconTransmitter.startAdvertising(beacon, mAdvertiseCallback);
		} else {
			Logg.debug("BeconManager", "checkPrerequisites :false");
		}
	}

	private void validateBeaconSettings() {
		Logg.debug("BeconManager",
				"validateBeaconsInfo(),,   beaconAdvertiseMode :"
						+ beaconAdvertiseMode + " beaconAdvertiseTxPower :"
						+ beaconAdvertiseTxPower);

		if (beaconAdvertiseMode != CoinnConstant.BEACON_ADVERTISE_DEFAULT) {
			mBeaconTransmitter.setAdvertiseMode(beaconAdvertiseMode);
		}

		if (beaconAdvertiseTxPower != CoinnConstant.BEACON_ADVERTISE_DEFAULT) {
			mBeaconTransmitter.setAdvertiseTxPowerLevel(beaconAdvertiseTxPower);
		}
	}

	/**
	 * Same steps as stopTransmittingCoinn, except that the toast and the flag reset depend on
	 * isCashOnDelivery and isCoinnStarted, and the flag is written under
	 * CoinnConstant.COINN_STARTED.
	 */
	public void stopTransmittingBeacons() {
		Logg.debug("BeconManager", "stopTransmittingCoinn()");

		if (mBeaconTransmitter != null) {
			if (mCoinnManager != null && mCoinnManager.isCashOnDelivery()
					&& mCoinnManager.isCoinnStarted()) {
				Toast.makeText(mContext, "Coinn advertise Stopped",
						Toast.LENGTH_LONG).show();
				cPref.put(CoinnConstant.COINN_STARTED, false);
				cPref.commit();
			}
			mHandler.removeCallbacksAndMessages(null);
			mBeaconTransmitter.stopAdvertising();
			disableBluetooth();
		}
	}

	/**
	 * Checks mCoinnManager.isBluetoothStarted, not the BTstatus set in checkPrerequisites. When it
	 * is false, Bluetooth is disabled and isStartingBT is cleared.
	 */
	private void disableBluetooth() {

		if (!mCoinnManager.isBluetoothStarted()) {
			Logg.debug("BeconManager", "disabling Bluetooth");
			btAdapter.disable();
			isStartingBT = false;
		} else {
			Logg.debug("BeconManager", "Coinn can not be disable bluetooth");
		}
	}
}
