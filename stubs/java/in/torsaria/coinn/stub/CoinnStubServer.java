package in.torsaria.coinn.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import in.torsaria.coinn.coinnUtils.CoinnConstant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Coinn REST server, which can't be had here: a small working replacement written
 * from the library's own callers (CoinnAPI, the request and response classes, CoinnClient's error
 * mapping). It keeps devices and orders in memory and prints one line per request.
 * Run: CoinnStubServer PORT CLIENT_ID CLIENT_SECRET
 */
public class CoinnStubServer {

    /** An order is "near" when the device is within this many metres of its delivery location. */
    static final double NEAR_METRES = 200;

    private final String authorization;
    private final HttpServer server;
    private final Map<String, JsonObject> devicesByPhone = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int lastDeviceId;

    public CoinnStubServer(int port, String clientId, String clientSecret) throws IOException {
        authorization = "OAuth " + clientId + ":" + clientSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        CoinnStubServer stub = new CoinnStubServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Coinn stub server on http://127.0.0.1:" + stub.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The device registered under this phone, or null. */
    public synchronized JsonObject device(String phone) {
        return devicesByPhone.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String[] answer;
        try {
            answer = answer(exchange, method, path);
        } catch (RuntimeException e) {
            answer = new String[]{"400", error("invalid_request", "unreadable body: " + e.getMessage()), "unreadable body"};
        }
        System.out.println(method + " " + path + " -> " + answer[0] + " " + answer[2]);
        byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Returns the answer code, the answer body and what was stored or computed. */
    private String[] answer(HttpExchange exchange, String method, String path) throws IOException {
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return new String[]{"401", error("invalid_client", "wrong client id or secret"), "refused"};
        }
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if ("POST".equals(method) && "/v2.1/edevice/".equals(path)) {
            JsonObject device = devicesByPhone.get(text(request, "phone"));
            if (device == null) {
                return new String[]{"401", error("unauthorize", "device is not registered"), "unknown phone " + text(request, "phone")};
            }
            return new String[]{"200", withOrders(device).toString(), "device " + device.get("id")};
        }
        if ("POST".equals(method) && "/v2.1/device/".equals(path)) {
            return register(request);
        }
        if ("POST".equals(method) && "/v2.1/order/".equals(path)) {
            return createOrder(request);
        }
        if ("PATCH".equals(method) && path.matches("/v2\\.1/device/\\d+/")) {
            return updateDevice(Integer.parseInt(path.split("/")[3]), request);
        }
        return new String[]{"404", error("not_found", "no such resource"), "unknown path"};
    }

    private String[] register(JsonObject request) {
        if (text(request, "phone") == null) {
            return new String[]{"400", error("invalid_request", "phone is required"), "no phone"};
        }
        JsonObject device = request.deepCopy();
        int id = ++lastDeviceId;
        device.addProperty("id", id);
        device.addProperty("beacon_uuid", UUID.randomUUID().toString());
        device.addProperty("major", "1");
        device.addProperty("minor", String.valueOf(id));
        device.addProperty("beacon_layout", CoinnConstant.BEACON_DEFAULT_LAYOUT);
        device.addProperty("beacon_advertise_mode", String.valueOf(CoinnConstant.BEACON_ADVERTISE_DEFAULT_MODE));
        device.addProperty("beacon_advertise_tx_power", String.valueOf(CoinnConstant.BEACON_ADVERTISE_DEFAULT_TX_POWER));
        device.addProperty("beacon_tx_power", String.valueOf(CoinnConstant.BEACON_DEFAULT_TXPOWER));
        device.addProperty("beacon_manufacturer", CoinnConstant.BEACON_DEFAULT_MANUFACTURER);
        devicesByPhone.put(text(request, "phone"), device);
        return new String[]{"201", withOrders(device).toString(), "registered device " + id + " uuid " + device.get("beacon_uuid").getAsString()};
    }

    private String[] createOrder(JsonObject request) {
        for (String field : new String[]{"customer_phone", "bill_number", "delivery_location"}) {
            JsonElement value = request.get(field);
            if (value == null || value.isJsonNull() || (value.isJsonPrimitive() && value.getAsString().isEmpty())) {
                return new String[]{"400", error("invalid_request", field + " is required"), "no " + field};
            }
        }
        JsonObject location = request.getAsJsonObject("delivery_location");
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("added_on", Instant.now().toString());
        order.addProperty("app_installed", devicesByPhone.containsKey(text(request, "customer_phone")));
        order.addProperty("bill_number", text(request, "bill_number"));
        order.addProperty("customer_phone", text(request, "customer_phone"));
        order.addProperty("delivery_boy_phone", text(request, "delivery_boy_phone"));
        order.addProperty("delivery_location", location.get("latitude") + "," + location.get("longitude"));
        order.addProperty("external_merchant", text(request, "external_merchant"));
        order.addProperty("payment", request.has("payment") ? request.get("payment").getAsString() : "0");
        JsonObject status = new JsonObject();
        status.addProperty("code", "created");
        order.add("order_status", status);
        order.addProperty("resource_uri", "/v2.1/order/" + (orders.size() + 1) + "/");
        order.addProperty("uuid", UUID.randomUUID().toString());
        order.addProperty("vendor", text(request, "vendor"));
        order.add("location", location);
        orders.add(order);
        JsonObject answer = order.deepCopy();
        answer.remove("location");
        return new String[]{"201", answer.toString(), "order " + text(request, "bill_number") + " for " + text(request, "delivery_boy_phone")};
    }

    private String[] updateDevice(int id, JsonObject request) {
        JsonObject device = null;
        for (JsonObject candidate : devicesByPhone.values()) {
            if (candidate.get("id").getAsInt() == id) {
                device = candidate;
            }
        }
        if (device == null) {
            return new String[]{"404", error("not_found", "no device " + id), "unknown device " + id};
        }
        String stored = "device " + id;
        if (request.has("last_location")) {
            device.add("last_location", request.getAsJsonObject("last_location"));
        }
        if (request.has("beacon_status")) {
            device.add("beacon_status", request.get("beacon_status"));
            device.add("beacon_status_reason", request.get("beacon_status_reason"));
            stored += " status " + text(request, "beacon_status") + " (" + text(request, "beacon_status_reason") + ")";
        }
        JsonObject answer = withOrders(device);
        for (JsonElement order : answer.getAsJsonArray("orders")) {
            stored += " order " + text(order.getAsJsonObject(), "bill_number") + " " + text(order.getAsJsonObject(), "delivery_location_range");
        }
        return new String[]{"200", answer.toString(), stored};
    }

    /** The device with its orders, each "near" or "far" from the device's last location. */
    private JsonObject withOrders(JsonObject device) {
        JsonObject answer = device.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            if (!order.get("delivery_boy_phone").isJsonNull() && text(order, "delivery_boy_phone").equals(text(device, "phone"))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"bill_number", "customer_phone", "delivery_boy_phone", "external_merchant", "payment", "vendor"}) {
                    item.add(field, order.get(field));
                }
                if (device.has("last_location")) {
                    double metres = distance(device.getAsJsonObject("last_location"), order.getAsJsonObject("location"));
                    item.addProperty("delivery_location_range", metres <= NEAR_METRES ? "near" : "far");
                }
                list.add(item);
            }
        }
        answer.add("orders", list);
        return answer;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(JsonObject from, JsonObject to) {
        double lat1 = Math.toRadians(from.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(to.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.get("longitude").getAsDouble() - from.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error_message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body.toString();
    }
}
