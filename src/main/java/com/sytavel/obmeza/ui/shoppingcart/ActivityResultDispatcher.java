package com.sytavel.obmeza.ui.shoppingcart;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.ui.shoppingcart.holder.CartFaveInHolder;
import com.sytavel.obmeza.ui.shoppingcart.holder.HolderFaveInCart;
import com.sytavel.obmeza.ui.shoppingcart.operation.CartOperator;
import com.sytavel.obmeza.utils.CartBadgeUtil;

/**
 * The cart page's CartOperator: the faves shown in the cart go into it the same way, and the
 * cart reloads itself after each add instead of being told through the bus.
 */
public class ActivityResultDispatcher extends CartOperator {

    /** The cart page: it reloads the cart once a fave went in. */
    public interface ResultListener extends CartOperator.CartCallback {
        void reloadCart();
    }

    private final ResultListener listener;

    public ActivityResultDispatcher(ResultListener listener) {
        super(listener);
        this.listener = listener;
    }

    /** A fave row's add-to-cart tap, posted on the bus by HolderFaveInCart. */
    public void onAddToCart(@Nullable HolderFaveInCart.AddToCartArgs args) {
        if (args == null) return;
        addToCart(new CartFaveInHolder.Event(args.view, args.position, args.item, args.trackRecord));
    }

    /** Every result the cart page receives; only a chosen sku (request code 2, RESULT_OK) is used. */
    public void dispatchResult(int requestCode, int resultCode, @Nullable Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onAdded() {
        listener.reloadCart();
        CartBadgeUtil.requestCount();
    }
}
