package com.sytavel.obmeza.bean.patlife;

/**
 * A featured member in the head list of the featured posts page.
 */
public class PatHotTopBean {
    private long user_id;
    private String name;
    private String avatar;
    private String action;
    private String description;
    private int is_follow;

    public long getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAction() {
        return action;
    }

    /** The member's display name, the same as {@link #getName()}. */
    public String getCustomer_name() {
        return name;
    }

    /** The member's avatar url, the same as {@link #getAvatar()}. */
    public String getCustomer_avatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    /** 1 when the signed-in user follows this member. */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
