/*
 * Runs the Facebook sign-in flow from permission request to reporting success to a LoginView.
 * login() starts LoginManager. loginCallback only fires once registerLoginCallback has bound it to
 * callbackManager and the host feeds activity results to that manager, as the Facebook SDK
 * requires. A successful login fetches the Graph "me" profile into userInfo and posts it to the
 * account service's fbLogin. Depending on the reply's flags, the flow shows a user-policy dialog,
 * a privacy dialog or goes straight to finishLogin. The singleton keeps activity, loginView,
 * isLoginFlow and userInfo between these asynchronous steps, so setLoginView must be called before
 * the server step or that step returns early.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import api2.ApiServices;

import callback.ActionCallback;

import com.selvenor.base.BaseAct;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FbUserInfoBean;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.BindEmailToFacebookDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.LocalEventStore;

import contract.LoginView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import app.track.TrackDispatcher;

public class FacebookLoginHelper {
    private static volatile FacebookLoginHelper instance;

    /**
     * Created in the constructor and again by any later initFacebook call; loginCallback is
     * attached to it only by registerLoginCallback.
     */
    private CallbackManager callbackManager;
    /**
     * Built with an empty change handler, so it reacts to nothing; it is only handed out through
     * getAccessTokenTracker.
     */
    private AccessTokenTracker accessTokenTracker;

    LoginView loginView;

    /**
     * Chooses the tracking event name: true logs "login-result-001", false logs
     * "register-result-001".
     */
    private boolean isLoginFlow;
    /**
     * Set only by login() when the context is a BaseAct. Dialogs, loading dismissal and page ids
     * for tracking all read it, and onPrivacyRejected clears it to null.
     */
    private BaseAct activity;
    /**
     * A single instance reused across logins; each profile reply overwrites it through
     * initFromJson, and sendFbLoginToServer serializes it.
     */
    private final FbUserInfoBean userInfo = new FbUserInfoBean();

    /**
     * Cancel and error only dismiss the activity's loading dialog, with no tracking and no
     * LoginView call; success hands the token on to the profile request.
     */
    private final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.e("test", "FacebookCallback  onSuccess ");
            requestFacebookProfile(loginResult);
        }

        @Override
        public void onCancel() {
            if (activity != null && !activity.isPageDestroyed()) {
                activity.dismissDialog();
            }


            Log.e("test", "FacebookCallback  onCancel ");
        }

        @Override
        public void onError(FacebookException error) {
            if (activity != null && !activity.isPageDestroyed()) {
                activity.dismissDialog();
            }

            Log.e("test", "FacebookCallback  onError " + error.getMessage());
        }
    };

    /**
     * Private so instances come only from getInstance; the Facebook objects exist as soon as the
     * singleton does.
     */
    private FacebookLoginHelper() {
        initFacebook();
    }

    public void setLoginView(LoginView view) {
        this.loginView = view;
    }

    public void setLoginFlow(boolean loginFlow) {
        isLoginFlow = loginFlow;
    }

    /**
     * context must be an Activity, because it is cast unconditionally. If it is not a BaseAct,
     * activity keeps whatever value it held before.
     */
    public void login(Context context) {
        if (context instanceof BaseAct) {
            activity = (BaseAct) context;
        }
        // A facebook_to_messenger value of 0 asks for public_profile and email only. Any other
        // value also sets a messenger page id and adds user_messenger_contact.
        if (AppLocalConfig.getInstance().getFacebook_to_messenger() == 0) {
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
        } else {
            LoginManager.getInstance().setMessengerPageId("MESSENGER_PAGE_ID").logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email", "user_messenger_contact"));
        }
    }

    public AccessTokenTracker getAccessTokenTracker() {
        return accessTokenTracker;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Must run after initFacebook, including any later re-init, because the callback is attached
     * to whichever manager is current at call time.
     */
    public void registerLoginCallback() {
        if (null != callbackManager) {
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        }
    }

    /**
     * Calling this again replaces both the manager and the tracker, so a callback registered on
     * the old manager no longer receives results until registerLoginCallback is called again.
     */
    public void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };
    }

    private void requestFacebookProfile(LoginResult loginResult) {
        // The callback proceeds only when the Graph reply has a JSON body. A null body just
        // dismisses loading, and nothing is sent to the server.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject jsonObj, GraphResponse response) {
                if (jsonObj != null) {
                    try {
                        // A parse failure is only logged; the server call still goes out with
                        // whatever userInfo already held, possibly from an earlier login.
                        userInfo.initFromJson(jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendFbLoginToServer();
                } else {
                    if (activity != null && !activity.isPageDestroyed()) {
                        activity.dismissDialog();
                    }
                }
            }
        });

        Bundle parameters = new Bundle();
        // Requests exactly these profile fields; initFromJson reads from this object.
        parameters.putString("fields", "id,name,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void sendFbLoginToServer() {
        // Without an active LoginView nothing is sent and the loading dialog is left as it is.
        if (null == loginView || !loginView.isViewActive()) {
            return;
        }

        // Stays null if serialization throws, and fbLogin is then called with a null payload.
        JSONObject jsonObject = null;
        try {
            jsonObject = userInfo.toJsonObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final long inviteduserid = AppLocalConfig.getInstance().getInvitedUserId();
        final long contributeuserid = ObmezaApplication.getUid();
        final String psid = AppLocalConfig.getInstance().getmPsid();
        // Sends the profile together with the inviting user id, the current app uid and the stored
        // psid; mainThreadTransformer delivers both callbacks on the main thread.
        ApiServices.getAccountService().fbLogin(jsonObject, inviteduserid, contributeuserid, psid)

                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        if (null == loginView || !loginView.isViewActive()) {
                            return;
                        }

                        if (response == null) {
                            loginView.hideLoading();
                        } else {
                            // One tid ties the success tracking event to the later onLoginSuccess
                            // call for this login.
                            String tid = TrackDispatcher.createTid();
                            trackLoginResult(200, "ok", "facebook", isLoginFlow, tid);

                            // The register protocol is checked first, so a reply with both flags
                            // set to 1 shows only the user-policy dialog.
                            if (1 == response.getNeed_agree_register_protocol()) {
                                showUserPolicyDialog(response, tid);
                            } else if (1 == response.getNeed_agree_protocol()) {
                                showPrivacyDialog(response, tid);
                            } else {
                                finishLogin(response, tid);
                            }
                            // Runs whichever branch was taken above, so the social id is stored
                            // even while a policy dialog is still waiting for an answer.
                            if (response.getUserInfo() != null) {
                                AppLocalConfig.getInstance().setSocialId(response.getUserInfo().social_id);
                            }


                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (null == loginView || !loginView.isViewActive()) {
                            return;
                        }

                        loginView.hideLoading();
                        // Code and message depend on the failure type. An HttpException gives its
                        // HTTP status, for example 500. An ApiException gives the server's error
                        // code. Anything else is tracked with code 0 and the exception message.
                        int code = 0;
                        String msg = "";
                        if (e instanceof HttpException) {
                            code = ((HttpException) e).code();
                            msg = ((HttpException) e).message();
                        } else if (e instanceof ApiException) {
                            msg = ((ApiException) e).getErrorMessage();
                            code = ((ApiException) e).getErrorCode();
                        } else {
                            msg = e.getMessage();
                        }
                        trackLoginError(code, msg, "facebook", isLoginFlow);

                    }
                });
    }


    private void showPrivacyDialog(LoginAndRegisterResponse response, String tid) {
        // When the dialog cannot be shown, nothing further happens for this login: no success and
        // no hideLoading.
        if (null == activity || activity.isPageDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppDialog).create();
        // Not cancelable in either way, so the dialog closes only through the agree or reject
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_privacy, null);

        TextView tvPrivacyPolicy = (TextView) view.findViewById(R.id.privacy_policy);
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The else branch covers activity having been nulled by onPrivacyRejected while
                // this dialog's listener is still attached; it falls back to the application
                // context and an empty entry page.
                if (activity != null) {
                    new WebViewLauncher(activity)
                            .setUrl(activity.getString(R.string.privacy_policy_url))
                            .setTitle(activity.getString(R.string.privacy_policy))
                            .setEntryPage(activity.getPageUri())
                            .launchWebView();
                } else {
                    new WebViewLauncher(ObmezaApplication.getInstance())
                            .setUrl(ObmezaApplication.getInstance().getResources().getString(R.string.privacy_policy_url))
                            .setTitle(ObmezaApplication.getInstance().getResources().getString(R.string.privacy_policy))
                            .setEntryPage("")
                            .launchWebView();
                }
            }
        });
        view.findViewById(R.id.agree_policy).setOnClickListener(v -> onPrivacyAgreed(response, tid, dialog, v));
        view.findViewById(R.id.reject_policy).setOnClickListener(v -> onPrivacyRejected(dialog, v));

        dialog.setView(view);
        if (!activity.isPageDestroyed()) {
            dialog.show();
        }
    }

    private void onPrivacyAgreed(LoginAndRegisterResponse response, String tid, AlertDialog dialog, View view) {
        rejectAccountPolicy(response, tid);
        dialog.dismiss();
        activity.dismissDialog();
    }

    /**
     * Clearing activity means later tracking reports empty page ids, and no dialog can appear
     * until login() is called again with a BaseAct.
     */
    private void onPrivacyRejected(AlertDialog dialog, View view) {
        dialog.dismiss();
        activity.dismissDialog();
        activity = null;
    }


    private void showUserPolicyDialog(LoginAndRegisterResponse response, String tid) {
        if (activity == null || activity.isPageDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The window background is made transparent, so only the inflated layout is visible around
        // its content.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_policy, null);
        TextView tvPrivacyPolicy = view.findViewById(R.id.tv_user_policy);
        String targetText = activity.getString(R.string.privacy_policy_content);
        // LinkMovementMethod is what makes the ClickableSpans from buildPolicyText respond to
        // taps.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyPolicy.setHighlightColor(0xff9ba5a7);
        tvPrivacyPolicy.setText(buildPolicyText(targetText, "#6C7EB1"));

        view.findViewById(R.id.agree_policy).setOnClickListener(v -> onUserPolicyAgreed(response, tid, dialog, v));
        view.findViewById(R.id.reject_policy).setOnClickListener(v -> onUserPolicyRejected(dialog, v));

        dialog.setView(view);
        if (!activity.isPageDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Finds the first occurrence of each link phrase in targetText and makes it an underlined,
     * clickable, colored span. For example, "Privacy Policy" found at index 5 spans 5 to 19. A
     * phrase that is absent gives indexOf -1, and that span is skipped.
     */
    private SpannableString buildPolicyText(String targetText, String neColor) {
        if (targetText == null) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(targetText);
        int pStart = targetText.indexOf(activity.getString(R.string.privacy_policy2));
        int pEnd = pStart + activity.getString(R.string.privacy_policy2).length();
        int tStart = targetText.indexOf(activity.getString(R.string.terms_of_service2));
        int tEnd = tStart + activity.getString(R.string.terms_of_service2).length();

        UnderlinedClickableSpan privacySpan = new UnderlinedClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                new WebViewLauncher(activity)
                        .setUrl(activity.getString(R.string.privacy_policy_url))
                        .setTitle(activity.getString(R.string.privacy_policy))
                        .setEntryPage(activity.getPageUri())
                        .launchWebView();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.grey));
            }
        };
        UnderlinedClickableSpan termsSpan = new UnderlinedClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // The terms link is built from the site path rather than a string resource, and it
                // always reports a fixed settings entry page.
                final String url = UrlUtils.buildSitePath("article/terms");
                new WebViewLauncher(activity)
                        .setUrl(url)
                        .setTitle(activity.getString(R.string.terms_of_service))
                        .setEntryPage("obmeza://settings")
                        .launchWebView();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.grey));
            }
        };

        if (pStart >= 0 && pStart <= pEnd) {
            ss.setSpan(new UnderlineSpan(), pStart, pEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacySpan, pStart, pEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // An empty neColor skips the color span, leaving only the underline and the grey from
            // updateDrawState. Any other value must be a color string that Color.parseColor
            // accepts.
            if (!"".equals(neColor)) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(neColor)), pStart, pEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        if (tStart >= 0 && tStart <= tEnd) {
            ss.setSpan(new UnderlineSpan(), tStart, tEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(termsSpan, tStart, tEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!"".equals(neColor)) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(neColor)), tStart, tEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }


        return ss;
    }

    /**
     * Only the agreement request is started here; finishLogin runs later from that request's
     * success callback.
     */
    private void onUserPolicyAgreed(LoginAndRegisterResponse response, String tid, AlertDialog dialog, View v) {
        agreeAccountPolicy(response, tid);
        dialog.dismiss();
        activity.dismissDialog();
    }

    /**
     * Rejecting sends no request and never finishes the login; the user stays signed out of this
     * flow.
     */
    private void onUserPolicyRejected(AlertDialog dialog, View v) {
        dialog.dismiss();
        activity.dismissDialog();
    }

    /**
     * Sends policy flag 0. Errors hide loading and are tracked.
     */
    private void rejectAccountPolicy(LoginAndRegisterResponse response, String tid) {
        // Expects response.getUserInfo() to be non-null, because user_id and email are read from
        // it directly.
        ApiServices.getAccountService().accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 0)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(ObmezaApplication.getInstance()) {

                    @Override
                    public void onResponse(String response1) {
                        if (null == loginView || !loginView.isViewActive()) {
                            return;
                        }

                        // Completes with the original login reply, not the policy reply, and
                        // reuses the login's tid.
                        finishLogin(response, tid);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (null == loginView || !loginView.isViewActive()) {
                            return;
                        }
                        loginView.hideLoading();
                        trackLoginError(0, e.getMessage(), "facebook", isLoginFlow);
                    }
                });
    }

    /**
     * Sends policy flag 1; a null response returns before any request. Errors hide loading and are
     * tracked.
     */
    private void agreeAccountPolicy(LoginAndRegisterResponse response, String tid) {
        // Unlike rejectAccountPolicy, a null reply is guarded here, but a null getUserInfo() still
        // is not.
        if (response == null) {
            return;
        }
        ApiServices.getAccountService().accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 1)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(String response1) {
                        if (null == loginView || !loginView.isViewActive()) {
                            return;
                        }

                        // As in rejectAccountPolicy, success continues with the original login
                        // reply and tid.
                        finishLogin(response, tid);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (null == loginView || !loginView.isViewActive()) {
                            return;
                        }
                        loginView.hideLoading();
                        trackLoginError(0, e.getMessage(), "facebook", isLoginFlow);
                    }
                });
    }

    private void finishLogin(LoginAndRegisterResponse response, String tid) {
        if (response == null || loginView == null) {
            return;
        }

        // Only new registrations whose Facebook profile gave no email go through the bind-email
        // dialog; everyone else goes straight to the success line at the end.
        if (response.is_new_registered == 1) {
            if (userInfo == null || TextUtils.isEmpty(userInfo.getEmail())) {
                if (activity != null && !activity.isPageDestroyed()
                        && !BadTokenExceptionLogger.hasBadTokenException()) {

                    UserInfo userNewInfo = response.getUserInfo();
                    // With no user info in the reply, the dialog gets uid 0 and a null token.
                    long uid = 0;
                    String utoken = null;
                    if (userNewInfo != null) {
                        uid = userNewInfo.user_id;
                        utoken = userNewInfo.user_token;
                    }
                    BindEmailToFacebookDialog dialog = new BindEmailToFacebookDialog(activity, uid, utoken);
                    dialog.setCallback(new ActionCallback() {
                        @Override
                        public void onCall() {
                            if (activity != null && !activity.isPageDestroyed()) {
                                if (response.pat_point_toast == null) {
                                    response.pat_point_toast = new LoginAndRegisterResponse.PatPointToast();
                                    response.pat_point_toast.type = 0;
                                    response.pat_point_toast.text = activity.getString(R.string.toast_when_close_bind_email_dialog);
                                    response.pat_point_toast.action = "";
                                } else {
                                    response.pat_point_toast.text = activity.getString(R.string.toast_when_close_bind_email_dialog);
                                }
                            }
                        }
                    });
                    // Success is reported only when the bind dialog is dismissed, so the LoginView
                    // waits for the user.
                    dialog.setOnDismissListener(dialog1 -> {
                        loginView.onLoginSuccess(response, tid);
                    });
                    dialog.show();
                    return;
                }
                // If the activity cannot host the dialog, the method returns without reporting
                // success for this new registration.
                return;
            }
        }
        loginView.onLoginSuccess(response, tid);
    }

    /**
     * Errors are tracked without a tid, so they are not linked to a later success.
     */
    private void trackLoginError(int code, String message, String loginType, boolean isLoginFlow) {
        trackLoginResult(code, message, loginType, isLoginFlow, null);
    }

    /**
     * The event carries message, result_code and login_type. Page ids come from activity, or are
     * empty when it is null. The tid is attached only when it is not blank, and
     * setNotAddToEventList(true) is set on every event.
     */
    private void trackLoginResult(int resultCode, String message, String loginType, boolean isLoginFlow, String tid) {
        JSONObject extMap = new JSONObject();
        try {
            extMap.put("message", message);
            extMap.put("result_code", resultCode);
            extMap.put("login_type", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String pageIdentifier = "";
        String fId = "";
        if (activity != null) {
            pageIdentifier = activity.getPageUri();
            fId = activity.getPreUrl();
        }
        TrackClickBean loginResult = new TrackClickBean(pageIdentifier, fId, isLoginFlow ? "login-result-001" : "register-result-001", extMap);
        loginResult.setNotAddToEventList(true);
        if (tid != null && !TextUtils.isEmpty(tid.trim())) {
            loginResult.setTid(tid);
        }
        TrackDispatcher.trackClick(loginResult);
    }


    /**
     * Double-checked locking on a volatile field. The lock is LocalEventStore.class, shared with any
     * other code locking that class.
     */
    public static FacebookLoginHelper getInstance() {
        if (null == instance) {
            synchronized (LocalEventStore.class) {
                if (null == instance) {
                    instance = new FacebookLoginHelper();
                }
            }
        }

        return instance;
    }
}
