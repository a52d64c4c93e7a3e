// Stand-in for the app's own server (which can't be had here): a small working replacement on the
// JDK's HTTP server. It answers the app's form POSTs at /organize/app/<endpoint> in the app's reply
// format, holds its data in memory (loaded from seed.json beside this file) and does the real work:
// checks passwords against the seeded MD5, issues access tokens, answers for the token's user,
// pages lists, stores what the app sends, grades answers, counts unread notifications.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    /** Reply codes the app knows: the login expired, a new version is required. */
    public static final int CODE_EXPIRED = 40001;
    public static final String PREFIX = "/organize/app";
    public static final Path DEFAULT_SEED = Paths.get("stubs", "standin", "server", "seed.json");

    /** An endpoint's work on one call; returns the reply's data (or null). */
    interface Handler {
        JsonElement handle(Call call) throws Failure;
    }

    /** One request: the caller (null when not logged in), its form and headers, and the reply being built. */
    static class Call {
        final JsonObject user;
        final Map<String, String> form;
        final Map<String, String> headers;
        final JsonObject reply;

        Call(JsonObject user, Map<String, String> form, Map<String, String> headers, JsonObject reply) {
            this.user = user;
            this.form = form;
            this.headers = headers;
            this.reply = reply;
        }

        String get(String key) {
            return form.get(key);
        }

        long userId() {
            return user.get("id").getAsLong();
        }
    }

    /** A plain GET outside the API (web pages, files): the reply's content, or null for "not found". */
    interface Getter {
        Content get(String path, Map<String, String> headers);
    }

    /** A plain reply's body and content type. */
    static class Content {
        final String type;
        final byte[] body;

        Content(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A refused request: its message (and code) go back with status "fail". */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JsonObject data;
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** SMS codes sent, by phone and code type ("13800000001/101"). */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Files served by a plain GET at their path (outside the API), e.g. the upgrade's apk. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    /** Paths answered outside the app's API and reply format (e.g. the Qiniu upload host's). */
    private final Map<String, HttpHandler> plain = new HashMap<>();
    private final Map<String, Getter> getters = new HashMap<>();
    private HttpServer http;

    public StandInServer(JsonObject seed) {
        this.data = seed;
        Endpoints.register(this);
    }

    public static StandInServer fromSeed(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new StandInServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** An endpoint that needs a logged-in caller. */
    void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    /** An endpoint that anyone may call. */
    void onOpen(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
        open.put(endpoint, true);
    }

    /** A path answered by its own handler, outside the app's reply format. */
    void onPlain(String path, HttpHandler handler) {
        plain.put(path, handler);
    }

    /** The file served at this path (an upload to the Qiniu upload host is at "/" + its key), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** Plain GETs of the paths below this prefix (e.g. "/web/"). */
    void onGet(String prefix, Getter getter) {
        getters.put(prefix, getter);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The SMS code last sent to this phone for this type (100 register, 101 login, 102 forgotten password), or null. */
    public String captcha(String phone, int type) {
        return captchas.get(phone + "/" + type);
    }

    /** The API domain to give the app (its requests go to domain + /organize/app/...). */
    public String domain() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (plain.containsKey(path)) {
            plain.get(path).handle(exchange);
            return;
        }
        byte[] file = files.get(path);
        if (file != null && "GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String endpoint = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        Map<String, String> form = type != null && type.startsWith("multipart/form-data")
                ? Multipart.parse(bytes, type) : parseForm(new String(bytes, StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query));
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        JsonObject reply;
        Handler handler = handlers.get(endpoint);
        if (handler == null) {
            serveGet(exchange, path, headers);
            return;
        }
        synchronized (this) {
            reply = answer(endpoint, handler, form, headers);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveGet(HttpExchange exchange, String path, Map<String, String> headers) throws IOException {
        Content content = null;
        for (Map.Entry<String, Getter> e : getters.entrySet()) {
            if (path.startsWith(e.getKey())) {
                synchronized (this) {
                    content = e.getValue().get(path, headers);
                }
            }
        }
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", content.type);
        exchange.sendResponseHeaders(200, content.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content.body);
        }
    }

    private JsonObject answer(String endpoint, Handler handler, Map<String, String> form, Map<String, String> headers) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject user = userOf(headers.get("accesstoken"));
            if (user == null && !open.containsKey(endpoint)) {
                throw new Failure(CODE_EXPIRED, "登录已过期，请重新登录");
            }
            JsonElement result = handler.handle(new Call(user, form, headers, reply));
            reply.addProperty("status", "succ");
            reply.addProperty("code", 0);
            reply.addProperty("message", "");
            if (result != null) {
                reply.add("data", result);
            }
        } catch (Failure f) {
            reply.addProperty("status", "fail");
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
        }
        reply.addProperty("systemTime", System.currentTimeMillis());
        return reply;
    }

    /** The seeded user whose access token this is, or null. */
    JsonObject userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : Store.byId(data.getAsJsonArray("users"), id);
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Runs on its own: java standin.server.StandInServer [port] [seed.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        StandInServer server = fromSeed(seed).start(port);
        System.out.println("stand-in server at " + server.domain() + PREFIX);
    }

    static JsonArray array(JsonObject data, String name) {
        JsonArray array = data.getAsJsonArray(name);
        if (array == null) {
            array = new JsonArray();
            data.add(name, array);
        }
        return array;
    }
}
