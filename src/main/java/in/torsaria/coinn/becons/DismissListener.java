/*
 * Dialog dismiss listener that, when notified, calls dismiss on that same dialog; it keeps the
 * BeaconManager given at construction.
 */
package in.torsaria.coinn.becons;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 **/
class DismissListener implements DialogInterface.OnDismissListener {
	final BeaconManager beaconManager;

	DismissListener(BeaconManager beaconManager) {
		this.beaconManager = beaconManager;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		dialog.dismiss();
	}
}
