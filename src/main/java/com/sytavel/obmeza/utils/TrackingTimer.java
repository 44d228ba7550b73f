/*
 * Lazily created process-wide singleton holding a timestamp that resetTimestamp sets to the
 * current wall-clock time in milliseconds.
 */
package com.sytavel.obmeza.utils;

public class TrackingTimer {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile TrackingTimer instance;

    private long lastTimestamp;

    public static TrackingTimer getInstance() {
        if (instance == null) {
            synchronized (TrackingTimer.class) {
                if (instance == null) {
                    instance = new TrackingTimer();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String name) {
    }

    public void resetTimestamp() {
        lastTimestamp = System.currentTimeMillis();
    }
}
