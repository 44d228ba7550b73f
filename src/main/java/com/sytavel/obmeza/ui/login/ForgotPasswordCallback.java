/*
 * Receives the forgot-password response for NewSignAct and keeps the inputs of that request. A
 * non-empty check URL in the response sends those inputs on to verifyCfThenForgotPassword.
 * Otherwise it shows a one-button dialog whose ResetPasswordClickListener reads the same fields to
 * open the reset page. Errors and a destroyed activity end with no prompt.
 */
package com.sytavel.obmeza.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.selvenor.dialog.MessageDialog2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;

class ForgotPasswordCallback extends BaseObserver<NothingBean> {
    final NewSignAct activity;
    final boolean isMobile;
    final String phoneNumber, email, areaCode;
    /**
     * Request code that ResetPasswordClickListener passes to startActivityForResult, so the reset
     * page's result comes back under it.
     */
    final int requestCode;
    /**
     * Only forwarded to verifyCfThenForgotPassword when a check URL is returned.
     */
    final String verifyParam, verifyExtra;

    ForgotPasswordCallback(NewSignAct activity, Context context, boolean isMobile,
                           String phoneNumber, String email, String areaCode,
                           int requestCode,
                           String verifyParam, String verifyExtra) {
        super(context);
        this.activity = activity;
        this.isMobile = isMobile;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.areaCode = areaCode;
        this.requestCode = requestCode;
        this.verifyParam = verifyParam;
        this.verifyExtra = verifyExtra;
    }

    @Override
    public void onResponse(NothingBean bean) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        activity.dismissDialog();
        // a check url means a verification step comes first; otherwise the reset prompt is shown
        if (!TextUtils.isEmpty(bean.check_cf_url)) {
            activity.verifyCfThenForgotPassword(
                    bean.check_cf_url,
                    isMobile, areaCode, phoneNumber, email, requestCode,
                    verifyParam, verifyExtra);
        } else {
            String message;
            // The mobile flow fills the tip with phoneNumber and the email flow with email; the
            // other value is not shown.
            if (isMobile) {
                message = activity.getString(R.string.forget_mobile_pw_tip, phoneNumber);
            } else {
                message = activity.getString(R.string.forget_pw_tip, email);
            }

            ResetPasswordClickListener clickListener = new ResetPasswordClickListener(this);
            Dialog dialog = new MessageDialog2.MessageDialogBuilder()
                    .setContext(activity)
                    .setTitle(activity.getString(R.string.forgot_password))
                    .setMessage(message)
                    .setButtonText(activity.getString(R.string.ok))
                    .setOnClickListener(clickListener)
                    .create();
            // The activity is checked again right before show, and the dialog is skipped once a
            // bad window token has been logged, since showing on a finished activity's window
            // throws.
            if (!activity.isActivityDestroyed() && !BadTokenExceptionLogger.hasBadTokenException()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onErrors(Throwable e) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        activity.dismissDialog();

    }
}
