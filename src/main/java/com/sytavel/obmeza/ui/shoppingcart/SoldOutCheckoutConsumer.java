/*
 * Handles a tap on the sold-out dialog's checkout button. It closes the dialog, then rechecks cart
 * state from the callback's response when that response carries cart_info; otherwise it reloads
 * the whole cart.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import com.sytavel.obmeza.dialog.CustomViewDialog;

import io.reactivex.functions.Consumer;

class SoldOutCheckoutConsumer implements Consumer<Object> {
    final SoldOutDialogCallback callback;
    final CustomViewDialog holder;

    SoldOutCheckoutConsumer(SoldOutDialogCallback callback, CustomViewDialog holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void accept(Object o) throws Exception {
        holder.dismiss();
        if (callback.response != null && callback.response.cart_info != null) {
            callback.cartAct.checkCartState(callback.response);
        } else {
            callback.cartAct.loadCart(null);
        }
    }
}
