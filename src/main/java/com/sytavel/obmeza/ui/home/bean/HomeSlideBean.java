/*
 * Builds the "slide" carousel module for the home list from a slide bean. Each SlideInfo becomes
 * an ImageX that carries its action, its image texts and the bean's shared image width and height.
 * The Carousel is then turned into a Gson JSON tree and wrapped in a ModuleInfo with the bean's
 * position data and content. An optional space bean supplies the second Margin value.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeSlideBean extends HomeInfoBean {
    @Nullable
    public List<SlideInfo> items;

    @NonNull
    public static ModuleInfo<Carousel> convert(@NonNull HomeSlideBean bean, @Nullable HomeSpaceBean spaceBean) {
        ArrayList<ImageX> items = new ArrayList<>();
        // A null item list gives an empty carousel, so conversion still yields a module and does
        // not throw.
        List<SlideInfo> slideInfos = bean.items != null ? bean.items : new ArrayList<SlideInfo>();
        for (SlideInfo slideInfo : slideInfos) {
            // Every slide shares the same width and height, taken from the enclosing bean rather
            // than from the slide.
            ImageX imageX = new ImageX(new Action(slideInfo.action), new ImgX(slideInfo.image, bean.image_width, bean.image_height, slideInfo.image_desc, slideInfo.image_title));
            imageX.setId(slideInfo.id);
            items.add(imageX);
        }
        // With no space bean the margin is Margin(0, 0). A spacer of height 20 gives Margin(0,
        // 20).
        int right = spaceBean != null ? spaceBean.height : 0;
        Carousel carousel = new Carousel(items, new Margin(0, right));
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(carousel);
        return new ModuleInfo<>(bean.getPositonPre(), bean.getPositionModuleID(), "slide", "", jsonElement,bean.position_content,0);
    }


    /**
     * Gson fills this from JSON keys that match the field names exactly, since no field is
     * renamed.
     */
    public static class SlideInfo {
        public String action;
        public String image;
        public String image_desc;
        public long id;
        public String image_title;
    }
}
