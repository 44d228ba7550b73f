/*
 * Holds one tracked event's fields as strings, JSON objects and an int status, readable only
 * through getters, since the class declares no setters and no constructor arguments. Two getters
 * do more than return a field: the header JSON getter never returns null, and the URL getter
 * strips the site_abb query part.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

import org.json.JSONObject;

public class TrackEventBean {
    private String typeName;
    private String categoryName;
    private String screenName;
    private String trackId;
    private JSONObject eventJson;
    private JSONObject headerJson;
    private String refererName;
    private String pageName;
    private JSONObject paramsJson;
    private JSONObject itemJson;
    private String orderNo;
    private String url;
    private String remark;
    private String timeText;
    private JSONObject extraJson;
    private JSONObject userJson;
    private String sourceName;
    private int status;

    public String getTypeName() {
        return typeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getTrackId() {
        return trackId;
    }

    public JSONObject getEventJson() {
        return eventJson;
    }

    public JSONObject getHeaderJson() {
        // When no header is set, a fresh empty object is returned and not stored in the field, so
        // callers can skip the null check but changes made to it are not kept.
        if (headerJson == null) {
            return new JSONObject();
        }
        return headerJson;
    }

    public String getRefererName() {
        return refererName;
    }

    public String getPageName() {
        return pageName;
    }

    public JSONObject getParamsJson() {
        return paramsJson;
    }

    public JSONObject getItemJson() {
        return itemJson;
    }

    public String getOrderNo() {
        return orderNo;
    }

    // cuts off the site_abb parameter and everything after it
    public String getBaseUrl() {
        if (url != null) {
            if (url.contains("site_abb=")) {
                // Subtracting one also drops the separator before the parameter, e.g.
                // "a?site_abb=b": indexOf is 2, idx is 1, result "a"; anything after site_abb,
                // such as later parameters, is cut too.
                int idx = url.indexOf("site_abb") - 1;
                return url.substring(0, idx);
            }
        }
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public String getTimeText() {
        return timeText;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public JSONObject getUserJson() {
        return userJson;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStatus() {
        return status;
    }
}
