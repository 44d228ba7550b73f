/*
 * Holder for a recommended product row (view type 2), drawn by a ProductCellVH. It takes its
 * tracking pit position from the adapter, which counts it relative to the wish rows. It forwards
 * only favorite clicks to the adapter's item click listener.
 */
package com.sytavel.obmeza.ui.homewishlist;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.HomeWishBean;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;

import callback.ViewClickListener;
import page.PageUri;

import org.jetbrains.annotations.NotNull;

public class HomeWishRecommendHolder extends BaseHolder<HomeWishBean> {
    private final ProductCellVH productCell;

    public HomeWishRecommendHolder(@NonNull @NotNull View itemView,PageUri pageRef) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        productCell = new ProductCellVH(pageRef){
            @Override
            public String getNewPitPosition() {
                String pitPosition = "";
                // The pit position depends on the adapter's wish count, so it can only be computed
                // when the adapter is a HomeWishlistAdapter; otherwise it is an empty string.
                if (HomeWishRecommendHolder.this.mAdapter instanceof HomeWishlistAdapter) {
                    pitPosition = ((HomeWishlistAdapter) HomeWishRecommendHolder.this.mAdapter).getRecommendPitPosition(HomeWishRecommendHolder.this.mPosition);
                }
                return pitPosition;
            }

            @Override
            public String getNewTrackName() {
                return "wishlist_recommend_product";
            }

            @Override
            protected String getPitPosition() {
                String pitPosition = "";
                if (HomeWishRecommendHolder.this.mAdapter instanceof HomeWishlistAdapter) {
                    pitPosition = ((HomeWishlistAdapter) HomeWishRecommendHolder.this.mAdapter).getRecommendPitPosition(HomeWishRecommendHolder.this.mPosition);
                }
                return pitPosition;
            }

            // Marks the cell as a recommendation, unlike the wish row, which sets
            // isShowInWishList.
            @Override
            public boolean isInWishRecommend() {
                return true;
            }
        };

        productCell.setOnViewClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // Only the favorite action is forwarded; the recommend row does not forward
                // add-to-bag clicks.
                if(viewId == R.id.lottie_fave_new){
                   mAdapter.getOnItemClickListener().onItemClick(mPosition,mData,  "fave");
                }
            }
        });

        productCell.bind(itemView);
    }


    @Override
    protected void onBindView() {
        if(mData != null){
            productCell.setData(mPosition, mData.getSaveProductsResponse());
        }
        // The home position content is cleared even when there is no data to set.
        productCell.setHomePositionContent(null);
    }


}
