// Stand-in for the app's own server (the .ashx endpoints of com.qualevan.config.ApiUrls): a small
// HTTP server on a free loopback port of this machine, started in-process by the tests and by the
// README's start command, which points the "qualevan.server" setting at it. It answers "not found"
// to every address that it does not serve.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubServer {
    /** The setting that com.qualevan.config.ApiUrls reads. */
    public static final String SERVER_PROPERTY = "qualevan.server";

    private static StubServer running;

    private final HttpServer http;

    private StubServer() throws IOException {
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
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
