/*
 * Local stand-in for the news app's REST API (ContentService, UnauthorizationService), for runs
 * and tests on this machine only. It serves the endpoints under /api/v2/ on 127.0.0.1 from
 * stubs/server/data.json and keeps what the app sends (users, tokens, favourites, follows,
 * comments, votes, preferences, feedback) in memory for the rest of the run. The files in
 * stubs/server/static/ (the update's APK) are served under /static/.
 * Start: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=newsapi.NewsApiServer -Dnewsapi.port=8000
 */
package newsapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class NewsApiServer {
    static final String PREFIX = "/api/v2/";

    private final HttpServer server;
    private final NewsApi api;
    private final Path staticFiles;

    public NewsApiServer(int port, Path dataFile) throws IOException {
        api = new NewsApi(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        staticFiles = dataFile.resolveSibling("static");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
    }

    public NewsApiServer(int port) throws IOException {
        this(port, Paths.get(System.getProperty("newsapi.data", "stubs/server/data.json")));
    }

    public NewsApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The host to store with AppPreference.setCustomizeApi, e.g. http://127.0.0.1:8000 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("newsapi.port", args.length > 0 ? args[0] : "8000"));
        NewsApiServer s = new NewsApiServer(port).start();
        System.out.println("News API stand-in at " + s.url() + PREFIX);
    }

    private void serve(HttpExchange ex) throws IOException {
        NewsApi.Req r = new NewsApi.Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Path file = staticFiles.resolve(path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("/static/") && "GET".equals(ex.getRequestMethod()) && Files.isRegularFile(file)) {
            byte[] bytes = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host == null ? url() : "http://" + host;
        r.rawPath = path;
        r.path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        r.query = parseForm(ex.getRequestURI().getRawQuery());
        r.params.putAll(r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            r.params.putAll(parseForm(text));
        } else if (!text.isBlank()) {
            try {
                r.json = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                r.json = null;
            }
            if (r.json != null && r.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        int status = 200;
        String out;
        try {
            Object result = api.handle(r);
            if (result == null) throw new NewsApi.ApiError(404, "404", "Not found: " + path);
            out = result instanceof String ? (String) result : result.toString();
        } catch (NewsApi.ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject failure = new JsonObject();
            failure.add("error", error);
            out = failure.toString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = "{\"error\":{\"code\":\"4\",\"message\":\"" + e.getClass().getSimpleName() + "\"}}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(r.method);
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
