package com.sytavel.obmeza.utils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;

/**
 * Static entry for the screens' click events: each name hands the event to
 * {@link TrackDispatcher#trackClick}, which records the page position and queues the event.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(@NonNull TrackClickBean event) {
        TrackDispatcher.trackClick(event);
    }

    public static void trackClick(@NonNull TrackClickBean event) {
        TrackDispatcher.trackClick(event);
    }

    public static void trackEvent(@NonNull TrackClickBean event) {
        TrackDispatcher.trackClick(event);
    }

    public static void sendClick(@NonNull TrackClickBean event) {
        TrackDispatcher.trackClick(event);
    }

    public static void post(@NonNull TrackClickBean event) {
        TrackDispatcher.trackClick(event);
    }

    /** A new track id, as the dispatcher makes them for its own events. */
    public static String newTrackId() {
        return TrackDispatcher.newTid();
    }

    public static String newEventId() {
        return TrackDispatcher.newTid();
    }
}
