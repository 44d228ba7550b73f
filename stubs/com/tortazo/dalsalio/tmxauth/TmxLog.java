// Stand-in for the device-profiling SDK's log helper as SecureKeyPairs names it
// (com.tortazo.dalsalio.tmxauth, not served here): info and errors go to android.util.Log; the detail
// logger is silent.
package com.tortazo.dalsalio.tmxauth;

import android.util.Log;

final class TmxLog {
    private TmxLog() {
    }

    static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    static void i(String tag, String message, String detail) {
        Log.i(tag, message + " " + detail);
    }

    static void e(String tag, String message, String detail) {
        Log.e(tag, message + " " + detail);
    }

    static final class Detail {
        private Detail() {
        }

        static void d(String tag, String message) {
        }

        static void w(String tag, String message, String detail) {
        }

        static void e(String tag, String message, String detail) {
        }
    }
}
