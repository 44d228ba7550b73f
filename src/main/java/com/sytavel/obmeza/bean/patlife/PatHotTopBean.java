package com.sytavel.obmeza.bean.patlife;

/**
 * A featured member in the head list of the featured posts page.
 */
public class PatHotTopBean {
    private long user_id;
    private String name;
    private String avatar;
    private String action;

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
}
