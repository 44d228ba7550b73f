package com.sytavel.obmeza.utils;

public class LogUtil {
    /**
     * Does nothing with its arguments. Calls have no effect.
     */
    public static void handle(String tag, String msg) {
    }
}
