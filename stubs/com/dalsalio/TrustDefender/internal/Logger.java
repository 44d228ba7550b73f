// Stand-in for the classic device-profiling SDK's log helper (com.dalsalio.TrustDefender.internal, not
// served here): tags are the class's simple name and warnings go to android.util.Log.
package com.dalsalio.TrustDefender.internal;

import android.util.Log;

final class Logger {
    private Logger() {
    }

    static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    static void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
