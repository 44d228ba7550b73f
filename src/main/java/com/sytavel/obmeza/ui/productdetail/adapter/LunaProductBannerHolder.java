/*
 * Holds a banner module whose binding and tracking are handed to LunaBannerHolder2; onAction makes
 * it report image exposure.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.databinding.BannerOnlyBinding;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaBannerHolder2;

public class LunaProductBannerHolder extends RecyclerView.ViewHolder implements ProductDetailListener {
    private final LunaBannerHolder2 bannerView;

    public LunaProductBannerHolder(BannerOnlyBinding bannerBinding) {
        super(bannerBinding.getRoot());
        // The delegate is built from the binding and this holder's item view, and it is kept for
        // the holder's whole life.
        bannerView = new LunaBannerHolder2(bannerBinding, itemView);
    }

    @Override
    public void onAction() {
        bannerView.trackImageExposure();
    }

    /**
     * moduleBean may be null; both arguments are passed unchanged to the delegate.
     */
    public void bind(@Nullable LunaHomeModuleBean moduleBean, Carousel carousel) {
        bannerView.bind(moduleBean, carousel);
    }
}
