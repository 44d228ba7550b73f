// Stand-in for the device-profiling SDK's log helper as SigningKeys names it
// (com.tortazo.dalsalio.tmxprofiling, not served here): warnings and errors go to android.util.Log; the
// debug logger is silent.
package com.tortazo.dalsalio.tmxprofiling;

import android.util.Log;

final class TmxLogger {
    private TmxLogger() {
    }

    static String tagFor(Class<?> cls) {
        return cls.getSimpleName();
    }

    static void warning(String tag, String message, String detail) {
        Log.w(tag, message + " " + detail);
    }

    static void error(String tag, String message, String detail) {
        Log.e(tag, message + " " + detail);
    }

    static final class Debug {
        private Debug() {
        }

        static void log(String tag, String message) {
        }

        static void warn(String tag, String message) {
        }

        static void error(String tag, String message, String detail) {
        }

        static void failure(String tag, String message, String detail) {
        }
    }
}
