package pullrefresh.lizhiyun.com.baselibrary.base;

import android.content.Context;

/**
 * dp to px at the context's screen density.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Rounded to the nearest pixel: 10 dp at density 2.75 gives 28.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(floatDpToPx(context, dp));
    }

    public static int dpToPxInt(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float floatDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
