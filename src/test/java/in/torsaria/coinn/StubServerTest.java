/*
 * Base for tests that run the library as an app would, against a stub server inside this JVM.
 * Before each test it clears the singletons, reports that the device supports Bluetooth LE, and
 * starts a stub on a free port that accepts the key "shop" and secret "s3cret". It then points the
 * sandbox url at that stub and calls init. The helpers read preferences and the shadow advertiser,
 * and step the main looper while the stub's answers arrive.
 */
package in.torsaria.coinn;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import in.torsaria.coinn.sdk.CoinnEnvironment;
import in.torsaria.coinn.stub.CoinnStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fresh library joined as an app joins it, against the stub server in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    /**
     * Each test registers or orders with this one phone, so stub.device(PHONE) finds its record.
     */
    static final String PHONE = "9000000001";

    Application app;
    CoinnStubServer stub;
    CoinnClient client;

    @Before
    public void startLibraryAndStub() throws Exception {
        CoinnTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Without this feature flag, the library would treat the device as lacking Bluetooth LE.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        stub = new CoinnStubServer(0, "shop", "s3cret");
        // This has to happen before init, because the sandbox environment reads this property for
        // its base url.
        System.setProperty("coinn.sandbox.url", "http://127.0.0.1:" + stub.port());
        client = CoinnClient.getInstance(app);
        client.init("shop", "s3cret", CoinnEnvironment.SANDBOX);
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    boolean advertising() {
        // The advertiser is null when the adapter offers none, which counts as not advertising.
        BluetoothLeAdvertiser advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        return advertiser != null && shadowOf(advertiser).getAdvertisementRequestCount() > 0;
    }

    void await(Callable<Boolean> condition) throws Exception {
        // Fails the test if the condition is still false after 10 seconds of real time.
        assertTrue(CoinnTestSupport.idleUntil(10000, condition));
    }

    /** Lets the device clock pass while HTTP answers arrive. */
    void passTime(int seconds) throws InterruptedException {
        // Each step moves the looper 100 ms ahead, so passTime(6) makes 60 steps and 6 s of device
        // time. The 5 ms real sleep in each step leaves the stub's HTTP threads time to answer.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Registers PHONE and lets the 60 s test transmission that follows registration end. */
    void register() throws Exception {
        client.registerAtCoinn(PHONE, "Ravi", "ravi@example.com");
        await(() -> prefs().getInt("DEVICE_ID", 0) != 0);
        // 61 seconds is just past the 60 s transmission, so each test starts with the beacon off.
        passTime(61);
    }

    String statusAtServer() {
        // Assumes the stub already holds the device and its status; otherwise the lookup fails.
        return stub.device(PHONE).get("beacon_status").getAsString();
    }
}
