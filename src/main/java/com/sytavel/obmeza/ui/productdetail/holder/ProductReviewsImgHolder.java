/*
 * Shows one review photo in a list of review images and reports taps on it. On each bind it may
 * resize and indent the image, asks the shared image loader to fetch the URL held as this item's
 * data, labels the image for accessibility, and forwards clicks to the adapter's item click
 * listener.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewsImgAdapter;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.DarkModeProvider;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

public class ProductReviewsImgHolder extends BaseHolder<String> {

    @BindView(R.id.review_img)
    ImageFilterView reviewImg;

    public ProductReviewsImgHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // Sizing applies only under a ProductReviewsImgAdapter whose dark mode flag is off. Every
        // image becomes 74 design dp square, and only position 0 gets a 16 design dp start margin.
        // Later positions are reset to 0 because holders are reused.
        if (mAdapter instanceof ProductReviewsImgAdapter) {
            if (!((ProductReviewsImgAdapter) mAdapter).isDarkMode()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) reviewImg.getLayoutParams();
                if (mPosition == 0) {
                    layoutParams.setMarginStart(ViewUtils.designDpToPx(16.0F));
                } else {
                    layoutParams.setMarginStart(0);
                }
                layoutParams.width = ViewUtils.designDpToPx(74.0F);
                layoutParams.height = ViewUtils.designDpToPx(74.0F);
                reviewImg.setLayoutParams(layoutParams);
            }
        }

        // The request's dark mode comes from the hosting context, not from the adapter flag above;
        // contexts that do not implement DarkModeProvider load in normal mode.
        boolean isDarkMode = false;
        if (mContext instanceof DarkModeProvider) {
            isDarkMode = ((DarkModeProvider) mContext).isDarkMode();
        }
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .darkMode(isDarkMode)
                .url(mData)
                .config(ImageDefaults.defaultConfig())
                .into(reviewImg).build();
        ImageLoaderManager.getInstance().loadImage(mContext, request);
        // Position is zero-based, so the first image is read out as "the No.0 review photo".
        reviewImg.setContentDescription("the No." + mPosition + " review photo");


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the zero-based position, this photo's URL and the tag "0".
                // ProductReviewsLunaHolder's listener uses only the position, as the index to open
                // in the photo viewer.
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
            }
        });


    }
}
