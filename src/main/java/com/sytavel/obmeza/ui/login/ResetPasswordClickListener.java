package com.sytavel.obmeza.ui.login;

import android.content.Intent;
import android.view.View;

/**
 * Button handler for the forgot-password prompt. It reads email, phone, area code and request code
 * from its callback.
 */
class ResetPasswordClickListener implements View.OnClickListener {
    final ForgotPasswordCallback callback;

    ResetPasswordClickListener(ForgotPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When user click reset password on dialog. we clear the sign
        // password input, pass current used email to Reset
        // Password page, open Reset Password page
        // for result.

        callback.activity.signPasswordInput.setText("");
        // All three identifiers are sent whichever mode was used. The result comes back under
        // callback.requestCode.
        Intent intent = new Intent(callback.activity, ResetPasswordAct.class);
        intent.putExtra("email", callback.email);
        intent.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_AREA_CODE", callback.areaCode);
        intent.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_PHONE_NUMBER", callback.phoneNumber);
        callback.activity.startActivityForResult(intent, callback.requestCode);
    }
}
