/*
 * Shows a home-page module's product in a ProductCellVH and gives the cell its tracking data. The
 * constructor inflates the cell view and builds an anonymous ProductCellVH whose page flags, URLs
 * and position name are read from the holder's currentModule. On bind, the module is stored, the
 * product is set on the cell, and then a position_content JSON object is built and handed to the
 * cell.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleTag;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeProductViewHolder extends BasicViewHolder<ModuleInfo<ProductPojo>> implements ModuleTag {

    private final ProductCellVH productCell;
    /**
     * Null before the first bind; the cell's overrides return false or "" in that case.
     */
    @Nullable
    private ModuleInfo<ProductPojo> currentModule;

    public HomeProductViewHolder(@NonNull ViewGroup parent) {
        this(parent, false);
    }

    public HomeProductViewHolder(@NonNull ViewGroup parent,boolean isCartStyle) {
        // 0x1111 is forwarded unchanged as the span count to ProductCellVH.inflate.
        this(parent,isCartStyle, 0x1111);
    }

    @Override
    public void onBindViewHolder(int offset, ModuleInfo<ProductPojo> item) {
        currentModule = item;
        ProductPojo product = item.mapping.data;

        // Here the product is set before the position content, which is the reverse of the other
        // home product holders.
        productCell.setData(offset, product);

        /**
         * add  position_content
         */
        JSONObject position_content = new JSONObject();
        // A module with no parent uses its own position content. One with a parent always takes
        // the parent's position content directly, with no tab or nav_list lookup.
        if(item.parent == null){
            if(item.getPosition_content() != null){
                position_content = Util.toJsonObject(item.getPosition_content());
            }
        }else{
            position_content = Util.toJsonObject(item.parent.getPosition_content());
        }

        // "type" and "ref_id" overwrite copied keys of the same name. On JSONException the object
        // is still passed to the cell as far as it was filled.
        try {
            position_content.put("type", EventParams.pageTypeName("1"));
            if (product != null) {
                position_content.put("ref_id", product.product_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        productCell.setHomePositionContent(position_content);

    }

    public HomeProductViewHolder(ViewGroup parent, boolean isCartStyle, int spanCount) {
        super(ProductCellVH.inflate(parent, spanCount));

        // Only the two page flags, the two page URLs and the pit position are overridden here; any
        // other behaviour comes from ProductCellVH as it is.
        productCell = new ProductCellVH(null, isCartStyle) {

            @Override
            public boolean isShowInHome() {
                if (currentModule == null) {
                    return false;
                }
                return currentModule.exu.page.isShowInHome();
            }

            @Override
            public boolean isShowInCustomEvent() {
                if (currentModule == null) {
                    return false;
                }
                return currentModule.exu.page.isShowInCustomEvent();
            }

            @Override
            public String getPreUrl() {
                if (null == currentModule) {
                    return "";
                }
                return currentModule.exu.page.getPreUrl();
            }

            @Override
            public String getPageUrl() {
                if (null == currentModule) {
                    return "";
                }
                return currentModule.exu.page.getPageUrl();
            }

            @Override
            public String getPitPosition() {
                if (currentModule == null) {
                    return "";
                }
                // sData is inherited from ProductCellVH; the pit position stays "" until the cell
                // holds data.
                if (null == sData) {
                    return "";
                }
                return currentModule.getPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
            }
        };
        productCell.bind(itemView);
    }



}
