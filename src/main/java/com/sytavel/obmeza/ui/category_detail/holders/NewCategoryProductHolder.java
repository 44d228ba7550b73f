/*
 * Shows one product in the category list by delegating to a shared ProductCellVH product cell. An
 * anonymous subclass of the cell makes it report category tracking. Its track name and position
 * keys come from NewCategoryProductAdapter, so clicks use the same key as the adapter's exposure
 * data. mPosition is read each time a key is asked for, so a recycled holder reports its current
 * position.
 */
package com.sytavel.obmeza.ui.category_detail.holders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.category_detail.adapter.NewCategoryProductAdapter;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

import org.jetbrains.annotations.NotNull;

/**
 * Description:商品item
 */

public class NewCategoryProductHolder extends BaseHolder<ProductPojo> {
    private final ProductCellVH productCell;
    private NewCategoryProductAdapter adapter;

    public NewCategoryProductHolder(@NonNull @NotNull View itemView, NewCategoryProductAdapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        Context context = itemView.getContext();
        // The view's context is cast to PageUri, so it must implement that type or a
        // ClassCastException is thrown here.
        productCell = new ProductCellVH((PageUri) context) {
            @Override
            public boolean isShowInCategory() {
                return true;
            }

            @Override
            protected String getPitPosition() {
                // Gives the same key as getTrackParams for the same position, e.g. position 0
                // gives the key built from formatThreeDigits(1).
                return adapter.buildProductListPosition(EventParams.formatThreeDigits(mPosition + 1));
            }

            @Override
            public String getNewTrackName() {
                return adapter.getCategoryListType() + "_product_list";
            }
            /**  获得点击商品的点击位置*/
            @Override
            public String getNewPitPosition() {
                return adapter.buildProductListPosition(EventParams.formatThreeDigits(mPosition + 1));

            }
        };
        // The cell binds to this item view once, and later binds only reset its data.
        productCell.bind(itemView);
    }

    @Override
    protected void onBindView() {
        productCell.setData(mPosition, mData);
        // A category cell has no home-page position content, so null is passed on every bind.
        productCell.setHomePositionContent(null);
    }
}
