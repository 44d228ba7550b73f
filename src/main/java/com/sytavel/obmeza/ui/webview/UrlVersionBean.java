/*
 * Holds a URL string and a cache time on top of UpdateBean. @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.sytavel.obmeza.ui.webview;

import androidx.annotation.Keep;

@Keep
public class UrlVersionBean extends UpdateBean {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long timeToCache;
    private String urlString;

    public Long getTimeToCache() {
        return timeToCache;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setTimeToCache(Long timeToCache) {
        this.timeToCache = timeToCache;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }


    @Override
    public String toString() {
        // Prints only this class's two fields, not the inherited ones.
        return "UrlVersionBean{" +
                "urlString='" + urlString + '\'' +
                ", timeToCache=" + timeToCache +
                '}';
    }
}
