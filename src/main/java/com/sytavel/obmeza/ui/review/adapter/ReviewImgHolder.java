/*
 * Binds one review image URL into a zoomable TouchImageView at the large image size. The
 * constructor binds the view once. Each bind checks whether the context is a DarkModeProvider in
 * dark style and passes that to the image request.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.selvenor.imageHelp.customImageViews.TouchImageView;
import com.sytavel.obmeza.base.BaseHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import imagerequest.ImageRequest;

import page.DarkModeProvider;

public class ReviewImgHolder extends BaseHolder<String> {
    @BindView(R.id.review_img)
    TouchImageView reviewImg;

    public ReviewImgHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // Contexts that are not a DarkModeProvider always load in the normal style.
        boolean isDark = false;
        if (mContext instanceof DarkModeProvider) isDark = ((DarkModeProvider) mContext).isLunaStyle();
        ImageRequest request = new ImageRequest.ImageRequestBuilder().lunaStyle(isDark)
                .url(mData).size(ImageSizeHelper.getLargeSize()).into(reviewImg).build();
        ImageLoaderManager.getInstance().loadImage(this.mContext, request);
    }
}
