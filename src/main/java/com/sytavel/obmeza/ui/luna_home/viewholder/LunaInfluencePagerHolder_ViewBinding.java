/*
 * Generated ButterKnife binding that assigns LunaInfluencePagerHolder's bannerVideo and
 * productList from the source view by id. Each lookup fails if its view is missing or has the
 * wrong type. unbind clears both fields again.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.BannerJzVideoView;

public class LunaInfluencePagerHolder_ViewBinding implements Unbinder {
    private LunaInfluencePagerHolder target;

    @UiThread
    public LunaInfluencePagerHolder_ViewBinding(LunaInfluencePagerHolder target, View source) {
        this.target = target;

        target.bannerVideo = Utils.findRequiredViewAsType(source, R.id.banner_video, "field 'bannerVideo'", BannerJzVideoView.class);
        target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LunaInfluencePagerHolder target = this.target;
        // A second unbind throws, because target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerVideo = null;
        target.productList = null;
    }
}
