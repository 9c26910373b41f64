package in.torsaria.coinn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.torsaria.coinn.coinnUtils.PreferenceStore;

/**
 * Copies the cash-on-delivery flag from a broadcast into preferences.
 */
public class ServerUpdateDeleveryReceiver extends BroadcastReceiver {
    private PreferenceStore preferences;
    boolean cashOnDelivery;
    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = PreferenceStore.getInstance(context);
        // A broadcast without this extra stores false, which overwrites an earlier true. The
        // misspelled key must match exactly in senders.
        cashOnDelivery = intent.getBooleanExtra("CASH_ON_DELEVRY_KEY",false);
        preferences.putBoolean("CASH_ON_DELEVRY_KEY",cashOnDelivery);
        preferences.commit();
    }
}
