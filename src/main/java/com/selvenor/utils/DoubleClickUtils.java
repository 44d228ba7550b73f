package com.selvenor.utils;

/**
 * Guards against a second tap that follows the last accepted one too closely.
 */
public final class DoubleClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    private DoubleClickUtils() {
    }

    /**
     * True when less than 500 ms passed since the last accepted click; only accepted clicks move
     * the base time.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        if (0 < elapsed && elapsed < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
