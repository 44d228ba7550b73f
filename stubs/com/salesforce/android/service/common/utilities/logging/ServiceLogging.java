// Stand-in for Salesforce service-common's ServiceLogging (com.salesforce.android.service.common, not
// served here): getLogger(type) gives a logger tagged with the class name, writing to
// android.util.Log.
package com.salesforce.android.service.common.utilities.logging;

import android.util.Log;

public final class ServiceLogging {
    private ServiceLogging() {
    }

    public static ServiceLogger getLogger(final Class<?> type) {
        final String tag = type.getSimpleName();
        return new ServiceLogger() {
            @Override
            public void warn(String message, Object... args) {
                Log.w(tag, format(message, args));
            }

            @Override
            public void error(String message, Object... args) {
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
