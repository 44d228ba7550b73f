package com.sytavel.obmeza.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.selvenor.dialog.MessageDialog2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;

/**
 * Handles the forgot-password reply. With no check_cf_url, it shows a tip dialog whose OK opens
 * the reset screen. Otherwise it runs captcha verification and repeats the request with the
 * original token and session.
 */
class LoginForgotPasswordCallback extends BaseObserver<NothingBean> {
    final boolean isMobile;
    final String phoneNumber;
    final String email;
    final String areaCode;
    final int requestCode;
    final LoginAndRegisterActivity loginActivity;
    final String captchaToken;
    final String captchaSession;

    LoginForgotPasswordCallback(LoginAndRegisterActivity loginAndRegisterActivity, Context context, boolean isMobile, String phoneNumber, String email, String areaCode, int requestCode, String captchaToken, String captchaSession) {
        super(context);
        this.loginActivity = loginAndRegisterActivity;
        this.isMobile = isMobile;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.areaCode = areaCode;
        this.requestCode = requestCode;
        this.captchaToken = captchaToken;
        this.captchaSession = captchaSession;
    }

    @Override
    public void onResponse(NothingBean loginResp) {
        if (loginActivity.isActivityGone()) {
            return;
        }
        loginActivity.dismissDialog();
        if (TextUtils.isEmpty(loginResp.check_cf_url)) {
            // Phone resets name the phone number; email resets name the email.
            String msg = isMobile ? loginActivity.getString(R.string.forget_mobile_pw_tip, phoneNumber) : loginActivity.getString(R.string.forget_pw_tip, email);
            LoginResetPasswordClickListener listener = new LoginResetPasswordClickListener(this);
            Dialog dialog = new MessageDialog2.MessageDialogBuilder()
                    .setContext(loginActivity)
                    .setTitle(loginActivity.getString(R.string.forgot_password))
                    .setMessage(msg)
                    .setButtonText(loginActivity.getString(R.string.ok))
                    .setOnClickListener(listener)
                    .create();
            // The dialog is not shown after a BadTokenException was recorded.
            if (!loginActivity.isActivityGone() && !BadTokenExceptionLogger.hasBadTokenException()) {
                dialog.show();
            }
        } else {
            loginActivity.verifyCaptchaForReset(loginResp.check_cf_url, isMobile, areaCode, phoneNumber, email, requestCode, captchaToken, captchaSession);
        }
    }

    @Override
    public void onErrors(Throwable throwable) {
        if (loginActivity.isActivityGone()) {
            return;
        }
        loginActivity.dismissDialog();
    }
}
