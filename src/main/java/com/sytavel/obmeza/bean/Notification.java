/*
 * Public-field record of one notification plus nested helper types: Link, ImgInfo for a sized
 * image, and List wrapping a list of notifications.
 */
package com.sytavel.obmeza.bean;

public class Notification {
    public long post_id;
    public String id;
    public String message_id;
    public String type;

    public String reference_id;
    public String reference_table;
    public String created_at;
    public String icon;
    public long date_timestamp;
    public String title;
    public String content;
    public String message;
    public String action;
    public long user_id;
    public long from_user_id;
    /**
     * is_old starts at 1 unless overwritten.
     */
    public int is_old = 1;
    public static class Link {
        public String text;
        public String action;
        public String color;
    }

    public static class ImgInfo {
        public float width;
        public float height;
        public String url;
    }

    public String brief;
    public String code;
    public String validity_date;
    /** 1 when the code in this notice has expired. */
    public int expired;

    public int isread;
    public int is_show_detail;
    public boolean need_icon;
    public String inapplication_id;
    public String track_name;
    public ImgInfo img_info;

    /**
     * Inside Notification the simple name List means this nested class, so its field must spell
     * out java.util.List.
     */
    public static class List {
        public java.util.List<Notification> list;
    }


}
