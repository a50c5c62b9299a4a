// Stand-in for the Slovris data API and its push registration server (they can't be had here): an HTTP
// server on this machine that answers a GET of {root}/NAME with the JSON document NAME.json of the folder
// it is given, and 404 for what the folder lacks; and keeps the push ids that a POST of regId=ID to
// /fcm/register adds and one to /fcm/unregister removes. R.string.slovris_api_root and
// R.string.fcm_server_url point at it (localhost, PORT).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final int PORT = 47831;

    private final HttpServer server;
    private final Set<String> registeredIds = ConcurrentHashMap.newKeySet();

    public ApiServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> serve(exchange, folder));
        server.createContext("/fcm/", this::registration);
        server.start();
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File document = new File(folder, path.substring(path.lastIndexOf('/') + 1) + ".json");
        byte[] body = document.isFile() ? Files.readAllBytes(document.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(document.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void registration(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String id = body.startsWith("regId=") ? URLDecoder.decode(body.substring(6), StandardCharsets.UTF_8) : "";
        String path = exchange.getRequestURI().getPath();
        boolean done = false;
        if ("POST".equals(exchange.getRequestMethod()) && !id.isEmpty()) {
            if (path.equals("/fcm/register")) {
                registeredIds.add(id);
                done = true;
            } else if (path.equals("/fcm/unregister")) {
                done = registeredIds.remove(id);
            }
        }
        exchange.sendResponseHeaders(done ? 200 : 404, -1);
        exchange.close();
    }

    /** The push ids registered now. */
    public Set<String> registeredIds() {
        return registeredIds;
    }

    public void stop() {
        server.stop(0);
    }
}
