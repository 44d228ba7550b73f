package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * One page of posts by featured members (patlife_influencer_post_recommend).
 */
public class PatHotResp {
    private List<PostInfoBean> post_info;

    public List<PostInfoBean> getPost_info() {
        return post_info;
    }
}
