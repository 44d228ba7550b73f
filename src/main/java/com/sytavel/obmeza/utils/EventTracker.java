package com.sytavel.obmeza.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;

import app.track.TrackDispatcher;

import java.util.Iterator;

import org.json.JSONObject;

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

    /**
     * The link an ad callback reports: the deep link with the referring parameters' non-empty
     * values appended, e.g. "x" with {"k":"v"} gives "x?k=v"; without parameters, the deep link.
     */
    public static String buildCallbackUrl(String deepLink, @Nullable JSONObject params) {
        if (params == null) {
            return deepLink;
        }
        StringBuilder builder = new StringBuilder(deepLink == null ? "" : deepLink);
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = params.optString(key);
            if (!TextUtils.isEmpty(value)) {
                builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(value);
            }
        }
        return builder.toString();
    }

    /** A new track id, as the dispatcher makes them for its own events. */
    public static String newTrackId() {
        return TrackDispatcher.newTid();
    }

    public static String newEventId() {
        return TrackDispatcher.newTid();
    }
}
