/*
 * Handles the reply to the save-address request sent by ShippingInfoAct.submitAddress. On success
 * it either starts an SMS subscription or goes straight to the site-dialog check and finish. On
 * failure it shows the error. It reads the activity's package-private views and returns early once
 * the page is destroyed.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

class SaveAddressCallback extends ApiCallback<ShippingAddressBean> {
    final ShippingInfoAct act;
    final String phone;
    SaveAddressCallback(final ShippingInfoAct act, Context context, final String phone) {
        super(context);
        this.act = act;
        this.phone = phone;
    }

    @Override
    public void onResponse(final ShippingAddressBean bean) {
        if (act.isPageDestroyed())
            return;
        act.dismissDialog();

        // SMS subscription runs only when the reward row is showing and its switch is on;
        // SmsSubscribeCallback then continues to the site dialog or finish whether or not it
        // succeeds.
        if (act.smsSubscribeRewardLayout.getVisibility() == View.VISIBLE
                && act.smsSubscribeRewardSwitch.isChecked()) {
            // 需要短信订阅
            ApiClient.getCommonApi().smsSubscribe(act.phoneEtWT.getPhoneCode(), phone, 1)
                    .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new SmsSubscribeCallback(this, act, bean));
        } else if (!act.showCorrectSiteDialog(bean, phone)) {
            // showCorrectSiteDialog returns true after showing a dialog that finishes the page
            // itself, so finishing here as well would run twice.
            act.finishWithAddress(bean, phone);
        }
    }

    @Override
    public void onErrors(Throwable e) {
        if (act.isPageDestroyed())
            return;
        act.dismissDialog();
        if (!(e instanceof ApiException)) {
            ToastUtils.showToast(act, mContext.getString(R.string.server_error));
        }

    }

    @Override
    public void selfErrorHandle(ApiException err) {
        // When isCode4005 holds, the zip field is highlighted and the message is toasted, falling
        // back to the generic server error when it is null; any other code shows its message in a
        // dialog.
        if (err.isCode4005()) {
            act.zipCodeEtWT.setSelected(true);
            ToastUtils.showToast(act, err.getMessage() == null ? act.getString(R.string.server_error) : err.getMessage());
        } else {
            AlertDialogUtils.showMessage(act, "", err.getMessage(), null);
        }
    }

    @Override
    public boolean isSelfErrorHandle() {
        return true;
    }
}
