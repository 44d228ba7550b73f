/*
 * Shows one search result as a grid image cell and opens the post detail screen when the image is
 * tapped. The view is found once in the constructor, and each bind resets its size, loads a
 * medium-sized image and sets the click handler.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchListBean;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;

import app.ui.ItemLayoutParams;

public class PatLifeImgHolder extends BaseHolder<PatLifeSearchListBean> {
    ImageView image;

    public PatLifeImgHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.life_search_img);
    }

    @Override
    protected void onBindView() {
        // Shared cached grid parameters give every cell the same size before the image loads.
        image.setLayoutParams(ItemLayoutParams.getCachedGridParams());
        ImageRequestFactory.requestSized(image, mData.getImage(), ImageSizeHelper.getMediumSize()).load();
        image.setOnClickListener(this::onImageClick);
    }

    private void onImageClick(View view) {
        // Opens the post by its id with a search uri as the source and the final flag set to
        // false.
        PatLifeDetailActivity.launchWithAutoShare(mContext, mData.getId(), "obmeza://life/search", "", false);
    }
}
