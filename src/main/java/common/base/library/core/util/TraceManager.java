package common.base.library.core.util;

import android.util.Log;

/**
 * Writes screen lifecycle events to the log, so a crash report's log shows which screens were
 * closed before it.
 */
public final class TraceManager {
    private static final String TAG = "TraceManager";
    private static final TraceManager INSTANCE = new TraceManager();

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public void recordDestroy(String name) {
        Log.i(TAG, "destroy " + name);
    }
}
