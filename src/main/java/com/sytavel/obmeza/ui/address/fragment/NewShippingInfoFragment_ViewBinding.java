/*
 * Wires NewShippingInfoFragment's view fields to views found in source and routes save-button taps
 * to the fragment's onClick. The constructor must run before the fragment uses these fields.
 * unbind nulls them and detaches the click listener, so the fragment must not touch them
 * afterward.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.layout.round.PatRoundRelativeLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.button.PatSwitch;

public class NewShippingInfoFragment_ViewBinding implements Unbinder {
  private NewShippingInfoFragment target;

  /**
   * Kept so unbind can detach the listener from the same view after the fragment's field has been
   * cleared.
   */
  private View viewBtnSave;

  @UiThread
  public NewShippingInfoFragment_ViewBinding(final NewShippingInfoFragment target, View source) {
    this.target = target;

    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Bound as a plain View, like mSmsSubscribeRewardIcon, so its type is not checked.
    target.address_sensitive_layout = Utils.findRequiredView(source, R.id.address_sensitive_layout, "field 'address_sensitive_layout'");
    target.mLnWidgetContainer = Utils.findRequiredViewAsType(source, R.id.ln_widget_container, "field 'mLnWidgetContainer'", LinearLayout.class);
    View view;
    // The save button is looked up once as a plain View so the listener can be attached, then cast
    // for the field. The description names both uses, so the error message makes sense if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", PatStateButton.class);
    viewBtnSave = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured as final, so taps always reach the fragment bound at construction.
        target.onClick(v);
      }
    });
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", TextView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvPrivacy'", TextView.class);
    target.mLnPhoneTip = Utils.findRequiredViewAsType(source, R.id.ln_phone_tip, "field 'mLnPhoneTip'", LinearLayout.class);
    target.mTvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'mTvPhoneTip'", TextView.class);
    target.mSmsSubscribeRewardLayout = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardLayout, "field 'mSmsSubscribeRewardLayout'", PatRoundConstraintLayout.class);
    target.mSmsSubscribeRewardText = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardText, "field 'mSmsSubscribeRewardText'", TextView.class);
    target.mSmsSubscribeRewardIcon = Utils.findRequiredView(source, R.id.smsSubscribeRewardIcon, "field 'mSmsSubscribeRewardIcon'");
    target.mSmsSubscribeRewardSwitch2 = Utils.findRequiredViewAsType(source, R.id.smsSubscribeRewardSwitch_new, "field 'mSmsSubscribeRewardSwitch2'", PatSwitch.class);
    target.mRlSetAsDefault = Utils.findRequiredViewAsType(source, R.id.rl_set_as_default_address, "field 'mRlSetAsDefault'", PatRoundRelativeLayout.class);
    target.mToggleBtnDefault2 = Utils.findRequiredViewAsType(source, R.id.iv_default_new, "field 'mToggleBtnDefault2'", PatSwitch.class);
    target.mTvDefaultText = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'mTvDefaultText'", TextView.class);
    target.mFlLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_layer, "field 'mFlLoadingContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewShippingInfoFragment target = this.target;
    // A second unbind throws IllegalStateException, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClContainer = null;
    target.scrollView = null;
    target.address_sensitive_layout = null;
    target.mLnWidgetContainer = null;
    target.mBtnSave = null;
    target.mBtnDone = null;
    target.mTvPrivacy = null;
    target.mLnPhoneTip = null;
    target.mTvPhoneTip = null;
    target.mSmsSubscribeRewardLayout = null;
    target.mSmsSubscribeRewardText = null;
    target.mSmsSubscribeRewardIcon = null;
    target.mSmsSubscribeRewardSwitch2 = null;
    target.mRlSetAsDefault = null;
    target.mToggleBtnDefault2 = null;
    target.mTvDefaultText = null;
    target.mFlLoadingContainer = null;

    // Detaching the listener stops a late tap from reaching the fragment after unbind.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
