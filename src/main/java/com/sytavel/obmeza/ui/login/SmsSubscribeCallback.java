/*
 * Handles the reply to the SMS subscription request started from the reward subscribe dialog.
 * Unless the screen is gone, both outcomes close the loading dialog and the subscribe dialog.
 * Closing that dialog fires its dismiss listener, which continues the post-login flow. On success
 * it also records the subscription and shows any non-empty server text in a global dialog.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.dialog.RewardSubscribeDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.EmarsysEventTracker;

class SmsSubscribeCallback extends BaseObserver<String> {
    final RewardSubscribeDialog rewardDialog;
    final LoginAndRegisterActivity loginActivity;

    SmsSubscribeCallback(LoginAndRegisterActivity loginAndRegisterActivity, Context context, RewardSubscribeDialog rewardSubscribeDialog) {
        super(context);
        loginActivity = loginAndRegisterActivity;
        rewardDialog = rewardSubscribeDialog;
    }

    @Override
    public void onResponse(String s) {
        if (loginActivity.isActivityGone()) {
            return;
        }
        loginActivity.dismissDialog();
        EmarsysEventTracker.trackSmsSubscribe(loginActivity.countryCode + "-" + loginActivity.phoneNumber, "after_reg_subscribe");
        rewardDialog.dismiss();
        // A null or empty body ends quietly once the dialogs are closed.
        if (null != s && !TextUtils.isEmpty(s)) {
            DialogPojo pojo = new DialogPojo();
            pojo.content = s;
            GlobalDialogMgr.getInstance().showPojoDialog(pojo, 2);
        }
    }

    @Override
    public void onErrors(Throwable throwable) {
        if (loginActivity.isActivityGone()) {
            return;
        }
        loginActivity.dismissDialog();
        rewardDialog.dismiss();
    }
}
