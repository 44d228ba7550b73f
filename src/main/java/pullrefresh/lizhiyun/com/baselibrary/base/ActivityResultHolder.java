package pullrefresh.lizhiyun.com.baselibrary.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds one process-wide receiver of the base screens' activity results. Setting a new one
 * replaces the old one, and null clears it.
 */
public final class ActivityResultHolder {

    private static ResultDispatcher dispatcher;

    private ActivityResultHolder() {
    }

    public static ResultDispatcher get() {
        return dispatcher;
    }

    public static void set(ResultDispatcher resultDispatcher) {
        dispatcher = resultDispatcher;
    }

    public interface ResultDispatcher {
        void dispatch(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
