package helper.android.api.app.json;

import com.google.gson.JsonSyntaxException;
import com.selvenor.gson.GsonUtils;

import org.json.JSONObject;

/**
 * Reads a bean from a JSON object with the app's Gson.
 */
public final class JsonBeanParser {

    private JsonBeanParser() {
    }

    /**
     * @return the bean, or null for a null object or JSON that does not fit the class
     */
    public static <T> T parse(JSONObject json, Class<T> type) {
        if (json == null || type == null) {
            return null;
        }
        try {
            return GsonUtils.GSON.fromJson(json.toString(), type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
