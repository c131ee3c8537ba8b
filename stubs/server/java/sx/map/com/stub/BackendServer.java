// Stand-in for the app's backend service (the HTTP API the app posts to): a local server on 127.0.0.1.
package sx.map.com.stub;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server
 * on 127.0.0.1 (a free port) that answers in the envelope RSPCallback reads,
 * {"code":"200","text":...,"data":...}. Its data live in memory, loaded from the
 * seed files in stubs/server/seed/ (each part's top-level keys in its own
 * file); each part's endpoints are in a class of its own, <Part>Endpoints in
 * this package, which registers its paths here and does their real work on
 * that data. Started once per JVM by the tests and by the start command.
 */
public final class BackendServer {

    /** One part's endpoints. */
    public interface Endpoints {
        void register(BackendServer server);
    }

    /** Answers one path; returns the envelope's data (a JSON value, a bean or null). */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refused request: the envelope's code and text. */
    public static final class Failure extends RuntimeException {
        final String code;
        final Object data;

        public Failure(String code, String text) {
            this(code, text, null);
        }

        /** A refusal that carries data too (such as the WeChat sign-in's openId to bind). */
        public Failure(String code, String text, Object data) {
            super(text);
            this.code = code;
            this.data = data;
        }
    }

    public static final class Request {
        public final String path;
        public final JSONObject body;
        public final String token;
        /** The text of a success's envelope, in the app's language: a handler whose answer the app shows sets its own. */
        public String text = "操作成功";

        Request(String path, JSONObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }

        public String param(String name) {
            return body.getString(name);
        }

        /**
         * The signed-in member, by the token header; refuses with 900402 when the member has signed
         * in again since (the newer sign-in ends this session), else with 900401 (sign in again)
         * when there is none.
         */
        public JSONObject member(BackendServer server) {
            JSONObject member = token == null ? null : server.sessions.get(token);
            if (member == null && server.replacedSessions.contains(token)) {
                throw new Failure("900402", "账号在其他设备登录");
            }
            if (member == null) {
                throw new Failure("900401", "请重新登录"); // the code RSPCallback signs out on
            }
            return member;
        }
    }

    private static final String[] PARTS = {
            "Login", "Home", "Videos", "Exams", "Community", "Message", "MineA", "MineB", "Older", "Core", "Oss"};
    private static BackendServer instance;

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Handlers that answer every path under a prefix from the raw exchange (any method, bytes in and out). */
    private final Map<String, com.sun.net.httpserver.HttpHandler> rawHandlers = new HashMap<>();
    /** The data, by the seed files' top-level keys. */
    public final JSONObject data = new JSONObject();
    /** Signed-in members by token. */
    public final Map<String, JSONObject> sessions = new HashMap<>();
    /** Tokens whose member has signed in again since. */
    public final java.util.Set<String> replacedSessions = new java.util.HashSet<>();
    /** Paths answered as a failed network (code "404", as the app names an unknown host) while a test has them here. */
    public final java.util.Set<String> unreachable = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Requests being answered now. */
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    private BackendServer() throws IOException {
        File[] seeds = seedDir().listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
            }
        }
        for (String part : PARTS) {
            try {
                ((Endpoints) Class.forName(BackendServer.class.getPackage().getName() + "." + part + "Endpoints")
                        .getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException notYet) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            busy.incrementAndGet();
            try {
                serve(exchange);
            } finally {
                busy.decrementAndGet();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static File seedDir() {
        File dir = new File("stubs/server/seed");
        return dir.isDirectory() ? dir : new File(System.getProperty("user.dir"), "../stubs/server/seed");
    }

    /** Starts the server once per JVM. */
    public static synchronized BackendServer get() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Starts the server and points the app's base URLs (SharedPreferences share_data) at it. */
    public static BackendServer pointAppAt(Context context) {
        BackendServer server = get();
        context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", server.baseUrl())
                .putString("baseUrlSU", server.baseUrl())
                .commit();
        return server;
    }

    /** Runs the main looper until done holds (the app's HTTP answers arrive there), 10 s at most. */
    public static void waitUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether the server is answering a request now. */
    public static synchronized boolean answering() {
        return instance != null && instance.busy.get() > 0;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Registers the handler of a path such as "sapp/sapp-api/notfilter/member/login"; a path ending
     * in "/*" answers every path one segment below it that has no handler of its own.
     */
    public void handle(String path, Handler handler) {
        handlers.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    /** Registers a handler that answers every path under a prefix such as "oss-public/" itself, from the raw exchange. */
    public void handleRaw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        rawHandlers.put(prefix, handler);
    }

    /** A list of the data, created on first use. */
    public synchronized com.alibaba.fastjson.JSONArray list(String key) {
        com.alibaba.fastjson.JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new com.alibaba.fastjson.JSONArray();
            data.put(key, list);
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // the request target as sent: a path the app writes with a leading "/" arrives as
        // "//sapp/...", which java.net.URI would read as a host
        String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceFirst("^/+", "");
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> raw : rawHandlers.entrySet()) {
            if (path.startsWith(raw.getKey())) {
                raw.getValue().handle(exchange);
                return;
            }
        }
        Handler handler = unreachable.contains(path) ? r -> {
            throw new Failure("404", "网络请求失败，请检查您的网络设置~");
        } : handlers.get(path);
        if (handler == null) handler = handlers.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
        int status = 200;
        String reply;
        if (handler == null) {
            status = 404;
            reply = "no such endpoint: " + path;
            System.err.println("backend stand-in: " + reply);
        } else {
            JSONObject body = parse(exchange.getRequestBody());
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.putIfAbsent(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            JSONObject envelope = new JSONObject(true);
            try {
                Object result;
                Request request = new Request(path, body, exchange.getRequestHeaders().getFirst("token"));
                synchronized (this) {
                    result = handler.handle(request);
                }
                if (result instanceof byte[]) { // a picture (the image code), sent as it is
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, ((byte[]) result).length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write((byte[]) result);
                    }
                    return;
                }
                envelope.put("code", "200");
                envelope.put("text", request.text);
                envelope.put("data", result == null ? "" : result);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("text", failure.getMessage());
                envelope.put("data", failure.data == null ? "" : failure.data);
            }
            reply = JSON.toJSONString(envelope);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject parse(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            return JSON.parseObject(text);
        }
        JSONObject form = new JSONObject();
        for (String pair : text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }
}
