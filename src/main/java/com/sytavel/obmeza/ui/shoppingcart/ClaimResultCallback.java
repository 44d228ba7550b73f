package com.sytavel.obmeza.ui.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.ToastUtils;

/**
 * On a successful claim, shows a success toast naming the claim, closes the dialog and reloads the
 * cart. On a failed claim, closes the dialog; the error toast comes from the base observer.
 */
class ClaimResultCallback extends ApiCallback<GetUserClaimBean> {
    final ClaimSubmitTask task;
    final Dialog dialog;

    ClaimResultCallback(ClaimSubmitTask task, Context ctx, Dialog dialog) {
        super(ctx);
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(GetUserClaimBean bean) {
        ToastUtils.showIconToast(task.cartAct.getActivity(), "", CommonUtils.safeString(task.cartAct.getString(R.string.cart_dialog_success_toast,
                task.claimName)), Toast.LENGTH_LONG, R.drawable.hub_success);
        dialog.dismiss();
        // dialog_type is removed before loadCart runs, so the reload no longer finds it in
        // dialogData.
        task.cartAct.dialogData.remove("dialog_type");
        task.cartAct.loadCart(null);
    }

    @Override
    public void onErrors(Throwable e) {
        dialog.dismiss();
    }
}
