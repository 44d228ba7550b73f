/*
 * Binds one grid tile. A null item shows the loading placeholder; otherwise the photo URL is
 * loaded at the small size, in dark style when a DarkModeProvider context reports it. The image's
 * constraint layout params are then swapped through ColumnParams according to the item's position
 * parity.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ReviewPhotoBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import imagerequest.ImageRequest;

import layout.ColumnParams;

import page.DarkModeProvider;

public class ReviewPhotoListHolder extends BaseHolder<ReviewPhotoBean> {
    @BindView(R.id.review_photo)
    ImageFilterView reviewPhoto;

    public ReviewPhotoListHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Runs on every bind, including recycled holders, so both branches set the image and the
     * layout params are set again each time. For example, mPosition 3 takes forOddItem and 0 takes
     * forEvenItem.
     */
    @Override
    protected void onBindView() {
        // Null items get a placeholder drawable and no load request.
        if (mData == null) {
            reviewPhoto.setImageResource(R.drawable.loading_place_holder);
        } else {
            // Only a DarkModeProvider context can turn on dark style; any other context loads
            // normally.
            boolean isDark = false;
            if (mContext instanceof DarkModeProvider) isDark = ((DarkModeProvider) mContext).isLunaStyle();
            ImageRequest request = new ImageRequest.ImageRequestBuilder().lunaStyle(isDark)
                    .url(mData.getUrl()).size(ImageSizeHelper.getSmallSize()).into(reviewPhoto).build();
            ImageLoaderManager.getInstance().loadImage(this.mContext, request);
        }
        // odd and even items get different layout params for the two grid columns
        reviewPhoto.setLayoutParams(mPosition % 2 == 1 ?
                ColumnParams.forOddItem((ConstraintLayout.LayoutParams) reviewPhoto.getLayoutParams())
                : ColumnParams.forEvenItem((ConstraintLayout.LayoutParams) reviewPhoto.getLayoutParams()));
    }
}
