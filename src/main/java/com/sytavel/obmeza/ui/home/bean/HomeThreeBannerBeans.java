/*
 * Builds the "onelinethree" image-row module from a bean. Each HomeInnerBannerPojo becomes an
 * ImageX with its action, image texts, title and event id, plus the bean's shared width and
 * height. The Img is turned into a Gson JSON tree and wrapped in a ModuleInfo. A space bean's
 * height becomes the second Margin value.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.Img;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeThreeBannerBeans extends HomeInfoBean {
    public List<HomeInnerBannerPojo> items;

    @NonNull
    public static ModuleInfo<Img> convert(@NonNull HomeThreeBannerBeans bean, @Nullable HomeSpaceBean spaceBean) {
        // items must be non-null here, since its size presizes the list and the loop walks it
        // without a check.
        ArrayList<ImageX> items = new ArrayList<>(bean.items.size());
        for (HomeInnerBannerPojo pojo : bean.items) {

            ImageX imageX = new ImageX(new Action(pojo.action), new ImgX(pojo.image, bean.image_width, bean.image_height, pojo.image_desc, pojo.image_title));
            // The banner's event_id, not a separate id field, becomes the ImageX id.
            imageX.setId(pojo.event_id);
            imageX.setTitle(pojo.title);
            items.add(imageX);
        }
        // With no space bean the margin is Margin(0, 0).
        int right = spaceBean != null ? spaceBean.height : 0;
        Img img = new Img(items, new Margin(0, right));
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(img);
        return new ModuleInfo<>(bean.getPositonPre(), bean.getPositionModuleID(), "onelinethree", "", jsonElement, bean.position_content, 0);

    }

    public List<HomeInnerBannerPojo> getItems() {
        return items;
    }
}
