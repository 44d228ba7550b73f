/*
 * Builds exposure events: each constructor runs the base constructor, then init sets the event
 * type "exposure", both urls, the page name and the content. No type id or event name is set, so
 * those keep their base values.
 */
package com.sytavel.obmeza.utils.collectdata.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import page.PageUri;

import org.json.JSONObject;

/**
 * 曝光事件
 */
@Keep
public class TrackExposureBean extends TrackBean {

    /**
     * 曝光参数生成方法
     *
     * @param url      当前页url
     * @param last_url 上一页url
     * @param content  自定义参数
     */
    @Deprecated
    public TrackExposureBean(String url, String last_url, @Nullable JSONObject content) {
        super();
        // The deprecated form passes "" as the page name.
        init(url, last_url, "", content);
    }

    private void init(String url, String last_url, String pageName, @Nullable JSONObject content) {
        setEventType("exposure");
        setUrl(url);
        setLastUrl(last_url);
        setPageName(pageName);
        setContent(content);
    }

    public TrackExposureBean(String url, String last_url, String pageName, @Nullable JSONObject content) {
        super();
        init(url, last_url, pageName, content);
    }

    public TrackExposureBean(PageUri pageUri, @Nullable JSONObject content) {
        super();
        // A null PageUri skips init, so the event type and urls stay null.
        if (pageUri == null) return;
        init(pageUri.getUrl(), pageUri.getLastUrl(), pageUri.getPageName(),
                content);
    }


}
