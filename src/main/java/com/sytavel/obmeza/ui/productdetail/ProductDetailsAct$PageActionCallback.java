/*
 * Forwards each PageAction delivered through ResultSource to the context given to the constructor.
 * That context must be a BaseAct, or the cast in onResult throws ClassCastException.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.content.Context;

import androidx.annotation.NonNull;

import module.common.core.event.source.result.callback.ResultSource;
import module.common.core.page.action.PageAction;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

// Applies the received action to the activity held as context.
class ProductDetailsAct$PageActionCallback implements ResultSource.Callback<PageAction> {
    final Context context;

    ProductDetailsAct$PageActionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(ResultSource<?> source, @NonNull PageAction action) {
        action.apply((BaseAct) this.context);
    }
}
