package lib.core.base.common.json;

import com.google.gson.Gson;
import com.selvenor.gson.GsonUtils;

/**
 * The app's shared Gson (GsonUtils.GSON) under the name these callers use.
 */
public final class GsonProvider {
    public static final Gson GSON = GsonUtils.GSON;
    public static final Gson gson = GsonUtils.GSON;

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }
}
