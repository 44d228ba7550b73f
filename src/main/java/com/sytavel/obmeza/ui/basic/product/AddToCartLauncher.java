package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;

import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.utils.callback.Action2;

/**
 * Opens the add-to-bag sheet for one product from a page that knows only its ids (the React Native
 * pages' add_to_cart), the same way a product cell's bag button does: the event id travels as the
 * sku id and the position as the colour group. onAdded runs once the product is in the cart.
 * AddToBagHelper shows the sheet only on a screen that is a CartHost.
 */
public final class AddToCartLauncher {

    private AddToCartLauncher() {
    }

    public static void launch(Context context, long productId, long eventId, Action2 onAdded,
                              String position, int classify) {
        AddBagParams params = new AddBagParams(productId);
        params.setSkuId(eventId);
        params.setColorInfo(position);
        if (onAdded != null) {
            params.setListener(response -> onAdded.onCall());
        }
        AddToBagHelper.show(context, params, classify);
    }
}
