// Stand-in for pokepast.es (a paste server that can't be reached here): serves the text of
// {folder}/{id}.txt at GET /{id}/raw on localhost, and 404 for anything else.
package pokepast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PokepastServer {
    private static final Pattern RAW = Pattern.compile("^/([A-Za-z0-9]+)/raw$");

    private PokepastServer() {
    }

    /** Starts serving the folder on the port of localhost; port 0 takes a free one. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher m = RAW.matcher(exchange.getRequestURI().getPath());
            Path file = m.matches() ? folder.resolve(m.group(1) + ".txt") : null;
            boolean found = exchange.getRequestMethod().equals("GET") && file != null && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Arguments: the port (8765) and the folder of pastes (stubs/pastes). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/pastes").toAbsolutePath();
        HttpServer server = start(port, folder);
        System.out.println("pokepast stand-in: " + folder + " at http://localhost:" + server.getAddress().getPort());
    }
}
