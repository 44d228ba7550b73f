/*
 * Ends the save flow after the SMS subscription request. Whether it succeeds or fails, it runs the
 * same correct-site-dialog-or-save step that SaveAddressCallback would run.
 */
package com.sytavel.obmeza.ui.address;

import android.content.Context;

import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import org.json.JSONObject;

class SubscribeCallback extends ResponseCallback<String> {
    final SaveAddressCallback saveCallback;
    final ShippingAddressBean address;

    SubscribeCallback(SaveAddressCallback callback, Context context, ShippingAddressBean address) {
        super(context);
        saveCallback = callback;
        this.address = address;
    }

    @Override
    public void onResponse(String result) {
        // Only a successful subscription records the tracking event, sent with an empty JSON
        // payload.
        EventTracker.track(new TrackEvent(saveCallback.activity.getPageUrl(), saveCallback.activity.getSourcePage(), "click_check_out_text_subscribe_open", new JSONObject()));
        if (!saveCallback.activity.showCorrectSiteDialog(address, saveCallback.phone)) {
            saveCallback.activity.saveAndFinish(address, saveCallback.phone);
        }
    }

    /**
     * A failed subscription still continues the flow, so the address save is never blocked by it.
     */
    @Override
    public void onErrors(Throwable e) {
        if (!saveCallback.activity.showCorrectSiteDialog(address, saveCallback.phone)) {
            saveCallback.activity.saveAndFinish(address, saveCallback.phone);
        }
    }
}
