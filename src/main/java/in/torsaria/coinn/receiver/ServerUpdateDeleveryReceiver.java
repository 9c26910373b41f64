/*
 * Copies a cash-on-delivery flag from each received broadcast into the CoinnPrefrence store under
 * the same key.
 */
package in.torsaria.coinn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.torsaria.coinn.coinnUtils.CoinnPrefrence;

public class ServerUpdateDeleveryReceiver extends BroadcastReceiver {

    boolean isCashOndelevryStarted;
    private CoinnPrefrence cPref;

    @Override
    public void onReceive(Context context, Intent intent) {

        cPref = CoinnPrefrence.getInstance(context);

        // A broadcast without this extra stores false.
        isCashOndelevryStarted = intent.getBooleanExtra("CASH_ON_DELEVRY_KEY", false);

        cPref.put("CASH_ON_DELEVRY_KEY", isCashOndelevryStarted);

        cPref.commit();

    }
}
