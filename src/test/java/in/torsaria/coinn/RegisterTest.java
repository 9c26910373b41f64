/*
 * Checks registration against the stub server. An unknown phone gets a device id, beacon uuid and
 * transmit power stored, then advertises for about a minute. The last location given is what gets
 * reported. A known phone gets its stored settings back without a second device being created.
 */
package in.torsaria.coinn;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends StubServerTest {

    @Test
    public void unknownPhoneIsRegisteredAndTransmitsForAMinute() throws Exception {
        client.registerAtCoinn(PHONE, "Ravi", "ravi@example.com");
        await(() -> prefs().getInt("DEVICE_ID", 0) != 0);

        assertEquals(stub.device(PHONE).get("id").getAsInt(), prefs().getInt("DEVICE_ID", 0));
        assertEquals(stub.device(PHONE).get("beacon_uuid").getAsString(), prefs().getString("PREF_BEACON_UUID", null));
        // The transmit power is stored as an int, so -53 is compared through its text form.
        assertEquals("-53", String.valueOf(prefs().getInt("PREF_BECON_TXPOWER", 0)));
        // Advertising starts within six seconds of device time, and the next 60 seconds bring it
        // to an end.
        passTime(6);
        assertTrue(advertising());
        passTime(60);
        assertFalse(advertising());
    }

    @Test
    public void registrationReportsTheLastLocationGiven() throws Exception {
        client.updateLocation(12.9720, 77.5947);
        client.registerAtCoinn(PHONE, "Ravi", "ravi@example.com");
        await(() -> prefs().getInt("DEVICE_ID", 0) != 0);

        // The coordinate 12.9720 reaches the server as "12.972", the way Java writes a double with
        // its trailing zero dropped.
        assertEquals("12.972", stub.device(PHONE).get("latitude").getAsString());
        assertEquals("77.5947", stub.device(PHONE).get("longitude").getAsString());
    }

    @Test
    public void knownPhoneStoresItsSettingsWithoutASecondRegistration() throws Exception {
        register();
        int id = prefs().getInt("DEVICE_ID", 0);
        // Clearing the preferences and the singletons makes the app look freshly installed, while
        // the stub still knows the phone.
        prefs().edit().clear().commit();
        CoinnTestSupport.resetSingletons();
        CoinnClient again = CoinnClient.getInstance(app);
        again.init("shop", "s3cret", in.torsaria.coinn.sdk.CoinnEnvironment.SANDBOX);

        // The phone-only overload is enough here, because the member check finds the existing
        // device.
        again.registerAtCoinn(PHONE);
        await(() -> prefs().getInt("DEVICE_ID", 0) != 0);

        assertEquals(id, prefs().getInt("DEVICE_ID", 0));
        // The stub's device keeps the first id, which shows that no second device was registered.
        assertEquals(id, stub.device(PHONE).get("id").getAsInt());
        assertEquals(stub.device(PHONE).get("beacon_uuid").getAsString(), prefs().getString("PREF_BEACON_UUID", null));
    }
}
