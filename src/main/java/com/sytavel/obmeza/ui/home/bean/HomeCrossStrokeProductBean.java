/*
 * Converts a cross-scrolling product row into a CrossProduct module. Only the first ItemsBean in
 * items is read, and that entry's own position id and content key the resulting ModuleInfo of type
 * productcrossstroke, not the outer bean's. The transient list field is skipped by Gson and is not
 * used by convert.
 */
package com.sytavel.obmeza.ui.home.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.basic.ModuleType;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossProduct;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.List;

public class HomeCrossStrokeProductBean extends HomeInfoBean{
    @Deprecated
    public List<ItemsBean> items;
    transient public List<CrossProduct> list;

    public static class ItemsBean extends HomeInfoBean{
        public List<ProductPojo> products;
        public String banner;
        public String action;

        public String more_action;
        /**
         * Gson uses this no-argument constructor, so style starts as the CrossStrokeProduct type
         * id and changes only if the JSON carries a style.
         */
        public ItemsBean() {
            this.style= ModuleType.CrossStrokeProduct.typeId;
        }
    }
    @NonNull
    public static ModuleInfo<List<CrossProduct>> convert(@NonNull HomeCrossStrokeProductBean crossStrokeProductBean,
                                                                                  @Nullable HomeSpaceBean homeSpaceBean){
        // items, and the first entry's products, must each hold at least one element; an empty
        // list throws IndexOutOfBoundsException.
        final ItemsBean itemsBean = crossStrokeProductBean.items.get(0);
        // The flags are derived as follows. The price flag is 1 when the first product's price is
        // non-empty, and the more flag is 1 when more_action is non-empty. For example, a price of
        // 9.99 with no more_action gives 1 and 0.
        final CrossProduct crossProduct = new CrossProduct(null, new ImgX(itemsBean.banner,itemsBean.image_width,
                itemsBean.image_height, "", ""),
                new Action(itemsBean.action), "", TextUtils.isEmpty(itemsBean.products.get(0).price) ? 0 : 1, TextUtils.isEmpty(itemsBean.more_action) ? 0 : 1,
                new Action(itemsBean.more_action),  -1,
                itemsBean.products,new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0), "", null);
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(crossProduct);
        final ModuleInfo<List<CrossProduct>> objectModuleInfo = new ModuleInfo<>(itemsBean.getPositonPre(), itemsBean.getPositionModuleID(), "productcrossstroke", "",
                jsonElement, itemsBean.position_content,0);
        return objectModuleInfo;
    }

    @Override
    @Deprecated
    public <T extends HomeInfoBean> T clone(T copy) {
        // Unlike the base version, this skips image sizes and position_content, so the target
        // keeps its own.
        copy.type = this.type;
        copy.style = this.style;
        copy.innerItemIndex = this.innerItemIndex;
        copy.indexForExposure = this.indexForExposure;
        copy.page_position_id = this.page_position_id;
        return copy;
    }
}
