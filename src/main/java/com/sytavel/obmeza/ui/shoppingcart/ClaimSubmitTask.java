/*
 * Runs a claim request for the cart's dialog. It shows a progress dialog, sends claim_type and
 * claim_id from cartAct.dialogData, and hands the result plus that progress dialog to
 * ClaimResultCallback, which closes it.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.app.Activity;
import android.app.Dialog;

import com.sytavel.obmeza.remote.api.ApiClient;

import dialog.DialogTask;

class ClaimSubmitTask extends DialogTask {
    final NewShoppingCartAct cartAct;
    final String claimName;

    ClaimSubmitTask(NewShoppingCartAct cartAct, String claiaName) {
        this.cartAct = cartAct;
        this.claimName = claiaName;
    }

    @Override
    public void run(Activity context) {
        Dialog progressdialog = showProgress(context);

        // Bound to the activity's DESTROY event, so the subscription ends with the screen.
        ApiClient.getService().getUserClaim(cartAct.dialogData.get("claim_type"),
                cartAct.dialogData.get("claim_id"))
                .compose(cartAct.getActivity().bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ClaimResultCallback(this, cartAct.getActivity(), progressdialog));
    }

    @Override
    public void onCancel() {
    }
}
