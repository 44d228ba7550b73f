/*
 * Every sign-in path ends in a complete method that saves the method's ordinal and sets
 * isConfigUpdated to false. It then passes the response to onLoginSuccess and calls
 * refreshConfigThen. When the config reload finishes, a finish method either shows the popups the
 * response asks for or closes the screen. Policy dialogs and the email-owner dialog can pause a
 * flow. Paused flows resume through postLoginAction or the pending fields, and screens opened for
 * a result come back through onActivityResult, which dispatches on the request code.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import loginview.LoginResultCallback;

import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.rxbus.RxBus;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseFlutterBoostActivity;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.RewardText;
import com.sytavel.obmeza.bean.SetRemindResponse;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.PushPermissionDialog;
import com.sytavel.obmeza.dialog.RewardSubscribeDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.CaptchaVerifier;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FacebookLoginHelper;
import com.sytavel.obmeza.utils.GoogleRecaptchaHelper;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.ResultCallback;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.TokenCallback;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import app.track.TrackDispatcher;

import callback.SimpleCallback;

import event.RemindSettingChangedEvent;

import imagerequest.ImageRequest;

import navigation.ActivityIntentBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.util.CheckLoginUtil;

/**
 * Hosts the sign-in and registration results for Facebook, Google, email and phone. Every success
 * runs the same sequence: save the last method, hand the response to
 * ObmezaApplication.onLoginSuccess, refresh the config, then show popups and finish. It implements
 * LoginResultCallback so FacebookLoginHelper can report back here.
 */
public class LoginAndRegisterActivity extends BaseFlutterBoostActivity implements LoginResultCallback {
    /**
     * Holds the page the user came from. JoinNow enables the universal, push and SMS popups after
     * login, and Signin makes result events use the login event names.
     */
    NewSignAct.SignPage signMode = NewSignAct.SignPage.Signin;
    /**
     * Chooses where the policy-acceptance callbacks resume: 0 is email login, 1 is the Google
     * result path, 2 is email registration and 3 is phone login. It is set just before a policy
     * dialog opens.
     */
    int postLoginAction = 0;
    /**
     * This field and the next two hold a response paused by the email-owner dialog while the
     * password reset screen is open. onActivityResult reads them back when that screen returns
     * RESULT_OK.
     */
    private SignMethod pendingSignMethod;
    private LoginAndRegisterResponse pendingResponse;
    private String pendingTrackingId;
    private boolean isPendingInvite;
    private String pendingInviteCode;
    String countryCode;
    String phoneNumber;
    @Nullable
    static GoogleSignInClient googleSignInClient;
    private String pendingPhoneCountryCode = "";
    private String pendingPhoneNumber = "";

