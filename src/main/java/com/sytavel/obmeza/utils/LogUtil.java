/*
 * Logging entry points whose bodies are empty, so every call, including logWithClassTag and d,
 * does nothing.
 */
package com.sytavel.obmeza.utils;

public class LogUtil {
    private LogUtil() {
    }

    public static void handle(String tag, String msg) {
    }

    /**
     * The fully qualified LogUtil class name is the tag.
     */
    public static void logWithClassTag(String msg) {
        String logTag = LogUtil.class.getName();
        log(logTag, msg);
    }

    public static void log(String logtag, String info) {
    }

    /**
     * Debug log; like {@link #log}, a no-op.
     */
    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
