/*
 * Injects the title, button and frame views of a PushEnableVH and wires the button's clicks to
 * onAllowClicked. unbind clears the fields and the listener, and it may run only once.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public final class PushEnableVH_ViewBinding implements Unbinder {
  private PushEnableVH target;

  private View viewBtnPush;

  @UiThread
  public PushEnableVH_ViewBinding(final PushEnableVH target, View source) {
    this.target = target;

    target.mTvPushTitle = Utils.findRequiredViewAsType(source, R.id.tv_push_title, "field 'mTvPushTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_push, "field 'mBtnSettingPush' and method 'onAllowClicked'");
    target.mBtnSettingPush = Utils.castView(view, R.id.btn_push, "field 'mBtnSettingPush'", PatStateButton.class);
    // The button is kept so that unbind can detach the listener it set.
    viewBtnPush = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks before forwarding to
    // the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAllowClicked(clicked);
      }
    });
    target.mFlPush = Utils.findRequiredViewAsType(source, R.id.fl_push, "field 'mFlPush'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PushEnableVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPushTitle = null;
    target.mBtnSettingPush = null;
    target.mFlPush = null;

    // Removing the listener stops the anonymous class from keeping the holder reachable through
    // the button.
    viewBtnPush.setOnClickListener(null);
    viewBtnPush = null;
  }
}
