package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * One page of a community tag's posts (patlife/posts), with the tag's version.
 */
public class PatLifePostResp {
    private List<PostInfoBean> posts;
    private String version;

    public List<PostInfoBean> getPosts() {
        return posts;
    }

    public String getVersion() {
        return version;
    }
}
