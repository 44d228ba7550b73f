/*
 * Handles the reply to adding one cart sku to favourites. It closes the loading dialog, posts a
 * liked ProductLikeEvent and a wishlist analytics event for that sku, reloads the cart, and shows
 * the reply's push popup when present. An error only closes the dialog.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.content.Context;

import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import event.ProductLikeEvent;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.statistics.AnalyticsTracker;

import com.selvenor.rxbus.RxBus;

class SingleProductFavCallback extends ApiCallback<ProductAddFaveResp> {
    final NewShoppingCartAct cartAct;
    final CartSku sku;

    SingleProductFavCallback(NewShoppingCartAct cartAct, Context ctx, CartSku sku) {
        super(ctx);
        this.cartAct = cartAct;
        this.sku = sku;
    }

    @Override
    public void onResponse(ProductAddFaveResp response) {
        // Returning early when the host is gone keeps dismissDialog and the reload off a finished
        // screen.
        if (cartAct.isHostGone()) return;
        cartAct.dismissDialog();

        // 通知产品收藏状态变化
        RxBus.getInstance().post(new ProductLikeEvent(sku.getProduct_id(), true, -1, null));
        // 统计事件
        AnalyticsTracker.trackAddToWishlist(cartAct.getActivity(), sku.getProduct_name(), sku.getSku_id(), sku.getPrice());
        // 重新加载商品
        cartAct.loadCart(null);
        // 接口返回的推送消息
        if (response.push_popup != null) {
            cartAct.onNotificationBean(response.push_popup);
        }
    }

    @Override
    public void onErrors(Throwable e) {
        if (cartAct.isHostGone()) return;
        cartAct.dismissDialog();
    }
}
