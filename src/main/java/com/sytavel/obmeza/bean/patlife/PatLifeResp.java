package com.sytavel.obmeza.bean.patlife;

import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitsIdeasBean;

import java.util.List;

/**
 * One page of the community home list (patlife_home_list) with the parts shown above it.
 */
public class PatLifeResp {
    public List<PostInfoBean> post_info;
    public List<BannerInfoPojo> banner_info;
    public LifeInfluenceBean influencer_banner;
    public OutfitsIdeasBean outfit_theme;
    public TipsInfoPojo tips_info;
    public TopicDlgBean topic_dialog;
}
