// Stand-in for Salesforce service-common's logger factory under the short name the callers use
// (com.salesforce.android.service.common, not served here): b(type) gives a logger tagged with the
// class name, writing to android.util.Log.
package com.salesforce.android.service.common.utilities.logging;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static a b(final Class<?> type) {
        final String tag = type.getSimpleName();
        return new a() {
            @Override
            public void g(String message, Object... args) {
                Log.w(tag, format(message, args));
            }

            @Override
            public void b(String message, Object... args) {
                Log.e(tag, format(message, args));
            }
        };
    }

    private static String format(String message, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            out.append(message, from, at).append(arg);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }
}
