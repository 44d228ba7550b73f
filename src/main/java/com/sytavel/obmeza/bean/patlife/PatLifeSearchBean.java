package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * A member found by the member search, with a few of their posts.
 */
public class PatLifeSearchBean {
    private long id;
    private String user_name;
    private String avatar;
    /** 1 when the viewer follows the member. */
    private int is_following;
    private List<PatLifeSearchListBean> posts;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_following() {
        return is_following;
    }

    public void setIs_following(int is_following) {
        this.is_following = is_following;
    }

    public List<PatLifeSearchListBean> getPosts() {
        return posts;
    }
}
