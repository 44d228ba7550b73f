/*
 * Converts a hot-zone picture, one image with tappable rectangles, into a HotArea module of type
 * picturehotspot. Each item's four area numbers are normalized against a width of 415 and a
 * matching scaled height. They are paired with the item's action, description and tag, then stored
 * with the image in a model that is serialized and wrapped in a ModuleInfo.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.AreaX;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeHotZoneBean extends HomeInfoBean{

   public String image;
   public List<ItemsBean> items;
   public static class ItemsBean {
      public List<Float> area;
      public String action;
      public String image_desc;
      public String image_title;
      public TagInfo tag_info;
   }
    @NonNull
    public static ModuleInfo<HotArea> convert(@NonNull HomeHotZoneBean homeHotZoneBean,
                                              @Nullable HomeSpaceBean homeSpaceBean) {
        final ArrayList<Area> areas = new ArrayList<>();
        // area coordinates are relative to a 415-wide reference image
        final double widthScale = homeHotZoneBean.image_width / 415.0;
        // For example, image_width 830 and image_height 400 give widthScale 2.0 and scaledHeight
        // 200, so an area of 83, 50, 166, 100 becomes 0.2, 0.25, 0.4, 0.5. If image_width is 0,
        // scaledHeight is Infinity, or NaN when the height is also 0.
        final double scaledHeight = homeHotZoneBean.image_height / widthScale;
        // A null items list yields a HotArea with no areas.
        if (homeHotZoneBean.items!=null){
            for (ItemsBean item : homeHotZoneBean.items) {
                try {
                    // A null area list, fewer than four values or a null value throws inside this
                    // block.
                    TagInfo tagInfo=item.tag_info;
                    areas.add(new Area(
                            new Action(item.action), new AreaX(item.area.get(0) / 415.0, item.area.get(1) / scaledHeight,
                            item.area.get(2) / 415.0, item.area.get(3) / scaledHeight),item.image_desc, tagInfo!=null?tagInfo:null));
                }catch (Exception e){
                    // malformed area entries are skipped
                }
            }
        }
        final HotArea img = new HotArea(areas, new ImgX(homeHotZoneBean.image, homeHotZoneBean.image_width, homeHotZoneBean.image_height, "", ""),
                new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0));
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(img);
        final ModuleInfo<HotArea> objectModuleInfo = new ModuleInfo<>(homeHotZoneBean.getPositonPre(), homeHotZoneBean.getPositionModuleID(), "picturehotspot", "",
                jsonElement, homeHotZoneBean.position_content,0);
        return objectModuleInfo;
    }

}
