package com.sytavel.obmeza.utils.tracking;

import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;

/**
 * A page event: the page and the link that led to it (an ad or deep link for the "ad_callback"
 * events, the other tab for a page switch). Sent through {@link com.sytavel.obmeza.utils.EventTracker}.
 */
public class AdCallbackEvent extends TrackPageBean {

    public AdCallbackEvent(String url, String lastUrl) {
        super(url, lastUrl);
    }

    /** Uploads this event at once instead of with the next batch (a purchase). */
    public void setImmediate(boolean immediate) {
        setUpLoadImmediately(immediate);
    }

    /** Marks this event as a page view (event type "page", type id "1"), as it is from the start. */
    public void setPageView(boolean pageView) {
        if (pageView) {
            setEventType("page");
            setTypeId("1");
        }
    }
}
