package com.sytavel.obmeza.bean.patlife;

import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitsIdeasBean;

import java.util.List;

/**
 * Head of the community home (patlife/head): tag tabs, contest banners, the featured posts entry,
 * outfit themes, the topic dialog and the head's version.
 */
public class PatLifeHeadResp {
    private String version;
    private List<LifeHeadBean> hash_tag_info;
    public List<ContestBannerPojo> banner_info;
    public LifeInfluenceBean influencer_banner;
    public OutfitsIdeasBean outfit_theme;
    public TopicDlgBean topic_dialog;

    public String getVersion() {
        return version;
    }

    public List<LifeHeadBean> getHash_tag_info() {
        return hash_tag_info;
    }
}
