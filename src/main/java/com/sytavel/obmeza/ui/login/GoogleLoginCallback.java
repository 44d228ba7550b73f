/*
 * Handles the server's reply to a Google sign-in on behalf of the login activity and picks the
 * next step. On success it records a result event with a new tracking id and shows any point
 * toast. It then either opens one of two policy dialogs or passes the response to
 * dispatchLoginResult. Before a policy dialog it sets the activity's postLoginAction to 1, so the
 * policy callbacks later resume the Google path. On failure it signs out the shared Google client
 * and records an error event.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Context;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.utils.ToastUtils;

import app.track.TrackDispatcher;

import retrofit2.HttpException;

class GoogleLoginCallback extends BaseObserver<LoginAndRegisterResponse> {
    final LoginAndRegisterActivity loginActivity;

    GoogleLoginCallback(LoginAndRegisterActivity loginAndRegisterActivity, Context context) {
        super(context);
        this.loginActivity = loginAndRegisterActivity;
    }

    @Override
    public void onResponse(LoginAndRegisterResponse loginAndRegisterResponse) {
        // Replies that arrive after the screen is finishing or destroyed are dropped without
        // touching its dialogs.
        if (loginActivity.isActivityGone()) {
            return;
        }
        loginActivity.dismissDialog();
        final String trackingId = TrackDispatcher.newTid();
        // This is logged before the null check, so a null body is still recorded as a 200 result.
        loginActivity.trackLoginResult(200, "ok", "google", NewSignAct.SignPage.Signin == loginActivity.signMode, trackingId);
        LoginAndRegisterResponse response = loginAndRegisterResponse;
        if (response == null) {
            return;
        }
        if (response.pat_point_toast != null) {
            ToastUtils.postPointToastWithLink(loginActivity, response.pat_point_toast.text, response.pat_point_toast.action, response.pat_point_toast.type == 1);
        }
        // This branch returns early, so trackSignUp below is skipped when the user-policy dialog
        // opens.
        if (response.getNeed_agree_register_protocol() == 1) {
            loginActivity.postLoginAction = 1;
            loginActivity.showUserPolicyDialog(response, trackingId);
            return;
        }
        if (response.getNeed_agree_protocol() == 1) {
            loginActivity.postLoginAction = 1;
            loginActivity.showPrivacyAgreementDialog(response, trackingId);
        } else {
            loginActivity.dispatchLoginResult(response, trackingId);
        }
        AnalyticsTracker.trackSignUp(this.loginActivity, "appgoogle");
    }

    @Override
    public void onErrors(Throwable throwable) {
        // This runs before the activity check, so the cached Google account is cleared even when
        // the screen is already gone.
        if (null != LoginAndRegisterActivity.googleSignInClient) {
            LoginAndRegisterActivity.googleSignInClient.signOut();
        }
        if (loginActivity.isActivityGone()) {
            return;
        }
        loginActivity.dismissDialog();
        // Errors that are neither HTTP nor API exceptions keep code 0 and use the throwable's own
        // message.
        int errorCode = 0;
        String message = null;
        if (throwable instanceof HttpException) {
            errorCode = ((HttpException) throwable).code();
            message = ((HttpException) throwable).message();
        } else if (throwable instanceof ApiException) {
            message = ((ApiException) throwable).getErrorMessage();
            errorCode = ((ApiException) throwable).getErrorCode();
        } else {
            message = throwable.getMessage();
        }
        loginActivity.trackLoginError(errorCode, message, "google", loginActivity.signMode == NewSignAct.SignPage.Signin);
    }
}
