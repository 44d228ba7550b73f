/*
 * Adapts the follow request's result to a Consumer2 of LifeFollowResp, holding the
 * PatLifeHotHeadHolder whose follow button started the request.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import com.sytavel.obmeza.bean.response.LifeFollowResp;

import app.function.Consumer2;

class FollowResultCallback implements Consumer2<LifeFollowResp> {
    final PatLifeHotHeadHolder holder;

    FollowResultCallback(PatLifeHotHeadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(LifeFollowResp response) throws Exception {
    }
}
