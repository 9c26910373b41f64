/*
 * Receives the outcome of a BLE advertise start and updates the shared BeaconManager. On success
 * it resets the retry counter, reports ACTIVE through CoinnClient, shows a toast and stores
 * COINN_STARTED as true. On failure it counts the attempt and calls startTransmittingBeacons again
 * until the count reaches three, then reports NOT SUPPORTED. The counter lives on BeaconManager
 * rather than here, so it is kept across retries.
 */
package in.torsaria.coinn.becons;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.widget.Toast;

import in.torsaria.coinn.CoinnClient;
import in.torsaria.coinn.coinnUtils.CoinnConstant;
import in.torsaria.coinn.logger.Logg;

class TransmitCallback extends AdvertiseCallback {
    final BeaconManager beaconManager;

    TransmitCallback(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);

            // Reset so that a later failure starts again with a full set of retries.
            beaconManager.coinnTransmitCount = 0;
            CoinnClient.getInstance(beaconManager.mContext).sendTransmittingStatus("ACTIVE", "Beacon Mode enabled successfully");
            Logg.debug("BeconManager",
                    "onStartSuccess(),,   settingsInEffect :"
                            + settingsInEffect.toString());
            Toast.makeText(beaconManager.mContext, "Coinn advertise started ",
                    Toast.LENGTH_LONG).show();
            beaconManager.cPref.put(CoinnConstant.COINN_STARTED, true);
            // The put only stages the flag; this commit writes it.
            beaconManager.cPref.commit();
    }

    @Override
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);

        beaconManager.coinnTransmitCount++;
        Logg.debug("BeconManager", "onStartFailure(),,   errorCode :"
                + errorCode);
        Toast.makeText(beaconManager.mContext, "Coinn advertise is Failed",
                Toast.LENGTH_LONG).show();

        // Worked example: the first and second failures leave the count at 1 and 2 and retry,
        // while the third makes it 3 and reports NOT SUPPORTED, so there are at most three failed
        // starts after each reset.
        if (beaconManager.coinnTransmitCount < 3) {
            Logg.debug("BeconManager",
                    "Try Again to start coinn :: CoinnTransmitCount,, "
                            + beaconManager.coinnTransmitCount + ",,  errorCode :"
                            + errorCode);
            beaconManager.startTransmittingBeacons();
        } else {
            CoinnClient.getInstance(beaconManager.mContext).sendTransmittingStatus("NOT SUPPORTED", "errorCode : " + errorCode);
        }

    }
}
