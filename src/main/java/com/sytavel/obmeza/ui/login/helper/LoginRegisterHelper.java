/*
 * Runs phone and email sign-in requests for one activity, then drives everything that follows from
 * the server response. A response either carries a verification URL, which leads to a retried
 * request, or leads to an optional privacy-agreement dialog and then to the per-method success
 * handler. The success handlers store the session and send tracking events. They then re-fetch
 * remote config through fetchConfig and finish the activity, for phone sign-ins possibly after an
 * SMS subscribe dialog and a popup. setLoginParams must be called before phoneLogin or emailLogin,
 * because both read the shared loginParams. loginFlowType records which method opened the privacy
 * dialog, so checkAccountPolicy resumes the right success path.
 */
package com.sytavel.obmeza.ui.login.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.RewardText;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.RewardSubscribeDialog;
import com.sytavel.obmeza.dialog.PushPermissionDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.CaptchaVerifier;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.TokenCallback;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import app.track.TrackDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ActionCallback;

import org.json.JSONObject;

import imagerequest.ImageRequest;

import navigation.ActivityIntentBuilder;

/**
 * 执行登录逻辑
 */
public class LoginRegisterHelper {

    /**
     * Host screen: it shows and dismisses the loading dialog, binds each request to its DESTROY
     * event, receives the activity result, and is the one finished at the end.
     */
    BaseAct activity;
    /**
     * Null until setLoginParams is called. The request, tracking and subscribe code all read it
     * without a null check.
     */
    LoginRegisterParams loginParams;
    /**
     * Only 0 (email) and 3 (phone) are assigned. It is set just before the privacy dialog opens
     * and read back by checkAccountPolicy, so a second sign-in started in the meantime would
     * redirect the pending one.
     */
    private int loginFlowType = 0;

    public LoginRegisterHelper(BaseAct activity) {
        this.activity = activity;
    }

