/*
 * Maps a flash sale block into a FlashSale module. The banner becomes an ImgX with the bean's
 * image size, and event_id, url_name and end_at become a FrontEvent. The product list is passed on
 * unchanged. The result is serialized to a Gson JSON tree and wrapped in a ModuleInfo of type
 * flashsale.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.FlashSale;
import com.sytavel.obmeza.ui.home.module.FrontEvent;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductX;

import java.util.ArrayList;
import java.util.List;

/**
 *  Flash Sale，闪购，Etc. Modules
 */
public class HomeFlashSaleBean extends HomeInfoBean{
    public String title;
    public String banner;
    public String url_name;

    public long event_id;
    public String end_at;
    public String action;
    /**
     * current_datetime is read from JSON but not passed on; only end_at reaches the FrontEvent.
     */
    public String current_datetime;

    public List<ProductPojo> items;
    @NonNull
    public static ModuleInfo<FlashSale> convert(@NonNull HomeFlashSaleBean homeFlashSaleBean, @Nullable HomeSpaceBean homeSpaceBean){
        // The leading ProductX is built from constants only (zeros, empty strings, nulls and an
        // empty list); none of its values come from this bean.
        final FlashSale flashSale = new FlashSale(new ProductX(0, "", "", "", null, null
                , 0, 0, 0, 0, new ArrayList<>(), 0), homeFlashSaleBean.title
                , new ImgX(homeFlashSaleBean.banner, homeFlashSaleBean.image_width, homeFlashSaleBean.image_height, "", ""),
                new Action(homeFlashSaleBean.action),
                new FrontEvent(homeFlashSaleBean.event_id, "", homeFlashSaleBean.url_name, "", homeFlashSaleBean.end_at),
                0, homeFlashSaleBean.items, new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0));
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(flashSale);
        final ModuleInfo<FlashSale> objectModuleInfo = new ModuleInfo<>(homeFlashSaleBean.getPositonPre(), homeFlashSaleBean.getPositionModuleID(), "flashsale", "",
                jsonElement, homeFlashSaleBean.position_content,0);
        return objectModuleInfo;
    }
}
