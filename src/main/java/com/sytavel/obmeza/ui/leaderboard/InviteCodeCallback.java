/*
 * Receives the invite code fetched when the share data had none, then opens the share dialog with
 * the screen's current share data and that code.
 */
package com.sytavel.obmeza.ui.leaderboard;

import android.content.Context;

import com.sytavel.obmeza.bean.InviteCode;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class InviteCodeCallback extends BaseObserver<InviteCode> {
        final LeaderboardActivity activity;
InviteCodeCallback(LeaderboardActivity activity, Context context) {
        super(context);
        this.activity = activity;
        }

@Override
public void onResponse(InviteCode data) {
        if (activity.isPaused()) return;
        // A null reply opens no dialog, so the share action does nothing.
        if (data != null) {
        String inviteCode = data.getUser_invite_code();
        activity.showShareDialog(activity.shareBeans, inviteCode);
        }
        }

@Override
public void onErrors(Throwable e) {
        activity.isPaused();
        }
}
