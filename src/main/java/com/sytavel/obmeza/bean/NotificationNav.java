/*
 * A list of navigation tabs, each with a name, unread count, id, page URL and icon, plus a push
 * message string.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class NotificationNav {
    public List<NotificationNav2> nav_list;
    public String push_enable_message;

    public static class NotificationNav2 {
        public String name;
        public int unread_count;
        public String id;
        public String page_url;
        public String icon;
    }

}
