package imageconfig;

import android.content.Context;

/**
 * Image loading set-up: the application context that loads without a view run in, and the
 * default image options.
 */
public final class ImageConfig {
    /** The options most images load with. */
    public static final ImageDefaults DEFAULT = ImageDefaults.defaultOptions();

    private static Context appContext;

    private ImageConfig() {
    }

    /**
     * Called once when image loading starts up. A null context is ignored.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given to init, or null before that. */
    public static Context getContext() {
        return appContext;
    }
}
