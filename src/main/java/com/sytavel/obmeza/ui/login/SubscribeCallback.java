/*
 * Handles the SMS subscribe response from the reward dialog: it logs the subscription, closes that
 * dialog, and shows any returned text as a global dialog. Errors close both dialogs with no
 * message.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.dialog.RewardSubscribeDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.EmarsysEventTracker;

class SubscribeCallback extends BaseObserver<String> {
    final NewSignAct activity;
    final RewardSubscribeDialog dialog;

    SubscribeCallback(NewSignAct activity, Context context, RewardSubscribeDialog dialog) {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String data) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        activity.dismissDialog();

        // The tracked id joins code and number with a dash, so code "1" and number "555" give
        // "1-555".
        EmarsysEventTracker.trackSmsSubscribe(activity.phoneCountryCodeValue + "-" + activity.phoneNumberValue,
                "after_reg_subscribe");

        dialog.dismiss();

        // An empty response ends here after the reward dialog is closed, so nothing further is
        // shown.
        if (data == null || TextUtils.isEmpty(data)) {
            return;
        }
        DialogPojo dialogPojo = new DialogPojo();
        dialogPojo.content = data;
        GlobalDialogMgr.getInstance().showPojoDialog(dialogPojo, 2);
    }

    @Override
    public void onErrors(Throwable e) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        activity.dismissDialog();
        dialog.dismiss();
    }
}
