package com.sytavel.obmeza.ui.login;

import android.content.Intent;
import android.view.View;

/**
 * Opens ResetPasswordAct with email, area code and phone. It uses the request code from the
 * callback so onActivityResult can route the result.
 */
class LoginResetPasswordClickListener implements View.OnClickListener {
    final LoginForgotPasswordCallback callback;

    LoginResetPasswordClickListener(LoginForgotPasswordCallback forgotPasswordCallback) {
        this.callback = forgotPasswordCallback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.callback.loginActivity, ResetPasswordAct.class);
        intent.putExtra("email", this.callback.email);
        intent.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_AREA_CODE", this.callback.areaCode);
        intent.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_PHONE_NUMBER", this.callback.phoneNumber);
        this.callback.loginActivity.startActivityForResult(intent, this.callback.requestCode);
    }
}
