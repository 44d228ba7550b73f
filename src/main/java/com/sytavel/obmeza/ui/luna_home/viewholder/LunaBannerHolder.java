/*
 * Banner module holder: the base class parses the content into a Carousel, and binding and image
 * exposure are handed to a LunaBannerHolder2 built over this holder's binding and item view.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.BannerOnlyBinding;
import com.sytavel.obmeza.ui.home.module.Carousel;

import app.track.EventTracker;

public class LunaBannerHolder extends BaseLunaHomeHolder<Carousel, BannerOnlyBinding> {
    private final LunaBannerHolder2 bannerHolder;

    public LunaBannerHolder(Context context, EventTracker tracker) {
        super(context, R.layout.luna_home_recycle_item_banner, tracker);
        bannerHolder = new LunaBannerHolder2(binding, itemView);
    }

    @Override
    public void exposureHolder(int start, int end) {
        bannerHolder.trackImageExposure();
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // Runs after super so content is already parsed, though it may be null.
        bannerHolder.bind(item, content);
    }

}
