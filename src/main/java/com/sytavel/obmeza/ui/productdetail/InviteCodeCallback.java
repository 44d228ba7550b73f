/*
 * Handles the invite-code response for the product detail activity. When the activity is still
 * valid and a code arrived, it passes the user's invite code text to shareProduct. A null body or
 * an error starts no share.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.content.Context;

import com.sytavel.obmeza.bean.InviteCode;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class InviteCodeCallback extends BaseObserver<InviteCode> {

    final ProductDetailActivity2 activity;

    InviteCodeCallback(ProductDetailActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(InviteCode inviteCode) {
        if (activity.isActivityInvalid()) return;

        if (inviteCode != null) {
            String inviteCodeText = inviteCode.getUser_invite_code();
            activity.shareProduct(inviteCodeText);
        }

    }

    @Override
    public void onErrors(Throwable e) {
        // On failure, only the validity check runs; its result is not used and no share is
        // started.
        activity.isActivityInvalid();
    }
}
