package com.sytavel.obmeza.utils.collectdata.bean;

import androidx.annotation.Keep;

/**
 * 页面事件
 */
@Keep
public class TrackPageBean extends TrackBean {

    /**
     * 页面埋点
     *
     * @param url    当前页url
     * @param last_url  上一页url
     */
    @Deprecated
    public TrackPageBean(String url, String last_url) {
        // The page name, and with it the event name, becomes empty.
        this(url, last_url, "");
    }

    private void init(String url, String last_url, String pageName) {
        setEventType("page");
        // Page events use type id "1", and clicks use "2".
        setTypeId("1");
        setUrl(url);
        setLastUrl(last_url);
        setPageName(pageName);
        // The event name always equals the page name.
        setEventName(pageName);
    }

    /**
     * 页面事件的构造方法
     *
     * @param url      当前页url
     * @param lastUrl  上一页url
     * @param pageName 页面名
     */
    public TrackPageBean(String url, String lastUrl, String pageName) {
        super();
        init(url, lastUrl, pageName);
    }

    /** A page event that happened at enterTime (epoch milliseconds) rather than now. */
    public TrackPageBean(String url, String lastUrl, long enterTime) {
        this(url, lastUrl, "");
        setTimeStamp(enterTime);
    }
}
