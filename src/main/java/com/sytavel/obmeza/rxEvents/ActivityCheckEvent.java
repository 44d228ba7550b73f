package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.SiteInfo;

/**
 * Posted after the app switched to the site an address belongs to; open pages reload for it.
 */
public class ActivityCheckEvent {
    public final SiteInfo siteInfo;
    public final String source;

    public ActivityCheckEvent(SiteInfo siteInfo, String source) {
        this.siteInfo = siteInfo;
        this.source = source;
    }

    /** True when source names the class of sender; an event posted without a source is no one's. */
    public boolean isSentBy(Object sender) {
        return source != null && sender != null && source.equals(sender.getClass().getName());
    }
}
