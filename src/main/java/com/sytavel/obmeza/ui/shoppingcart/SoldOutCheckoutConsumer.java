package com.sytavel.obmeza.ui.shoppingcart;

import com.sytavel.obmeza.dialog.DialogViewHolder;

import e.a.p.c;

class SoldOutCheckoutConsumer implements c<Object> {
    final SoldOutDialogCallback callback;
    final DialogViewHolder holder;

    SoldOutCheckoutConsumer(SoldOutDialogCallback callback, DialogViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Dismissing also clears the sold-out state through the dismiss listener.
        holder.dismiss();
        // The saved response is checked again only when it has cart_info; otherwise the cart is
        // loaded fresh.
        if (callback.response != null && callback.response.cart_info != null) {
            callback.cartAct.checkCartState(callback.response);
        } else {
            callback.cartAct.loadCart(null);
        }
    }
}
