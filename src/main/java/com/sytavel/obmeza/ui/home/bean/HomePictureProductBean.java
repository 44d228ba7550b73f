/*
 * Converts a picture-plus-products block into a ProductList module of type picproducts. The
 * product list is passed on, and when banner_info is present, its image and action become a
 * one-image Img attached to the list. The result is serialized to a Gson JSON tree and wrapped in
 * a ModuleInfo keyed by this bean's position. The private banner_info is filled by Gson or by
 * setBannerInfo.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.Img;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductList;

import java.util.ArrayList;
import java.util.List;

public class HomePictureProductBean extends HomeInfoBean{
    public List<ProductPojo> items;
    transient public ProductPojo item;

    private HomeImportEventBean banner_info;


    @NonNull
    public static ModuleInfo<ProductList> convert(@NonNull HomePictureProductBean homePictureProductBean,
                                                  @Nullable HomeSpaceBean homeSpaceBean){
        final ProductList homeImportEventBean = new ProductList(null, "", -1, null,
                homePictureProductBean.items, new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0), null);
        if(homePictureProductBean.banner_info != null){
            List<ImageX> ImageXList = new ArrayList<>(1);
            ImageXList.add(new ImageX(new Action(homePictureProductBean.banner_info.action),
                    new ImgX(homePictureProductBean.banner_info.image, 345, 444, homePictureProductBean.banner_info.image_desc, "")));
            homeImportEventBean.setImg(new Img(ImageXList, new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0)));
        }
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(homeImportEventBean);
        final ModuleInfo<ProductList> objectModuleInfo = new ModuleInfo<>(homePictureProductBean.getPositonPre(), homePictureProductBean.getPositionModuleID(), "picproducts", "",
                jsonElement, homePictureProductBean.position_content,0);
        return objectModuleInfo;
    }

    public HomeImportEventBean getBannerInfo() {
        // clone writes this bean's type, style, indexes and position id into the stored
        // banner_info and returns that same object, not a copy.
        return banner_info == null ? null : clone(banner_info);
    }

    @Override
    public <T extends HomeInfoBean> T clone(T copy) {
        // Copies fewer fields than the base version, so the target keeps its own image size and
        // position_content.
        copy.type = this.type;
        copy.style = this.style;
        copy.innerItemIndex = this.innerItemIndex;
        copy.indexForExposure = this.indexForExposure;
        copy.page_position_id = this.page_position_id;
        return copy;
    }

    public HomePictureProductBean setBannerInfo(HomeImportEventBean banner_info) {
        // Returns this so calls can be chained.
        this.banner_info = banner_info;
        return this;
    }
}
