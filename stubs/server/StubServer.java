// Stand-in for the app's own server (the .ashx endpoints of com.qualevan.config.ApiUrls): a small
// HTTP server on a free loopback port of this machine, started in-process by the tests and by the
// README's start command, which points the "qualevan.server" setting at it. It holds its data in
// memory, seeded from data.json beside it, serves the placeholder pictures in images/, and answers
// each call from its data, its state and the request, in the JSON envelope the app parses
// (result, cause, errcode, data), encoded as GB2312 and saying so. The endpoints of each part of
// the app are registered by the classes listed in the constructor; an address that none serves
// answers "not found".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    /** The setting that com.qualevan.config.ApiUrls reads. */
    public static final String SERVER_PROPERTY = "qualevan.server";
    /** The charset of every answer. */
    public static final Charset CHARSET = Charset.forName("GB2312");
    /** In data.json, stands for this server's base address (e.g. in picture addresses). */
    public static final String BASE = "{base}";

    private static final File DIR = new File("stubs/server");

    private static StubServer running;

    /** Answers one call: a JsonElement (sent as JSON) or a String (sent as HTML). */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** One call: its method, path and parameters (query, form and multipart text fields). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file fields: name → bytes. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, by its name in any case, or null. */
        public String param(String name) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private JsonObject data;

    private StubServer() throws IOException {
        reset();
        // The endpoints of each part of the app.
        OrdersEndpoints.register(this);
        SettingsEndpoints.register(this);
        SearchEndpoints.register(this);
        TeamEndpoints.register(this);
        AccountEndpoints.register(this);
        ContactEndpoints.register(this);
        BookingEndpoints.register(this);
        PayEndpoints.register(this);
        HomeEndpoints.register(this);
        NewsEndpoints.register(this);
        FreeEndpoints.register(this);
        ActivityEndpoints.register(this);
        MineEndpoints.register(this);
        DestinationEndpoints.register(this);
        CruiseEndpoints.register(this);
        TicketEndpoints.register(this); // after BookingEndpoints: hands other product types on to it
        VisaEndpoints.register(this); // likewise
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server once for this class loader and points the setting at it; must run before
     * ApiUrls is loaded.
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            System.setProperty(SERVER_PROPERTY, running.baseUrl());
            running.log("serving " + running.baseUrl());
        }
        return running;
    }

    /** The running server, or null. */
    public static StubServer get() {
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Drops all state and reloads the seed data. */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text).getAsJsonObject();
    }

    /** The data, shared by the endpoints (state included). */
    public JsonObject data() {
        return data;
    }

    /** A list of the data, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** Registers the endpoint of a path such as "Get/NewHead.ashx" (any case). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    /** The endpoint registered so far for a path, or null: a part that serves one case of a shared
     *  path (e.g. one product type) registers after its owner and hands the other cases on to it. */
    public Endpoint endpoint(String path) {
        return endpoints.get(path.toLowerCase(Locale.ROOT));
    }

    /**
     * Registers the endpoint of one product type on a path that other types share: a request whose
     * parameter typeParam is this type goes to it, any other to the endpoint registered before (none:
     * "not found").
     */
    public void onType(String path, String typeParam, int type, Endpoint endpoint) {
        Endpoint before = endpoint(path);
        on(path, request -> String.valueOf(type).equals(request.param(typeParam)) ? endpoint.answer(request)
                : before == null ? null : before.answer(request));
    }

    public void log(String message) {
        System.out.println("[stub server] " + message);
    }

    /** The envelope of a good answer. */
    public static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("errcode", 0);
        answer.addProperty("cause", "");
        answer.add("data", data);
        return answer;
    }

    /** The envelope of a good answer whose data is a list of this one item. */
    public static JsonObject okItem(JsonElement item) {
        JsonArray data = new JsonArray();
        data.add(item);
        return ok(data);
    }

    /** The first object of the list whose field, as a string, equals the value; null if none. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The envelope of a refusal, with the cause the app shows. */
    public static JsonObject fail(String cause) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("errcode", 1);
        answer.addProperty("cause", cause);
        return answer;
    }

    /** The page of a list that the request asks for (Page or page from 1, Size). */
    public static JsonArray page(JsonArray all, Request request, int defaultSize) {
        int page = Math.max(1, request.intParam("Page", 1));
        int size = Math.max(1, request.intParam("Size", defaultSize));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private synchronized Object answer(Request request) throws Exception {
        Endpoint endpoint = endpoints.get(request.path.toLowerCase(Locale.ROOT));
        return endpoint == null ? null : endpoint.answer(request);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("images/")) {
                File file = new File(DIR, path);
                send(exchange, file.isFile() ? 200 : 404, "image/png",
                        file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path);
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), request);
            }
            log(request.method + " " + path + " " + request.params);
            Object answer = answer(request);
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(CHARSET));
                return;
            }
            if (answer instanceof byte[]) { // a picture that an endpoint keeps (e.g. an uploaded avatar)
                send(exchange, 200, "image/png", (byte[]) answer);
                return;
            }
            String text = answer.toString().replace(BASE, baseUrl());
            boolean json = answer instanceof JsonElement;
            send(exchange, 200, (json ? "application/json" : "text/html") + "; charset=GB2312", text.getBytes(CHARSET));
        } catch (Exception e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(CHARSET));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** All the bytes of a request body (also read by GatewayStandIn). */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Query or url-encoded form; the app encodes it as UTF-8 or GB2312, tried in that order. */
    private static void parseForm(String raw, Request request) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) throws IOException {
        String utf8 = URLDecoder.decode(text, "UTF-8");
        return utf8.contains("\uFFFD") ? URLDecoder.decode(text, "GB2312") : utf8;
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                String value = new String(bytes, StandardCharsets.UTF_8);
                request.params.put(name.group(1), value.contains("\uFFFD") ? new String(bytes, CHARSET) : value);
            }
        }
    }
}
