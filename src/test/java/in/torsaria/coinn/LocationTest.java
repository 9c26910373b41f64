/*
 * Checks how location updates drive cash-on-delivery and the beacon, against the stub server. An
 * update about 46 m from the order's point starts advertising. One about 2.6 km away stops it and
 * keeps the flag. When there are no orders, an update clears the flag.
 */
package in.torsaria.coinn;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LocationTest extends StubServerTest {

    @Test
    public void nearOrderStartsTheBeaconAndOnlyFarOrdersStopIt() throws Exception {
        register();
        client.createOrder("8000000001", "B-1", 250.0, PHONE, "FreshMart", "Acme", 12.9716, 77.5946);
        // The flag turns on only after the server has accepted the order.
        await(() -> prefs().getBoolean("CASH_ON_DELEVRY_KEY", false));

        // This point is about 46 m from the order at 12.9716, 77.5946.
        client.updateLocation(12.9720, 77.5947);
        passTime(6);
        assertTrue(advertising());

        // This point is about 2.6 km away: about 2.05 km north and about 1.67 km east.
        client.updateLocation(12.9900, 77.6100);
        passTime(1);
        assertFalse(advertising());
        assertTrue(prefs().getBoolean("CASH_ON_DELEVRY_KEY", false));
    }

    @Test
    public void noOrdersClearCashOnDelivery() throws Exception {
        register();
        client.startCashOnDelevry(true);

        client.updateLocation(12.9720, 77.5947);
        // With no orders at the server, the update clears a flag that was set by hand.
        await(() -> !prefs().getBoolean("CASH_ON_DELEVRY_KEY", true));
        assertFalse(advertising());
    }
}
