package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;

/**
 * One request to the shop server replacement: the JSON of the form field {@code p} (values come as
 * strings or numbers, as the app's signing interceptor builds them), the session it names and the
 * base URL for links back to this server.
 */
final class Call {
    /** Session unknown or expired: the app signs in a new guest. */
    static final int TOKEN_EXPIRED = 1001;
    static final int BAD_REQUEST = 4001;
    static final int NOT_FOUND = 4004;
    /** Postcode refused: the address form marks the zip field. */
    static final int BAD_POSTCODE = 4005;
    static final int LOGIN_FAILED = 40009;
    static final int SIGN_IN_FIRST = 40010;
    static final int NOT_AVAILABLE = 40011;
    /** Checkout stopped (stock, payment): the checkout screen shows the message in an alert. */
    static final int CHECKOUT_STOPPED = 20001;

    final String path;
    final JsonObject p;
    private final String headerToken;
    /** The app's device id (header {@code deviceid}), "" when not sent. */
    final String deviceId;
    final String base;
    private final Store store;

    Call(String path, JsonObject p, Headers headers, String base, Store store) {
        this.path = path;
        this.p = p;
        this.headerToken = headers.getFirst("token");
        String device = headers.getFirst("deviceid");
        this.deviceId = device == null ? "" : device;
        this.base = base;
        this.store = store;
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = J.o("code", code, "message", message, "status", String.valueOf(code));
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    boolean has(String key) {
        return p.has(key) && !p.get(key).isJsonNull() && !str(key).isEmpty();
    }

    String str(String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    String need(String key) {
        String v = str(key);
        if (v.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "Missing " + key);
        }
        return v;
    }

    long lng(String key) {
        String v = str(key);
        try {
            return v.isEmpty() || "null".equals(v) ? 0 : new BigDecimal(v).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int num(String key, int def) {
        return has(key) ? (int) lng(key) : def;
    }

    BigDecimal money(String key) {
        try {
            return has(key) ? new BigDecimal(str(key)) : BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A JSON array sent as an array or as JSON text in a string. */
    JsonArray arr(String key) {
        JsonElement e = p.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                e = null;
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A JSON object sent as an object or as JSON text in a string. */
    JsonObject obj(String key) {
        JsonElement e = p.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                e = null;
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    int page() {
        return Math.max(1, num("page", 1));
    }

    int pageSize(int def) {
        int n = num("page_size", def);
        return n <= 0 ? def : Math.min(n, 100);
    }

    /** The session's user (token from the body, else from the {@code token} header), or null. */
    Store.User user() {
        String token = str("user_token");
        Store.User u = token.isEmpty() ? null : store.byToken.get(token);
        if (u == null && headerToken != null && !headerToken.isEmpty()) {
            u = store.byToken.get(headerToken);
        }
        return u;
    }

    /** The session's user, guest or member; none refuses the call with the re-login code. */
    Store.User session() {
        Store.User u = user();
        if (u == null) {
            throw new ApiError(TOKEN_EXPIRED, "Your session has expired, please sign in again");
        }
        return u;
    }

    /** A signed-in member (not a guest). */
    Store.User member() {
        Store.User u = session();
        if (u.guest) {
            throw new ApiError(SIGN_IN_FIRST, "Please sign in first");
        }
        return u;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    /**
     * {@code contact_us_info}: this server's chat page about {@code about} (a query: the app appends
     * its own fields) and its contact page, opened by a web page link.
     */
    JsonObject contactUs(String about) {
        return J.o("chat_url", base + "chat?" + about, "is_show_chat", 1, "contact_us_url",
                "obmeza://?action=webpage&url=" + java.net.URLEncoder.encode(base + "contact", java.nio.charset.StandardCharsets.UTF_8));
    }
}
