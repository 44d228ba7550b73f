/*
 * Connects WalletApplyAct's annotated view fields and its apply button to the inflated layout. The
 * one-argument constructor searches the activity's decor view. findRequired* throws if an id is
 * missing or has the wrong type. unbind reverses every assignment, and a second call throws.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class WalletApplyAct_ViewBinding implements Unbinder {
  private WalletApplyAct target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View btnApplyView;

  @UiThread
  public WalletApplyAct_ViewBinding(WalletApplyAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletApplyAct_ViewBinding(final WalletApplyAct target, View source) {
    this.target = target;

    View view;
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.use_text = Utils.findRequiredViewAsType(source, R.id.use_text, "field 'use_text'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_wallet_tips = Utils.findRequiredViewAsType(source, R.id.tv_wallet_tips, "field 'tv_wallet_tips'", TextView.class);
    target.tv_money_tips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'tv_money_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'btn_apply'");
    target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", Button.class);
    btnApplyView = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables it, so a quick
    // double tap calls btn_apply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_apply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletApplyAct target = this.target;
    // The target is nulled at this point, which is what makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_money = null;
    target.use_text = null;
    target.tv_money = null;
    target.tv_wallet_tips = null;
    target.tv_money_tips = null;
    target.btn_apply = null;

    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
