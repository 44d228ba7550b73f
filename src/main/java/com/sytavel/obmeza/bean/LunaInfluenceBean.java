/*
 * Influencer video module of the home page: a margin and a list of video entries, with
 * frontendSourceData filled in by the client rather than taken from the reply.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;

import java.util.ArrayList;

public class LunaInfluenceBean extends EmptySerializable {
    private Margin margin;
    private ArrayList<LunaInfluenceVideoBean> videos;

    // 此字段不从服务端返回，由前端赋值
    public LunaHomeModuleBean frontendSourceData;

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public ArrayList<LunaInfluenceVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<LunaInfluenceVideoBean> videos) {
        this.videos = videos;
    }
}
