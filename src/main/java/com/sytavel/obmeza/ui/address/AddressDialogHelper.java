/*
 * Keeps a Context and shows two pieces of address-screen UI: an encryption hint in a header and a
 * leave-confirmation dialog. The header is reached only when the Context implements HeaderHost, so
 * the hint does nothing for any other Context. showLeaveConfirm runs onShown first, then shows a
 * dialog that cannot be dismissed without a button. Staying runs onStay; leaving runs onLeave and
 * then afterLeave.
 */
package com.sytavel.obmeza.ui.address;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;
import com.sytavel.obmeza.utils.EventCode;

import callback.ActionCallback;

public class AddressDialogHelper {
    private final Context context;
    private final HeaderHost host;

    public AddressDialogHelper(Context context) {
        this.context = context;
        // The cast is done once, here; a null host makes every later showEncryptionHint call
        // return early.
        if (context instanceof HeaderHost) {
            this.host = (HeaderHost) context;
        } else {
            this.host = null;
        }
    }

    public boolean isAddingBeforeCheckout(ShippingInfoParams params) {
        if (params == null)
            return false;
        // A null params gives false; otherwise this is true only when the stored request code
        // equals the checkout add-address code.
        return params.getRequestCode() == EventCode.ADD_ADDRESS_BEFORE_CHECKOUT.getRequestCode();
    }

    public void showEncryptionHint(ShippingInfoParams params) {
        if (host == null)
            return;
        CommonHeaderView headerView = host.getCommonHeaderView();
        if (headerView == null)
            return;
        headerView.setTipContent(headerView.getContext().getString(R.string.all_data_will_be_encryted), R.drawable.lock, null);
    }

    public void showLeaveConfirm(ActionCallback afterLeave, ActionCallback onShown, ActionCallback onStay, ActionCallback onLeave) {
        // onShown, onStay and onLeave are invoked with no null check, so callers must pass
        // non-null ones; only afterLeave may be null.
        onShown.onCall();
        final TwoButtonAlertDialog.TwoButtonAlertBuilder builder = new TwoButtonAlertDialog.TwoButtonAlertBuilder();
        builder.setContext(context)
                .setLayoutRes(R.layout.dlg_alert_3)
                .setMessage(context.getString(R.string.checkout_quit_hint_old_user))
                .setPositiveButton(context.getString(R.string.checkout_quit_hint_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStay.onCall();
                    }
                })
                .setNegativeButton(context.getString(R.string.leave), v -> invokeCallbacks(onLeave, afterLeave, v));
        Dialog dialog = builder.create();
        // With back-cancel and outside-touch both off, the dialog closes only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void invokeCallbacks(ActionCallback callback, ActionCallback optionalCallback, View v) {
        // The required callback always runs before the optional one.
        callback.onCall();
        if (optionalCallback != null)
            optionalCallback.onCall();
    }
}
