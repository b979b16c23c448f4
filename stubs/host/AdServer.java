// Stand-in for the maker's ad servers (api.example's ad list and admin.carphoto.example's
// more-apps list, with the images their JSON names). A local HTTP server the app reaches through
// the JVM's http proxy setting, so the app's URLs stay as they are.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves files of stubs/host/data (relative to the working directory, the project root):
 * <ul>
 * <li>any path under /artwork_apps/api/AdvertiseNewApplications/ : data/adlist.json</li>
 * <li>any path under /art_work/api/moreApp/ : data/moreapps.json</li>
 * <li>/img/NAME : data/img/NAME (PNG)</li>
 * </ul>
 * Anything else gets 404. Requests arrive as proxy requests (absolute URI), so only the path is
 * looked at.
 */
public class AdServer {

    private final HttpServer server;

    private AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on 127.0.0.1 on a free port and points the JVM's http proxy at it (the
     * https proxy settings are cleared).
     */
    public static void start() throws IOException {
        AdServer adServer = new AdServer();
        adServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(adServer.server.getAddress().getPort()));
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** The data folder: stubs/host/data, or another one named by the JVM property host.data (a test's own). */
    private static File dataDir() {
        return new File(System.getProperty("host.data", "stubs/host/data"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = null;
        String type = null;
        if (path.startsWith("/artwork_apps/api/AdvertiseNewApplications/")) {
            file = new File(dataDir(), "adlist.json");
            type = "application/json";
        } else if (path.startsWith("/art_work/api/moreApp/")) {
            file = new File(dataDir(), "moreapps.json");
            type = "application/json";
        } else if (path.startsWith("/img/")) {
            file = new File(dataDir(), path.substring(1));
            type = "image/png";
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
