/*
 * Turns a server row of action banners into a home-page module. Each HomeInnerBannerPojo becomes
 * an ImageX with its own action, event id, title and image, and every image uses the row's shared
 * image_width and image_height. The images go into a titled Img whose margin comes from the
 * optional spacer. The Img is converted to a Gson JSON tree and returned in a ModuleInfo of type
 * onelinetwo, keyed by the bean's position prefix and module ID.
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

public class HomeBannerActionInfoBeans extends HomeInfoBean {

    public String title;
    public List<HomeInnerBannerPojo> items;

    @NonNull
    public static ModuleInfo<Img> convert(@NonNull HomeBannerActionInfoBeans homeBannerActionInfoBeans,
                                          @Nullable HomeSpaceBean homeSpaceBean) {
        // items must be non-null; the list is presized to its count, and an empty items list
        // yields an Img with no images.
        List<ImageX> ImageXList = new ArrayList<>(homeBannerActionInfoBeans.items.size());
        for (HomeInnerBannerPojo homeInnerBannerPojo : homeBannerActionInfoBeans.items) {
            ImageX imageX = new ImageX(new Action(homeInnerBannerPojo.action),
                    new ImgX(homeInnerBannerPojo.image, homeBannerActionInfoBeans.image_width, homeBannerActionInfoBeans.image_height, homeInnerBannerPojo.image_desc, homeInnerBannerPojo.image_title));
            imageX.setId(homeInnerBannerPojo.event_id);
            imageX.setTitle(homeInnerBannerPojo.title);
            ImageXList.add(imageX);
        }

        // The second margin value is the spacer's height, or 0 when no spacer is given.
        Img img = new Img(ImageXList, new Margin(0, homeSpaceBean != null ? homeSpaceBean.height : 0));
        img.setTitle(homeBannerActionInfoBeans.title);
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(img);
        final ModuleInfo<Img> objectModuleInfo = new ModuleInfo<>(homeBannerActionInfoBeans.getPositonPre(), homeBannerActionInfoBeans.getPositionModuleID(), "onelinetwo", "",
                jsonElement, homeBannerActionInfoBeans.position_content, 0);
        return objectModuleInfo;

    }

    public List<HomeInnerBannerPojo> getItems() {
        return items;
    }
}
