/*
 * Receives the fetched invite code and opens the flash-sale share dialog with it, unless the
 * activity is finishing or destroyed; errors show nothing.
 */
package com.sytavel.obmeza.ui.newflashsale;

import android.content.Context;

import com.sytavel.obmeza.bean.InviteCode;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class InviteCodeCallback extends BaseObserver<InviteCode> {
    final FlashSaleNewActivity activity;

    InviteCodeCallback(FlashSaleNewActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onResponse(InviteCode entity) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // A null response opens no dialog; otherwise the fetched code becomes the dialog's suffix.
        if (entity != null) {
            String uic = entity.getUser_invite_code();
            activity.showShareDialog(activity.shareBeans, uic);
        }
    }

    @Override
    public void onErrors(Throwable e) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
    }
}
