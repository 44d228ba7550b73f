package com.selvenor.utils;

public final class StackTraceUtils {

    private StackTraceUtils() {
    }

    /**
     * The printed stack trace of the exception.
     */
    public static String toString(Exception e) {
        return UiUtils.stackTraceToString(e);
    }
}
