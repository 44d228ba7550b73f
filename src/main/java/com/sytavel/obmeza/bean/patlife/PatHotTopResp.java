package com.sytavel.obmeza.bean.patlife;

import java.util.List;

/**
 * Head of the featured posts page (patlife_influencer_list): its title and featured members.
 */
public class PatHotTopResp {
    private String community_name;
    private String influencer_title;
    private List<PatHotTopBean> influencer_list;

    public String getCommunity_name() {
        return community_name;
    }

    public String getInfluencer_title() {
        return influencer_title;
    }

    public List<PatHotTopBean> getInfluencer_list() {
        return influencer_list;
    }
}
