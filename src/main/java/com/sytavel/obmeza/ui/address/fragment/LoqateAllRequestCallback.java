/*
 * Receives the full address retrieved for one Loqate id. Unless the fragment's view is gone or the
 * result has no usable first item, it puts that item in an Intent extra and hands it to the
 * fragment on the UI thread through LoqateAutoBackRunnable.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.content.Context;
import android.content.Intent;

import com.sytavel.obmeza.bean.LoqateUtil;

import app.network.http.JsonResponseCallback;

import java.io.IOException;

import okhttp3.Call;

class LoqateAllRequestCallback extends JsonResponseCallback<LoqateUtil.LoqateAllRequest> {
    final NewShippingInfoFragment fragment;
    final boolean multiItem;

    LoqateAllRequestCallback(NewShippingInfoFragment fragment, Class jClaz,
                             Context context, boolean multiItem) {
        super(jClaz, context);
        this.fragment = fragment;
        this.multiItem = multiItem;
    }

    @Override
    public void onSuccess(Object o, LoqateUtil.LoqateAllRequest request) {
        if (fragment.isViewDestroyed()) return;
        if (null == request.Items || request.Items.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        LoqateUtil.LoqateCompleteData data = request.Items.get(0);
        if (null == data) return;
        intent.putExtra("AUTO_BACK_DATA", data);

        // multiItem and the item count go with the runnable, so the fill can leave the typed
        // address line alone.
        fragment.getHostActivity().runOnUiThread(new LoqateAutoBackRunnable(this, intent, request));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
    }
}
