/*
 * Checks starting and stopping the beacon after registration. Without cash-on-delivery, start only
 * shows a toast. With it, the beacon advertises and the server hears ACTIVE. Stop ends every start
 * and turns Bluetooth off only if the library turned it on. A stop while Bluetooth is coming up
 * cancels the retry. Without Bluetooth LE, the server hears NOT SUPPORTED.
 */
package in.torsaria.coinn;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransmissionTest extends StubServerTest {

    @Test
    public void withoutCashOnDeliveryOnlyAToast() throws Exception {
        register();
        client.startTransmitCoinn();
        passTime(6);

        assertFalse(advertising());
        // The toast text is matched exactly, including its double comma.
        assertEquals("Coinn can't be transmitted,, waiting for cash on delevry", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beaconAdvertisesReportsActiveAndStopTurnsOffTheBluetoothItTurnedOn() throws Exception {
        register();
        // Setting IDLE first means that ACTIVE can only come from the transmission below.
        client.sendTransmittingStatus("IDLE", "test");
        await(() -> "IDLE".equals(statusAtServer()));
        client.startCashOnDelevry(true);

        client.startTransmitCoinn();
        passTime(6);
        assertTrue(advertising());
        await(() -> "ACTIVE".equals(statusAtServer()));
        // A second start while advertising is already under way must not need a second stop.
        client.startTransmitCoinn();
        passTime(1);

        client.stopTransmitCoinn();
        assertFalse(advertising());
        // Bluetooth was off before the start, so the stop turns it off again.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void stopEndsEveryStartAndLeavesOnTheBluetoothTheUserTurnedOn() throws Exception {
        register();
        // Bluetooth turned on here counts as the user's, so the stop must leave it on.
        BluetoothAdapter.getDefaultAdapter().enable();
        client.startCashOnDelevry(true);

        client.startTransmitCoinn();
        passTime(1);
        client.startTransmitCoinn();
        passTime(1);
        assertTrue(advertising());

        client.stopTransmitCoinn();
        assertFalse(advertising());
        // The user's Bluetooth stays on after the stop.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void stopWhileBluetoothComesUpCancelsTheRetry() throws Exception {
        register();
        client.startCashOnDelevry(true);

        client.startTransmitCoinn();
        passTime(1);
        // This stop comes one second after start, while Bluetooth is still coming up; the nine
        // seconds that follow would reveal any retry that started advertising.
        client.stopTransmitCoinn();
        passTime(9);
        assertFalse(advertising());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void withoutBluetoothLeTheServerHearsNotSupported() throws Exception {
        register();
        // LE support is turned off after registration, so only the transmission path meets it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        client.startCashOnDelevry(true);

        client.startTransmitCoinn();
        await(() -> "NOT SUPPORTED".equals(statusAtServer()));
        assertFalse(advertising());
    }
}
