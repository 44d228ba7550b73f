package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.SiteInfo;

/**
 * Posted after the app switched to the site an address belongs to.
 */
public class SiteChangedEvent {
    public final SiteInfo siteInfo;
    public final String country;

    public SiteChangedEvent(SiteInfo siteInfo, String country) {
        this.siteInfo = siteInfo;
        this.country = country;
    }
}
