// Stand-in for the push token server: an HTTP server on loopback (127.0.0.1, a free port) that
// keeps the query parameters of every token registration it gets and answers 200.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TokenServer {
    private final HttpServer server;
    private final List<Map<String, String>> registrations = new ArrayList<>();

    public TokenServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/utils/theme-fcm-token", exchange -> {
            Map<String, String> params = new LinkedHashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            synchronized (registrations) {
                registrations.add(params);
                registrations.notifyAll();
            }
            byte[] body = "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Base address to hand to the app, e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits up to timeoutMs for the registration with the given index; null if none came. */
    public Map<String, String> awaitRegistration(int index, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (registrations) {
            while (registrations.size() <= index && System.currentTimeMillis() < end) {
                registrations.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return registrations.size() > index ? registrations.get(index) : null;
        }
    }

    public void stop() {
        server.stop(0);
    }
}
