/*
 * Handles the server's reply to a confirm-receipt request sent from the order detail screen. On
 * success it closes the confirmation dialog and posts a TimedCount for the current order on RxBus,
 * which OrderDetailActivity answers by reloading. On error it re-enables the clicked view. Both
 * paths do nothing once the activity is finishing or destroyed.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.content.Context;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import event.TimedCount;

/**
 * 确认收货回调.
 */
class ConfirmReceiptCallback extends BaseObserver<JsonElement> {
	final OrderDetailActivity orderDetailActivity;
	final BaseAct baseAct;
	final View view;
	final CustomViewDialog dialog;

	ConfirmReceiptCallback(OrderDetailActivity orderDetailActivity, Context context, BaseAct baseAct,
			View view, CustomViewDialog dialog) {
		super(context);
		this.orderDetailActivity = orderDetailActivity;
		this.baseAct = baseAct;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(JsonElement jsonElement) {
		if (baseAct.isFinishing() || baseAct.isDestroyed()) return;
		dialog.dismiss();
		RxBus.getInstance()
				.post(new TimedCount(orderDetailActivity.orderId, 0));
	}

	@Override
	public void onErrors(Throwable e) {
		if (baseAct.isFinishing() || baseAct.isDestroyed()) return;
		// confirmReceipt made this view unclickable before sending the request, so restoring it
		// here is what lets the user try again.
		view.setClickable(true);
	}
}
