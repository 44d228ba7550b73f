/*
 * Holds an event page: an introduction link, a banner that may be null, posts, tabs and the user's
 * own posts. post_info and tab_info start as empty lists, while my_post stays null until it is
 * set.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LifeEventDetailResponse {
    public String introduction_url;
    @Nullable
    public EventBanner_info banner_info;
    public ArrayList<PostInfo> post_info = new ArrayList<>();
    public ArrayList<TabInfo> tab_info = new ArrayList<>();
    public List<PostInfo> my_post;


    public static class TabInfo {
        public int type;
        public String value;
    }

    public static class EventBanner_info {
        /**
         * Gson reads the JSON key title into topic_name.
         */
        @SerializedName("title")
        public String topic_name;
        public int topic_id;
        public String content;
        public String[] images;
        public String[] avators;
        public String create_date;
        public int total_count;
        public List<Btn> btns;
        public List<Img> imgs;

    }

    public static class Btn {
        public String text;
        public String action_url;
    }

    public static class Img {
        public String url;
        public float scale;
    }
}
