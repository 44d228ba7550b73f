/*
 * Handles the reply to an address-save request made for ShippingInfoActivity. On success it can
 * post an AddressChangedEvent and may start an SMS subscription call that SubscribeCallback
 * finishes. Otherwise it asks the activity whether to show the correct-site dialog, and saves and
 * closes if not. Failures either show a toast or use the activity's zip-code field and alert
 * dialog.
 */
package com.sytavel.obmeza.ui.address;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.AddressChangedEvent;
import com.sytavel.obmeza.utils.ToastUtils;

import com.selvenor.rxbus.RxBus;

class SaveAddressCallback extends ResponseCallback<ShippingAddressBean> {
    final ShippingInfoActivity activity;
    final boolean notifyChange;
    final String phone;

    SaveAddressCallback(ShippingInfoActivity activity, Context context, boolean notifyChange, String phone) {
        super(context);
        this.activity = activity;
        this.notifyChange = notifyChange;
        this.phone = phone;
    }

    @Override
    public void onResponse(ShippingAddressBean shippingAddressBean) {
        // Stops once the page is destroyed, so no views or dialogs are touched after teardown.
        if (activity.isPageDestroyed()) return;
        activity.dismissDialog();

        if (notifyChange) {
            RxBus.getInstance().post(new AddressChangedEvent());
        }

        // The subscription runs only when the reward section is visible and its switch is on. It
        // is tied to the activity's DESTROY event.
        if (activity.smsSubscribeRewardLayout.getVisibility() == View.VISIBLE
                && activity.smsSubscribeRewardSwitch.isChecked()) {
            ApiClient.getService()
                    .smsSubscribe(activity.phoneEtWT.getPhoneCode(), this.phone, 1)
                    .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .compose(ApiClient.schedulers())
                    .subscribe(new SubscribeCallback(this, activity, shippingAddressBean));
            // Returns here, so that SubscribeCallback, not this method, carries out the final
            // dialog-or-finish step.
            return;
        }

        if (!activity.showCorrectSiteDialog(shippingAddressBean, this.phone)) {
            activity.saveAndFinish(shippingAddressBean, this.phone);
        }
    }

    @Override
    public void onErrors(Throwable e) {
        if (activity.isPageDestroyed()) return;
        activity.dismissDialog();
        // Only errors that are not ApiException get the generic server-error toast.
        if (!(e instanceof ApiException)) {
            ToastUtils.show(activity, mContext.getString(R.string.server_error));
        }

    }

    @Override
    public void selfErrorHandle(ApiException e) {
        // Code 4005 marks the zip-code field as selected and shows the server message, falling
        // back to server_error when the message is null. Any other code shows the message in an
        // alert.
        if (e.isCode4005()) {
            activity.zipCodeEtWT.setSelected(true);
            ToastUtils.show(activity, e.getMessage() == null ? activity.getString(R.string.server_error) : e.getMessage());
        } else {
            AlertDialogUtils.showMessage(activity, "", e.getMessage(), null);
        }
    }

    @Override
    public boolean isSelfErrorHandle() {
        return true;
    }
}
