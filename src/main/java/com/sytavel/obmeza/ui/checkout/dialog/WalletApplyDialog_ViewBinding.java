/*
 * Connects WalletApplyDialog to its layout. It looks up nine views into the dialog's fields and
 * puts debouncing click listeners on five views, all of which forward to onDialogClick.
 * close_dialog and wallet_tips are held only here as click targets, not as dialog fields. unbind
 * must be called once, when the views are no longer needed; it nulls the dialog's fields and
 * detaches the listeners.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.WalletInputNewEditText;

public class WalletApplyDialog_ViewBinding implements Unbinder {
  private WalletApplyDialog target;

  /**
   * These views carry click listeners and are kept so unbind can detach them.
   */
  private View deleteAllTextView;

  private View applyBtnView;

  private View chooseAllView;

  private View closeDialogView;

  private View walletTipsView;

  @UiThread
  public WalletApplyDialog_ViewBinding(final WalletApplyDialog dialog, View source) {
    this.target = dialog;

    dialog.tvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_titles_tips, "field 'tvTitleTips'", TextView.class);
    dialog.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    dialog.useText = Utils.findRequiredViewAsType(source, R.id.use_text, "field 'useText'", TextView.class);
    dialog.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", WalletInputNewEditText.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field, and saved
    // for unbind.
    view = Utils.findRequiredView(source, R.id.delete_all_text, "field 'deleteAllText' and method 'onDialogClick'");
    dialog.deleteAllText = Utils.castView(view, R.id.delete_all_text, "field 'deleteAllText'", ImageView.class);
    deleteAllTextView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onDialogClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          dialog.onDialogClick(p0);
      }
    });
    dialog.moneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'moneyTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'applyBtn' and method 'onDialogClick'");
    dialog.applyBtn = Utils.castView(view, R.id.btn_apply, "field 'applyBtn'", TextView.class);
    applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          dialog.onDialogClick(p0);
      }
    });
    dialog.walletTips = Utils.findRequiredViewAsType(source, R.id.tv_wallet_tips, "field 'walletTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_all, "field 'chooseAll' and method 'onDialogClick'");
    dialog.chooseAll = Utils.castView(view, R.id.choose_all, "field 'chooseAll'", TextView.class);
    chooseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          dialog.onDialogClick(p0);
      }
    });
    // This view is bound only for clicks, so no dialog field is set.
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onDialogClick'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          dialog.onDialogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_tips, "method 'onDialogClick'");
    walletTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          dialog.onDialogClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletApplyDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTips = null;
    target.tvMoney = null;
    target.useText = null;
    target.etMoney = null;
    target.deleteAllText = null;
    target.moneyTips = null;
    target.applyBtn = null;
    target.walletTips = null;
    target.chooseAll = null;

    // Detaching the listeners means these views no longer hold a reference to the dialog.
    deleteAllTextView.setOnClickListener(null);
    deleteAllTextView = null;
    applyBtnView.setOnClickListener(null);
    applyBtnView = null;
    chooseAllView.setOnClickListener(null);
    chooseAllView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    walletTipsView.setOnClickListener(null);
    walletTipsView = null;
  }
}
