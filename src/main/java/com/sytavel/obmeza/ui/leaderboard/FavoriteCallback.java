/*
 * Sends the result of a favorite toggle back to the leaderboard screen. On success it stores the
 * requested flag in the product row and redraws that row; errors leave the row unchanged.
 */
package com.sytavel.obmeza.ui.leaderboard;

import android.content.Context;

import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class FavoriteCallback extends BaseObserver<ProductAddFaveResp> {
    final LeaderboardActivity activity;
final LeaderProductBean bean;
final int favorite;
final int position;
FavoriteCallback(LeaderboardActivity activity, Context context, LeaderProductBean bean, int favorite, int position) {
        super(context);
        this.activity = activity;
        this.bean = bean;
        this.favorite = favorite;
        this.position = position;
        }

@Override
public void onResponse(ProductAddFaveResp data) {
        // Skipped while paused. Otherwise the row at position is replaced with the updated bean,
        // and the wrapping load-more adapter is notified because it is the adapter attached to the
        // list.
        if (activity.isPaused()) return;
        bean.is_favorite = favorite;
        activity.adapter.set(bean, position);
        activity.loadMoreAdapter.notifyDataSetChanged();
        }

@Override
public void onErrors(Throwable e) {
}
}
