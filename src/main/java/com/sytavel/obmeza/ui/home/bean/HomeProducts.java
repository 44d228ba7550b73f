/*
 * Converts a plain product list block into a ProductList module of type productslist. The items
 * are passed on with a margin from the optional spacer, serialized to a Gson JSON tree and wrapped
 * in a ModuleInfo keyed by this bean's position prefix and module ID.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductList;

import java.util.List;

public class HomeProducts  extends HomeInfoBean{
    public List<ProductPojo> items;

    /**
     * Transient, so Gson neither fills nor writes it, and convert does not read it.
     */
    transient public ProductPojo item;

    @NonNull
    public static ModuleInfo<ProductList> convert(@NonNull HomeProducts homeProducts,
                                                                                  @Nullable HomeSpaceBean homeSpaceBean){

        final ProductList productList = new ProductList(null, "", -1, null,
                homeProducts.items, new Margin(0, homeSpaceBean!=null?homeSpaceBean.height:0), null);
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(productList);
        final ModuleInfo<ProductList> objectModuleInfo = new ModuleInfo<>(homeProducts.getPositonPre(), homeProducts.getPositionModuleID(), "productslist", "",
               jsonElement, homeProducts.position_content,0);
        return objectModuleInfo;
    }
}
