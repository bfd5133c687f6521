// Stand-in for the data agent's collector server (Config.dataUrl, strategyUrl): an HTTP server on
// loopback (127.0.0.1, a free port) that answers strategy requests with the strategy a test sets
// and keeps each upload's query parameters and body.
package server;

import com.sun.net.httpserver.HttpExchange;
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

public class CollectorServer {
    public static class Upload {
        public final Map<String, String> params;
        public final byte[] body;

        Upload(Map<String, String> params, byte[] body) {
            this.params = params;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();
    private volatile String strategy = "{}";

    public CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/getStatisticStrategy", exchange -> answer(exchange, strategy));
        server.createContext("/api.php", exchange -> {
            Upload upload = new Upload(query(exchange), exchange.getRequestBody().readAllBytes());
            synchronized (uploads) {
                uploads.add(upload);
                uploads.notifyAll();
            }
            answer(exchange, "ok");
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void setStrategy(String json) {
        strategy = json;
    }

    /** The uploads of one type (query "type") received so far. */
    public List<Upload> uploads(String type) {
        List<Upload> list = new ArrayList<>();
        synchronized (uploads) {
            for (Upload upload : uploads) {
                if (type.equals(upload.params.get("type"))) {
                    list.add(upload);
                }
            }
        }
        return list;
    }

    /** Waits up to timeoutMs for the first upload of the type; null if none came. */
    public Upload await(String type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (uploads) {
            while (uploads(type).isEmpty() && System.currentTimeMillis() < end) {
                uploads.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        List<Upload> list = uploads(type);
        return list.isEmpty() ? null : list.get(0);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
