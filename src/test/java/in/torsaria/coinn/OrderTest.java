/*
 * Checks what a created order leads to. When the stub accepts the order, a success toast appears
 * and the cash-on-delivery flag is set. When the stub refuses it, the toast shows the 400 status
 * and the flag stays unset.
 */
package in.torsaria.coinn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderTest extends StubServerTest {

    @Test
    public void acceptedOrderStartsCashOnDelivery() throws Exception {
        client.createOrder("8000000001", "B-1", 250.0, PHONE, "FreshMart", "Acme", 12.9716, 77.5946);

        // The toast appears only once the HTTP answer has come back on the main looper, so the
        // test waits for it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Order success..", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("CASH_ON_DELEVRY_KEY", false));
    }

    @Test
    public void refusedOrderShowsTheFailureAndLeavesTheFlag() throws Exception {
        // An empty customer phone makes the stub answer 400, which is the refusal this test
        // depends on.
        client.createOrder("", "B-1", 250.0, PHONE, "FreshMart", "Acme", 12.9716, 77.5946);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Order failed : 400"));
        assertFalse(prefs().getBoolean("CASH_ON_DELEVRY_KEY", false));
    }
}
