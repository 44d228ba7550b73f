/*
 * Receives the invite code fetched for CustomEventFrg and resumes sharing with it; the result is
 * dropped when the page is already destroyed or no code came back.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.content.Context;

import com.sytavel.obmeza.bean.InviteCode;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class InviteCodeCallback extends BaseObserver<InviteCode> {
    final CustomEventFrg frg;
    final ShareBeans beans;

    InviteCodeCallback(CustomEventFrg frg, final Context context, ShareBeans beans) {
        super(context);
        this.frg = frg;
        this.beans = beans;
    }

    @Override
    public void onResponse(InviteCode inviteCode) {
        if (frg.isPageDestroyed()) return;
        if (inviteCode != null) {
            String inviteCode1 = inviteCode.getUser_invite_code();
            frg.shareWithInviteCode(beans, inviteCode1);
        }
    }

    @Override
    public void onErrors(Throwable e) {
        // Errors end here without any feedback to the user.
        if (frg.isPageDestroyed()) return;
    }
}
