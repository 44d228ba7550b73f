package com.sytavel.obmeza.utils.tracking;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import org.json.JSONObject;

import page.PageUri;

/**
 * A click event as the screens build it: the page url, the page it was reached from, the event id
 * and its content. Sent through {@link com.sytavel.obmeza.utils.EventTracker}.
 */
public class TrackEvent extends TrackClickBean {

    public TrackEvent(String url, String lastUrl, String eventId, @Nullable JSONObject content) {
        super(url, lastUrl, eventId, content);
    }

    public TrackEvent(PageUri pageUri, String eventName, String positionId, @Nullable JSONObject content) {
        super(pageUri, eventName, positionId, content);
    }

    /** The track id ties this click to the events that follow it (e.g. the add-to-cart it starts). */
    public void setTrackId(String trackId) {
        setTid(trackId);
    }

    /** Uploads this event at once instead of with the next batch (results of payment and sign-in). */
    public void setImmediate(boolean immediate) {
        setUpLoadImmediately(immediate);
    }

    public void setUploadNow(boolean uploadNow) {
        setUpLoadImmediately(uploadNow);
    }

    public void setSync(boolean sync) {
        setUpLoadImmediately(sync);
    }
}
