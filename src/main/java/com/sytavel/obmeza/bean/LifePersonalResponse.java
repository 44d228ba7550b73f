/*
 * Holds a user's profile page: post, follower, following and praise counts, follow, block and
 * report flags, the user's info and their posts, with post_info starting as an empty list.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LifePersonalResponse {
    public int post_count;
    public int followers_count;
    public int following_count;
    public int praise_count;
    public int is_follow;//0没有，1已经follow
    public int is_block;
    public int is_report;//1的时候，表示已经举报过一次了
    public UserInfo user_info;
    public ArrayList<PostInfo> post_info = new ArrayList<>();


    /**
     * An inner, non-static class, so every UserInfo is tied to an enclosing LifePersonalResponse
     * instance.
     */
    public class UserInfo {
        /**
         * Gson fills user_id from either the id or the user_id JSON key.
         */
        @SerializedName(value = "id",alternate = "user_id")
        public long user_id;
        public String avatar;
        public String first_name;
        public String last_name;
        public String email;
        public int ispatpat;

        /**
         * Joins the first and last names with a space, then trims, so "Ann" with an empty last
         * name gives "Ann " and then "Ann".
         */
        public String getUserName() {
            return (first_name + " " + last_name).trim();
        }

    }
}
