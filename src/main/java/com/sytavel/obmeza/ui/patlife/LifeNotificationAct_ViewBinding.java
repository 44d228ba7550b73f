/*
 * Finds the push-prompt views, tab strip and pager of a LifeNotificationAct by id and stores them
 * in its fields; unbind nulls those fields and throws if it was already called.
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

public class LifeNotificationAct_ViewBinding implements Unbinder {
  private LifeNotificationAct target;

  /**
   * Searches the whole window from its decor view, so the activity's content must already be set.
   */
  @UiThread
  public LifeNotificationAct_ViewBinding(LifeNotificationAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeNotificationAct_ViewBinding(LifeNotificationAct target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type; mBtnSettingPush is kept as a plain View.
    target.mTvPushTitle = Utils.findRequiredViewAsType(source, R.id.tv_push_title, "field 'mTvPushTitle'", TextView.class);
    target.mBtnSettingPush = Utils.findRequiredView(source, R.id.btn_push, "field 'mBtnSettingPush'");
    target.mFlPush = Utils.findRequiredViewAsType(source, R.id.fl_push, "field 'mFlPush'", ViewGroup.class);
    target.mVpTitle = Utils.findRequiredViewAsType(source, R.id.vp_title, "field 'mVpTitle'", AdaptiveTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", RtlViewPager.class);
  }

  /**
   * Clears target first, so a repeated call fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    LifeNotificationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPushTitle = null;
    target.mBtnSettingPush = null;
    target.mFlPush = null;
    target.mVpTitle = null;
    target.mViewPager = null;
  }
}
