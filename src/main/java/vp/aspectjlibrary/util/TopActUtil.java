/*
 * Holds one static reference to the current top activity, which callers set and clear.
 */
package vp.aspectjlibrary.util;

import android.app.Activity;

import androidx.annotation.Nullable;

public class TopActUtil {
    @Nullable
    private static Activity topActivity;

    public static void setTopActivity(@Nullable Activity activity) {
        TopActUtil.topActivity = activity;
    }

    /**
     * 当前topActivity是否可用
     */
    public static boolean isTopActivityCanUse() {

        // Usable means set, not finishing and not yet destroyed; getTopActivity returns the
        // reference without these checks.
        return topActivity != null &&
                !topActivity.isFinishing() &&
                !topActivity.isDestroyed();
    }

    @Nullable
    public static Activity getTopActivity() {
        return topActivity;
    }


}
