package slideconfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the slide app's config service and its site, on loopback, from one data file
 * (slide-config.json): GET /config gives "config" with {{BASE}} set to this server's address;
 * any other path gives that page of "pages", with the site's login header ml_username set to
 * "username" when it is not empty.
 * Run: java -cp gson.jar stubs/slide-config/slideconfig/SlideConfigServer.java [port] [data file]
 */
public class SlideConfigServer {

    private final HttpServer server;
    private final JsonObject data;

    public SlideConfigServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String configUrl() {
        return baseUrl() + "/config";
    }

    public SlideConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/config")) {
            send(exchange, 200, "application/json", data.get("config").toString().replace("{{BASE}}", baseUrl()));
            return;
        }
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(path)) {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
            return;
        }
        String username = data.has("username") ? data.get("username").getAsString() : "";
        if (!username.isEmpty()) {
            exchange.getResponseHeaders().add("ml_username", username);
        }
        send(exchange, 200, "text/html", pages.get(path).getAsString());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/slide-config/slide-config.json");
        SlideConfigServer server = new SlideConfigServer(port, dataFile).start();
        System.out.println("slide config: " + server.configUrl());
    }
}
