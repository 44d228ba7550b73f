/*
 * Receives the follow result from the follow helper and writes its is_follow value into the
 * activity's cached post info, so the next follow tap starts from the new state. It then redraws
 * the follow button, treating 1 as following.
 */
package com.sytavel.obmeza.ui.patlife;

import com.sytavel.obmeza.bean.response.LifeFollowResp;

import io.reactivex.functions.Consumer;

class PatLifeDetailActivity$FollowResultConsumer implements Consumer<LifeFollowResp> {
    final PatLifeDetailActivity activity;

    PatLifeDetailActivity$FollowResultConsumer(PatLifeDetailActivity PatLifeDetailActivity) {
        this.activity = PatLifeDetailActivity;
    }

    @Override
    public void accept(LifeFollowResp LifeFollowResp) throws Exception {
        PatLifeDetailActivity patLifeDetailActivity = this.activity;
        patLifeDetailActivity.detailResponse.post_info.is_follow = LifeFollowResp.is_follow;
        patLifeDetailActivity.updateFollowButton(LifeFollowResp.is_follow == 1);
    }
}
