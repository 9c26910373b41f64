package in.torsaria.coinn;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a fresh library per test, and the wait a phone does for Retrofit's answers. */
final class CoinnTestSupport {

    private CoinnTestSupport() {
    }

    /** Drops the library's process-wide singletons, as a new process would start without them. */
    static void resetSingletons() throws Exception {
        String[] classes = {"in.torsaria.coinn.CoinnClient", "in.torsaria.coinn.coinnUtils.CoinnManager",
                "in.torsaria.coinn.becons.BeaconManager", "in.torsaria.coinn.coinnUtils.CoinnPrefrence",
                "in.torsaria.coinn.coinnUtils.DeviceConfig"};
        for (String name : classes) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds or the time passes; returns the last value. */
    static boolean idleUntil(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }
}
