/*
 * Checks client set-up and how the member check's answers are handled, against a local HTTP
 * server. Before each test, the server is started on a free port and the sandbox url property is
 * pointed at it. Every request's path and Authorization header is recorded in one shared list.
 * When memberCheckBody is set, each request is answered with status 401 and that body; when it is
 * null, the connection is closed with no answer.
 */
package in.torsaria.coinn;

import com.sun.net.httpserver.HttpServer;

import in.torsaria.coinn.sdk.CoinnEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Set-up and the member check's error mapping, against a server that answers what a test sets. */
@RunWith(RobolectricTestRunner.class)
public class CoinnClientSetupTest {

    private HttpServer server;
    /**
     * The server handles requests on its own threads while the test thread reads and clears this
     * list, so it uses a concurrent list type.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** The member check's answer body; null drops the connection. */
    private volatile String memberCheckBody;

    @Before
    public void setUp() throws Exception {
        // Clears the library's singletons so that init from an earlier test can't leak into this
        // one.
        CoinnTestSupport.resetSingletons();
        // Port 0 lets the system choose a free port, which is read back to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records entries such as "/v2.1/edevice/ OAuth shop:s3cret", which the assertions
            // match as plain text.
            requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            if (memberCheckBody != null) {
                byte[] body = memberCheckBody.getBytes(StandardCharsets.UTF_8);
                // Every answer with a body uses status 401, so only the body tells the refusals
                // apart.
                exchange.sendResponseHeaders(401, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // With a null body no headers are sent, so closing here drops the connection, which
            // the client sees as a failed call.
            exchange.close();
        });
        server.start();
        // This must be set before the test calls init, because CoinnEnvironment.SANDBOX reads the
        // property each time its base url is asked for.
        System.setProperty("coinn.sandbox.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void emptySecretSendsNothing() throws Exception {
        CoinnClient client = CoinnClient.getInstance(RuntimeEnvironment.getApplication());
        client.init("shop", "", CoinnEnvironment.SANDBOX);
        client.registerAtCoinn("9000000001");

        // Gives the client one second to send anything; idleUntil returns false when nothing
        // arrives, and the next line confirms that.
        CoinnTestSupport.idleUntil(1000, () -> !requests.isEmpty());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void credentialsGoInTheOAuthHeader() throws Exception {
        CoinnClient client = CoinnClient.getInstance(RuntimeEnvironment.getApplication());
        client.init("shop", "s3cret", CoinnEnvironment.SANDBOX);
        client.registerAtCoinn("9000000001");

        assertTrue(CoinnTestSupport.idleUntil(10000, () -> !requests.isEmpty()));
        // The header carries the key and secret as "OAuth key:secret", and the first call goes to
        // the member check path.
        assertEquals("/v2.1/edevice/ OAuth shop:s3cret", requests.get(0));
    }

    @Test
    public void onlyTheUnauthorizeCodeLeadsToRegistration() throws Exception {
        CoinnClient client = CoinnClient.getInstance(RuntimeEnvironment.getApplication());
        client.init("shop", "s3cret", CoinnEnvironment.SANDBOX);
        // The three refusals are an error with a different code, a body that isn't JSON, and a
        // dropped connection.
        String[] refusals = {"{\"error\": {\"code\": \"invalid_client\", \"error_message\": \"no\"}}", "not json", null};
        for (String refusal : refusals) {
            memberCheckBody = refusal;
            // Clearing the list first means the checks below see only this round's requests.
            requests.clear();
            client.registerAtCoinn("9000000001");
            assertTrue(CoinnTestSupport.idleUntil(10000, () -> !requests.isEmpty()));
            // Waits half a second and expects no registration request after that refusal.
            assertFalse(CoinnTestSupport.idleUntil(500, () -> requests.toString().contains("/v2.1/device/")));
        }

        // Only the UNAUTHORIZE code should lead on to registration at the device path, even though
        // this body's message key differs from the first refusal's.
        memberCheckBody = "{\"error\": {\"code\": \"UNAUTHORIZE\", \"errorMessage\": \"unknown device\"}}";
        requests.clear();
        client.registerAtCoinn("9000000001");
        assertTrue(CoinnTestSupport.idleUntil(10000, () -> requests.toString().contains("/v2.1/device/ OAuth shop:s3cret")));
    }
}
