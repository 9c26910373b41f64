package in.torsaria.coinn.becons;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.widget.Toast;

import in.torsaria.coinn.CoinnClient;
import in.torsaria.coinn.coinnUtils.PreferenceStore;
import in.torsaria.coinn.logger.CoinnLogger;

/**
 * Receives the result of startAdvertising. On success it resets the failure count, reports ACTIVE
 * and sets COINN_STARTED. On failure it retries at once, and after the third failure in a row it
 * reports NOT SUPPORTED.
 */
class TransmitCallback extends AdvertiseCallback {
    final BeaconManager beaconManager;

    TransmitCallback(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);

            beaconManager.transmitFailureCount = 0;
            CoinnClient.getInstance(beaconManager.appContext).sendTransmittingStatus("ACTIVE", "Beacon Mode enabled successfully");
            CoinnLogger.log("BeconManager",
                    "onStartSuccess(),,   settingsInEffect :"
                            + settingsInEffect.toString());
            Toast.makeText(beaconManager.appContext, "Coinn advertise started ",
                    Toast.LENGTH_LONG).show();
            beaconManager.prefs.putBoolean(PreferenceStore.COINN_STARTED, true);
            beaconManager.prefs.commit();
    }

    @Override
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);

        beaconManager.transmitFailureCount++;
        CoinnLogger.log("BeconManager", "onStartFailure(),,   errorCode :"
                + errorCode);
        Toast.makeText(beaconManager.appContext, "Coinn advertise is Failed",
                Toast.LENGTH_LONG).show();

        // Counts 1 and 2 retry immediately, so three failed starts in a row end the attempts.
        if (beaconManager.transmitFailureCount < 3) {
            CoinnLogger.log("BeconManager",
                    "Try Again to start coinn :: CoinnTransmitCount,, "
                            + beaconManager.transmitFailureCount + ",,  errorCode :"
                            + errorCode);
            beaconManager.startTransmittingBeacons2();
        } else {
            CoinnClient.getInstance(beaconManager.appContext).sendTransmittingStatus("NOT SUPPORTED", "errorCode : " + errorCode);
        }

    }
}
