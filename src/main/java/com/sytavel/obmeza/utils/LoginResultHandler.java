/*
 * Drives what happens after a login or registration response reaches a host activity: it records
 * the login, refreshes user data and the remote config, submits a pending invite task on new
 * registrations and fires analytics events. When the host is HomeActivity and the response carries
 * an email confirmation dialog, it first asks the user to confirm the email or to reset the
 * password. Those branches lead back to onLoginSucceeded or into a password reset flow that may
 * add a captcha round trip. Loading dialogs are shown and hidden on a BaseAct host, and each
 * network call is bound to the activity's DESTROY event.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.base.RxFragmentActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.SuccessAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.ResetPasswordAct;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import injection.SAAKConversionEvent;
import injection.SAAKRegistrationConfiguration;
import api2.ApiServices;
import imagerequest.ImageRequest;
import navigation.ActivityIntentBuilder;

import java.util.HashMap;
import java.util.List;

public class LoginResultHandler implements login.RequestLifecycle {
    /**
     * Host activity; the BaseAct, RxFragmentActivity and HomeActivity casts below all depend on
     * its runtime type.
     */
    private Activity activity;
    /**
     * Nullable; handed to refreshAppConfig after each successful login and called when the config
     * request ends while the host is not paused.
     */
    private ConfigCallback callback;

    /**
     * Set only when the user picks the second button of the email dialog, and read by
     * confirmCurrentAccountEmail; it stays null until then.
     */
    private LoginAndRegisterResponse pendingResponse;

    public LoginResultHandler(Activity activity, @Nullable ConfigCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Does nothing unless the host is a BaseAct. A successful confirmation finishes the login with
     * the same response; an error only hides the loading dialog, so the login is not completed on
     * that path.
     */
    private void confirmAccountEmail(long userId, String email, SignMethod method, LoginAndRegisterResponse response) {
        if (!(activity instanceof BaseAct)) {
            return;
        }

        BaseAct baseActivity = (BaseAct) activity;

        showLoadingDialog();
        ApiServices.getAccountService().accountEmailConfirm(userId, email)
                .compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onResponse(String s) {
                        // The loading dialog is hidden only while the host is not paused;
                        // onLoginSucceeded runs in both cases.
                        if (!isActivityValid()) {
                            dismissLoadingDialog();
                        }

                        onLoginSucceeded(response);
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        if (!isActivityValid()) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Returns whether the host {@link BaseAct} reports itself paused; callers skip their UI work in that case.
     *
     * @return {@code false} if the activity is not a {@link BaseAct}.
     */
    private boolean isActivityValid() {
        Activity activity = this.activity;

        return activity instanceof BaseAct && ((BaseAct) activity).isPaused();
    }

    /**
     * Dismisses the dialog of the host activity if it is a {@link BaseAct}.
     */
    private void dismissLoadingDialog() {
        Activity activity = this.activity;
        if (activity instanceof BaseAct) {
            ((BaseAct) activity).dismissDialog();
        }
    }

    /**
     * Reads and clears the stored invite task before any check, so it is consumed once even when
     * it lacks fields or the user id is empty. The request result is ignored in both callbacks.
     */
    private void submitInviteTask(String userId) {
        InviteTaskInfo inviteTaskInfo = AppLocalConfig.getInstance().getInviteTaskInfo();
        AppLocalConfig.getInstance().setInviteTaskInfo(null);
        if (inviteTaskInfo == null) {
            return;
        }
        String task_id = inviteTaskInfo.task_id;
        String lottery_id = inviteTaskInfo.lottery_id;

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(task_id) || TextUtils.isEmpty(lottery_id)) {
            return;
        }

        // The cast requires the host to be an RxFragmentActivity; the request is dropped when that
        // activity is destroyed.
        ApiServices.getProductService().makeTask(task_id, lottery_id, null, userId)
                .compose(((RxFragmentActivity) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Object>(activity.getApplicationContext()) {
                    @Override
                    public void onErrors(Throwable e) {
                    }

                    @Override
                    public void onResponse(Object responseBody) {
                    }
                });
    }

    private Context getAppContext() {
        return activity.getApplicationContext();
    }

    /**
     * Method to refresh app config.
     *
     * @param onDone callback invoked after the request succeeds or fails, unless {@link #isActivityValid()} returns true.
     */
    private void refreshAppConfig(ConfigCallback onDone) {
        // Experiments are cleared up front, so they stay cleared whether the request below
        // succeeds or fails.
        AppLocalConfig.getInstance().clearExperiments();
        ApiServices.getSettingService().getConfig()
                .compose(((RxFragmentActivity) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ConfigBean>(getAppContext()) {
                    @Override
                    public void onResponse(ConfigBean info) {
                        if (info != null) {
                            if (info.card_logos != null) {
                                // The shared static list in ObmezaApplication is refilled in
                                // place, so holders of that list see the new logos, and the same
                                // list is then persisted.
                                List<String> cardLogos = ObmezaApplication.cardLogos;
                                cardLogos.clear();
                                cardLogos.addAll(info.card_logos);

                                PrefStore.getInstance().saveCardLogos(cardLogos);
                            }

                            if (info.preloading_images != null) {
                                // Null or invalid entries are skipped; each valid image is
                                // preloaded at its parsed width.
                                for (PreloadingImage item : info.preloading_images) {
                                    if (item != null && !item.invalid()) {
                                        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                                                .width(item.parsedWidth())
                                                .url(item.getUrl())
                                                .build();

                                        ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), request);
                                    }
                                }
                            }

                            PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", info.mobile_register_country);
                            PrefStore.saveObject("SMS_SUBSCRIBE_INFO", info.mobile_register_reward_info);
                            // Stored as a boolean that is true only when the server value is
                            // exactly 1.
                            PrefStore.saveObject("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", info.is_product_detail_chat_on == 1);

                            if (info.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", info.react_native_update_enable);
                            }
                            AppLocalConfig.getInstance().updateNetConfigInfo(info);
                        }
                        // Set for a null body too, then threads waiting on the AppLocalConfig
                        // monitor are woken; the error branch does the same, so waiters are
                        // released whatever the outcome.
                        AppLocalConfig.getInstance().isConfigUpdated = Boolean.TRUE;
                        try {
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback is skipped while the host is paused, but the flag and
                        // wake-up above have already happened.
                        if (isActivityValid()) {
                            return;
                        }
                        if (onDone != null) {
                            onDone.onCall();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Mirrors the success path: the config counts as updated even on failure,
                        // so threads waiting for it do not stay blocked.
                        AppLocalConfig.getInstance().isConfigUpdated = Boolean.TRUE;
                        try {
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        if (isActivityValid()) {
                            return;
                        }
                        if (onDone != null) {
                            onDone.onCall();
                        }
                    }
                });
    }

    /**
     * A login (isLogin true) sends "af_login" with login_type and the "login" event; a
     * registration sends "fb_mobile_complete_registration" with the method and currency code, plus
     * a sign-up conversion event. For example, type "facebook" on a new account yields only the
     * two registration events.
     */
    private void trackLoginEvent(boolean isLogin, String action, String type) {
        HashMap<String, Object> params = new HashMap<>();

        if (isLogin) {
            params.put("login_type", type);
            AnalyticsTracker.trackAppsFlyerSimple("af_login", params);
        }

        if (isLogin) {
            AnalyticsTracker.logFirebaseEvent(getAppContext(), "login", null);
        } else {
            Bundle fbParams = new Bundle();
            fbParams.putString("fb_registration_method", type);
            fbParams.putString("fb_currency", ObmezaApplication.getCurrencyCode2());

            AnalyticsTracker.logFacebookEventWithParams(getAppContext(), "fb_mobile_complete_registration", fbParams);
        }

        if (!isLogin) {
            AnalyticsTracker.trackConversionEvent(new SAAKRegistrationConfiguration(SAAKConversionEvent.SIGN_UP), null);
        }
    }

    /**
     * First step of the reset flow: shows loading, runs the reCAPTCHA SMS action on a BaseAct
     * host, then calls forgotPassword3 with r set to 0 and no token. A reCAPTCHA error still
     * proceeds, with a null action and data.
     */
    private void requestPasswordReset(boolean isMobile, String areaCode, String phone, String email, int requestCode) {
        if (!(activity instanceof BaseAct)) {
            return;
        }

        showLoadingDialog();
        GoogleRecaptchaHelper.INSTANCE.executeSmsAction((BaseAct) activity, new ResultCallback() {
            @Override
            public void onResult(@Nullable String captchaAction, @Nullable String data) {
                forgotPassword3(isMobile, areaCode, phone, email, requestCode, captchaAction, data, 0, null);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                forgotPassword3(isMobile, areaCode, phone, email, requestCode, null, null, 0, null);
            }

        });
    }

    /**
     * Sends the reset request. r is 0 on the first attempt and 1 after check-URL verification,
     * where token carries that result or null. An empty check_cf_url in the reply shows the tip
     * dialog; a non-empty one starts verification, which calls back here.
     */
    private void forgotPassword3(boolean isMobile, String areaCode, String phone, String email, int requestCode, String action, String data, int r, String token) {
        if (!(activity instanceof BaseAct)) {
            return;
        }
        RxFragmentActivity baseActivity = (BaseAct) activity;
        ApiServices.getAccountService().forgotPassword(areaCode, phone, email, action, data, r, token)
                .compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(getAppContext()) {
                    // The reset screen's result returns to the host's onActivityResult under
                    // requestCode; for the email reset started from the dialog, areaCode and phone
                    // are null.
                    private void startResetActivity(String email, String areaCode, String phone, int requestCode, View v) {
                        Intent intent = new Intent(activity, ResetPasswordAct.class);
                        intent.putExtra("email", email);
                        intent.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_AREA_CODE", areaCode);
                        intent.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_PHONE_NUMBER", phone);
                        activity.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onResponse(NothingBean r) {
                        if (isActivityValid()) {
                            return;
                        }

                        // Loading is hidden before the captcha branch too, and the retry through
                        // forgotPassword3 does not show it again.
                        dismissLoadingDialog();

                        if (TextUtils.isEmpty(r.check_cf_url)) {
                            String message;
                            if (isMobile) {
                                message = activity.getString(R.string.forget_mobile_pw_tip, phone);
                            } else {
                                message = activity.getString(R.string.forget_pw_tip, email);
                            }
                            // The reset screen opens only after the user taps the dialog; the tip
                            // names the phone for a mobile reset and the email otherwise.
                            SuccessAlertDialog.show(activity, message, v -> startResetActivity(email, areaCode, phone, requestCode, v));
                        } else {
                            showCaptchaVerification(r.check_cf_url, isMobile, areaCode, phone, email, requestCode, action, data);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityValid()) {
                            return;
                        }

                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Shows the loading indicator of the host activity if it is a {@link BaseAct}.
     */
    private void showLoadingDialog() {
        Activity activity = this.activity;
        if (activity instanceof BaseAct) {
            ((BaseAct) activity).showLoading();
        }
    }

    /**
     * On a BaseAct host, hands the check URL to CaptchaVerifier and resends the request with r set
     * to 1 and the token, or a null token on failure; cancelling ends the flow with no resend. A
     * non-BaseAct host skips verification and resends at once with a null token.
     */
    private void showCaptchaVerification(String url,
                                         boolean isMobile, String areaCode, String phone, String email, int requestCode,
                                         String action, String cfData) {
        Activity activity = this.activity;
        if (activity instanceof BaseAct) {
            CaptchaVerifier.INSTANCE.verify((BaseAct) activity, url, new TokenCallback() {
                @Override
                public void onToken(@NonNull String token) {
                    forgotPassword3(isMobile, areaCode, phone, email, requestCode, action, cfData, 1, token);
                }

                @Override
                public void onFailure() {
                    forgotPassword3(isMobile, areaCode, phone, email, requestCode, action, cfData, 1, null);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            forgotPassword3(isMobile, areaCode, phone, email, requestCode, action, cfData, 1, null);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the host is paused this returns false and does nothing; otherwise it shows the
        // loading dialog and returns true.
        if (isActivityValid()) {
            return false;
        }
        showLoadingDialog();
        return true;
    }

    @Override
    public void onRequestFinished() {
        if (isActivityValid()) {
            return;
        }
        dismissLoadingDialog();
    }

    /**
     * Records SignMethod.facebook's ordinal as the last login method whatever the response.
     * isConfigUpdated is set false here and back to true by refreshAppConfig once its request
     * ends, so in between the flag reports the config as stale. The invited user id is read and
     * reset to 0 in one pass, so it is used at most once.
     */
    public void onLoginSucceeded(LoginAndRegisterResponse response) {
        int method = SignMethod.facebook.ordinal();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", method);

        AppLocalConfig.getInstance().isConfigUpdated = Boolean.FALSE;
        ObmezaApplication.onLoginSuccess(response);
        ActivityRefresher.uploadPushStatusOnStart(activity);
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        // Starts an activity through ActivityIntentBuilder only when the tracker counts exactly
        // one activity.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(activity).start();
        }

        refreshAppConfig(callback);

        String userId = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0L);
        if (response.is_login != 1) {
            submitInviteTask(userId);
        }

        // is_login equal to 1 means a login and anything else a registration, matching the
        // invite-task check above.
        trackLoginEvent(response.is_login == 1, "Facebook_register", "facebook");

        AnalyticsTracker.trackSignUp(activity, "appfacebook");

    }

    /**
     * Requires pendingResponse, which is set only by the second email-dialog button; before that
     * there is no response to use.
     */
    public void confirmCurrentAccountEmail() {
        confirmAccountEmail(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email, SignMethod.facebook, pendingResponse);
    }

    @Override
    public void onLoginResponse(LoginAndRegisterResponse response, String errorMsg) {
        if (isActivityValid()) {
            return;
        }

        dismissLoadingDialog();

        if (response == null) {
            return;
        }

        if (!(activity instanceof HomeActivity)) {
            onLoginSucceeded(response);
            return;
        }

        // The dialog needs two button titles and the user's email; without any of them the login
        // finishes with no dialog.
        if (response == null
                || response.email_confirm_dialog == null
                || response.email_confirm_dialog.button_info == null
                || response.email_confirm_dialog.button_info.size() < 2
                || response.getUserInfo() == null
                || TextUtils.isEmpty(response.getUserInfo().email)) {
            onLoginSucceeded(response);
            return;
        }

        // The first button confirms the email and then finishes the login. The second keeps the
        // response, registers this handler as HomeActivity's webViewBridge and starts an email
        // password reset under the EventCode.reset_password_then_login_auto request code.
        ConfirmDialog.showWithContent(activity, R.drawable.i_am_email_owner_dialog_icon,
                Util.formatCurrencyDefault(response.email_confirm_dialog.title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmAccountEmail(response.getUserInfo().user_id, response.getUserInfo().email, SignMethod.facebook, response);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingResponse = response;
                        if (LoginResultHandler.this.activity instanceof HomeActivity) {
                            ((HomeActivity) LoginResultHandler.this.activity).webViewBridge = LoginResultHandler.this;
                        }
                        requestPasswordReset(false, null, null, response.getUserInfo().email, EventCode.reset_password_then_login_auto.getRequestCode());
                    }
                }, response.email_confirm_dialog.button_info.get(0).title, response.email_confirm_dialog.button_info.get(1).title);
    }

    /**
     * Argument-less callback, run once the post-login config request ends while the host is not
     * paused.
     */
    public interface ConfigCallback {
        void onCall();
    }
}
