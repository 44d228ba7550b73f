/*
 * Binds one user-content tile. It loads the image with cross-fade and default options, sets the
 * image view's aspect ratio from the image's width and height, and forwards taps on the whole tile
 * to the adapter's item-click listener with its position and data.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.UgcBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

public class UGCItemHolder extends BaseHolder<UgcBean> {
    @BindView(R.id.product_img)
    ImageView productImg;

    public UGCItemHolder(@NonNull View itemView) {
        super(itemView);
        // ButterKnife fills productImg here, and onBindView relies on it being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // With no data the tile keeps its earlier image and listener.
        if(mData == null){
            return;
        }
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .setImageView(productImg)
                .setUrl(mData.getImg().getUrl())
                .setOptions(ImageDefaults.defaultOptions())
                .setCrossFade(true)
                .build();
        ImageLoaderManager.getInstance().loadImage(mContext, imageRequest);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) productImg.getLayoutParams();
        // The ratio is written into the image's existing layout params, for example width 600 and
        // height 800 give "600:800".
        params.dimensionRatio = mData.getImg().getWidth() + ":" + mData.getImg().getHeight();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition and mData are read at click time; LunaUGCHolder's listener uses them
                // to record the click and open the product.
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
            }
        });
    }

}
