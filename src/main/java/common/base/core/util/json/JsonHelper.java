package common.base.core.util.json;

import com.google.gson.Gson;
import com.selvenor.gson.GsonUtils;

/**
 * The app's shared Gson (GsonUtils.GSON) under the name these callers use.
 */
public final class JsonHelper {
    public static final Gson GSON = GsonUtils.GSON;
    public static final Gson gson = GsonUtils.GSON;

    private JsonHelper() {
    }

    public static Gson getGson() {
        return GSON;
    }

}
