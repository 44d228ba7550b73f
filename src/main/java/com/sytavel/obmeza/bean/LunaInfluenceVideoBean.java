/*
 * One entry of the influencer video module: a title, the products shown with it, and two
 * LunaVideoBean records held in full_video and video. Only getters and setters with no defaults,
 * so any field is null when the reply omits it.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;

import java.util.List;

public class LunaInfluenceVideoBean extends EmptySerializable {
    private List<ProductPojo> products;
    private LunaVideoBean full_video;
    private LunaVideoBean video;
    private String title;

    public LunaVideoBean getFull_video() {
        return full_video;
    }

    public void setFull_video(LunaVideoBean full_video) {
        this.full_video = full_video;
    }

    public List<ProductPojo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductPojo> products) {
        this.products = products;
    }

    public LunaVideoBean getVideo() {
        return video;
    }

    public void setVideo(LunaVideoBean video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
