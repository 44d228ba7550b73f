/*
 * Observer for the cart-merge request that runs the given Runnable after either a response or an
 * error, unless the activity already reports itself destroyed.
 */
package com.sytavel.obmeza.ui.address;

import android.content.Context;

import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class CartMergeCallback extends BaseObserver<String> {
    final SelectAddressActivity activity;
    final Runnable runnable;

    CartMergeCallback(SelectAddressActivity activity, Context context, Runnable runnable) {
        super(context);
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onResponse(String response) {
        if (activity.isActivityDestroyed()) return;
        // The response body is ignored, so success and failure act alike.
        runnable.run();
    }

    @Override
    public void onErrors(Throwable ex) {
        if (activity.isActivityDestroyed()) return;
        runnable.run();
    }
}
