/*
 * Binds LifeEventAct's views by resource id, using the window's decor view or a given root, and
 * wires the camera button to onIvCameraClicked through a debounced click listener. unbind clears
 * every field it set, removes the click listener, and throws if called a second time.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.SvVpPrt;

public class LifeEventAct_ViewBinding implements Unbinder {
    private LifeEventAct target;
    private View cameraView;

    @UiThread
    public LifeEventAct_ViewBinding(LifeEventAct target) {
        // Uses the activity window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LifeEventAct_ViewBinding(final LifeEventAct target, View source) {
        this.target = target;
        // Each required lookup throws when the id is missing or the view has the wrong type; the
        // description string names the field in that error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.svVpPrt = Utils.findRequiredViewAsType(source, R.id.svVpPrt, "field 'svVpPrt'", SvVpPrt.class);
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_camera, "field 'camera' and method 'onIvCameraClicked'");
        target.camera = Utils.castView(view, R.id.iv_camera, "field 'camera'", AppCompatImageView.class);
        // The camera view is kept so unbind can detach its click listener.
        this.cameraView = view;
        // DebouncingOnClickListener drops clicks that come in rapid succession, so one tap starts
        // the post screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCameraClicked();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeEventAct target = this.target;
        // target is null after the first unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeRefreshLayout = null;
        target.svVpPrt = null;
        target.headerContainer = null;
        target.camera = null;
        target.tabLayout = null;
        target.viewPager = null;
        // Removes the listener so the view no longer calls into the activity.
        this.cameraView.setOnClickListener(null);
        this.cameraView = null;
    }
}
