/*
 * Holder for a saved-wishlist product row (view type 0), drawn by a ProductCellVH. It sets the
 * tracking names to a wishlist pit position based on the row's index, counted from 1. Add-to-bag
 * and favorite clicks go to the adapter's item click listener, each tagged with an action string.
 */
package com.sytavel.obmeza.ui.homewishlist;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.HomeWishBean;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import callback.ViewClickListener;
import page.PageUri;

import org.jetbrains.annotations.NotNull;

public class HomeWishListHolder extends BaseHolder<HomeWishBean> {
    private final ProductCellVH productCell;

    public HomeWishListHolder(@NonNull @NotNull View itemView,PageUri pageTrack) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The anonymous subclass reads mPosition each time a tracking name is built, so names
        // follow the row as it is rebound.
        productCell = new ProductCellVH(pageTrack){
            @Override
            public String getNewPitPosition() {
                // The 1-based index matches the one the adapter uses for type 0 in getTrackParams,
                // so row 0 is reported with index 1 in both places.
                return String.format("wishlist-wish-product-%s", EventParams.formatThreeDigits(HomeWishListHolder.this.mPosition + 1));
            }

            @Override
            public String getNewTrackName() {
                return "wishlist_product";
            }

            @Override
            protected String getPitPosition() {
                return String.format("wishlist-wish-product-%s", EventParams.formatThreeDigits(HomeWishListHolder.this.mPosition + 1));
            }

            @Override
            protected boolean isShowInWishList() {
                return true;
            }
        };
        // Other view ids from the cell are ignored here.
        productCell.setOnViewClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
               if(viewId == R.id.add_bag_btn){
                   mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "add_bag");
               }else if(viewId == R.id.lottie_fave_new){
                   mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "fave");
               }
            }
        });
        // The cell binds to itemView once, when the holder is created; later rows only call
        // setData.
        productCell.bind(itemView);
    }

    @Override
    protected void onBindView() {
        if(mData != null){
            // Without data the cell keeps its previous content; the home position content is
            // cleared in both cases.
            productCell.setData(mPosition, mData.getSaveProductsResponse());
        }
        productCell.setHomePositionContent(null);
    }
}
