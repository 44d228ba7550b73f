/*
 * RecyclerView holder for banner video pages. It binds the item view to a ProductVideoBinding
 * wrapped in a VideoItemHolder with the autoplay flag, and forwards bind and release to it.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.ProductVideoBinding;

public class ProductDetailBannerVideoHolder extends RecyclerView.ViewHolder {
    private final VideoItemHolder videoBinder;

    public ProductDetailBannerVideoHolder(@NonNull View itemView, boolean autoPlay) {
        super(itemView);
        videoBinder = new VideoItemHolder((ProductVideoBinding) DataBindingUtil.bind(itemView), autoPlay);
    }

    public void release() {
        videoBinder.release();
    }

    /**
     * selectedPosition is -1 when the adapter has none, and cover is non-empty only for page 0.
     */
    public void bind(int selectedPosition, int position, BannerItem<ProductDetailResponse.Video> item, String cover) {
        videoBinder.bind(selectedPosition, position, item, cover);
    }
}
