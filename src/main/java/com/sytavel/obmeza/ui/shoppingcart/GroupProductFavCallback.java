/*
 * Handles the reply to adding a whole cart group to favourites. It closes the loading dialog, then
 * posts a liked ProductLikeEvent and records a wishlist event for each matched product in the
 * group. After the loop it reloads the cart once and shows any push popup from the reply. Errors
 * only close the dialog.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.content.Context;

import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import event.ProductLikeEvent;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.statistics.AnalyticsTracker;

import com.selvenor.rxbus.RxBus;

class GroupProductFavCallback extends ApiCallback<ProductAddFaveResp> {
    final NewShoppingCartAct cartAct;
    final CartSkuGroup group;

    GroupProductFavCallback(NewShoppingCartAct cartAct, Context ctx, CartSkuGroup group) {
        super(ctx);
        this.cartAct = cartAct;
        this.group = group;
    }

    @Override
    public void onResponse(ProductAddFaveResp response) {
        // Both paths stop before touching the screen if the host is already gone.
        if (cartAct.isHostGone()) return;
        cartAct.dismissDialog();

        for (CartSku sku : group.getMatched_products()) {
            // 通知产品收藏状态变化
            RxBus.getInstance().post(new ProductLikeEvent(sku.getProduct_id(), true, -1, null));
            // 统计事件
            AnalyticsTracker.trackAddToWishlist(cartAct.getActivity(), sku.getProduct_name(), sku.getSku_id(), sku.getPrice());
        }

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
