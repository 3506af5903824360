package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend servers (API, CDN, report hosts), which can't be had here. One small HTTP server on
 * 127.0.0.1 that computes each answer from the request and the data files in stubs/data, and records what the
 * reporting endpoints receive (GET /stub/records lists it, one line a request).
 */
public final class StubServer {

    /** One endpoint: answers a request, or returns null when the request is not its own. */
    public interface Route {
        Reply answer(Request request) throws IOException;
    }

    /** What the server received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What the server sends back. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** The API's usual reply: {"errCode":0,"data":DATA}. */
        public static Reply ok(Object data) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("errCode", 0);
            reply.put("data", data);
            return json(Json.object(reply));
        }

        public static Reply bytes(byte[] body) {
            return new Reply(200, "application/x-protobuf", body);
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;
    private HttpServer server;
    private static int nextShortPort;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
        routes.put("/stub/records", request -> Reply.json(Json.array(new ArrayList<>(records))));
    }

    /** Adds an endpoint; a path ending in '*' takes every path that starts with the rest. */
    public StubServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** The data folder: system property stub.data, else the checkout's stubs/data. */
    public static File defaultDataDir() {
        String dir = System.getProperty("stub.data");
        return dir != null ? new File(dir) : new File(checkoutDir(), "stubs/data");
    }

    /** The checkout: the working directory or the nearest folder above it that has stubs/data. */
    static File checkoutDir() {
        for (File f = new File("").getAbsoluteFile(); f != null; f = f.getParentFile()) {
            if (new File(f, "stubs/data").isDirectory()) {
                return f;
            }
        }
        return new File("").getAbsoluteFile();
    }

    public File dataDir() {
        return dataDir;
    }

    /** Keeps what a reporting endpoint received. */
    public void record(Request request) {
        records.add(request.method + " " + request.path + " " + Json.object(request.query)
                + (request.body.length > 0 ? " " + request.bodyText() : ""));
    }

    public List<String> records() {
        return records;
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /**
     * Starts on the first free port from the given one to 9999 (the app's host patterns take at most 4 digits), past
     * those that this process started on before: a late request of an earlier client reaches no later server.
     */
    public StubServer startOnShortPort(int first) throws IOException {
        for (int port = Math.max(first, nextShortPort); ; port++) {
            try {
                nextShortPort = port + 1;
                return start(port);
            } catch (IOException e) {
                if (port >= 9999) {
                    throw e;
                }
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            reply = dispatch(request);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Request request) throws IOException {
        Route exact = routes.get(request.path);
        if (exact != null) {
            return exact.answer(request);
        }
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))) {
                Reply reply = entry.getValue().answer(request);
                if (reply != null) {
                    return reply;
                }
            }
        }
        return null;
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] body = readAll(exchange.getRequestBody());
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, headers, body);
    }

    /** Query values in their order; a value keeps its place even when its name repeats (name#2, ...). */
    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            String key = name;
            for (int n = 2; query.containsKey(key); n++) {
                key = name + "#" + n;
            }
            query.put(key, value);
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The server with every endpoint the app calls. */
    public static StubServer create(File dataDir) {
        StubServer server = new StubServer(dataDir);
        PayQrRoute payQr = new PayQrRoute();
        PayRoute pay = new PayRoute(dataDir, payQr);
        return server
                .route("/api/v6/channels", new ChannelsRoute(dataDir))
                .route("/u", new ReportRoute(server))
                .route("/api/v24/apiConfig", new ApiConfigRoute(dataDir))
                .route("/api/config/v1/control", new ControlRoute(dataDir))
                .route("/api/v1/plugin", new PluginRoute(dataDir))
                .route("/stub/modules/*", new PluginRoute(dataDir))
                .route("/api/v6/product/tvproducts", new ProductRoute(dataDir))
                .route("/api/channel/v1/detailForPay", pay)
                .route("/api/channel/v1/vodPrograms", pay)
                .route("/api/channel/v1/payed", pay)
                .route("/api/pan/v3/ufile/list", new DiscoveryRoute(dataDir))
                .route("/api/pan/v1/config/promotional", new DiscoveryRoute(dataDir))
                .route("/api/v1/tv/hkCategory/list", new DiscoveryRoute(dataDir))
                .route("/api/song/manualRecommendList", new SongRoute(dataDir))
                .route("/api/song/complete/frame", new SongRoute(dataDir))
                .route("/api/user/v1/personal", new PersonalRoute(dataDir))
                .route("/api/config/vipTryWatch/list", new VipTryRoute(dataDir))
                .route("/api/config/v1/vipTryWatchLive/list", new VipTryRoute(dataDir))
                .route("/api/v4/user/wx/channel", new StreamAuthRoute(dataDir))
                .route("/api/v6/wxpay/qrcode", payQr)
                .route("/api/v2/payorder/result", payQr)
                .route("/stub/pay", payQr)
                .route("/api/v1/time", new TimeRoute(dataDir))
                .route("/api/v1/ipinfo", new IpInfoRoute(dataDir))
                .route("/api/v1/geo", new GeoRoute(dataDir))
                .route("/api/v1/liveConfig", new LiveConfigRoute(dataDir))
                .route("/api/v1/streams", new StreamsRoute(dataDir))
                .route("/api/v1/report", new ReportRoute(server))
                .route("/api/v1/deviceInfo", new ReportRoute(server))
                .route("/api/v1/upload/*", new UploadRoute(server))
                .route("/*", new EpgRoute(dataDir));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = create(defaultDataDir()).start(port);
        System.out.println("stub server on " + server.url() + ", data " + server.dataDir().getAbsolutePath());
    }
}
