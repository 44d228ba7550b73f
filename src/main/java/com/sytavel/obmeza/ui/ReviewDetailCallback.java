/*
 * Handles the answer to the like-refresh request. While the page is still alive, it closes the
 * loading dialog and redraws the helpful button from the returned review.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewCommunityBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.Util;

class ReviewDetailCallback extends BaseObserver<ReviewCommunityBean> {
    final ReviewsDetailsAct act;

    ReviewDetailCallback(ReviewsDetailsAct act, Context context) {
        super(context);
        this.act = act;
    }

    @Override
    public void onResponse(ReviewCommunityBean data) {
        // Both callbacks return early on a destroyed page, so no view is touched after teardown.
        if (act.isPageDestroyed()) return;

        act.dismissDialog();

        act.btn_useful.updateLikeState(data.isLiked == 1, act.getString(R.string.helpful, Util.formatCountCapped(data.likes_count)));
    }

    @Override
    public void onErrors(Throwable e) {
        if (act.isPageDestroyed()) return;

        act.dismissDialog();
    }
}
