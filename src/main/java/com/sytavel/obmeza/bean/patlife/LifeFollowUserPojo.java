package com.sytavel.obmeza.bean.patlife;

/**
 * A member in a followers or following list. The last four fields are set on the client.
 */
public class LifeFollowUserPojo {
    public long user_id;
    public String name;
    public String avatar;
    public int ispatpat;
    /** 1 when the viewer follows the member. */
    public int is_follow;
    public int followers_count;

    public boolean mIsLoading;
    public String clickEvent;
    public String newUrl;
    public String oldUrl;

    public String getName() {
        return name;
    }
}
