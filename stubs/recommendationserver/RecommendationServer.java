package recommendationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the recommendation server, which is outside and can't be had. It serves
 * GET /recommendation/apps?channel_type=&channel=&page=&page_size= from apps.json beside this file
 * (the requested page's slice and the page total computed from the request; past the last page
 * the pages start over, page total + 1 being page 1 again) and the files under files/ at
 * /files/NAME. App URLs in apps.json that start with "/" are answered with this server's
 * own address in front.
 */
public class RecommendationServer {

    private final HttpServer server;
    private final File dataDir;

    private RecommendationServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/recommendation/apps", new AppsHandler());
        server.createContext("/files/", new FilesHandler());
        server.start();
    }

    /** Starts on the port (0 for any free one) with the data in stubs/recommendationserver. */
    public static RecommendationServer start(int port) throws IOException {
        return new RecommendationServer(port, new File("stubs/recommendationserver"));
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> queryOf(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private class AppsHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                Map<String, String> params = queryOf(exchange);
                int page = Integer.parseInt(params.get("page"));
                int pageSize = Integer.parseInt(params.get("page_size"));
                JSONArray all = new JSONObject(new String(Files.readAllBytes(
                        new File(dataDir, "apps.json").toPath()), "UTF-8")).getJSONArray("apps");
                int pageTotal = (all.length() + pageSize - 1) / pageSize;
                int slicePage = page > pageTotal && pageTotal > 0 ? (page - 1) % pageTotal + 1 : page;
                JSONArray slice = new JSONArray();
                for (int i = (slicePage - 1) * pageSize; i >= 0 && i < all.length() && i < slicePage * pageSize; i++) {
                    JSONObject app = all.getJSONObject(i);
                    for (String key : new String[]{"download_url", "link_url", "icon_url", "cover_url"}) {
                        if (app.optString(key).startsWith("/")) {
                            app.put(key, baseUrl() + app.getString(key));
                        }
                    }
                    slice.put(app);
                }
                JSONObject response = new JSONObject();
                response.put("channel", params.get("channel"));
                response.put("page", page);
                response.put("page_total", pageTotal);
                response.put("data", slice);
                send(exchange, 200, "application/json", response.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        }
    }

    private class FilesHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(new File(dataDir, "files"), name);
            if (file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }
}
