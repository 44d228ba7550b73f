package support.app.activity;

import android.app.Activity;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * The screen in front, as TopActUtil keeps it.
 */
public final class ActivityStack {

    private ActivityStack() {
    }

    public static Activity getTopActivity() {
        return TopActUtil.getTopActivity();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }
}
