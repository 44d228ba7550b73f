package app.crashlytics;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Notes for crash reports: custom keys, log lines and caught exceptions sent as non-fatal
 * reports. Everything is also written to logcat. When crash reporting is not set up (no Firebase
 * app, as in tests), only the logcat lines are written.
 */
public final class CrashLog {

    private static final String TAG = "CrashLog";

    private CrashLog() {
    }

    private static FirebaseCrashlytics crashlytics() {
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (RuntimeException | LinkageError notSetUp) {
            return null;
        }
    }

    /** A key and value shown with the next crash or non-fatal report. */
    public static void setCustomKey(String key, String value) {
        Log.d(TAG, key + " = " + value);
        FirebaseCrashlytics c = crashlytics();
        if (c != null && key != null) {
            c.setCustomKey(key, value == null ? "" : value);
        }
    }

    /** The same as {@link #setCustomKey}. */
    public static void putExtra(String key, String value) {
        setCustomKey(key, value);
    }

    /** A line in the log that goes with the next report. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
        FirebaseCrashlytics c = crashlytics();
        if (c != null) {
            c.log(String.valueOf(message));
        }
    }

    /** A log line made of a message and a detail ("message: detail"). */
    public static void log(String message, String detail) {
        log(message + ": " + detail);
    }

    /** Sends a caught exception as a non-fatal report. */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, throwable);
        FirebaseCrashlytics c = crashlytics();
        if (c != null) {
            c.recordException(throwable);
        }
    }

    /** The same as {@link #logException}. */
    public static void report(Throwable throwable) {
        logException(throwable);
    }
}
