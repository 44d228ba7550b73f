package startup;

import android.os.SystemClock;
import android.util.Log;

/**
 * Measures app start: the moments the first screens attach, get window focus and are ready are
 * noted, and each is logged with the time since the first one.
 */
public final class AppLifecycleMonitor {
    private static final String TAG = "AppStart";

    /** The same monitor, for callers that go through an instance. */
    public static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

    private static long startMillis;

    private AppLifecycleMonitor() {
    }

    private static synchronized void mark(String step) {
        long now = SystemClock.elapsedRealtime();
        if (startMillis == 0) {
            startMillis = now;
        }
        Log.i(TAG, step + " +" + (now - startMillis) + " ms");
    }

    public static void markAttachStart() {
        mark("attach start");
    }

    public static void markAttachBaseContext() {
        mark("attach base context");
    }

    public static void markAttach() {
        mark("attach");
    }

    public static void markWindowFocused() {
        mark("window focused");
    }

    public static void afterWindowFocusChanged() {
        mark("after window focus");
    }

    public void onAttach() {
        markAttach();
    }

    public void onFocus() {
        markWindowFocused();
    }

    public void onReady() {
        mark("ready");
    }
}
