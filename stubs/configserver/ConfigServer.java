package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stands in for the app's config server (Admob_Key.BASE_URL): serves stubs/configserver/config.json,
 * read from disk on every request, on 127.0.0.1 at the path /api/apps/87.
 */
public class ConfigServer {
    public static final String PATH = "/api/apps/87";
    static final File DATA = new File("stubs/configserver/config.json");
    private final HttpServer server;

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    public static ConfigServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(DATA.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return new ConfigServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
