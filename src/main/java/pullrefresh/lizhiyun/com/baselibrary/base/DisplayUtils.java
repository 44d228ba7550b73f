package pullrefresh.lizhiyun.com.baselibrary.base;

import android.content.Context;

/** dp to pixels for the pages of this library; the app's {@link display.DisplayUtils} does the sum. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return display.DisplayUtils.dp2px(context, dp);
    }

    /** The same as {@link #dp2px(Context, float)}. */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
