/*
 * Public-field record for one notification type; nothing keeps readCount plus unReadCount equal to
 * total.
 */
package com.sytavel.obmeza.bean;

public class NotificationTypeBean {
    public int type;
    public long date_timestamp;
    public int total;
    public int readCount;
    public int unReadCount;
    public int id;
    public String title;
    public String icon;
    public String adlink_id;
    public String page_url;
}
