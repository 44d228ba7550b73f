package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Shop server replacement: a small working stand-in for the app's own shop API, which cannot be
 * had. It serves on 127.0.0.1 with the JDK's HTTP server and speaks the app's wire format: every
 * call is {@code POST <base><path>} with one form field {@code p} holding a JSON object, signed by
 * the headers {@code sign = md5(secret_one + p)} and {@code sign1 = md5(server_url + p)} (the
 * secrets come from {@code config/api.properties}, each overridable by {@code -Dobmeza.<key>}).
 * A bad signature is refused with HTTP 403 and {@code {"code":403,...}} (the app's "cannot request"
 * code). Replies are {@code {code, message, status, data}} with code 200 on success.
 * <p>
 * State (users, sessions, catalogue stock, carts, addresses, orders, reviews, posts, points,
 * wallet, vouchers, notifications) is kept in memory, seeded from {@code seed.json} beside this
 * file; answers are worked out from the data and from earlier requests. Card, PayPal and Google Pay
 * payments are billing services: they answer unpaid (the order stays unpaid) and only a test's own
 * call ({@link #markPaid}) sets an order paid. Facebook, Google and Snap sign-in are refused.
 * Images are placeholder PNGs served by this server under {@code img/}; the chat and contact pages
 * ({@code chat}, {@code contact}) are short HTML pages answered to a GET.
 * <p>
 * Start: {@code main} (port from the first argument, else from {@code product_url}); tests call
 * {@link #start(int)} with 0 for a free port.
 */
public final class ShopServer extends HttpServer {

    /** One endpoint: reads the call, returns the reply's {@code data}. */
    interface Api {
        Object handle(Call call);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    final Properties settings;
    final Store store;
    private final Map<String, Api> routes = new HashMap<>();
    private final CampaignApi campaigns;

    private ShopServer(HttpServer http, Properties settings, Store store) {
        this.http = http;
        this.settings = settings;
        this.store = store;
        new StartApi(store).register(routes);
        new AccountApi(store).register(routes);
        new CatalogApi(store).register(routes);
        new CartApi(store).register(routes);
        new OrderApi(store).register(routes);
        new CommunityApi(store).register(routes);
        new RewardsApi(store).register(routes);
        campaigns = new CampaignApi(store);
        campaigns.register(routes);
        new ShareApi(store).register(routes);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free port) and returns it running. */
    public static ShopServer start(int port) throws IOException {
        Properties settings = loadSettings();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Store store = Store.load(settings.getProperty("seed"));
        store.secretTwo = settings.getProperty("secret_two", "");
        ShopServer server = new ShopServer(http, settings, store);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(loadSettings().getProperty("product_url")).getPort();
        ShopServer server = start(port);
        System.out.println("Shop server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The base URL the app should use as its product URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getAddress().getPort() + "/";
    }

    /**
     * Marks an unpaid order paid, as a payment service would after a real payment. Only tests
     * call it: the server's own card, PayPal and Google Pay answers leave orders unpaid.
     */
    public void markPaid(long orderId) {
        synchronized (store) {
            store.markPaid(orderId);
        }
    }

    /** The "event" objects of the tracking uploads received so far, oldest first; for tests. */
    public List<JsonObject> trackedEvents() {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject e : store.trackedEvents) {
                if (e.has("event") && e.get("event").isJsonObject()) {
                    out.add(e.getAsJsonObject("event").deepCopy());
                }
            }
        }
        return out;
    }

    /** The festival tasks reported done so far, "opportunity/lottery/user" each; for tests. */
    public List<String> madeTasks() {
        synchronized (store) {
            return new ArrayList<>(store.madeTasks);
        }
    }

    /** Fills a flash sale up to the given number of items with repeats of its own; for tests. */
    public void fillFlashSale(long saleId, int items) {
        synchronized (store) {
            campaigns.fillFlashSale(saleId, items);
        }
    }

    /** Hands a paid order to the carrier (what the warehouse would do); for tests. */
    public void markShipped(long orderId) {
        synchronized (store) {
            store.markShipped(orderId);
        }
    }

    static Properties loadSettings() {
        Properties p = new Properties();
        try (InputStream in = openSettings()) {
            if (in != null) {
                p.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("config/api.properties unreadable", e);
        }
        for (String key : new String[]{"product_url", "track_v1_url", "track_v2_url", "server_url",
                "secret_one", "secret_two", "seed", "storage_url"}) {
            String v = System.getProperty("obmeza." + key);
            if (v != null && !v.trim().isEmpty()) {
                p.setProperty(key, v);
            }
        }
        if (p.getProperty("secret_one") == null || p.getProperty("server_url") == null) {
            throw new IllegalStateException("config/api.properties has no secret_one / server_url");
        }
        return p;
    }

    private static InputStream openSettings() throws IOException {
        InputStream in = ShopServer.class.getClassLoader().getResourceAsStream("config/api.properties");
        if (in != null) {
            return in;
        }
        File f = new File("src/main/resources/config/api.properties");
        return f.isFile() ? new FileInputStream(f) : null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format(Locale.US, "%02x", x & 255));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", Images.png(path.substring(4)));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.matches("chat|contact")) {
                String h = path.equals("chat") ? "Chat with us" : "Contact us";
                send(ex, 200, "text/html; charset=utf-8", ("<h1>" + h + "</h1><p>Write to us at " + store.supportEmail
                        + " and we answer within a day.</p>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("track/v2/")) {
                // The upload client signs nothing (HeaderInterceptor only): the batch is taken and
                // its events (one JSON line each, {type, event}) are kept.
                List<JsonObject> events = trackEvents(ex.getRequestHeaders().getFirst("Content-Type"), raw);
                synchronized (store) {
                    store.trackUploads++;
                    store.trackedEvents.addAll(events);
                }
                reply(ex, 200, Call.envelope(200, "success", new com.google.gson.JsonPrimitive("")));
                return;
            }
            String p = formField(new String(raw, StandardCharsets.UTF_8), "p");
            String sign = ex.getRequestHeaders().getFirst("sign");
            String sign1 = ex.getRequestHeaders().getFirst("sign1");
            if (p == null || !md5(settings.getProperty("secret_one") + p).equals(sign)
                    || !md5(settings.getProperty("server_url") + p).equals(sign1)) {
                reply(ex, 403, Call.envelope(403, "Signature check failed", null));
                return;
            }
            JsonObject body;
            try {
                JsonElement e = JsonParser.parseString(p);
                body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                reply(ex, 400, Call.envelope(400, "Malformed request", null));
                return;
            }
            Api api = routes.get(path.startsWith("track/v1/") ? "track/v1" : path);
            if (api == null) {
                reply(ex, 404, Call.envelope(404, "Unknown api: " + path, null));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getAddress().getPort()) + "/";
            Call call = new Call(path, body, ex.getRequestHeaders(), base, store);
            JsonObject out;
            synchronized (store) {
                try {
                    Object data = api.handle(call);
                    out = Call.envelope(200, "success", J.v(data == null ? new JsonObject() : data));
                } catch (ApiError e) {
                    out = Call.envelope(e.code, e.getMessage(), e.data);
                }
            }
            reply(ex, 200, out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, Call.envelope(500, "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    /**
     * The events of a tracking upload: the multipart field "data" holds the lines the app wrote,
     * gzip-compressed and base64-encoded (plain text when it holds no JSON).
     */
    private static List<JsonObject> trackEvents(String contentType, byte[] raw) {
        List<JsonObject> events = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return events;
        }
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + contentType.substring(b + 9).replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"data\"")) {
                continue;
            }
            String data = part.substring(head + 4).replaceFirst("\r\n$", "");
            String text;
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)))) {
                text = new String(readAll(in), StandardCharsets.UTF_8);
            } catch (IOException | IllegalArgumentException e) {
                text = data;
            }
            for (String line : text.split("\r?\n")) {
                try {
                    JsonElement e = JsonParser.parseString(line);
                    if (e.isJsonObject()) {
                        events.add(e.getAsJsonObject());
                    }
                } catch (RuntimeException ignored) {
                    // not an event line
                }
            }
        }
        return events;
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        // Exactly "application/json": the app reads an error body only under that content type.
        send(ex, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // HttpServer, by delegation to the bound JDK server.

    @Override
    public void bind(InetSocketAddress addr, int backlog) throws IOException {
        http.bind(addr, backlog);
    }

    @Override
    public void start() {
        http.start();
    }

    @Override
    public void setExecutor(Executor executor) {
        http.setExecutor(executor);
    }

    @Override
    public Executor getExecutor() {
        return http.getExecutor();
    }

    @Override
    public void stop(int delay) {
        http.stop(delay);
        executor.shutdownNow();
    }

    @Override
    public HttpContext createContext(String path, HttpHandler handler) {
        return http.createContext(path, handler);
    }

    @Override
    public HttpContext createContext(String path) {
        return http.createContext(path);
    }

    @Override
    public void removeContext(String path) {
        http.removeContext(path);
    }

    @Override
    public void removeContext(HttpContext context) {
        http.removeContext(context);
    }

    @Override
    public InetSocketAddress getAddress() {
        return http.getAddress();
    }
}
