/*
 * Holds a flash-sale event's times, ids, name, title and share data. The times are kept as raw
 * strings, and JSON keys are mapped onto camelCase fields.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class FlashEventInfo {

    /**
     * Each annotation maps a snake_case JSON key onto a camelCase field; title and share_info have
     * no annotation and use their field names as keys.
     */
    @SerializedName("coming_soon_start_at")
    private String comeSoonStartDate;
    @SerializedName("current_date")
    private String currentDate;
    @SerializedName("end_at")
    private String endAt;
    @SerializedName("event_id")
    private long eventId;
    /**
     * eventIds is a single string, separate from the numeric eventId.
     */
    @SerializedName("event_ids")
    private String eventIds;
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("start_at")
    private String startAt;
    private String title;
    public ShareBeans share_info;

    public String getComeSoonStartDate() {
        return comeSoonStartDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Returns the value read from end_at.
     */
    public String getEndDate() {
        return endAt;
    }

    public String getEventIds() {
        return eventIds;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
