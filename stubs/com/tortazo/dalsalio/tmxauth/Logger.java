// Stand-in for the device-profiling SDK's log helper as TextUtils names it (com.tortazo.dalsalio.tmxauth,
// not served here): info goes to android.util.Log; the sink is silent.
package com.tortazo.dalsalio.tmxauth;

import android.util.Log;

final class Logger {
    private Logger() {
    }

    static String tagOf(Class<?> cls) {
        return cls.getSimpleName();
    }

    static void i(String tag, String message) {
        Log.i(tag, message);
    }

    static final class Sink {
        private Sink() {
        }

        static void e(String tag, String message, Object detail) {
        }
    }
}
