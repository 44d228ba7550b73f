// Stand-in for the device-profiling SDK's log helper as KeyStoreAuthenticator names it
// (com.tortazo.dalsalio.tmxauth, not served here): info goes to android.util.Log; the detail logger is
// silent.
package com.tortazo.dalsalio.tmxauth;

import android.util.Log;

final class AuthLog {
    static final Detail logger = new Detail();

    private AuthLog() {
    }

    static String tagFor(Class<?> cls) {
        return cls.getSimpleName();
    }

    static void i(String tag, String message) {
        Log.i(tag, message);
    }

    static void i(String tag, String message, String detail) {
        Log.i(tag, message + " " + detail);
    }

    static final class Detail {
        void d(String tag, String message) {
        }

        void e(String tag, String message) {
        }

        void warn(String tag, String message, String detail) {
        }
    }
}