    /**
     * Ignored on the Huawei channel and for quick repeat taps. The loading dialog shown here is
     * cleared by onFacebookLoginResult or dismissLoading.
     */
    public void onFacebookLoginClick() {
        if (DensityUtils.isHuaweiChannel()) {
            return;
        }
        if (Util.isDebouncedShort()) {
            return;
        }
        showLoading();
        // Only JoinNow and Signin emit a click event; any other page mode goes straight to the
        // Facebook login.
        if (NewSignAct.SignPage.JoinNow.equals(signMode)) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "register_facebook", "register-facebook-default-001","click_sign_up_facebook",new JSONObject()));
        }else if(NewSignAct.SignPage.Signin.equals(signMode)){
            TrackDispatcher.trackClick(new TrackClickBean(this, "login_facebook", "login-facebook-default-001","click_sign_in_facebook",new JSONObject()));
        }
        FacebookLoginHelper.getInstance().registerLoginCallback();
        FacebookLoginHelper.getInstance().login(this);
        FacebookLoginHelper.getInstance().setLoginFlow(signMode == NewSignAct.SignPage.Signin);
    }

    @Override
    public void onFacebookLoginResult(LoginAndRegisterResponse response, String trackingId) {
        if (isActivityGone()) {
            return;
        }
        dismissDialog();
        if (!showEmailConfirmDialogIfNeeded(response, SignMethod.facebook, trackingId)) {
            completeFacebookLogin(response, trackingId);
        }
    }

    @Override
    public boolean isActive() {
        return !isActivityGone();
    }

    @Override
    public void dismissLoading() {
        if (isActivityGone()) {
            return;
        }
        dismissDialog();
    }

    /**
     * Unlike the Facebook path there is no debounce and no loading dialog here. Loading starts
     * only after a server auth code comes back in onActivityResult.
     */
    public void onGoogleLoginClick() {
        if (DensityUtils.isHuaweiChannel()) {
            return;
        }
        if (NewSignAct.SignPage.JoinNow.equals(signMode)) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "register_google", "register-google-default-001","click_sign_up_google",new JSONObject()));
        }else if(NewSignAct.SignPage.Signin.equals(signMode)){
            TrackDispatcher.trackClick(new TrackClickBean(this, "login_google", "login-google-default-001","click_sign_in_google",new JSONObject()));
        }
        initGoogleClient();
        if (googleSignInClient != null) {
            // The account chooser's result returns through onActivityResult under the
            // GOOGLE_SIGN_IN request code.
            startActivityForResult(googleSignInClient.getSignInIntent(), EventCode.GOOGLE_SIGN_IN.getRequestCode());
        }
    }

    public static GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    /**
     * Sends the Google server auth code with the stored inviter id and the current uid.
     * bindUntilEvent(DESTROY) disposes the call if the screen is destroyed first, and
     * GoogleLoginCallback handles the reply.
     */
    private void loginWithGoogleToken(String googleToken) {
        showLoading();
        final long invitedUserId = AppLocalConfig.getInstance().getInvitedUserId();
        ApiServices.getAccountService()
                .googleLogin(googleToken, invitedUserId, ObmezaApplication.getUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<LoginAndRegisterResponse>mainThreadTransformer())
                .subscribe(new GoogleLoginCallback(this, this.getApplicationContext()));
    }

    /**
     * Posts acceptance with flag 1 for the user in the response, then resumes the flow chosen by
     * postLoginAction. It is reached from the agree button of the user-policy dialog and needs
     * getUserInfo() to be non-null.
     */
    private void acceptPolicyForLogin(final LoginAndRegisterResponse response, final String trackingId) {
        showLoading();
        ApiServices.getAccountService()
                .accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<String>mainThreadTransformer())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onResponse(String s) {
                        if (isActivityGone()) {
                            return;
                        }
                        dismissDialog();
                        // Each value leads back to the flow that opened the dialog. A value with
                        // no case only closes the loading dialog.
                        switch (postLoginAction) {
                            case 1:
                                dispatchLoginResult(response, trackingId) ;
                                break;
                            case 2:
                                completeEmailRegistration(response, trackingId);
                                break;
                            case 0:
                                completeEmailLogin(response, trackingId);
                                break;
                            case 3:
                                onPhoneLoginSuccess(response, trackingId);
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        if (isActivityGone()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Same request as acceptPolicyForLogin but with flag 0. It is reached from the agree button of
     * the privacy-agreement dialog, and its switch handles values 0, 1 and 2.
     */
    private void acceptPolicyForRegister(final LoginAndRegisterResponse response, final String trackingId) {
        showLoading();
        ApiServices.getAccountService()
                .accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<String>mainThreadTransformer())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onResponse(String s) {
                        if (isActivityGone()) {
                            return;
                        }
                        dismissDialog();
                        switch (postLoginAction) {
                            case 0:
                                completeEmailLogin(response, trackingId);
                                break;
                            case 1:
                                dispatchLoginResult(response, trackingId) ;
                                break;
                            case 2:
                                completeEmailRegistration(response, trackingId);
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        if (isActivityGone()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Builds the client once. requestServerAuthCode makes the signed-in account carry a server
     * auth code, and requestEmail adds the email scope. The client is bound to
     * ObmezaApplication.getInstance() rather than to this activity, so the static field does not
     * hold this screen.
     */
    private void initGoogleClient() {
        if (googleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode("GOOGLE_SERVER_CLIENT_ID")
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(ObmezaApplication.getInstance(), gso);
        }

    }

    /**
     * Returns true only when the email-owner dialog is shown; the caller then stops. It needs a
     * non-null response whose email_confirm_dialog has at least two buttons and a user with a
     * non-empty email. For example, one button or an empty email returns false and the login
     * continues. Button 0 confirms ownership and button 1 starts a password reset.
     */
    private boolean showEmailConfirmDialogIfNeeded(final LoginAndRegisterResponse response, SignMethod type, String trackingId) {
        if (response == null || response.email_confirm_dialog == null || response.email_confirm_dialog.button_info == null || response.email_confirm_dialog.button_info.size() < 2 || response.getUserInfo() == null || TextUtils.isEmpty(response.getUserInfo().email)) {
            return false;
        }
        ConfirmDialog.showWithContent(this, R.drawable.i_am_email_owner_dialog_icon, Util.formatCurrencyDefault(response.email_confirm_dialog.title),
                view -> onEmailOwnerConfirmed(response, type, trackingId), view -> startPasswordReset(response, type, trackingId),
                response.email_confirm_dialog.button_info.get(0).title, response.email_confirm_dialog.button_info.get(1).title);
        return true;
    }

    private void onEmailOwnerConfirmed(LoginAndRegisterResponse response, SignMethod type, String trackingId) {
        confirmEmailThenLogin(response.getUserInfo().user_id, response.getUserInfo().email, type, response, trackingId);
    }

    /**
     * Confirms the address on the server, then resumes the login for the given method. Only google
     * and facebook have a branch; any other method, and any error, only closes the loading dialog.
     */
    private void confirmEmailThenLogin(long id, String email, final SignMethod type, final LoginAndRegisterResponse response, final String trackingId) {
        showLoading();
        ApiServices.getAccountService().accountEmailConfirm(id, email)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<String>mainThreadTransformer()).subscribe(new BaseObserver<String>(this) {
            @Override
            public void onResponse(String s) {
                if (isActivityGone()) {
                    return;
                }
                dismissDialog();
                switch (type) {
                    case google:
                        finishGoogleLogin(response, trackingId);
                        break;
                    case facebook:
                        completeFacebookLogin(response, trackingId);
                        break;
                }
            }

            @Override
            public void onErrors(Throwable throwable) {
                if (isActivityGone()) {
                    return;
                }
                dismissDialog();
            }
        });
    }

    /**
     * Saves the paused login so onActivityResult can resume it, then asks for a reset for the
     * account's email under the auto-login request code. The response must have user info.
     */
    private void startPasswordReset(LoginAndRegisterResponse response, SignMethod type, String trackingId) {
        pendingResponse = response;
        pendingSignMethod = type;
        pendingTrackingId = trackingId;
        startForgotPassword(false, null, null, response.getUserInfo().email, EventCode.reset_password_then_login_auto.getRequestCode());
    }

    private void finishGoogleLogin(LoginAndRegisterResponse response, String trackingId) {
        // The enum ordinal is stored, so reordering SignMethod would change the meaning of values
        // saved earlier.
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.google.ordinal());
        trackLoginEvent(response.is_login == 1, "google", trackingId);
        trackGoogleSignInEvent(response.is_login == 1);
        completeLoginWithDialog(response);
    }

    /**
     * Entry point for the Google path, used by GoogleLoginCallback and by the policy callbacks
     * when postLoginAction is 1.
     */
    final void dispatchLoginResult(LoginAndRegisterResponse response, String trackingId) {
        if (!showEmailConfirmDialogIfNeeded(response, SignMethod.google, trackingId)) {
            finishGoogleLogin(response, trackingId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order, and anything unmatched goes to the Facebook callback
        // manager. That includes the Google code on the Huawei channel and the reset code with any
        // result other than RESULT_OK.
        if (requestCode == EventCode.FLUTTER_REGISTER_LOGIN.getRequestCode()) {
            // Returning from the Flutter screen closes this one only if a login happened there;
            // otherwise the user stays here.
            if (CheckLoginUtil.getIsLogin()) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (!DensityUtils.isHuaweiChannel() && EventCode.GOOGLE_SIGN_IN.getRequestCode() == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws the Play services ApiException when sign-in failed or was
                // dismissed; the catch below handles that.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String googleTokenId = account.getServerAuthCode();
                // An empty auth code cannot be sent to the server, so the user sees the failure
                // toast and the client is signed out to clear the cached account.
                if (TextUtils.isEmpty(googleTokenId)) {
                    ToastUtils.showErrorToast(this, getString(R.string.google_sign_in_fail_prompt));
                    if (getGoogleSignInClient() != null) {
                        getGoogleSignInClient().signOut();
                    }
                } else {
                    loginWithGoogleToken(googleTokenId);
                }
            } catch (ApiException e) {
                // Status 12501 gets no toast, but every failure signs the client out.
                if (12501 != e.getStatusCode()) {
                    ToastUtils.showErrorToast(this, getString(R.string.google_sign_in_fail_prompt));
                }
                if (getGoogleSignInClient() != null) {
                    getGoogleSignInClient().signOut();
                }
            }
        } else if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
            // Runs when the user returns from notification settings. The push status is uploaded,
            // and if notifications are now on, the remind flag is set to 1 and a change event is
            // posted.
            markNeedToastShown();
            if (Util.isNotificationEnabled()) {
                // This request is not bound to the activity lifecycle, so it can still complete
                // after finish below.
                ApiServices.getAccountService().setRemind(1)
                        .compose(ApiServices.<SetRemindResponse>mainThreadTransformer())
                        .subscribe(new BaseObserver<SetRemindResponse>(this) {
                            @Override
                            public void onResponse(SetRemindResponse bean) {
                                dismissDialog();
                            }

                            @Override
                            public void onErrors(Throwable throwable) {
                                dismissDialog();
                                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.daily_check_in_remind_no));
                            }
                        });
                RxBus.getInstance().post(new RemindSettingChangedEvent());
            }
            // The screen finishes whether or not notifications were enabled.
            finish();
        } else if (!DensityUtils.isHuaweiChannel() && requestCode == EventCode.reset_password_then_login_auto.getRequestCode() && resultCode == RESULT_OK) {
            // Nothing resumes if the paused response or its email is missing.
            if (pendingResponse == null || pendingResponse.getUserInfo() == null || TextUtils.isEmpty(pendingResponse.getUserInfo().email)) {
                return;
            }
            // pendingSignMethod is non-null whenever pendingResponse is set, because
            // startPasswordReset assigns both together.
            switch (pendingSignMethod) {
                case google:
                    confirmEmailThenLogin(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email, SignMethod.google, pendingResponse, pendingTrackingId);
                    break;
                case facebook:
                    confirmEmailThenLogin(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email, SignMethod.facebook, pendingResponse, pendingTrackingId);
                    break;
                case snapchat:
                    confirmEmailThenLogin(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email, SignMethod.snapchat, pendingResponse, pendingTrackingId);
            }
        } else if (requestCode == EventCode.VERIFY_EMAIL_BEFORE_REGISTER_BY_EMAIL.getRequestCode()) {
            // A cancelled result or missing data ends the verified-email flow with the loading
            // dialog closed.
            if (resultCode != RESULT_OK || data == null) {
                dismissDialog();
                return;
            }
            // The verify screen returns the response as JSON. A parse error or a null result ends
            // the flow without any further step.
            String json = data.getStringExtra("BUNDLE_KEY_LOGIN_AND_REGISTER_RESPONSE");
            LoginAndRegisterResponse response;
            try {
                response = GsonUtils.getGson().fromJson(json, new TypeToken<LoginAndRegisterResponse>() {
                }.getType());
            } catch (Exception e) {
                return;
            }
            if (response == null) {
                return;
            }
            handleVerifiedEmailResult(response);
        } else {
            FacebookLoginHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles an email registration that passed verification. It records a register result with a
     * new tracking id, then either asks for privacy consent with postLoginAction set to 2 or
     * completes the registration directly.
     */
    private void handleVerifiedEmailResult(LoginAndRegisterResponse response) {
        String trackingId = TrackDispatcher.newTid();
        trackLoginResult(200, "ok", "email", false, trackingId);
        if (response.pat_point_toast != null) {
            ToastUtils.postPointToastWithLink(this, response.pat_point_toast.text, response.pat_point_toast.action, response.pat_point_toast.type == 1);
        }
        if (response.getNeed_agree_protocol() == 1) {
            this.postLoginAction = 2;
            showPrivacyAgreementDialog(response, trackingId);
        } else {
            completeEmailRegistration(response, trackingId);
        }
    }

    private void markNeedToastShown() {
        // Reports the pending push type with the status need_toast.
        ActivityRefresher.uploadPushStatus(ObmezaApplication.pendingPushType, "need_toast");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the target for FacebookLoginHelper results before any Facebook
        // button can be tapped.
        FacebookLoginHelper.getInstance().setLoginView(this);
        showCreateToast();

    }

    /**
     * Shows an optional toast text that the caller passed in the intent; a missing or empty extra
     * shows nothing.
     */
    private void showCreateToast() {
        Intent intent = getIntent();
        if (intent != null) {
            String string = intent.getStringExtra("BUNDLE_KEY_SIGN_ACTIVITY_CREATE_TOAST");
            if (!TextUtils.isEmpty(string)) {
                ToastUtils.showToast(getApplicationContext(), string);
            }
        }
    }
    /**
     * Completes a new email account, and the order of steps matters. The inviter id is read and
     * reset to 0 before the invite task runs. The server dialog is shown and cleared from the
     * response before onLoginSuccess receives it. isConfigUpdated is set to false before
     * refreshConfigThen sets it back to true.
     */
    private void completeEmailRegistration(final LoginAndRegisterResponse response, final String trackingId) {
        showLoading();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        // For example, a stored inviter id of 42 becomes "42" for makeInviteTask, and 0 becomes
        // "0".
        String invitedUserId = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0);
        EmarsysEventTracker.trackRegister(false, pendingInviteCode, isPendingInvite);
        makeInviteTask(invitedUserId);
        GlobalDialogMgr.getInstance().showPojoDialog(response.dialog, 1);
        response.dialog = null;
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        refreshConfigThen(() -> finishEmailRegisterPopups(response));
        // The loading dialog closes right away here, not after the config reload as in the other
        // paths.
        dismissDialog();
        Intent intent = new Intent();
        // A new registration always reports user_type 2; the login paths copy is_hasOrder from the
        // notice info instead.
        intent.putExtra("user_type", 2);
        setResult(RESULT_OK, intent);
        // When this screen is the only tracked activity, a new one is started from
        // ActivityIntentBuilder before this one finishes.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).start();
        }
        trackLoginEvent(response.is_login == 1, "email", trackingId);
        AnalyticsTracker.trackSignUp(this, "appemail");
    }

    /**
     * Completes an email login. Stored sign values are cleared with nulls, trackLoginEvent always
     * reports a login, and the screen closes only after refreshConfigThen calls
     * finishAfterEmailLogin. getNoticeInfo() must be non-null.
     */
    private void completeEmailLogin(final LoginAndRegisterResponse response, final String trackingId) {
        showLoading();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        PrefStore.saveSignAndPs(null, null);
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        setResult(RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).setClearTop(true).start();
        }
        trackLoginEvent(true, "email", trackingId);
        AnalyticsTracker.logFirebaseEvent(this, "login", null);
        refreshConfigThen(this::finishAfterEmailLogin);
    }

    private void finishAfterEmailLogin() {
        // The result for the event method, if one was passed in, is set before the screen
        // finishes.
        setBlackFiveResult(true);
        dismissDialog();
        finish();
    }

    /**
     * Chooses how the email registration ends. On JoinNow, a universal popup with nothing else
     * shows and the screen stays open. A valid h5_to_app_popup finishes at once, even after the
     * universal popup. A push popup shows only on JoinNow with notifications off. Otherwise the
     * screen finishes.
     */
    private void finishEmailRegisterPopups(LoginAndRegisterResponse response) {
        dismissDialog();
        setBlackFiveResult(true);
        if (null != response.universel_popup && NewSignAct.SignPage.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (null != response.h5_to_app_popup && response.h5_to_app_popup.isValid()) {
            finish();
        } else if (null != response.push_popup && NewSignAct.SignPage.JoinNow.equals(signMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), response.push_popup).show();
        } else if (null == response.universel_popup || !NewSignAct.SignPage.JoinNow.equals(signMode)) {
            finish();

        }
    }

    /**
     * Completes a Facebook login. The point toast is posted before onLoginSuccess. The config
     * reload starts before the inviter id is consumed; its callback runs later, when the reply
     * arrives.
     */
    private void completeFacebookLogin(final LoginAndRegisterResponse response, final String trackingId) {
        showLoading();
        if (response.pat_point_toast != null) {
            ToastUtils.postPointToastWithLink(this, response.pat_point_toast.text, response.pat_point_toast.action, response.pat_point_toast.type == 1);
        }
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.facebook.ordinal());
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        setResult(RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).start();
        }
        refreshConfigThen(() -> finishFacebookPopups(response));
        String invitedUserId = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0);
        // The invite task is created only when is_login is not 1, that is, when the response is
        // not treated as a returning login.
        if (response.is_login != 1) {
            makeInviteTask(invitedUserId);
        }
        trackLoginEvent(response.is_login == 1, "facebook", trackingId);
        AnalyticsTracker.trackSignUp(this, "appfacebook");
    }

    /**
     * Consumes the stored invite task info. It is cleared before any check, so it is used at most
     * once, even when the arguments are invalid. Callers pass the inviter id string as the
     * parameter, and the server reply is ignored.
     */
    private void makeInviteTask(String trackingId) {
        final InviteTaskInfo inviteInfo = AppLocalConfig.getInstance().getInviteTaskInfo();
        AppLocalConfig.getInstance().setInviteTaskInfo(null);
        if (null == inviteInfo) {
            return;
        }
        final String task_id = inviteInfo.task_id;
        final String lottery_typ_id = inviteInfo.lottery_id;
        if (TextUtils.isEmpty(trackingId) || TextUtils.isEmpty(task_id) || TextUtils.isEmpty(lottery_typ_id)
        ) {
            return;
        }
        ApiServices.getProductService().makeTask(task_id, lottery_typ_id, null, trackingId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<Object>mainThreadTransformer())
        .subscribe(new BaseObserver<Object>(getApplicationContext()) {
            @Override
            public void onResponse(Object o) {
            }

            @Override
            public void onErrors(Throwable throwable) {
            }
        });
    }

    // Reloads the app config after login, then runs the callback
    private void refreshConfigThen(ActionCallback callback) {
        // Experiments are cleared before the fetch, so readers see none until the reply is
        // handled.
        AppLocalConfig.getInstance().clearExperiments();
        ApiServices.getConfigService().getConfig()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<ConfigBean>mainThreadTransformer())
                .subscribe(new BaseObserver<ConfigBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean bean) {
                        // A null config skips every update but still marks the config as loaded
                        // below.
                        if (bean != null) {
                            if (bean.card_logos != null) {
                                // The shared list is refilled in place, so holders of
                                // ObmezaApplication.cardLogos see the new logos.
                                List<String> cardLogos = ObmezaApplication.cardLogos;
                                cardLogos.clear();
                                cardLogos.addAll(bean.card_logos);
                                PrefStore.getInstance().saveCardLogos(cardLogos);
                            }
                            PreloadingImage[] preloadingImages = bean.preloading_images;
                            if (preloadingImages != null) {
                                for (PreloadingImage image : preloadingImages) {
                                    // Entries that are null or report themselves invalid are
                                    // skipped; each valid one is preloaded at its parsed width.
                                    if (image != null && !image.invalid()) {
                                        ImageRequest request = new ImageRequest.Builder().setWidth(image.parsedWidth()).setUrl(image.getUrl()).build();
                                        ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), request);
                                    }
                                }
                            }
                            // These values are stored for later screens. The SMS reward text saved
                            // here is what showSmsSubscribeThen reads back under the same key.
                            PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", bean.mobile_register_country);
                            PrefStore.saveObject("SMS_SUBSCRIBE_INFO", bean.mobile_register_reward_info);
                            PrefStore.saveObject("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", bean.is_product_detail_chat_on == 1);
                            if (bean.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", bean.react_native_update_enable);
                            }
                            AppLocalConfig.getInstance().updateNetConfigInfo(bean);
                        }
                        // Set on success, so code waiting on AppLocalConfig is released. The
                        // activity check comes later, so waiters are woken even when the screen is
                        // gone.
                        AppLocalConfig.getInstance().isConfigUpdated = true;
                        // Wake up threads waiting for the config
                        try {
                            // notifyAll must run while holding the monitor of the same
                            // AppLocalConfig instance; otherwise Java throws
                            // IllegalMonitorStateException.
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EmarsysEventTracker.onConfigUpdated();
                        if (isActivityGone()) {
                            return;
                        }
                        // The callback runs only while the screen is alive, so the finish and
                        // popup steps never touch a closed activity.
                        callback.onCall();
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        // A failed reload still releases the waiters and continues the flow,
                        // without any new config values.
                        AppLocalConfig.getInstance().isConfigUpdated = true;
                        try {
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isActivityGone()) {
                            return;
                        }
                        callback.onCall();
                    }
                });
    }

    /**
     * Same ending as finishEmailRegisterPopups but without the h5_to_app_popup check. JoinNow
     * shows the universal popup, and a push popup shows when notifications are off. The screen
     * finishes unless a popup was shown on JoinNow.
     */
    private void finishFacebookPopups(LoginAndRegisterResponse response) {
        dismissDialog();
        setBlackFiveResult(true);
        if (null != response.universel_popup && NewSignAct.SignPage.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (null != response.push_popup && NewSignAct.SignPage.JoinNow.equals(signMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), response.push_popup).show();
        } else if (null == response.universel_popup || !NewSignAct.SignPage.JoinNow.equals(signMode)) {
            finish();
        }
    }

    /**
     * Completes a Google login. The inviter id is read for the invite task before it is reset to
     * 0. The check here is is_login == 0, so a value other than 0 or 1 skips the task here but not
     * in completeFacebookLogin.
     */
    private void completeLoginWithDialog(LoginAndRegisterResponse response) {
        showLoading();
        // The server dialog is shown and cleared from the response before onLoginSuccess receives
        // it.
        GlobalDialogMgr.getInstance().showPojoDialog(response.dialog, 1);
        response.dialog = null;
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        EmarsysEventTracker.trackLogin();
        UserInfoRefresher.refreshAllInfo(true, true);
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        setResult(RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).setClearTop(true).start();
        }
        ActivityRefresher.uploadPushStatusOnStart(this);
        if (response.is_login == 0) {
            makeInviteTask(String.valueOf(AppLocalConfig.getInstance().getInvitedUserId()));
        }
        AppLocalConfig.getInstance().setInvitedUserId(0);
        refreshConfigThen(() -> finishGoogleLoginPopups(response));
    }

    private void finishGoogleLoginPopups(LoginAndRegisterResponse response) {
        // Same popup decision as finishFacebookPopups; the event-method result is set before the
        // loading dialog closes.
        setBlackFiveResult(true);
        dismissDialog();
        if (null != response.universel_popup && NewSignAct.SignPage.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (null != response.push_popup && NewSignAct.SignPage.JoinNow.equals(signMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), response.push_popup).show();
        } else if (null == response.universel_popup || !NewSignAct.SignPage.JoinNow.equals(signMode)) {
            finish();
        }
    }


    /**
     * Runs callback once. It runs directly when there is no stored reward text, when the response
     * does not ask for the SMS popup, or when the page is not JoinNow. Otherwise it runs from the
     * dialog's dismiss listener, which fires when the close button is used or when
     * SmsSubscribeCallback dismisses the dialog.
     */
    private void showSmsSubscribeThen(LoginAndRegisterResponse response, SimpleCallback callback) {
        RewardText text = PrefStore.getObject("SMS_SUBSCRIBE_INFO", new TypeToken<RewardText>() {
        });
        if (null == text || TextUtils.isEmpty(text.getText()) || response.show_phone_subscribe_popup != 1) {
            callback.onCall();
        } else {
            if (signMode != NewSignAct.SignPage.JoinNow) {
                callback.onCall();
                return;
            }
            final RewardSubscribeDialog rewardSubscribeDialog = new RewardSubscribeDialog(this, this);
            rewardSubscribeDialog.setOnDismissListener(dialog -> callback.onCall());
            SimpleCallback subscribe = () -> subscribeSms(rewardSubscribeDialog);
            rewardSubscribeDialog.bind(text, rewardSubscribeDialog::dismiss, subscribe);
            rewardSubscribeDialog.show();
        }
    }

    /**
     * Subscribes the countryCode and phoneNumber fields. SmsSubscribeCallback closes the dialog
     * afterward, which releases the callback waiting in showSmsSubscribeThen.
     */
    private void subscribeSms(RewardSubscribeDialog rewardSubscribeDialog) {
        showLoading();
        ApiServices.getPaymentService().smsSubscribe(countryCode, phoneNumber, 3)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<String>mainThreadTransformer())
                .subscribe(new SmsSubscribeCallback(this, getApplicationContext(), rewardSubscribeDialog));
    }

    /**
     * Base colour and underline for policy links. Both subclasses override updateDrawState without
     * calling it, so their underline comes from the separate UnderlineSpan added in
     * makePolicyLinkText.
     */
    abstract class UnderlinedLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(0xFF444444);
            ds.setUnderlineText(true);
        }
    }

    private class PrivacyPolicySpan extends UnderlinedLinkSpan {

        @Override
        public void onClick(@NonNull View widget) {
            new WebViewLauncher(getActivity())
                    .setUrl(getString(R.string.privacy_policy_url))
                    .setTitle(getString(R.string.privacy_policy))
                    .setEntryPage(LoginAndRegisterActivity.this.getPageName())
                    .launchWebView();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.pat_black_2));
        }
    }

    private class TermsOfServiceSpan extends UnderlinedLinkSpan {

        @Override
        public void onClick(@NonNull View widget) {
            new WebViewLauncher(getActivity())
                    .setUrl(UrlUtils.buildSitePath("article/terms"))
                    .setTitle(getString(R.string.terms_of_service))
                    .setEntryPage("obmeza://settings")
                    .launchWebView();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.pat_black_2));
        }
    }

    /**
     * Makes the first occurrence of each policy phrase clickable, with an underline and an
     * optional colour. For example, a phrase starting at index 9 and 14 characters long gives
     * pIndex 9 and pLength 23, which is really the end index, so characters 9 to 22 are linked. A
     * phrase that is not found gives -1 and is skipped.
     */
    private SpannableString makePolicyLinkText(String policyText, String policyLinkColor) {
        if (policyText == null)
            return new SpannableString("");
        SpannableString linkText = new SpannableString(policyText);
        int pIndex = policyText.indexOf(getString(R.string.privacy_policy2));
        int pLength = pIndex + getString(R.string.privacy_policy2).length();
        int tsIndex = policyText.indexOf(getString(R.string.terms_of_service2));
        int tsLength = tsIndex + getString(R.string.terms_of_service2).length();
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan();
        TermsOfServiceSpan termsOfServiceSpan = new TermsOfServiceSpan();
        // pIndex <= pLength holds whenever pIndex >= 0, so only the first test decides.
        if (pIndex >= 0 && pIndex <= pLength) {
            UnderlineSpan underlineSpanP = new UnderlineSpan();
            linkText.setSpan(underlineSpanP, pIndex, pLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            linkText.setSpan(privacyPolicySpan, pIndex, pLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // An empty colour keeps the span's default. Any other string goes to Color.parseColor,
            // which throws IllegalArgumentException on a string it cannot parse.
            if (!"".equals(policyLinkColor))
                linkText.setSpan(new ForegroundColorSpan(Color.parseColor(policyLinkColor)), pIndex, pLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (tsIndex >= 0 && tsIndex <= tsLength) {
            UnderlineSpan underlineSpanTS = new UnderlineSpan();
            linkText.setSpan(underlineSpanTS, tsIndex, tsLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            linkText.setSpan(termsOfServiceSpan, tsIndex, tsLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!"".equals(policyLinkColor))
                linkText.setSpan(new ForegroundColorSpan(Color.parseColor(policyLinkColor)), tsIndex, tsLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return linkText;
    }

    /**
     * Layout 1 is used only when there is exactly one button and an image; otherwise layout 2 is
     * used. The dialog title comes from the first button's mark, or is empty when there is none,
     * and bindPopupView fills in the views.
     */
    private void showUniversalPopup(final UpdateBroadcastBean.PopupBean popup) {
        PopupDialogs popupDialogs = new PopupDialogs();
        popupDialogs.showDialogWithoutListener(getActivity(), new DialogBuilder()
                        .setContentLayout(getActivity(), popup.button_info != null && popup.button_info.size() == 1 && popup.image_info != null ? R.layout.dlg_universal_1 : R.layout.dlg_universal_2)
                        .setDimAmount(0.8f)
                        .setButtonText(getActivity().getPageName())
                        .setPositiveText(popup.dialog_track)
                        .setTitle(popup.button_info == null || popup.button_info.isEmpty() || null == popup.button_info.get(0) ? "" : popup.button_info.get(0).mark),
                cvdialog -> bindPopupView(popup, cvdialog), 1000);
    }

    /**
     * Hides the title, description or icon when its data is missing. Button entry 1 goes to
     * button2 and entry 0 to button1. Each is wired only when the layout has that button and the
     * entry is non-null.
     */
    private int bindPopupView(UpdateBroadcastBean.PopupBean popup, CustomViewDialog customViewDialog) {
        if (!TextUtils.isEmpty(popup.title)) {
            customViewDialog.setTextAt(android.R.id.text1, Util.formatCurrencyDefault(popup.title));
        } else {
            customViewDialog.findView(android.R.id.text1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(popup.description)) {
            customViewDialog.setTextAt(android.R.id.text2, Util.formatCurrencyDefault(popup.description));
        } else {
            customViewDialog.findView(android.R.id.text2).setVisibility(View.GONE);
        }

        RoundCornerImageView ic = (RoundCornerImageView) customViewDialog.findImageView(android.R.id.icon);
        if (null != popup.image_info) {
            ic.setProportion(popup.image_info.getProportion());
            ImageRequestFactory.display(ic, popup.image_info.icon);
        } else {
            ic.setVisibility(View.GONE);
        }
        if (customViewDialog.findViewById(android.R.id.button2) != null) {
            Button bt2 = customViewDialog.findButton(android.R.id.button2);
            if (popup.button_info == null || popup.button_info.size() < 2) {
                bt2.setVisibility(View.GONE);
            } else {
                final UpdateBroadcastBean.ButtonInfo bt = popup.button_info.get(1);
                if (bt != null) {
                    bt2.setText(bt.title);
                    bt2.setOnClickListener(view -> onPopupButton2Click(customViewDialog, bt, view));
                }
            }
        }
        if (customViewDialog.findViewById(android.R.id.button1) != null) {
            if (popup.button_info != null && !popup.button_info.isEmpty()) {
                Button bt1 = customViewDialog.findButton(android.R.id.button1);
                final UpdateBroadcastBean.ButtonInfo bt = popup.button_info.get(0);
                if (bt != null) {
                    bt1.setText(bt.title);
                    bt1.setOnClickListener(view -> onPopupButton1Click(customViewDialog, bt, view));
                }
            }
        }
        return -1;
    }

    private void onPopupButton1Click(CustomViewDialog customViewDialog, UpdateBroadcastBean.ButtonInfo bt, View view) {
        // The listener is removed first so a second tap cannot run the action twice.
        view.setOnClickListener(null);
        customViewDialog.dismiss();
        TrackDispatcher.trackClick(new TrackClickBean(getActivity().getPageName(),getActivity().getPageId(),bt.mark,new JSONObject()));
        DeepLinkUtils.handleActionWithParams(getActivity(), bt.action,getActivity().getPageName(),bt.mark);
    }

    private void onPopupButton2Click(CustomViewDialog customViewDialog, UpdateBroadcastBean.ButtonInfo bt, View view) {
        view.setOnClickListener(null);
        customViewDialog.dismiss();
        TrackDispatcher.trackClick(new TrackClickBean(getActivity().getPageName(),getActivity().getPageId(),bt.mark,new JSONObject()));
        DeepLinkUtils.handleActionWithParams(getActivity(), bt.action,getActivity().getPageName(),bt.mark);
    }

    /**
     * A dialog that cannot be cancelled. Agree sends the acceptance through
     * acceptPolicyForRegister and then dismisses. Reject only dismisses, leaving the login
     * unfinished on this screen.
     */
    final void showPrivacyAgreementDialog(final LoginAndRegisterResponse response, final String trackingId) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_privacy, null);
        TextView privacy_policy = view.findViewById(R.id.privacy_policy);
        privacy_policy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WebViewLauncher(getActivity())
                        .setUrl(getString(R.string.privacy_policy_url))
                        .setTitle(getString(R.string.privacy_policy))
                        .setEntryPage(getPageName())
                        .launchWebView();
            }
        });
        view.findViewById(R.id.agree_policy).setOnClickListener(v -> onAgreePrivacy(response, trackingId, dialog, v));
        view.findViewById(R.id.reject_policy).setOnClickListener(v -> dismissOnPrivacyReject(dialog, v));
        dialog.setView(view);
        dialog.show();
    }

    private void onAgreePrivacy(LoginAndRegisterResponse response, String trackingId, AlertDialog dialog, View v) {
        acceptPolicyForRegister(response, trackingId);
        dialog.dismiss();
    }

    private static void dismissOnPrivacyReject(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    final void showUserPolicyDialog(final LoginAndRegisterResponse response, final String trackingId) {
        // Nothing is shown while the screen is finishing or destroyed, or once a BadTokenException
        // has been logged.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_policy, null);
        TextView tv_user_policy = view.findViewById(R.id.tv_user_policy);
        String privacyContent = getString(R.string.privacy_policy_content);
        // LinkMovementMethod is needed so the ClickableSpans from makePolicyLinkText receive taps.
        tv_user_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_policy.setHighlightColor(0xFF9BA5A7);
        tv_user_policy.setText(makePolicyLinkText(privacyContent, "#6C7EB1"));
        view.findViewById(R.id.agree_policy).setOnClickListener(v -> onAgreeUserPolicy(response, trackingId, dialog, v));
        view.findViewById(R.id.reject_policy).setOnClickListener(v -> dismissOnUserPolicyReject(dialog, v));
        dialog.setView(view);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void onAgreeUserPolicy(LoginAndRegisterResponse response, String trackingId, AlertDialog dialog, View v) {
        acceptPolicyForLogin(response, trackingId);
        dialog.dismiss();
    }

    private static void dismissOnUserPolicyReject(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Second captcha step of a password reset. It sends the reset request again with captchaType 1
     * and the verifier's token, or with a null token on failure. Cancelling sends nothing.
     */
    final void verifyCaptchaForReset(String captchaUrl, boolean isPhone, String areaCode, String phoneNumber, String email, int requestCode, String captchaToken, String captchaSession) {
        CaptchaVerifier.INSTANCE.verify(this, captchaUrl, new TokenCallback() {
            @Override
            public void onToken(@NonNull String token) {
                requestForgotPassword(isPhone, areaCode, phoneNumber, email, requestCode, captchaToken, captchaSession, 1, token);
            }

            @Override
            public void onFailure() {
                requestForgotPassword(isPhone, areaCode, phoneNumber, email, requestCode, captchaToken, captchaSession, 1, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    final void trackLoginError(int code, String message, String method, boolean isLogin) {
        // Error events carry no tracking id, so trackLoginResult leaves the tid unset.
        trackLoginResult(code, message, method, isLogin, null);
    }

    /**
     * Sends a result event with the message, code and method; isLogin selects login-result-001 or
     * register-result-001. For example, trackLoginResult(200, "ok", "email", false, tid) logs
     * register-result-001 with that tid and also pushes a CompleteRegistration event to Facebook.
     */
    final void trackLoginResult(int code, String message, String method, boolean isLogin, String trackingId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("message", message);
            jo.put("result_code", code);
            jo.put("login_type", method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackClickBean trackClickBean = new TrackClickBean(getPageName(), getPageId(),
                isLogin ? "login-result-001" : "register-result-001", jo);
        trackClickBean.setNotAddToEventList(true);
        // A null or blank tracking id leaves the event's own tid in place.
        if (null != trackingId && !TextUtils.isEmpty(trackingId.trim())) {
            trackClickBean.setTid(trackingId);
        }
        TrackDispatcher.trackClick(trackClickBean);
        if (!isLogin && code == 200) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("event_name", "CompleteRegistration");
            eventValues.put("content_type", "product");
            eventValues.put("status", "registered");
            AnalyticsTracker.pushFacebookData(eventValues, "");
        }
    }

    /**
     * Logins go to AppsFlyer as af_login and to Facebook as a login event. Registrations send only
     * fb_mobile_complete_registration, with the method and the currency code.
     */
    private void trackLoginEvent(boolean isLogin, String type, String trackingId) {
        HashMap<String, Object> values = new HashMap<>();
        if (isLogin) {
            values.put("login_type", type);
            AnalyticsTracker.trackAppsFlyerEvent("af_login", values, trackingId);
        }
        if (isLogin) {
            AnalyticsTracker.logFacebookEventIfEnabled(getApplicationContext(), "login");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("fb_registration_method", type);
            bundle.putString("fb_currency", ObmezaApplication.getCurrencyCode2());
            AnalyticsTracker.logFacebookEventWithParams(getApplicationContext(), "fb_mobile_complete_registration", bundle);
        }
    }

    private void trackGoogleSignInEvent(boolean isLogin) {
        // Firebase gets Login for a returning user and Google_register for a new one.
        AnalyticsTracker.logFirebaseEvent(this, isLogin ? "Login" : "Google_register", null);
    }

    /**
     * Completes a phone login or registration. Emarsys gets a register event keyed
     * countryCode-phoneNumber only on JoinNow, and the invite task runs for new accounts. The
     * steps then chain: config reload, then the optional SMS subscribe dialog, then
     * finishPhoneLoginPopups.
     */
    private void onPhoneLoginSuccess(LoginAndRegisterResponse response, String trackingId) {
        trackLoginResult(200, "ok", "phone", NewSignAct.SignPage.Signin == signMode, trackingId);
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.phone.ordinal());
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        String invitedUserId = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0);
        if (signMode == NewSignAct.SignPage.JoinNow) {
            EmarsysEventTracker.trackRegister(true, countryCode + "-" + phoneNumber, false);
            EmarsysEventTracker.trackLogin();
        } else {
            EmarsysEventTracker.trackLogin();
        }
        trackLoginEvent(response.is_login == 1, "mobile_number", trackingId);
        if (response.is_login != 1) {
            makeInviteTask(invitedUserId);
        }
        SimpleCallback afterSubscribe = () -> finishPhoneLoginPopups(response);
        refreshConfigThen(() -> showSmsSubscribeThen(response, afterSubscribe));
    }

    /**
     * Unlike the other endings, this sets the result and may start the next activity after the SMS
     * dialog, rather than before the config reload.
     */
    private void finishPhoneLoginPopups(LoginAndRegisterResponse response) {
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        setResult(RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).setClearTop(true).start();
        }
        // setBlackFiveResult replaces the result just set when its extra is present, which drops
        // user_type.
        setBlackFiveResult(true);
        if (null != response.universel_popup && NewSignAct.SignPage.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (null != response.push_popup && NewSignAct.SignPage.JoinNow.equals(signMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), response.push_popup).show();
        } else if (null == response.universel_popup || !NewSignAct.SignPage.JoinNow.equals(signMode)) {
            finish();
        }
    }

    /**
     * Same single-method shape as SimpleCallback; used for the step refreshConfigThen runs after
     * the reload.
     */
    private interface ActionCallback {
        void onCall();
    }

    /**
     * Gets a reCAPTCHA token and session, then sends the reset request with captchaType 0. On
     * error it sends the request without them.
     */
    private void startForgotPassword(final boolean isPhone, final String areaCode, final String phoneNumber, final String email, final int requestCode) {
        showLoading();
        GoogleRecaptchaHelper.INSTANCE.executeLoginAction(this, new ResultCallback() {
            @Override
            public void onResult(@Nullable String token, @Nullable String session) {
                requestForgotPassword(isPhone, areaCode, phoneNumber, email, requestCode, token, session, 0, null);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                requestForgotPassword(isPhone, areaCode, phoneNumber, email, requestCode, null, null, 0, null);
            }
        });
    }

    private void requestForgotPassword(boolean isPhone, String areaCode, String phoneNumber,
                                       String email, int requestCode, String captchaToken, String captchaSession,
                                       int captchaType, String captchaCf) {
        // LoginForgotPasswordCallback receives every input, including the captcha token and
        // session, along with the request code used for the follow-up screen.
        ApiServices.getAccountService().forgotPassword(areaCode, phoneNumber, email, captchaToken, captchaSession, captchaType, captchaCf)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.<NothingBean>mainThreadTransformer())
                .subscribe(new LoginForgotPasswordCallback(this, getApplicationContext(), isPhone, phoneNumber, email, areaCode, requestCode, captchaToken, captchaSession));
    }

    /**
     * Acts only when the caller passed an event method name. It then replaces the activity result
     * with the method name and the success flag, overriding any user_type result set earlier.
     */
    private void setBlackFiveResult(boolean success) {
        String methodName = getIntent().getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD");
        if (!TextUtils.isEmpty(methodName)) {
            Intent intent = new Intent();
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", methodName);
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_RESULT", success);
            setResult(RESULT_OK, intent);
        }
    }

    /** True once the screen is finishing or destroyed; late callbacks then leave it alone. */
    boolean isActivityGone() {
        return isFinishing() || isDestroyed();
    }
}
