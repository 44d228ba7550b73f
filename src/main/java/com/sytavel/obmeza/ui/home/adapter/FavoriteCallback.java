/*
 * Handles the reply to a favorite add or remove request. On success it writes the requested flag
 * onto the holder's product and updates the heart icon's selected state. Errors are ignored, so
 * the icon keeps its old state.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class FavoriteCallback extends BaseObserver<ProductAddFaveResp> {
    final HomeLeaderboardProductHolder holder;
    final int favorite;

    FavoriteCallback(HomeLeaderboardProductHolder holder, Context context, int favorite) {
        super(context);
        this.holder = holder;
        this.favorite = favorite;
    }

    @Override
    public void onResponse(ProductAddFaveResp response) {
        // The view and model are touched only when the context is a BaseAct that is not paused. A
        // reply that arrives after the screen is paused changes nothing.
        if (null != mContext && mContext instanceof BaseAct && !((BaseAct) mContext).paused()) {
            holder.mData.is_favorite = favorite;
            holder.likeProduct.setSelected(holder.mData.is_favorite == 1);
        }
    }

    @Override
    public void onErrors(Throwable th) {

    }
}
