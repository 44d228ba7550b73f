/*
 * Serves the registration path that start2 opens when forRegister is true, reusing the base screen
 * but finishing registration instead of polling the verification state. onCreate reads
 * EmailRegisterParams from the intent, and the send request passes 1 as its second argument.
 * checkPushEmail, called from countdown ticks and after each return from a pause, calls
 * registerAfterEmailChecked with the stored params. A non-null reply shows the complete page,
 * returns the response as JSON with RESULT_OK and finishes the screen.
 */
package com.sytavel.obmeza.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import api2.ApiServices;

import com.selvenor.gson.GsonUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.EmailRegisterParams;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.account.bean.EmailBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

public class EmailVerifyAct2 extends EmailVerifyAct {
    private EmailRegisterParams registerParams;
    /**
     * Set in onPause and consumed in onResume, so a re-check happens only after the screen was
     * actually left, not on the first resume.
     */
    private boolean pausedForPushCheck;

    public EmailVerifyAct2() {
        super();
        this.pausedForPushCheck = false;
    }

    @Override
    protected void checkPushEmail() {
        // Does nothing unless the input is a valid address and register params were supplied; the
        // request sends the email stored in the params, not the typed text.
        if(this.isEmailValid()) {
            String email = this.getEmailInput();
            if(this.registerParams != null) {
                if(email != null) {
                    email.equals(this.registerParams.email);
                }

                ApiServices.getAccountService().registerAfterEmailChecked(this.registerParams.email, this.registerParams.psw, "", "", this.registerParams.inviter_user_id, 1, this.registerParams.subscribe_email, ObmezaApplication.getUid()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<LoginAndRegisterResponse>(this) {
                    // Errors are ignored, leaving later ticks or resumes free to try again.
                    @Override public void onErrors(Throwable e) {
                    }

                    @Override public void onResponse(LoginAndRegisterResponse response) {
                        if(EmailVerifyAct2.this.isPageDestroyed()) {
                            return;
                        }

                        if(response != null) {
                            EmailVerifyAct2.this.showCompleteResult(null);
                            EmailBean bean = new EmailBean();
                            bean.setBenefit_text(EmailVerifyAct2.this.getString(R.string.verify_email_before_email_register_subtitle));
                            bean.setPush_email(email);
                            Intent result = new Intent();
                            // The response goes back as JSON under this key, with RESULT_OK, and the
                            // screen then closes.
                            result.putExtra("BUNDLE_KEY_LOGIN_AND_REGISTER_RESPONSE", GsonUtils.getGson().toJson(response));
                            EmailVerifyAct2.this.setResult(RESULT_OK, result);
                            EmailVerifyAct2.this.finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected Observable<EmailBean> buildSendRequest() {
        return ApiServices.getAccountService().sendPushEmail(this.getEmailInput(), 1);
    }

    @Override
    protected boolean shouldCheckPushAt(int elapsedSeconds) {
        // Across the 0 to 60 elapsed range this is true only at 0 and 1, so registration is tried
        // on the first two ticks.
        boolean shouldCheck = elapsedSeconds == 1 ? true : ((long)(elapsedSeconds % 10000)) == 0 ? true : false;
        return shouldCheck;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if(intent != null) {
            if(intent.hasExtra("BUNDLE_KEY_EMAIL_REGISTER_API_PARAMS")) {
                try {
                    // Runs after super.onCreate has built the page; a failed read or cast is
                    // logged and leaves registerParams null, which makes checkPushEmail do
                    // nothing.
                    this.registerParams = (EmailRegisterParams) this.getIntent().getSerializableExtra("BUNDLE_KEY_EMAIL_REGISTER_API_PARAMS");
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.pausedForPushCheck = true;
    }

    // re-check once the user comes back, e.g. from the mail app
    @Override
    protected void onResume() {
        super.onResume();
        if(this.pausedForPushCheck) {
            this.pausedForPushCheck = false;
            this.checkPushEmail();
        }
    }
}
