/*
 * Handles the reply to the confirm-receipt request sent from OrdersViewHolder. On success it
 * dismisses the confirmation dialog and posts a TimedCount event on RxBus, and on error it makes
 * the tapped view clickable again. Both paths do nothing once the hosting activity is finishing or
 * destroyed.
 */
package com.sytavel.obmeza.ui.orders.holder;

import android.content.Context;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import event.TimedCount;

class ConfirmReceiptCallback extends BaseObserver<JsonElement> {
    final OrdersViewHolder holder;
    final BaseAct activity;
    final View view;
    final CustomViewDialog dialog;
    final TimedCount event;

    ConfirmReceiptCallback(OrdersViewHolder holder, Context context, BaseAct activity, View view, CustomViewDialog dialog) {
        super(context);
        this.holder = holder;
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
        this.event = new TimedCount(holder.order.order_id, holder.position);
    }

    @Override
    public void onResponse(JsonElement jsonElement) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
            // The order id and position are taken when this callback is created.
            RxBus.getInstance().post(event);
        }
    }

    @Override
    public void onErrors(Throwable errors) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // This undoes the setClickable(false) done in confirmReceipt, so the user can tap
            // again after a failed request.
            view.setClickable(true);
        }
    }
}
