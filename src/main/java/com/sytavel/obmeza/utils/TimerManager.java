package com.sytavel.obmeza.utils;

/**
 * Stops the app's shared countdowns when the home screen goes away.
 */
public final class TimerManager {

    private TimerManager() {
    }

    /** Stops every countdown of {@link CountdownManager} and drops its pending ticks. */
    public static void cancelAll() {
        CountdownManager manager = CountdownManager.getInstance(null);
        if (manager != null) {
            manager.stop();
        }
    }
}
