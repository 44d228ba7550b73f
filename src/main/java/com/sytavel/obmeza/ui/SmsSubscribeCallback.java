/*
 * Finishes the save flow after the SMS subscription request: either way it asks ShippingInfoAct
 * whether a correct-site dialog is needed and otherwise finishes with the saved bean and phone,
 * reading both through the SaveAddressCallback that created it.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;

import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.utils.TrackUtils;

class SmsSubscribeCallback extends ApiCallback<String> {
    final SaveAddressCallback outer;
    final ShippingAddressBean bean;
    SmsSubscribeCallback(SaveAddressCallback outer, Context context, ShippingAddressBean bean){
        super(context);
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onResponse(String result) {
        TrackUtils.trackClick(outer.act.getPageUrl(),
                outer.act.getLastPageUrl(),
                "",
                "click_check_out_text_subscribe_open");
        if (!outer.act.showCorrectSiteDialog(bean, outer.phone)) {
            outer.act.finishWithAddress(bean, outer.phone);
        }
    }

    @Override
    public void onErrors(Throwable e) {
        // A failed subscription takes the same path without the opt-in tracking event, so the
        // saved address still completes.
        if (!outer.act.showCorrectSiteDialog(bean, outer.phone)) {
            outer.act.finishWithAddress(bean, outer.phone);
        }
    }
}
