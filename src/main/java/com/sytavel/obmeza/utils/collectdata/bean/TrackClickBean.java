/*
 * Builds click events: each constructor that reaches init marks the bean as event type "click"
 * with type id "2" and fills its url, page, event name and position fields. The PageUri forms take
 * url, last url and page name from that object.
 */
package com.sytavel.obmeza.utils.collectdata.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import page.PageUri;

import org.json.JSONObject;

/**
 * 点击的事件
 */
@Keep
public class TrackClickBean extends TrackBean {
    @Deprecated
    public TrackClickBean(String url, String last_url, String eventId, @Nullable JSONObject content) {
        // The deprecated form passes "" for page name, event name and position id.
        this(url, last_url, "", "", "", eventId, content);
    }

    private void init(String url, String last_url, String pageName, String eventName, String positionId, String eventId, @Nullable JSONObject content) {
        setEventType("click");
        setTypeId("2");
        setUrl(url);
        setLastUrl(last_url);
        setPageName(pageName);
        setEventName(eventName);
        setEventId(eventId);
        setContent(content);
        // The event id is also stored as the old page position id, and the same content object
        // goes into both content and page position content.
        setOldPagePositionId(eventId);
        setPagePositionId(positionId);
        setPagePositionContent(content);
    }

    public TrackClickBean(PageUri pageUri, String eventName, String positionId, String eventId) {
        // The forms without content pass a new empty JSONObject, so their content is never null.
        this(pageUri, eventName, positionId, eventId, new JSONObject());
    }

    public TrackClickBean(PageUri pageUri, String eventName, String positionId, String eventId, @Nullable JSONObject content) {
        super();
        // A null PageUri returns before init, leaving only the base constructor values, with no
        // event type, url or ids.
        if (pageUri == null) return;
        init(pageUri.getUrl(), pageUri.getLastUrl(), pageUri.getPageName(), eventName,
                positionId, eventId, content);
    }

    public TrackClickBean(String url, String last_url, String pageName, String eventName, String positionId, String eventId, @Nullable JSONObject content) {
        super();
        init(url, last_url, pageName, eventName,
                positionId, eventId, content);
    }

    public TrackClickBean(PageUri pageUri, String eventName, String positionId) {
        this(pageUri, eventName, positionId, new JSONObject());
    }

    public TrackClickBean(PageUri pageUri, String eventName, String positionId, @Nullable JSONObject content) {
        super();
        if (pageUri == null) return;
        // With no separate event id, the position id is used for the event id as well, so "banner"
        // becomes the event id, the old page position id and the page position id.
        init(pageUri.getUrl(), pageUri.getLastUrl(), pageUri.getPageName(), eventName,
                positionId, positionId, content);
    }


}
