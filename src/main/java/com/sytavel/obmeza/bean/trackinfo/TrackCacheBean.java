/*
 * Holds one tracking record: current and previous page url, position, event id, product id, type
 * id, a timestamp, an upload-now flag, tid, a page view time, two origin flags and two JSON
 * payloads. Records are made with newInstance and adjusted with setters that each return this, so
 * calls can be chained. copy() yields a snapshot whose JSON payloads are parsed anew, so later
 * edits to either bean's JSON do not reach the other.
 */
package com.sytavel.obmeza.bean.trackinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackCacheBean {

    private String url;
    private String last_url;
    private String position;
    private String eventId;
    private String product_id;
    private String typeId;
    private long timeStamp;
    private boolean upLoadImmediately; // 立即提交，如果true，就是立即上传，false反之
    private boolean isFromH5;
    private String tid;

    /**
     * Kept as a String, not a number; newInstance leaves it null, so only setPageViewTime or
     * copy() fill it.
     */
    private String pageViewTime;
    //app切換前後台引起的界面切換行为
    private boolean realSwitchFromActivity;
    /**
     * Both JSON fields are stored by reference by newInstance and the setters; only copy() makes
     * separate objects.
     */
    private JSONObject content;
    private JSONObject varHomePositionContent;

    /**
     * pageViewTime, isFromH5 and realSwitchFromActivity are not parameters, so a fresh record has
     * null, false and false for them until the setters run.
     */
    public static TrackCacheBean newInstance(String url, String last_url, String position, String eventId, String product_id, String typeId,
                                             long timeStamp, boolean upLoadImmediately, String tid, JSONObject content, JSONObject varHomePositionContent) {
        TrackCacheBean trackCacheBean = new TrackCacheBean();
        trackCacheBean.url = url;
        trackCacheBean.last_url = last_url;
        trackCacheBean.position = position;
        trackCacheBean.eventId = eventId;
        trackCacheBean.product_id = product_id;
        trackCacheBean.typeId = typeId;
        trackCacheBean.timeStamp = timeStamp;
        trackCacheBean.upLoadImmediately = upLoadImmediately;
        trackCacheBean.tid = tid;
        trackCacheBean.content = content;
        trackCacheBean.varHomePositionContent = varHomePositionContent;
        return trackCacheBean;
    }

    /**
     * Strings are immutable, so sharing them is enough; the two JSON fields are rebuilt from their
     * text form instead. A null payload becomes an empty JSONObject in the copy, so the copy's
     * getters return an object even when the source's return null. If parsing throws, the trace is
     * printed and that copy field stays null while the rest is still copied.
     */
    public TrackCacheBean copy() {
        TrackCacheBean copy = new TrackCacheBean();
        copy.url = url;
        copy.last_url = last_url;
        copy.position = position;
        copy.eventId = eventId;
        copy.product_id = product_id;
        copy.typeId = typeId;
        copy.timeStamp = timeStamp;
        copy.upLoadImmediately = upLoadImmediately;
        copy.tid = tid;
        copy.pageViewTime = pageViewTime;
        try {
            // Example: content {"a":1} gives a new object {"a":1} that can be changed without
            // touching this bean; content null gives {}.
            copy.content = content != null ? new JSONObject(content.toString()) : new JSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            copy.varHomePositionContent = varHomePositionContent != null ? new JSONObject(varHomePositionContent.toString()) : new JSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        copy.isFromH5 = isFromH5;
        copy.realSwitchFromActivity = realSwitchFromActivity;
        return copy;
    }

    /**
     * Returns the live object, so putting keys into it changes this record.
     */
    public JSONObject getContent() {
        return content;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLast_url() {
        return last_url;
    }

    public String getPageViewTime() {
        return pageViewTime;
    }

    public String getPosition() {
        return position;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTid() {
        return tid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getVarHomePositionContent() {
        return varHomePositionContent;
    }

    public boolean isFromH5() {
        return isFromH5;
    }

    public boolean isRealSwitchFromActivity() {
        return realSwitchFromActivity;
    }

    public boolean isUpLoadImmediately() {
        return upLoadImmediately;
    }

    /**
     * Setters return this for chaining, e.g. bean.setUrl(u).setTimeStamp(t).setFromH5(true).
     */
    public TrackCacheBean setContent(JSONObject content) {
        this.content = content;
        return this;
    }

    public TrackCacheBean setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public TrackCacheBean setFromH5(boolean fromH5) {
        isFromH5 = fromH5;
        return this;
    }

    public TrackCacheBean setLast_url(String last_url) {
        this.last_url = last_url;
        return this;
    }

    public TrackCacheBean setPageViewTime(String pageViewTime) {
        this.pageViewTime = pageViewTime;
        return this;
    }

    public TrackCacheBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public TrackCacheBean setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public TrackCacheBean setRealSwitchFromActivity(boolean realSwitchFromActivity) {
        this.realSwitchFromActivity = realSwitchFromActivity;
        return this;
    }

    public TrackCacheBean setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public TrackCacheBean setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public TrackCacheBean setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public TrackCacheBean setUpLoadImmediately(boolean upLoadImmediately) {
        this.upLoadImmediately = upLoadImmediately;
        return this;
    }

    public TrackCacheBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public TrackCacheBean setVarHomePositionContent(JSONObject varHomePositionContent) {
        this.varHomePositionContent = varHomePositionContent;
        return this;
    }
}
