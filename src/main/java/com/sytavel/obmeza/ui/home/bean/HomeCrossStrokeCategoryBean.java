/*
 * Builds a cross-scrolling picture module. Each HomeInnerBannerPojo in items becomes an ImageX
 * carrying its action, event id and image, sized by the bean's shared image_width and
 * image_height. The list goes into a CrossImg with a spacer-derived margin, is turned into a Gson
 * JSON tree and is returned in a ModuleInfo of type picturecrossstroke.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossImg;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeCrossStrokeCategoryBean extends HomeInfoBean{
   public List<HomeInnerBannerPojo> items;
   @NonNull
   public static ModuleInfo<CrossImg> convert(@NonNull HomeCrossStrokeCategoryBean crossStrokeCategoryBean,
                                                                                  @Nullable HomeSpaceBean homeSpaceBean){
       final ArrayList<ImageX> ImageXList = new ArrayList<>();
       // items must be non-null. Unlike the banner rows, no per-item title is set here; only
       // image_title and image_desc reach the ImgX.
       for (HomeInnerBannerPojo homeInnerBannerPojo : crossStrokeCategoryBean.items) {
           final ImageX imageX = new ImageX(new Action(homeInnerBannerPojo.action),
                   new ImgX(homeInnerBannerPojo.image, crossStrokeCategoryBean.image_width, crossStrokeCategoryBean.image_height, homeInnerBannerPojo.image_desc,homeInnerBannerPojo.image_title));
           imageX.setId(homeInnerBannerPojo.event_id);
           ImageXList.add(imageX);
       }
       
       // A null spacer gives a margin height of 0.
       final CrossImg img = new CrossImg(ImageXList, new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0));
       JsonElement jsonElement = GsonUtils.GSON.toJsonTree(img);
       final ModuleInfo<CrossImg> objectModuleInfo = new ModuleInfo<>(crossStrokeCategoryBean.getPositonPre(), crossStrokeCategoryBean.getPositionModuleID(), "picturecrossstroke", "",
               jsonElement, crossStrokeCategoryBean.position_content,0);
       return objectModuleInfo;
   }
}
