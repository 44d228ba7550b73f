/*
 * Models a user account as parsed from JSON and kept through Java serialization: identity, login
 * and profile fields, display flags, promotion texts and linked social accounts. getName is the
 * only logic and joins the two name parts.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * A fixed version id, so serialized UserInfo objects can still be read after fields are added.
     */
    private static final long serialVersionUID = -8740612318523655763L;
    public long user_id;
    public String login_id;
    public String login_type;
    /**
     * Both name parts start empty so that getName does not print "null" when the JSON omits them.
     */
    public String first_name = "";
    public String last_name = "";
    public String gender;
    public String user_token = "";
    public String regtype;
    public String avatar;
    public String detail;
    public int level;
    public String user_currency;
    public String email;
    public String birthday;
    public int registered;
    public String last_login;
    public SocialInfo social_info;
    public String social_id;
    public String action;
    public int isCheckIn;
    public boolean checkInNewBie;

    public int is_anchors = 0;
    public int is_assistant = 0;
    /**
     * Filled from either phone_number or phone in the incoming JSON.
     */
    @SerializedName(alternate = {"phone"}, value = "phone_number")
    public String phone_number;

    public int have_baby_birth;
    //是否展示Hotline 0不需要 1 需要展示
    public int is_show_hotline;

    //商城广告弹窗 输入框下方(highlight_description)
    public String entry_discount_title;
    public String entry_discount_content;
    public String entry_cash_title;
    public String entry_cash_content;
    //商城广告弹窗 输入框上方(highlight_description)
    public String member_benifit_title;
    public int has_baby = 0;


    /**
     * Always inserts one space, so "Ana" with an empty last name gives "Ana " with a trailing
     * space.
     */
    public String getName() {
        return first_name + " " + last_name;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing UserInfo,
     * which is Serializable too.
     */
    public class SocialInfo implements Serializable {
        public SocialItemInfo facebook;
        public SocialItemInfo google;
        public SocialItemInfo apple;
    }

    public class SocialItemInfo implements Serializable {
        public String id;
    }
}
