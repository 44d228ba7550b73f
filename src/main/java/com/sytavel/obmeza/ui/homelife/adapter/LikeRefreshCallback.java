/*
 * Asks the wrapped holder's adapter to redraw the item at the holder's current position. The
 * changed post passed in is not used.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import com.sytavel.obmeza.bean.patlife.PostInfoBean;

class LikeRefreshCallback implements PostChangeListener<PostInfoBean> {

    final HomeLifePosNewStyleHolder holder;

    LikeRefreshCallback(HomeLifePosNewStyleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPostChanged(PostInfoBean newPost) {
        holder.mAdapter.notifyItemChanged(holder.mPosition);
    }
}
