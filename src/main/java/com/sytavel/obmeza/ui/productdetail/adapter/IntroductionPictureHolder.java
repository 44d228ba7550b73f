/*
 * Binds one introduction image into a proportion image view by setting its ratio and loading its
 * URL.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.ProportionImageBinding;

public class IntroductionPictureHolder extends RecyclerView.ViewHolder {
    private final ProportionImageBinding binding;

    public IntroductionPictureHolder(@NonNull View itemView) {
        super(itemView);
        // The data binding is taken from the already inflated item view.
        binding = (ProportionImageBinding) DataBindingUtil.bind(itemView);
    }

    public void bindImage(ProductDetailResponse.IntroductionImage image) {
        // A null image or an empty URL returns before touching the view, so a recycled holder
        // keeps its earlier picture.
        if (image == null) {
            return;
        }

        String imgUrl = image.url;
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // The proportion is set before the load so the view has its ratio before the image
        // arrives.
        binding.imageView.setProportion(image.getProportion());
        ImageRequestFactory.request(binding.imageView, imgUrl).load();
    }
}
