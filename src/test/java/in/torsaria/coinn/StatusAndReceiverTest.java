/*
 * Checks that a status report reaches the server for the registered device. It also checks that
 * the receiver declared in the manifest copies the cash-on-delivery extra from a broadcast into
 * preferences.
 */
package in.torsaria.coinn;

import android.content.Intent;

import in.torsaria.coinn.receiver.ServerUpdateDeleveryReceiver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StatusAndReceiverTest extends StubServerTest {

    @Test
    public void serverHoldsTheStatusOfTheStoredDevice() throws Exception {
        register();
        // The status and reason go to the device whose id was stored at registration.
        client.sendTransmittingStatus("DELIVERED", "handed over");

        await(() -> "DELIVERED".equals(statusAtServer()));
        assertEquals("handed over", stub.device(PHONE).get("beacon_status_reason").getAsString());
    }

    @Test
    public void manifestReceiverStoresTheBroadcastFlag() throws Exception {
        // An explicit intent sends the broadcast straight to the receiver class, with the extra
        // set to true.
        app.sendBroadcast(new Intent(app, ServerUpdateDeleveryReceiver.class).putExtra("CASH_ON_DELEVRY_KEY", true));
        await(() -> prefs().getBoolean("CASH_ON_DELEVRY_KEY", false));

        // With no extra in the broadcast, false is stored.
        app.sendBroadcast(new Intent(app, ServerUpdateDeleveryReceiver.class));
        await(() -> !prefs().getBoolean("CASH_ON_DELEVRY_KEY", true));
        assertFalse(prefs().getBoolean("CASH_ON_DELEVRY_KEY", false));
        // The key is written as false rather than removed, so it still exists.
        assertTrue(prefs().contains("CASH_ON_DELEVRY_KEY"));
    }
}