    /**
     * 手机登录
     *
     * @param careId CF验证返回的cf-id
     */
    public void phoneLogin(int is_pp_tid, String careId) {
        // Every outcome of this request dismisses the loading dialog, unless the page is already
        // destroyed.
        activity.showLoadingDialog();
        // Called first with caller-supplied arguments, then again from verifyCloudflareChallenge
        // with is_pp_tid 1 and either a token or null. Each call reads loginParams afresh.
        ApiServices.getAccountService().phoneLoginAndRegisterNew(loginParams.phone, loginParams.password, loginParams.area_code,
                loginParams.code, loginParams.subscribe_phone, loginParams.captcha_token, loginParams.captcha_action, 1,
                is_pp_tid, careId)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(activity.getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        // Once the activity is gone, nothing that follows (dialogs, results,
                        // finish) may touch it, so the response is dropped.
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        // A fresh tid per response is passed on to the AppsFlyer tracking in
                        // trackLoginEvent.
                        String tid = TrackDispatcher.newTid();
                        // Runs before the null check, so the registration event is pushed for any
                        // delivered response; onPhoneLoginSuccess pushes it again.
                        trackRegistrationComplete();
                        activity.dismissDialog();
                        if (response == null) { // 正常情况下不可能
                            return;
                        }
                        // An empty check_cf_url means no challenge is required. Otherwise the
                        // whole request is repeated after verification.
                        if (TextUtils.isEmpty(response.check_cf_url)) {
                            if (response.pat_point_toast != null) {
                                ToastUtils.postPointToastWithLink(activity, response.pat_point_toast.text,
                                        response.pat_point_toast.action, response.pat_point_toast.type == 1);
                            }

                            if (response.getNeed_agree_protocol() == 1) {//需要弹窗提示协议
                                // Value 3 makes checkAccountPolicy call onPhoneLoginSuccess once
                                // the user agrees.
                                loginFlowType = 3;
                                showPrivacyPolicyDialog(response, tid);
                            } else {
                                onPhoneLoginSuccess(response, tid);
                                // Pending global dialogs are shown only on this direct path, not
                                // after the privacy-dialog route.
                                GlobalDialogMgr.getInstance().showPendingDialogs();
                            }

                        } else {
                            // true selects phoneLogin for the retry.
                            verifyCloudflareChallenge(response.check_cf_url, true);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Only the loading dialog is closed here; no further handling happens in
                        // this method.
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        activity.dismissDialog();
                    }
                });
    }

    /**
     * Sends a fixed CompleteRegistration payload with an empty string as the second argument,
     * whatever method or outcome triggered it.
     */
    private void trackRegistrationComplete() {
        Map<String, Object> af_data = new HashMap();
        af_data.put("event_name", "CompleteRegistration");
        af_data.put("content_type", "product");
        af_data.put("status", "registered");
        AnalyticsTracker.pushFacebookData(af_data, "");
    }

    /**
     * The order matters: the config is marked stale before the session is stored, and fetchConfig
     * later marks it fresh again. The invite data is read before it is reset.
     */
    private void onPhoneLoginSuccess(LoginAndRegisterResponse response, String pp_tid) {
        trackRegistrationComplete();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.phone.ordinal());
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        ActivityRefresher.uploadPushStatusOnStart(activity);
        UserInfoRefresher.refreshAllInfo(true, true);

        // Captures the invited id before it is zeroed on the next line. Because of String.valueOf,
        // a numeric 0 becomes "0", which is not empty.
        final String invitedUserId = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0);

        // is_login 0 is treated as a new registration. For example, area_code 44 and phone 7000
        // are sent as the contact "44-7000", and subscribe_phone 1 becomes hasPromotionCode true.
        if (loginParams.is_login == 0) {
            boolean hasPromotionCode = loginParams.subscribe_phone == 1;
            EmarsysEventTracker.trackRegister(true, loginParams.area_code + "-" + loginParams.phone, hasPromotionCode);
            EmarsysEventTracker.trackLogin();
        } else {
            EmarsysEventTracker.trackLogin();
        }

        // The server's is_login decides between the login event and the registration event in
        // trackLoginEvent.
        trackLoginEvent(response.is_login == 1, "mobile_number", pp_tid);
        // Only a registration submits the invite task, which consumes the stored invite info; a
        // plain login just discards it.
        if (response.is_login != 1) { // 登录后的注册
            submitInviteTask(invitedUserId);
        } else {
            AppLocalConfig.getInstance().setInviteTaskInfo(null);
        }
        // Deferred so the result and finish happen only after the config fetch and the optional
        // subscribe dialog.
        ActionCallback consumeFinishLoginAction = () -> {
            finishLoginWithResult(response);
        };
        // Chain: config fetch → showSmsSubscribePopup → finishLoginWithResult, either at once or
        // when the subscribe dialog is dismissed.
        fetchConfig(() -> showSmsSubscribePopup(response, consumeFinishLoginAction));
    }

    /**
     * 邮箱登录
     */
    public void emailLogin(int register_pp_tid, String captcha_verification_token) {
        String email, pwd, captcha_token, captcha_action;
        email = loginParams.email;
        pwd = loginParams.password;
        captcha_token = this.loginParams.captcha_token;
        captcha_action = loginParams.captcha_action;
        activity.showLoadingDialog();
        // Also sends the app uid and is_link_login. A retry from verifyCloudflareChallenge passes
        // register_pp_tid 1.
        ApiServices.getAccountService().normalLogin(email, pwd, ObmezaApplication.getUid(), captcha_token, captcha_action,
                register_pp_tid, captcha_verification_token, loginParams.is_link_login)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(activity.getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        // Runs before the destroyed check, so any email response clears pending
                        // invite state, even when the page is gone.
                        AppLocalConfig.getInstance().setInvitedUserId(0);
                        AppLocalConfig.getInstance().setInviteTaskInfo(null);
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        String tid = TrackDispatcher.newTid();
                        trackRegistrationComplete();
                        activity.dismissDialog();
                        if (response == null) {
                            // Should not arrive this point
                            return;
                        }
                        if (TextUtils.isEmpty(response.check_cf_url)) {
                            if (response.pat_point_toast != null) {
                                ToastUtils.postPointToastWithLink(activity, response.pat_point_toast.text,
                                        response.pat_point_toast.action, response.pat_point_toast.type == 1);
                            }
                            if (response.getNeed_agree_protocol() == 1) {//需要弹窗提示协议
                                // Value 0 routes checkAccountPolicy to onEmailLoginSuccess.
                                loginFlowType = 0;
                                showPrivacyPolicyDialog(response, tid);
                            } else {
                                onEmailLoginSuccess(response, tid);
                                GlobalDialogMgr.getInstance().showPendingDialogs();
                            }
                        } else {
                            // false selects emailLogin for the retry.
                            verifyCloudflareChallenge(response.check_cf_url, false);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        activity.dismissDialog();

                    }
                });
    }


    /**
     * Unlike the phone path, it has no invite task and no SMS popup. The loading dialog shown here
     * stays until finishAfterSubscribe dismisses it.
     */
    private void onEmailLoginSuccess(LoginAndRegisterResponse response, String pp_tid) {
        activity.showLoadingDialog();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        AppLocalConfig.getInstance().isConfigUpdated = false;
        ObmezaApplication.onLoginSuccess(response);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(activity);
        UserInfoRefresher.refreshAllInfo(true, true);

        Intent intent = new Intent();
        // getNoticeInfo() is dereferenced directly; its is_hasOrder is returned to the caller as
        // "user_type".
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        activity.setResult(Activity.RESULT_OK, intent);
        // When the tracker counts exactly one activity, an ActivityIntentBuilder launch with
        // clear-top is started before this activity finishes.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(activity).setClearTop(true).start();
        }

        // Always reports a login (true), so email never sends the registration variant of
        // trackLoginEvent.
        trackLoginEvent(true, "email", pp_tid);
        AnalyticsTracker.logFirebaseEvent(activity, "login", null);
        // The activity is finished only after the config request completes or fails.
        fetchConfig(this::finishAfterSubscribe);
    }


    /**
     * The invite info is cleared before validation, so it is used at most once. The task id,
     * lottery id and invited id must all be non-empty for the request to go out.
     */
    private void submitInviteTask(String invitedUserId) {
        InviteTaskInfo inviteTaskInfo = AppLocalConfig.getInstance().getInviteTaskInfo();
        AppLocalConfig.getInstance().setInviteTaskInfo(null);
        if (inviteTaskInfo == null) {
            return;
        }

        String task_id = inviteTaskInfo.task_id;
        String lottery_id = inviteTaskInfo.lottery_id;
        if (TextUtils.isEmpty(invitedUserId) || TextUtils.isEmpty(task_id) || TextUtils.isEmpty(lottery_id)) {
            return;
        }

        // Fire-and-forget: both callbacks ignore the outcome, and the login flow does not wait for
        // it.
        ApiServices.getProductService().makeTask(task_id, lottery_id, null, invitedUserId)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Object>(activity.getApplicationContext()) {
                    @Override
                    public void onResponse(Object o) {
                        // do nothing
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // do nothing
                    }
                });
    }

    /**
     * Single step run by fetchConfig after the config request ends.
     */
    private interface PostLoginAction {
        void onCall();
    }

    /**
     * Experiments are cleared before the request. On success and on error alike, isConfigUpdated
     * is set and waiters are woken, so nothing blocked on AppLocalConfig is left waiting.
     */
    private void fetchConfig(final PostLoginAction action) {
        AppLocalConfig.getInstance().clearExperiments();
        ApiServices.getSettingService().getConfig()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ConfigBean>(activity.getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean config) {
                        if (config != null) {
                            // Refills the shared list in place (clear, then addAll), so holders of
                            // ObmezaApplication.cardLogos see the new entries, and then stores it.
                            if (config.card_logos != null) {
                                List<String> cardLogos = ObmezaApplication.cardLogos;
                                cardLogos.clear();
                                cardLogos.addAll(config.card_logos);
                                PrefStore.getInstance().saveCardLogos(cardLogos);
                            }
                            PreloadingImage[] images = config.preloading_images;
                            if (images != null) {
                                for (PreloadingImage image : images) {
                                    // Null or invalid entries are skipped; the rest are preloaded
                                    // at their parsed width.
                                    if (image != null && !image.invalid()) {
                                        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                                                .setWidth(image.parsedWidth())
                                                .setUrl(image.getUrl())
                                                .build();
                                        ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), imageRequest);
                                    }
                                }
                            }
                            // 存储先区号-地区列表
                            PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", config.mobile_register_country);
                            // 存储订阅弹框的信息
                            PrefStore.saveObject("SMS_SUBSCRIBE_INFO", config.mobile_register_reward_info);
                            //存产品详情页客服入口的显示
                            PrefStore.saveObject("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", config.is_product_detail_chat_on == 1);
                            // Written only when present, so a missing field keeps the previously
                            // stored flag.
                            if (config.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", config.react_native_update_enable);
                            }
                            AppLocalConfig.getInstance().updateNetConfigInfo(config);
                        }
                        // Set even for a null config, which means the fetch has finished, not that
                        // data arrived.
                        AppLocalConfig.getInstance().isConfigUpdated = true;
                        try {
                            // notifyAll requires holding the monitor of the same object; without
                            // the synchronized block it would throw IllegalMonitorStateException.
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the success path clears the contact; onErrors does not.
                        EmarsysEventTracker.clearContact();

                        // The config is already stored at this point; only the UI continuation is
                        // skipped.
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        action.onCall();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure the flow still continues, so sign-in completes with whatever
                        // config was held before.
                        AppLocalConfig.getInstance().isConfigUpdated = true;
                        try {
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        action.onCall();
                    }
                });
    }

    /**
     * Runs after the user agrees in the privacy dialog. It reports the agreement for the user id
     * and email with a fixed 0. If the call succeeds, the success handler chosen by loginFlowType
     * runs; if it fails, only the loading dialog closes and no success handler runs.
     */
    private void checkAccountPolicy(LoginAndRegisterResponse response, String pp_tid) {
        activity.showLoadingDialog();
        ApiServices.getAccountService().accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 0)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onResponse(String s) {
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        activity.dismissDialog();
                        // Any value other than 0 or 3 does nothing.
                        switch (loginFlowType) {
                            case 0:
                                onEmailLoginSuccess(response, pp_tid);
                                break;
                            case 3:
                                onPhoneLoginSuccess(response, pp_tid);
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        activity.dismissDialog();
                    }
                });
    }


    // 提交短信订阅结果
    private void sendSmsSubscribe(final RewardSubscribeDialog dialog) {
        // Subscribes the login phone with area_code, phone and a fixed 3.
        activity.showLoadingDialog();
        ApiServices.getPaymentService().smsSubscribe(loginParams.area_code, loginParams.phone, 3)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(activity.getApplicationContext()) {

                    @Override
                    public void onResponse(String s) {
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        activity.dismissDialog();
                        // Uses the same "area-phone" contact format as registration tracking.
                        EmarsysEventTracker.trackSmsSubscribe(loginParams.area_code + "-" + loginParams.phone, "after_reg_subscribe");
                        // Dismissing fires the dismiss listener set in showSmsSubscribePopup,
                        // which continues to finishLoginWithResult.
                        dialog.dismiss();
                        // A non-empty server text is shown as a global pojo dialog; an empty
                        // string shows nothing.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            DialogPojo dialog = new DialogPojo();
                            dialog.content = s;
                            GlobalDialogMgr.getInstance().showPojoDialog(dialog, 2);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (activity.isPageDestroyed()) {
                            return;
                        }
                        activity.dismissDialog();
                        // Dismissing on failure as well ensures the login still finishes through
                        // the dismiss listener.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The dialog argument is ignored; any dismissal just resumes the login.
     */
    private static void onSubscribeDialogDismiss(ActionCallback callback, DialogInterface dialog) {
        callback.onCall();
    }

    /**
     * The dialog needs all of the following: reward info stored by fetchConfig with non-empty
     * text, show_phone_subscribe_popup equal to 1, and loginParams.is_login equal to 0. Otherwise
     * the login finishes at once.
     */
    private void showSmsSubscribePopup(LoginAndRegisterResponse response, ActionCallback finishLoginAction) {
        RewardText rewardInfo = PrefStore.getObject("SMS_SUBSCRIBE_INFO", new TypeToken<RewardText>() {
        });
        if (rewardInfo == null || TextUtils.isEmpty(rewardInfo.getText()) || response.show_phone_subscribe_popup != 1 ||
                loginParams.is_login != 0) {
            finishLoginAction.onCall();
            return;
        }
        RewardSubscribeDialog dialog = new RewardSubscribeDialog(activity, activity);
        ActionCallback sendMsgAction = () ->
                sendSmsSubscribe(dialog);
        // Whatever closes the dialog (the close callback, a successful send or a failed send),
        // this listener continues the login finish.
        dialog.setOnDismissListener((dialog1) -> onSubscribeDialogDismiss(finishLoginAction, dialog1));
        // The second argument handles closing, and the third sends the subscription.
        dialog.bind(rewardInfo, () -> {
            dialog.dismiss();
        }, sendMsgAction);
        dialog.show();
    }

    /**
     * The result is set first, then popups are chosen. The activity is finished here only when no
     * push dialog is shown and there is no universal popup.
     */
    private void finishLoginWithResult(LoginAndRegisterResponse response) {
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        activity.setResult(Activity.RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(activity).setClearTop(true).start();
        }
        // When the launching intent carries the event method, this replaces the result just set
        // with one that lacks "user_type".
        setBlackFiveH5Result(true);
        if (response.universel_popup != null) {
            showUniversalPopup(response.universel_popup);
        }
        // For example, a response with a universal popup and notifications already enabled shows
        // only that popup and leaves the activity open.
        if (response.push_popup != null && !Util.isNotificationEnabled()) {
            PushPermissionDialog dialog = new PushPermissionDialog(activity, response.push_popup);
            dialog.show();
        } else if (response.universel_popup == null) {
            // 没有统一弹窗则直接关闭当前页面
            activity.finish();
        }
    }

    /**
     * Does nothing unless the launching intent carries a non-empty method name. When it does, the
     * name and the result are echoed back as the activity result.
     */
    private void setBlackFiveH5Result(boolean result) {
        // 等待黑五H5返回，传结果
        String methodName = activity.getIntent().getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD");
        if (!TextUtils.isEmpty(methodName)) {
            Intent intent = new Intent();
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", methodName);
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_RESULT", result);
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Closes the loading dialog shown in onEmailLoginSuccess and finishes unconditionally; no
     * popups are shown on the email path.
     */
    private void finishAfterSubscribe() {
        setBlackFiveH5Result(true);
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * Builds the popup dialog and hands the view binding to bindPopupContent.
     */
    private void showUniversalPopup(final UpdateBroadcastBean.PopupBean popupBean) {
        PopupDialogs dialogs = new PopupDialogs();
        DialogBuilder builder = new DialogBuilder();
        // 判断2选1或者一大图
        int contentLayout;
        // Exactly one button plus an image selects dlg_universal_1. Two buttons with an image, or
        // one button without an image, select dlg_universal_2.
        if (popupBean.button_info != null && popupBean.button_info.size() == 1 && popupBean.image_info != null) {
            contentLayout = R.layout.dlg_universal_1;
        } else {
            contentLayout = R.layout.dlg_universal_2;
        }
        builder = builder.setContentLayout(activity, contentLayout).setWidthRatio(0.8f).setButtonText(activity.getPageName())
                .setDialogTrack(popupBean.dialog_track);
        String closeAction;
        // The close mark comes from the first button's mark, or is an empty string when there is
        // no usable first button.
        if (popupBean.button_info != null && !popupBean.button_info.isEmpty()
                && popupBean.button_info.get(0) != null) {
            closeAction = popupBean.button_info.get(0).mark;
        } else {
            closeAction = "";
        }
        dialogs.showDialogWithoutListener(activity, builder.setMark(closeAction),
                customViewDialog -> bindPopupContent(popupBean, customViewDialog), 1000);
    }

    /**
     * Empty title or description hides its view; text is formatted with formatCurrencyDefault.
     * Button 1 takes button_info index 0 and button 2 takes index 1.
     */
    private int bindPopupContent(final UpdateBroadcastBean.PopupBean popupBean, final CustomViewDialog dialog) {
        if (!TextUtils.isEmpty(popupBean.title)) {
            dialog.setTextAt(android.R.id.text1, Util.formatCurrencyDefault(popupBean.title));
        } else {
            dialog.findView(android.R.id.text1).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(popupBean.description)) {
            dialog.setTextAt(android.R.id.text2, Util.formatCurrencyDefault(popupBean.description));
        } else {
            dialog.findView(android.R.id.text2).setVisibility(View.GONE);
        }

        // The cast requires the icon view in both layouts to be a RoundCornerImageView.
        RoundCornerImageView imageView = (RoundCornerImageView) dialog.findImageView(android.R.id.icon);
        if (popupBean.image_info != null) {
            imageView.setProportion(popupBean.image_info.getProportion());
            ImageRequestFactory.display(imageView, popupBean.image_info.icon);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The check lets a layout without button2 be bound. With fewer than two entries, button2
        // is hidden.
        if (dialog.findViewById(android.R.id.button2) != null) {
            Button button2 = dialog.findButton(android.R.id.button2);
            if (popupBean.button_info != null && popupBean.button_info.size() >= 2) {
                final UpdateBroadcastBean.ButtonInfo buttonInfo = popupBean.button_info.get(1);
                // A null second entry leaves button2 visible with its layout text and no listener.
                if (buttonInfo != null) {
                    button2.setText(buttonInfo.title);
                    button2.setOnClickListener(v ->
                            onPopupSecondButtonClick(dialog, buttonInfo, v));
                }
            } else {
                button2.setVisibility(View.GONE);
            }
        }

        // Button1 is bound only when the list has at least one entry, and it is never hidden.
        if (dialog.findViewById(android.R.id.button1) != null && popupBean.button_info != null && !popupBean.button_info.isEmpty()) {
            Button button1 = dialog.findButton(android.R.id.button1);
            final UpdateBroadcastBean.ButtonInfo buttonInfo = popupBean.button_info.get(0);
            if (buttonInfo != null) {
                button1.setText(buttonInfo.title);
                button1.setOnClickListener(v ->
                        onPopupFirstButtonClick(dialog, buttonInfo, v));
            }

        }
        return -1;
    }

    /**
     * The listener is removed first so a quick second tap cannot track or dispatch twice. The
     * click is then tracked with the button mark, and its action runs as a deep link.
     */
    private void onPopupFirstButtonClick(CustomViewDialog dialog, UpdateBroadcastBean.ButtonInfo buttonInfo, View v) {
        v.setOnClickListener(null);
        dialog.dismiss();

        TrackDispatcher.trackClick(new TrackClickBean(activity.getPageName(), activity.getPageSource(),
                buttonInfo.mark, new JSONObject()));
        DeepLinkUtils.handleActionWithParams(activity, buttonInfo.action,
                activity.getPageName(), buttonInfo.mark);
    }

    /**
     * Same steps as onPopupFirstButtonClick, applied to the second button's entry.
     */
    private void onPopupSecondButtonClick(CustomViewDialog dialog, UpdateBroadcastBean.ButtonInfo buttonInfo, View v) {
        v.setOnClickListener(null);
        dialog.dismiss();
        TrackDispatcher.trackClick(new TrackClickBean(activity.getPageName(), activity.getPageSource(),
                buttonInfo.mark, new JSONObject()));
        DeepLinkUtils.handleActionWithParams(activity, buttonInfo.action, activity.getPageName(), buttonInfo.mark);
    }

    /**
     * Must run before phoneLogin or emailLogin, because both read this object immediately.
     */
    public void setLoginParams(LoginRegisterParams loginParams) {
        this.loginParams = loginParams;
    }

    /**
     * Both a token and a failed verification retry the original request with flag 1; failure sends
     * a null token. Cancelling does nothing, and the loading dialog was already dismissed before
     * this call.
     */
    private void verifyCloudflareChallenge(String uri, boolean phoneLogin) {
        CaptchaVerifier.INSTANCE.verify(activity, uri, new TokenCallback() {
            @Override
            public void onToken(@NonNull String captchaVerificationToken) {
                if (phoneLogin) {
                    phoneLogin(1, captchaVerificationToken);
                } else {
                    emailLogin(1, captchaVerificationToken);
                }
            }

            @Override
            public void onFailure() {
                // 验证失败时依旧继续调用接口
                if (phoneLogin) {
                    phoneLogin(1, null);
                } else {
                    emailLogin(1, null);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showPrivacyPolicyDialog(LoginAndRegisterResponse response, String pp_tid) {
        // Neither touching outside nor Back closes the dialog, so the user must choose agree or
        // reject.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppDialog);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_privacy, null);
        TextView textView = view.findViewById(R.id.privacy_policy);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy URL in a web view while the dialog stays open.
                new WebViewLauncher(activity).setUrl(activity.getString(R.string.privacy_policy_url))
                        .setTitle(activity.getString(R.string.privacy_policy))
                        .setEntryPage(activity.getPageName())
                        .launchWebView();
            }
        });
        // Agreeing continues through checkAccountPolicy. Rejecting only closes the dialog, so
        // ObmezaApplication.onLoginSuccess is never called on that path.
        view.findViewById(R.id.agree_policy).setOnClickListener(v -> onAgreePolicyClick(response, pp_tid, alertDialog, v));
        view.findViewById(R.id.reject_policy).setOnClickListener(v -> onRejectPolicyClick(alertDialog, v));
        alertDialog.setView(view);
        alertDialog.show();
    }

    private static void onRejectPolicyClick(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * The policy request starts before the dialog is dismissed; checkAccountPolicy shows its own
     * loading dialog.
     */
    private void onAgreePolicyClick(LoginAndRegisterResponse response, String pp_tid, AlertDialog alertDialog, View v) {
        checkAccountPolicy(response, pp_tid);
        alertDialog.dismiss();
    }

    /**
     * true sends AppsFlyer af_login with login_type and the Facebook login event. false sends the
     * Facebook completed-registration event with the method and the app currency code.
     */
    private void trackLoginEvent(boolean loginSuccess, String loginType, String pp_tid) {
        HashMap params = new HashMap();
        if (loginSuccess) {
            params.put("login_type", loginType);
            AnalyticsTracker.trackAppsFlyerEvent("af_login", params, pp_tid);
        }

        if (loginSuccess) {
            AnalyticsTracker.logFacebookEventIfEnabled(activity.getApplicationContext(), "login");
        } else {
            Bundle params2 = new Bundle();
            params2.putString("fb_registration_method", loginType);
            params2.putString(com.facebook.appevents.AppEventsConstants.EVENT_PARAM_CURRENCY, ObmezaApplication
                    .getCurrencyCode2());
            AnalyticsTracker.logFacebookEventWithParams(activity.getApplicationContext(), com.facebook.appevents.AppEventsConstants
                    .EVENT_NAME_COMPLETED_REGISTRATION, params2);
        }
    }
}
