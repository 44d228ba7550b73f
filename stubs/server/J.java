package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

/** Small JSON builders for the replies of the shop server replacement. */
final class J {
    private J() {
    }

    /** An object from key, value pairs; a null value leaves the key out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], v(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(v(x));
        }
        return a;
    }

    static JsonArray a(Object... items) {
        return a(java.util.Arrays.asList(items));
    }

    static JsonElement v(Object x) {
        if (x == null) {
            return JsonNull.INSTANCE;
        } else if (x instanceof JsonElement) {
            return (JsonElement) x;
        } else if (x instanceof BigDecimal) {
            return new JsonPrimitive(Store.money((BigDecimal) x));
        } else if (x instanceof Number) {
            return new JsonPrimitive((Number) x);
        } else if (x instanceof Boolean) {
            return new JsonPrimitive((Boolean) x);
        } else if (x instanceof Iterable) {
            return a((Iterable<?>) x);
        } else if (x instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) x).entrySet()) {
                o.add(String.valueOf(e.getKey()), v(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(x));
    }
}
