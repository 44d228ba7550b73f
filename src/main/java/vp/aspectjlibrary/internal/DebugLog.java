/*
 * Sends every message at error level through Android's Log.
 */
package vp.aspectjlibrary.internal;

import android.util.Log;

public class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }
}
