/*
 * Handles the result of SupplyEmailDialog's email request: on success it dismisses the dialog,
 * then runs its callback if one is set; errors do nothing here, leaving the dialog open for
 * another try.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.content.Context;

import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class EmailSubmitCallback extends BaseObserver<NothingBean> {
    final SupplyEmailDialog dialog;

    EmailSubmitCallback(SupplyEmailDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onResponse(NothingBean nothingBean) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCall();
        }
    }

    @Override
    public void onErrors(Throwable e) {

    }
}
