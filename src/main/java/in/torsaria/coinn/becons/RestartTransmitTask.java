/*
 * Runnable that, when run, asks the BeaconManager it was built with to start transmitting beacons
 * again.
 */
package in.torsaria.coinn.becons;

class RestartTransmitTask implements Runnable {
    final BeaconManager beaconManager;

    RestartTransmitTask(BeaconManager beaconManager) {
        this.beaconManager = beaconManager;
    }

    @Override
    public void run() {
        beaconManager.startTransmittingBeacons();
    }
}
