/*
 * Binds three HomeActivity fields, the RtlViewPager, the bottom TabLayout and a FrameLayout, to
 * their ids through ButterKnife's required lookups, and nulls them again in unbind.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.RtlViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread public HomeActivity_ViewBinding(HomeActivity target) {
        // Looks up views under the window's decor view, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public HomeActivity_ViewBinding(HomeActivity target, View source) {
        super();
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field \'viewPager\'", RtlViewPager.class);
        target.bottomtab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field \'bottomtab\'", TabLayout.class);
        target.flVideoRoot = Utils.findRequiredViewAsType(source, R.id.fl_video_root, "field \'flVideoRoot\'", FrameLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.viewPager = null;
        target.bottomtab = null;
        target.flVideoRoot = null;
    }
}
