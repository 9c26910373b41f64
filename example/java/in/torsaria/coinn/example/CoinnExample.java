/*
 * Runs the Coinn client through a fixed sequence of calls and prints the device's stored state
 * after each one. The sequence is register, create an order, send two location updates, start and
 * stop transmitting, retry with cash on delivery set false, send a status, and broadcast to the
 * delivery receiver. After each call, settle advances the main looper and then reads preferences,
 * the shadow advertiser, the Bluetooth adapter and the latest toast.
 */
package in.torsaria.coinn.example;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import in.torsaria.coinn.CoinnClient;
import in.torsaria.coinn.receiver.ServerUpdateDeleveryReceiver;
import in.torsaria.coinn.sdk.CoinnEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's part, run on Robolectric against the stub server (not a test: surefire runs it only
 * when asked by name). Values come from system properties; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinnExample {

    private Application app;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // Without this feature flag, BeaconManager.checkPrerequisites reports NOT SUPPORTED and
        // never starts advertising.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        // The first getInstance builds BeaconManager, whose constructor creates a Handler, so this
        // call needs a thread with a Looper.
        CoinnClient coinn = CoinnClient.getInstance(app);
        // A missing property gives "", which fails validate, so every later request method sends
        // nothing.
        coinn.init(arg("client.id"), arg("client.secret"), CoinnEnvironment.SANDBOX);
        coinn.enableLog(true);

        coinn.registerAtCoinn(arg("phone"), arg("name"), arg("email"));
        settle("1. registerAtCoinn");
        coinn.createOrder(arg("customer"), arg("bill"), Double.parseDouble(arg("amount")), arg("phone"),
                arg("vendor"), arg("merchant"), number("order.lat"), number("order.lng"));
        settle("2. createOrder");
        coinn.updateLocation(number("near.lat"), number("near.lng"));
        settle("3. updateLocation near");
        coinn.updateLocation(number("far.lat"), number("far.lng"));
        settle("3. updateLocation far");
        // This transmits only if createOrder's success set the cash-on-delivery flag; otherwise it
        // shows a toast instead.
        coinn.startTransmitCoinn();
        settle("4. startTransmitCoinn");
        coinn.stopTransmitCoinn();
        settle("4. stopTransmitCoinn");
        coinn.startCashOnDelevry(false);
        settle("5. startCashOnDelevry(false)");
        coinn.startTransmitCoinn();
        settle("5. startTransmitCoinn");
        coinn.sendTransmittingStatus(arg("status"), arg("reason"));
        settle("6. sendTransmittingStatus");
        app.sendBroadcast(new Intent(app, ServerUpdateDeleveryReceiver.class)
                .putExtra("CASH_ON_DELEVRY_KEY", true));
        settle("7. broadcast CASH_ON_DELEVRY_KEY=true");
    }

    /** Lets HTTP answers arrive and the main looper run while the device clock passes 8 s. */
    private void settle(String step) {
        // Each pass sleeps 40 ms of real time and idles 100 ms of device time, so 80 passes give
        // about 3.2 s real and 8 s device time.
        for (int i = 0; i < 80; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Once the interrupt flag is set, the remaining sleeps throw at once, so later
                // passes only idle the looper.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        // A null advertiser counts as not advertising.
        boolean advertising = advertiser != null && shadowOf(advertiser).getAdvertisementRequestCount() > 0;
        System.out.println("== " + step + ": device id " + prefs.getInt("DEVICE_ID", 0)
                + ", beacon uuid " + prefs.getString("PREF_BEACON_UUID", null)
                + ", cash on delivery " + prefs.getBoolean("CASH_ON_DELEVRY_KEY", false)
                + ", advertising " + advertising
                + ", bluetooth " + (adapter.isEnabled() ? "on" : "off")
                + ", latest toast " + ShadowToast.getTextOfLatestToast());
    }

    private static String arg(String name) {
        return System.getProperty(name, "");
    }

    private static double number(String name) {
        // A missing property reaches Double.parseDouble as "", which throws NumberFormatException
        // and ends the run.
        return Double.parseDouble(arg(name));
    }
}
