/*
 * Binds FollowListAct's push banner with its title and button, the tab strip and the view pager by
 * id; each lookup fails if the view is missing or of the wrong type. unbind nulls all five fields
 * and can run only once.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.RtlViewPager;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.sytavel.obmeza.R;

public class FollowListAct_ViewBinding implements Unbinder {
    private FollowListAct target;

    @UiThread
    public FollowListAct_ViewBinding(FollowListAct target) {
        // Uses the window's decor view as the root, so the activity's layout must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowListAct_ViewBinding(FollowListAct target, View source) {
        this.target = target;

        target.mTvPushTitle = Utils.findRequiredViewAsType(source, R.id.tv_push_title, "field 'mTvPushTitle'", TextView.class);
        // Looked up without a type check, since the field is a plain View.
        target.mBtnSettingPush = Utils.findRequiredView(source, R.id.btn_push, "field 'mBtnSettingPush'");
        target.mFlPush = Utils.findRequiredViewAsType(source, R.id.fl_push, "field 'mFlPush'", ViewGroup.class);
        target.mVpTitle = Utils.findRequiredViewAsType(source, R.id.vp_title, "field 'mVpTitle'", AdaptiveTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", RtlViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowListAct target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPushTitle = null;
        target.mBtnSettingPush = null;
        target.mFlPush = null;
        target.mVpTitle = null;
        target.mViewPager = null;
    }
}
