package com.sytavel.obmeza.utils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;

import app.track.TrackDispatcher;

/**
 * Static entry for the screens' events: a click goes to {@link TrackDispatcher#trackClick}, which
 * records the page position and queues the event; a page event (page switch, ad callback) goes to
 * {@link TrackDispatcher#trackPage}.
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

    public static void track(@NonNull TrackPageBean event) {
        TrackDispatcher.trackPage(event);
    }

    public static void trackPage(@NonNull TrackPageBean event) {
        TrackDispatcher.trackPage(event);
    }

    public static void trackPageSwitch(@NonNull TrackPageBean event) {
        TrackDispatcher.trackPage(event);
    }

    public static void sendAdCallback(@NonNull TrackPageBean event) {
        TrackDispatcher.trackPage(event);
    }

    /** A new track id, as the dispatcher makes them for its own events. */
    public static String newTrackId() {
        return TrackDispatcher.newTid();
    }

    public static String newEventId() {
        return TrackDispatcher.newTid();
    }
}
