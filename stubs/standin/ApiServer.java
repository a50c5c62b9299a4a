// Stand-in for the Slovris data API (it can't be had here): an HTTP server on this machine that answers
// a GET of {root}/NAME with the JSON document NAME.json of the folder it is given, and 404 for what the
// folder lacks. R.string.slovris_api_root points at it (localhost, PORT).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ApiServer {
    public static final int PORT = 47831;

    private final HttpServer server;

    public ApiServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> serve(exchange, folder));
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

    public void stop() {
        server.stop(0);
    }
}
