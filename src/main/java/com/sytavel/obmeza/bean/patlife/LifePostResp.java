package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * Posts recommended under a post's detail (patlife_singledetail/recommend).
 */
public class LifePostResp {
    public List<PostInfoBean> post_info;
}
