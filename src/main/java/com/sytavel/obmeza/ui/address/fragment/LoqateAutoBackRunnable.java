/*
 * Applies a retrieved address on the UI thread without writing the zip code, and keeps the typed
 * address line one when there were several matches.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.content.Intent;

import com.sytavel.obmeza.bean.LoqateUtil;

class LoqateAutoBackRunnable implements Runnable {
    final LoqateAllRequestCallback callback;
    final Intent intent;
    final LoqateUtil.LoqateAllRequest request;

    LoqateAutoBackRunnable(LoqateAllRequestCallback callback, Intent intent, LoqateUtil.LoqateAllRequest request) {
        this.callback = callback;
        this.intent = intent;
        this.request = request;
    }

    @Override
    public void run() {
        // This is true when the postcode lookup had several matches or when retrieval returned
        // more than one item.
        callback
                .fragment
                .applyLoqateResult(intent, false,
                        callback.multiItem || request.Items.size() > 1);
    }
}
