/*
 * Wires the dialog's ButterKnife fields and click handlers. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the target. It also sets debounced
 * listeners on the apply button, close button and wallet tips view, all of which forward to
 * onDialogClick. unbind, called from the dialog's onDestroyView, nulls those fields and detaches
 * the listeners; a second call throws.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;
import com.sytavel.obmeza.widget.WalletInputEditText;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class WalletApplyDialogB_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mean the bindings are already
     * cleared.
     */
    private WalletApplyDialogB target;

    /**
     * This view reference, and the two below, are kept only so unbind can remove their listeners.
     */
    private View applyBtnView;

    private View closeDialogView;

    private View walletTipsView;

    @UiThread
    public WalletApplyDialogB_ViewBinding(WalletApplyDialogB target, View source) {
        this.target = target;

        // Throws with the quoted description if the id is missing from the layout or the view has
        // a different type.
        target.groupToolbar = Utils.findRequiredViewAsType(source, R.id.group_toolbar, "field 'groupToolbar'", Group.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", CheckoutDialogHeaderView.class);
        target.tvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_titles_tips, "field 'tvTitleTips'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.useText = Utils.findRequiredViewAsType(source, R.id.use_text, "field 'useText'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", WalletInputEditText.class);
        target.moneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'moneyTips'", TextView.class);
        View view;
        // btn_apply is both a field and a click source, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'applyBtn' and method 'onDialogClick'");
        target.applyBtn = Utils.castView(view, R.id.btn_apply, "field 'applyBtn'", PatStateButton.class);
        applyBtnView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another, ahead
        // of the aspect's own check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDialogClick(v);
            }
        });
        target.walletTips = Utils.findRequiredViewAsType(source, R.id.tv_wallet_tips, "field 'walletTips'", TextView.class);
        // close_dialog and wallet_tips have no fields; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onDialogClick'");
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDialogClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_tips, "method 'onDialogClick'");
        walletTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDialogClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletApplyDialogB target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these is why the dialog's focus handler checks etMoney for null.
        target.groupToolbar = null;
        target.headerView = null;
        target.tvTitleTips = null;
        target.tvMoney = null;
        target.useText = null;
        target.etMoney = null;
        target.moneyTips = null;
        target.applyBtn = null;
        target.walletTips = null;

        // Removing the listeners stops the views from keeping references to this binding and its
        // target.
        applyBtnView.setOnClickListener(null);
        applyBtnView = null;
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
        walletTipsView.setOnClickListener(null);
        walletTipsView = null;
    }
}
