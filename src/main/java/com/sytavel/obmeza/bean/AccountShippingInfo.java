/*
 * Holds account order counts for in-progress, shipped and review states, plus a list of logistics
 * tips, each with a type, status texts, an action, content, an image URL, button text, a string
 * map and a cancel time.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;
import java.util.Map;

public class AccountShippingInfo {

    public int in_progress_number;
    public int shipped_number;
    public int reviews_number;
    public ArrayList<LogisticsInfo> logistics_tips;

    public static class LogisticsInfo{
        public int type;
        public String current_status;
        public String type_status;
        public String action;
        public String content;
        public String image_url;
        public String status_button_content;
        public Map<String, String> md_content;
        public long order_will_cancelled_at;
    }
}
