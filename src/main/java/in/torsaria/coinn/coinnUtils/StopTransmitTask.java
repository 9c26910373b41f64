/*
 * Runnable that, when run, stops beacon transmission by calling stopTransmittingBeacons on the
 * BeaconManager passed to its constructor. It also holds a CoinnManager reference.
 */
package in.torsaria.coinn.coinnUtils;

import in.torsaria.coinn.becons.BeaconManager;

class StopTransmitTask implements Runnable {

    final CoinnManager coinnManager;
    final BeaconManager beaconManager;

    StopTransmitTask(CoinnManager coinnManager, BeaconManager beaconManager) {

        this.coinnManager = coinnManager;
        this.beaconManager = beaconManager;
    }

    @Override
    public void run() {
        beaconManager.stopTransmittingBeacons();

    }

}
