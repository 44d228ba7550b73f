/*
 * Runs the sign-in and registration screen as two ViewPager pages. Page 0 signs in with email and
 * password or with a phone number and SMS code, page 1 registers with email, password and an
 * emailed code or with phone and SMS code, and both pages also offer Facebook, Google and Snapchat
 * buttons. Most submits first ask GoogleRecaptchaHelper for a token and sig, then call an
 * ApiServices account endpoint. If the reply carries check_cf_url, a CaptchaVerifier challenge
 * runs and the same request is sent again with needSec 1 and the cfToken. A successful reply may
 * stop at a policy dialog, which records in protocolStep the flow to resume, or at an email-owner
 * dialog, before the finish methods store the login, refresh the config through fetchConfig and
 * show any popups. pageMode, signInType and joinType hold the current page and form, and they
 * decide which inputs, endpoints and tracking names are used.
 */
package com.sytavel.obmeza.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.adapterhelper.ViewPagerAdapter;
import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.EmailConfirmDialog;
import com.sytavel.obmeza.bean.EmailConfirmDialogButtonInfo;
import com.sytavel.obmeza.bean.EmailRegisterParams;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PhonePsw;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.RewardText;
import com.sytavel.obmeza.bean.SetRemindResponse;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.VerifyCodeBean;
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
import com.sytavel.obmeza.dialog.SuccessPromptDialog;
import com.sytavel.obmeza.dialog.WelcomePopupDialog;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.smartlock.SmartLockHelper;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.EmailVerifyAct;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.CaptchaVerifier;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.UserCommonPrefs;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FacebookLoginHelper;
import com.sytavel.obmeza.utils.GoogleRecaptchaHelper;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.ResultCallback;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TokenCallback;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.ViewBinder;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.widget.SignMethodButtonList;
import com.sytavel.obmeza.widget.SignMethodButtonType;
import com.sytavel.obmeza.widget.SpecialGiftsForNewUsersRegister;
import com.sytavel.obmeza.widget.ViewPagerTitle;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.belrorix.loginkit.BitmojiQuery;
import com.belrorix.loginkit.LoginStateCallback;
import com.belrorix.loginkit.SnapLogin;
import com.belrorix.loginkit.SnapLoginProvider;
import com.belrorix.loginkit.UserDataQuery;
import com.belrorix.loginkit.UserDataResultCallback;
import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.exceptions.UserDataException;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import accessibility.AccessibilityUtils;
import api2.ApiServices;
import callback.ActionCallback;
import callback.Callback2;
import callback.Function3;
import event.CredentialEvent;
import event.RefreshEvent;
import event.RemindSettingEvent;
import page.PageTrackable;
import imagerequest.ImageRequest;
import loading.Loadable;
import navigation.ActivityIntentBuilder;
import snapkit.SnapUserProfile;
import snapkit.SnapUserResult;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import vp.aspectjlibrary.util.NeedPermissionsUtil;

public class NewSignAct extends BaseAct implements View.OnClickListener, Loadable, PageTrackable {
    /**
     * Static, so every instance of this screen shares one GoogleSignInClient. initGoogleClient
     * builds it on first use, getGoogleClient exposes it, and the Google error paths sign it out.
     */
    @Nullable
    private static GoogleSignInClient googleClient;
    InputFieldWrapper signPasswordInput;
    private InputFieldWrapper joinEmailInput;
    private InputFieldWrapper joinInviterInput;
    private InputFieldWrapper joinPasswordInput;
    private CheckBox rememberPasswordBox;
    private ImageView joinPasswordVisibleIcon;
    private ImageView signPhoneArrow;
    private ImageView joinPhoneArrow;
    private View signEmailLayout;
    /**
     * pendingResponse, pendingMethod and pendingState hold a social login that
     * resetPasswordThenLogin parks until onActivityResult receives the
     * reset_password_then_login_auto result and confirms the account with them.
     */
    private LoginAndRegisterResponse pendingResponse;
    private View signPhoneLayout;
    private SignMethod pendingMethod;
    private TextView signCountryCodeView;
    private String pendingState;
    private TextView signSendCodeView;
    private SnapLogin snapLoginKit;
    private InputFieldWrapper signVerifyInput;
    private InputFieldWrapper signPhoneInput;
    /**
     * Read from the "newuserregister" intent extra; it only decides whether the new-user gift view
     * on the join page is visible.
     */
    private boolean newUserRegister;
    private View joinEmailLayout;
    /**
     * Holds the join page even though its type is LoginViewHolder; signPageBinding holds the sign
     * page as a RegisterViewHolder. Both give access to optional views, so their getters are
     * null-checked before use.
     */
    private LoginViewHolder joinPageBinding;
    private View joinPhoneLayout;
    private RegisterViewHolder signPageBinding;
    private TextView joinCountryCodeView;
    /**
     * Inflated by createPages; they are added to pageViews as index 0 and index 1, which match the
     * ViewPager positions.
     */
    View signPageView;
    View joinPageView;
    private TextView joinSendCodeView;
    private InputFieldWrapper joinPhoneInput;
    private InputFieldWrapper joinVerifyInput;
    private InputFieldWrapper joinEmailVerifyInput;
    /**
     * The credential returned by the SmartLock read result (request code 3). normalLogin2 deletes
     * it from SmartLock when logging in with it fails.
     */
    Credential readCredential;
    private TextView emailSendCodeView;
    /**
     * The email and password of the submission in progress. Email login, email register, the
     * SmartLock read and the CredentialEvent handler all write them, and the asynchronous
     * reCAPTCHA and captcha callbacks read them back, so a resend uses the same values the user
     * submitted.
     */
    private String registerEmail;
    private String registerPassword;
    CheckBox joinPrivacyBox;
    /**
     * phoneCountryCodeValue, phoneNumberValue, phoneVerifyCode and phoneAgreeType are captured by
     * onPhoneSubmit. phoneLoginOrRegister, subscribeSms and the register tracking read them later,
     * after the reCAPTCHA step and any captcha challenge.
     */
    String phoneCountryCodeValue;
    CheckBox joinPrivacyBox2;
    String phoneNumberValue;
    String phoneVerifyCode;
    /**
     * 1 only on the join page when the second privacy checkbox is shown and checked; 0 in every
     * other case.
     */
    int phoneAgreeType;
    /**
     * Created on first use by trackPageCodes or updatePageTab and then reused for all show events
     * of this screen.
     */
    private EventTracker eventTracker;
    /**
     * Kept for showPopupAfterResume and showPushPopupAfterActivity, which run when another
     * activity resumes, possibly after this one has finished.
     */
    private LoginAndRegisterResponse pendingLoginResponse;
    TextView joinPrivacyText;
    TextView joinPrivacyText2;
    SpecialGiftsForNewUsersRegister newUserGiftView;
    /**
     * The most recent country-code dropdown. loadCountryList refreshes its list if it is still
     * showing, and row taps dismiss it.
     */
    private PopupWindow countryPopup;
    /**
     * Phone country list loaded from PrefStore and shared by both pages' dropdowns;
     * signCountryIndex and joinCountryIndex point into it.
     */
    private List<ConfigBean.CountryInfo> countryList;
    /**
     * Dialling codes without the plus sign; the "+" is added only when the code is written into
     * the code views.
     */
    private String signCountryCode;
    private String joinCountryCode;
    @BindView(R.id.new_sign_title)
    TextView newSignTitle;
    @BindView(R.id.pager_title)
    ViewPagerTitle pager_title;
    @BindView(R.id.sign_title)
    TextView signTitle;
    /**
     * One rotation animator per page. animateArrow cancels the running one on the same page before
     * starting a new one, so two animations never drive the same arrow.
     */
    private ValueAnimator signAnimator;
    @BindView(R.id.temp)
    View temp;
    private TextView joinPrivacyView;
    private ValueAnimator joinAnimator;
    @BindView(R.id.vp_sign_in)
    ViewPager vp_sign_in;
    private TextView signPrivacyView;
    private TextView signMobilePrivacyView;
    /**
     * Created in onCreate only when DensityUtils.isRestrictedChannel() is false; every use below
     * sits behind the same check.
     */
    private SmartLockHelper smartLockHelper;
    private TextView joinPrivacyViewNew;
    private InputFieldWrapper signEmailInput;
    /**
     * Index 0 is the sign page and index 1 the join page, the same order the ViewPager shows them
     * in.
     */
    private final List<View> pageViews = new ArrayList<>();
    /**
     * Selected row of countryList for each page. It also decides which dropdown row shows the hook
     * mark.
     */
    private int signCountryIndex = 0;
    private int joinCountryIndex = 0;
    /**
     * Send-in-flight flags. Each is set before its request and cleared in both the success and
     * error callbacks, and the click handlers ignore taps while it is set.
     */
    private boolean signCodeSending = false;
    private boolean joinCodeSending = false;
    private boolean emailCodeSending = false;
    /**
     * Let ensureTrackPage send each page's batch of show events only once per activity instance.
     */
    private boolean signTabTracked = false;
    private boolean joinTabTracked = false;
    /**
     * Last angle each arrow reached. The animator listeners store it on end or cancel so the next
     * animation starts from it.
     */
    private int signArrowRotation = 0;
    private int joinArrowRotation = 0;
    /**
     * First visible-frame height seen by onLayoutChanged, used as the height with no keyboard;
     * keyboardShown records whether the frame has since shrunk.
     */
    private int keyboardHeight = 0;
    private boolean keyboardShown = false;
    /**
     * Input ids for each of the four forms; getInputIdsForMode picks one array for input-end
     * tracking when the keyboard hides.
     */
    private int[] signEmailInputIds = {R.id.et_email, R.id.et_password};
    private int[] signPhoneInputIds = {R.id.et_sign_phone, R.id.et_sign_verify};
    private int[] joinEmailInputIds = {R.id.et_join_email, R.id.et_join_password};
    private int[] joinPhoneInputIds = {R.id.et_join_phone, R.id.et_join_verify};
    /**
     * pageMode and joinType may be replaced by readIntentExtras; signInType changes only through
     * switchToSignEmail and switchToSignPhone.
     */
    private SignInType signInType = SignInType.Signin_Phone;
    private JoinType joinType = JoinType.Join_Phone;
    private Timer signTimer = new Timer();
    private Timer joinTimer = new Timer();
    private SignPage pageMode = SignPage.Signin;

    /**
     * Passed to the login kit by loginWithSnapchat and handed to it again in onDestroy. Only
     * onSuccess acts: it moves on to fetching the user profile.
     */
    private final LoginStateCallback snapLoginListener = new LoginStateCallback() {
        @Override
        public void onSuccess(@NonNull String accessToken) {
            // The kit can call back after the activity is gone, and then the profile fetch is
            // skipped.
            if (NewSignAct.this.isActivityDead()) {
                return;
            }
            NewSignAct.this.startSnapchatLogin();
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onFailure(@NonNull LoginException e) {
        }

        @Override
        public void onStart() {
        }
    };

    // Set when the email login was started from a SmartLock credential.
    private boolean credentialRead = false;
    // Flow to resume after a policy dialog: 0 email login, 1 Google, 2 email register, 3 phone, 4 Snapchat.
    private int protocolStep = 0;
    /**
     * Set only when an email login reply arrives. onLoginSuccessFinish reads them for
     * remember-password and for saving the SmartLock credential.
     */
    private String savedEmail = "";
    private String savedPassword = "";
    /**
     * Set by applyPushPopup. When true, showPopupAfterResume chains a push-permission dialog after
     * the welcome popup closes.
     */
    private boolean pushPopupPending = false;

    /**
     * One-shot listener: it removes itself before showing the popup, so later resumes of any
     * activity show nothing more.
     */
    private ActivityTracker.ActivityListener activityResumeCallback = new ActivityTracker.ActivityListener() {
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityTracker.getInstance().removeListener(NewSignAct.this.activityResumeCallback);
            NewSignAct.this.showPopupAfterResume(activity);
        }
    };

    /**
     * Button order for the join page. Without a register page config it falls back to
     * phone_and_email, facebook, google, snapchat; a config is trusted as it is, including its
     * order_list.
     */
    private List<String> getRegisterOrderList() {
        ConfigBean.pageConfig registerPageConfig = AppLocalConfig.getInstance().getRegisterPageConfig();
        if (registerPageConfig == null) {
            return Arrays.asList(SignMethodButtonType.phone_and_email.name(),
                    SignMethodButtonType.facebook.name(),
                    SignMethodButtonType.google.name(),
                    SignMethodButtonType.snapchat.name());
        }
        return registerPageConfig.order_list;
    }

    /**
     * Called with is_login == 1 from the Google success path, so true logs a "Login" event and
     * false a "Google_register" event.
     */
    private void trackLoginOrRegister(boolean isSignPage) {
        AnalyticsTracker.logFirebaseEvent(this, isSignPage ? "Login" : "Google_register", null);
    }

    /**
     * Returns null until createPages has added both pages to pageViews.
     */
    private <T extends View> T findJoinPageView(int id) {
        if (pageViews != null && pageViews.size() > 1 && pageViews.get(1) != null) {
            return pageViews.get(1).findViewById(id);
        }
        return null;
    }

    /**
     * Runs once the reCAPTCHA step ends, whether it produced a token or failed; after a failure
     * token and sig are null and are sent as they are.
     */
    private void sendSignSms(String token, String sig) {
        showLoading();
        // Set before the request, so onSignSendCodeClick refuses further taps until
        // sendPhoneCode's callback clears it.
        signCodeSending = true;
        TrackDispatcher.trackClick(new TrackClickBean(this, "login_verification_code", "login-verification_code-default-001",
                "click_sign_in_send_sms", new JSONObject()));
        sendPhoneCode("sign", signSendCodeView, signPhoneInput.getText().trim(), signCountryCode, token, sig, 0, null);
    }

    /**
     * Picks the id array for the form the user sees: the join form per joinType when pageMode is
     * JoinNow, otherwise the sign form per signInType.
     */
    private int[] getInputIdsForMode() {
        if (pageMode == SignPage.JoinNow) {
            if (joinType == JoinType.Join_Email) {
                return joinEmailInputIds;
            }
            return joinPhoneInputIds;
        }
        if (signInType == SignInType.Signin_Email) {
            return signEmailInputIds;
        }
        return signPhoneInputIds;
    }

    /**
     * A selected country code is required and taps during a send are dropped. The loading dialog
     * shown here stays up through sendSignSms until sendPhoneCode's callback dismisses it.
     */
    private void onSignSendCodeClick(View v) {
        if (!TextUtils.isEmpty(signCountryCode) && !signCodeSending) {
            showLoading();
            GoogleRecaptchaHelper.INSTANCE.executeSmsAction(this, new ResultCallback() {
                @Override
                public void onResult(@Nullable String token, @Nullable String sig) {
                    NewSignAct.this.sendSignSms(token, sig);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    NewSignAct.this.sendSignSms(null, null);
                }
            });
        }
    }

    /**
     * Splits a display name at its last space, for example "first middle last" gives ["first
     * middle", "last"]. A single word gives [name, null] using the untrimmed input, and null or
     * blank input gives [null, null].
     */
    private String[] splitFullName(String name) {
        if (name != null && !TextUtils.isEmpty(name.trim())) {
            String trimmed = name.trim();
            if (!trimmed.contains(" ")) {
                return new String[]{name, null};
            }
            int idx = trimmed.lastIndexOf(" ");
            return new String[]{trimmed.substring(0, idx), trimmed.substring(idx + 1)};
        }
        return new String[]{null, null};
    }

    /**
     * Join-page twin of sendSignSms. It sets joinCodeSending and reports the sign-up SMS click
     * before requesting the code.
     */
    private void sendJoinSms(String token, String sig) {
        showLoading();
        joinCodeSending = true;
        TrackDispatcher.trackClick(new TrackClickBean(this, "register_verification_code", "register-verification_code-default-001",
                "click_sign_up_send_sms", new JSONObject()));
        sendPhoneCode("join", joinSendCodeView, joinPhoneInput.getText().trim(), joinCountryCode, token, sig, 0, null);
    }

    // Call Obmeza API to login with a Google server auth code
    private void loginWithGoogle(String authCode) {
        // The loading dialog stays up until one of the callbacks below dismisses it.
        showLoading();
        // The stored inviter id goes with the auth code; readIntentExtras treats a value of 0 or
        // less as no inviter.
        long inviteId = AppLocalConfig.getInstance().getInvitedUserId();
        ApiServices.getAccountService()
                .googleLogin(authCode, inviteId, ObmezaApplication.getUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse loginResponse) {
                        // The request is bound to DESTROY, but a late callback can still find the
                        // activity finishing, so it stops here without touching views.
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        // One tid ties this result event to the trackLoginResult events sent later
                        // for the same login.
                        String tid = TrackDispatcher.createTid();
                        NewSignAct.this.trackLoginEvent(200, "ok", "google", NewSignAct.this.pageMode == SignPage.Signin, tid);
                        // The loading dialog is already dismissed, so a null body simply ends the
                        // flow with no message.
                        if (loginResponse == null) {
                            return;
                        }
                        LoginAndRegisterResponse.PatPointToast toast = loginResponse.pat_point_toast;
                        if (toast != null) {
                            ToastUtils.showPatPointToast(NewSignAct.this, toast.text, toast.action, toast.type == 1);
                        }
                        // Register-protocol consent is checked before the plain policy.
                        // protocolStep 1 makes checkAccountPolicy or policyEmailCheck resume with
                        // finishGoogleLoginOrConfirm after the user agrees.
                        if (loginResponse.getNeed_agree_register_protocol() == 1) {
                            NewSignAct.this.protocolStep = 1;
                            NewSignAct.this.showUserPolicyDialog(loginResponse, tid);
                            return;
                        }
                        if (loginResponse.getNeed_agree_protocol() == 1) {
                            NewSignAct.this.protocolStep = 1;
                            NewSignAct.this.showPrivacyDialog(loginResponse, tid);
                        } else {
                            NewSignAct.this.finishGoogleLoginOrConfirm(loginResponse, tid);
                        }
                        // Reached after the privacy dialog or the direct finish, but not after the
                        // register-protocol dialog, which returns above.
                        AnalyticsTracker.trackSignUp(NewSignAct.this, "appgoogle");
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Signing out runs before the activity check, so the cached Google account
                        // is cleared even when the screen is gone.
                        if (googleClient != null) {
                            googleClient.signOut();
                        }
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        int errorCode;
                        String errorMessage;
                        // HTTP failures give the status code and message, an ApiException gives
                        // its own code and message, and anything else gives code 0 with the
                        // exception message.
                        if (e instanceof HttpException) {
                            HttpException ex = (HttpException) e;
                            errorCode = ex.code();
                            errorMessage = ex.message();
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            errorMessage = apiException.getErrorMessage();
                            errorCode = apiException.getErrorCode();
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = 0;
                        }
                        NewSignAct.this.onLoginError(errorCode, errorMessage, "google", NewSignAct.this.pageMode == SignPage.Signin);
                    }
                });
    }

    private void onJoinSendCodeClick(View v) {
        if (!TextUtils.isEmpty(joinCountryCode) && !joinCodeSending) {
            showLoading();
            GoogleRecaptchaHelper.INSTANCE.executeSmsAction(this, new ResultCallback() {
                @Override
                public void onResult(@Nullable String token, @Nullable String sig) {
                    NewSignAct.this.sendJoinSms(token, sig);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    NewSignAct.this.sendJoinSms(null, null);
                }
            });
        }
    }

    /**
     * Stores the Google ordinal so markLastSignMethod can flag the Google button on a later visit,
     * then shares finishWithLoginResponse with Snapchat.
     */
    private void onGoogleLoginSuccess(LoginAndRegisterResponse loginResponse, String tid) {
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.google.ordinal());
        trackLoginResult(loginResponse.is_login == 1, "google", tid);
        trackLoginOrRegister(loginResponse.is_login == 1);
        finishWithLoginResponse(loginResponse);
    }

    /**
     * Shared subscription for the phone endpoints. It binds to DESTROY, applies the main-thread
     * transformer and forwards the result or error to the given handlers, which do their own
     * activity checks.
     */
    private void subscribeLogin(Observable<LoginAndRegisterResponse> obs,
                                Callback2<Throwable> errorHandler,
                                Callback2<LoginAndRegisterResponse> successHandler) {
        obs.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onErrors(Throwable e) {
                        errorHandler.onCall(e);
                    }

                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        successHandler.onCall(response);
                    }
                });
    }

    /**
     * The email-owner dialog takes over when it can be shown; otherwise the Google login finishes
     * at once.
     */
    private void finishGoogleLoginOrConfirm(LoginAndRegisterResponse loginData, String tid) {
        if (!showEmailConfirmDialog(loginData, SignMethod.google, tid)) {
            onGoogleLoginSuccess(loginData, tid);
        }
    }

    /**
     * Reports a show event for the sign-in phone item along with the email click.
     */
    private void switchToSignEmail() {
        signInType = SignInType.Signin_Email;
        signPhoneLayout.setVisibility(View.GONE);
        signEmailLayout.setVisibility(View.VISIBLE);
        updatePageTab("show_sign_in_phone", "login_phone", "login-phone-default-001");
        TrackDispatcher.trackClick(new TrackClickBean(this, "login_email_join", "login-email-join-001", "click_sign_in_email",
                new JSONObject()));
    }

    /**
     * Sends policy agreement with flag 0 and resumes the flow protocolStep names. Step 3 has no
     * case here; policyEmailCheck sends flag 1 and does handle it. On error only the loading
     * dialog closes and the flow stops.
     */
    private void checkAccountPolicy(LoginAndRegisterResponse loginResponse, String tid) {
        showLoading();
        ApiServices.getAccountService()
                .accountPolicy(loginResponse.getUserInfo().user_id, loginResponse.getUserInfo().email, 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<String>(this) {
                    @Override
                    public void onResponse(String result) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        // protocolStep was set by the flow that showed the dialog, just before
                        // showPrivacyDialog.
                        switch (NewSignAct.this.protocolStep) {
                            case 0:
                                NewSignAct.this.onLoginSuccessFinish(loginResponse, tid);
                                break;
                            case 1:
                                NewSignAct.this.finishGoogleLoginOrConfirm(loginResponse, tid);
                                break;
                            case 2:
                                NewSignAct.this.finishEmailRegister(loginResponse, tid);
                                break;
                            case 4:
                                NewSignAct.this.finishSnapchatLogin(loginResponse, tid);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Reports a show event for the sign-up email item along with the click.
     */
    private void switchToJoinEmail() {
        joinType = JoinType.Join_Email;
        joinPhoneLayout.setVisibility(View.GONE);
        joinEmailLayout.setVisibility(View.VISIBLE);
        updatePageTab("show_sign_up_email", "register_email", "register");
        TrackDispatcher.trackClick(new TrackClickBean(this, "register_email", "register-email-default-001", "click_sign_up_email",
                new JSONObject()));
    }

    /**
     * The caller can pass a message in BUNDLE_KEY_SIGN_ACTIVITY_CREATE_TOAST; it is shown once as
     * a long toast after onCreate has built the views.
     */
    private void showCreateToast() {
        Intent intent = getIntent();
        if (intent != null) {
            String text = intent.getStringExtra("BUNDLE_KEY_SIGN_ACTIVITY_CREATE_TOAST");
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.showLong(getApplicationContext(), text);
            }
        }
    }

    /**
     * Stops on restricted channels and on a second tap within Util.isFastClick's window; the
     * loading dialog shown here is not dismissed by this method.
     */
    private void loginWithFacebook() {
        if (DensityUtils.isRestrictedChannel()) {
            return;
        }
        if (Util.isFastClick()) {
            return;
        }
        showLoading();
        if (SignPage.JoinNow.equals(pageMode)) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "register_facebook", "register-facebook-default-001",
                    "click_sign_up_facebook", new JSONObject()));
        } else if (SignPage.Signin.equals(pageMode)) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "login_facebook", "login-facebook-default-001",
                    "click_sign_in_facebook", new JSONObject()));
        }
        // The callback is registered before the login starts, and the sign-in flag is passed to
        // the helper after login() is called.
        FacebookLoginHelper.getInstance().registerLoginCallback();
        FacebookLoginHelper.getInstance().login(this);
        FacebookLoginHelper.getInstance().setLoginFlow(pageMode == SignPage.Signin);
    }

    /**
     * Requests a server auth code and the email; loginWithGoogle sends that code to the server.
     * The client is built with the application context, so the static field keeps no reference to
     * an activity.
     */
    private void initGoogleClient() {
        if (googleClient == null) {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            googleClient = GoogleSignIn.getClient(ObmezaApplication.getInstance(), options);
        }
    }

    /**
     * Uses the same restricted-channel gate as Facebook, and tracks the click under the current
     * page's name.
     */
    private void startGoogleSignIn() {
        if (DensityUtils.isRestrictedChannel()) {
            return;
        }
        if (SignPage.JoinNow.equals(pageMode)) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "register_google", "register-google-default-001",
                    "click_sign_up_google", new JSONObject()));
        } else if (SignPage.Signin.equals(pageMode)) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "login_google", "login-google-default-001",
                    "click_sign_in_google", new JSONObject()));
        }
        initGoogleClient();
        GoogleSignInClient client = googleClient;
        if (client != null) {
            // The result arrives in onActivityResult under EventCode.GOOGLE_SIGN_IN.
            startActivityForResult(client.getSignInIntent(), EventCode.GOOGLE_SIGN_IN.getRequestCode());
        }
    }

    /**
     * Reads the stored SignMethod ordinal, -1 when none, and flags it on both sign page lists;
     * reordering SignMethod would flag the wrong button after an update.
     */
    private void markLastSignMethod() {
        int lastMethod = PrefStore.getInt2("SP_KEY_LAST_LOGIN_METHOD", -1);
        SignMethodButtonList list = signPageBinding.getFirstMethodList();
        SignMethodButtonList list2 = signPageBinding.getSecondMethodList();
        if (list != null) {
            list.setLast(lastMethod);
        }
        if (list2 != null) {
            list2.setLast(lastMethod);
        }
    }

    /**
     * Uses the URL-based TrackClickBean constructor, unlike the other switch methods, which pass
     * the activity.
     */
    private void switchToSignPhone() {
        signInType = SignInType.Signin_Phone;
        signPhoneLayout.setVisibility(View.VISIBLE);
        signEmailLayout.setVisibility(View.GONE);
        updatePageTab("show_sign_in_email", "login_email", "login-email-default-001");
        TrackDispatcher.trackClick(new TrackClickBean("obmeza://login", getRefererUrl(), "click_sign_in_phone", new JSONObject()));
    }

    /**
     * Binds with keepVisibility false, so the config decides which form each page shows first.
     */
    private void bindPages(View signView, View joinView) {
        bindPageViews(signView, joinView, false);
    }

    /**
     * Reports a show event for the sign-up phone item along with the click.
     */
    private void switchToJoinPhone() {
        joinType = JoinType.Join_Phone;
        joinPhoneLayout.setVisibility(View.VISIBLE);
        joinEmailLayout.setVisibility(View.GONE);
        updatePageTab("show_sign_up_phone", "register_phone", "register-phone-default-001");
        TrackDispatcher.trackClick(new TrackClickBean(this, "register_phone", "register-phone-default-001", "click_sign_up_phone",
                new JSONObject()));
    }

    /**
     * Wires inputs, send buttons, dropdowns and text watchers for both pages. With keepVisibility
     * false, default_show_phone == 1 in the page config shows the phone form and anything else the
     * email form. When isPhoneLoginEnabled() is false the phone wrappers stay null and both pages
     * show email only.
     */
    final void bindPageViews(View signView, View joinView, boolean keepVisibility) {
        // Both page roots are needed; nothing is bound when either is null.
        if (signView != null && joinView != null) {
            signEmailLayout = signView.findViewById(R.id.ll_sign_email);
            signPhoneLayout = signView.findViewById(R.id.ll_sign_phone);
            joinEmailLayout = joinView.findViewById(R.id.ll_join_email);
            joinPhoneLayout = joinView.findViewById(R.id.ll_join_phone);
            // The email code field exists whether or not phone login is on, so its send button is
            // always bound below.
            joinEmailVerifyInput = new InputFieldWrapper(joinView.findViewById(R.id.et_email_verify));
            emailSendCodeView = joinEmailVerifyInput.resolveRightButton((TextView) joinView.findViewById(R.id.tv_email_code_send));
            // Phone forms are wired only when the device country appears in countryList.
            if (isPhoneLoginEnabled()) {
                View signCountryLayout = signView.findViewById(R.id.login_mobile_code_container);
                signPhoneInput = new InputFieldWrapper(signView.findViewById(R.id.et_sign_phone));
                signPhoneInput.setSpinnerContainer(signCountryLayout);
                signPhoneInput.setSpinnerLabel((TextView) signView.findViewById(R.id.tv_sign_phone_code));
                signPhoneInput.setSpinnerIcon((ImageView) signView.findViewById(R.id.iv_sign_arrow));
                signCountryCodeView = signPhoneInput.getSpinnerLabel();
                signVerifyInput = new InputFieldWrapper(signView.findViewById(R.id.et_sign_verify));
                signSendCodeView = signVerifyInput.resolveRightButton((TextView) signView.findViewById(R.id.tv_sign_send));
                signPhoneArrow = signPhoneInput.getSpinnerIcon();
                if (!keepVisibility) {
                    if (AppLocalConfig.getInstance().getLoginPageConfig() != null
                            && AppLocalConfig.getInstance().getLoginPageConfig().default_show_phone == 1) {
                        signPhoneLayout.setVisibility(View.VISIBLE);
                        signEmailLayout.setVisibility(View.GONE);
                    } else {
                        signPhoneLayout.setVisibility(View.GONE);
                        signEmailLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Method reference; the click runs the reCAPTCHA step and then sendSignSms.
                signSendCodeView.setOnClickListener(this::onSignSendCodeClick);
                signView.findViewById(R.id.btn_sign_in_new).setOnClickListener(this);
                View countrySpinner = signPhoneInput.getSpinnerContainer();
                if (countrySpinner != null) {
                    countrySpinner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dropdown opens only with more than one country to choose, and
                            // the arrow starts turning from its stored angle toward 180 first.
                            if (NewSignAct.this.countryList != null && NewSignAct.this.countryList.size() > 1) {
                                NewSignAct.this.animateArrow(NewSignAct.this.signArrowRotation, 180, 0);
                                NewSignAct.this.showCountryDropdown(countrySpinner);
                            }
                        }
                    });
                }
                // An empty number always disables the send button. A non-empty number re-enables
                // it only while its text equals the send_sms label, so other label texts leave the
                // button's state alone.
                signPhoneInput.addTextWatcher(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(NewSignAct.this.signPhoneInput.getText().toString())) {
                            NewSignAct.this.signSendCodeView.setEnabled(false);
                        } else if (NewSignAct.this.getActivity().getString(R.string.send_sms)
                                .equals(NewSignAct.this.signSendCodeView.getText().toString())) {
                            NewSignAct.this.signSendCodeView.setEnabled(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                // Join-page copy of the sign wiring above, using the join page's own views, fields
                // and listeners.
                View joinCodeContainer = joinView.findViewById(R.id.ll_join_phone_code);
                TextView countryCodeText = (TextView) joinView.findViewById(R.id.tv_join_phone_code);
                ImageView joinArrow = (ImageView) joinView.findViewById(R.id.iv_join_arrow);
                joinPhoneInput = new InputFieldWrapper(joinView.findViewById(R.id.et_join_phone));
                joinPhoneInput.setSpinnerContainer(joinCodeContainer);
                joinPhoneInput.setSpinnerLabel(countryCodeText);
                joinPhoneInput.setSpinnerIcon(joinArrow);
                joinVerifyInput = new InputFieldWrapper(joinView.findViewById(R.id.et_join_verify));
                joinSendCodeView = joinVerifyInput.resolveRightButton((TextView) joinView.findViewById(R.id.tv_join_send));
                joinPhoneArrow = joinPhoneInput.getSpinnerIcon();
                joinCountryCodeView = joinPhoneInput.getSpinnerLabel();
                if (!keepVisibility) {
                    if (AppLocalConfig.getInstance().getRegisterPageConfig() != null
                            && AppLocalConfig.getInstance().getRegisterPageConfig().default_show_phone == 1) {
                        joinPhoneLayout.setVisibility(View.VISIBLE);
                        joinEmailLayout.setVisibility(View.GONE);
                    } else {
                        joinPhoneLayout.setVisibility(View.GONE);
                        joinEmailLayout.setVisibility(View.VISIBLE);
                    }
                }
                joinSendCodeView.setOnClickListener(this::onJoinSendCodeClick);
                joinView.findViewById(R.id.btn_join_now_new).setOnClickListener(this);
                View joinCodeSpinner = joinPhoneInput.getSpinnerContainer();
                if (joinCodeSpinner != null) {
                    joinCodeSpinner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NewSignAct.this.countryList != null && NewSignAct.this.countryList.size() > 1) {
                                NewSignAct.this.animateArrow(NewSignAct.this.joinArrowRotation, 180, 0);
                                NewSignAct.this.showCountryDropdown(joinCodeSpinner);
                            }
                        }
                    });
                }
                joinPhoneInput.addTextWatcher(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (TextUtils.isEmpty(NewSignAct.this.joinPhoneInput.getText())) {
                            NewSignAct.this.joinSendCodeView.setEnabled(false);
                        } else if (NewSignAct.this.getActivity().getString(R.string.send_sms)
                                .equals(NewSignAct.this.joinSendCodeView.getText().toString())) {
                            NewSignAct.this.joinSendCodeView.setEnabled(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                // Sends the current page's show events once, now that the phone views are bound.
                if (SignPage.JoinNow.equals(pageMode)) {
                    ensureTrackPage("join");
                } else if (SignPage.Signin.equals(pageMode)) {
                    ensureTrackPage("sign");
                }
            } else {
                // Without phone login, both pages are forced to their email forms regardless of
                // config.
                joinPhoneLayout.setVisibility(View.GONE);
                joinEmailLayout.setVisibility(View.VISIBLE);
                signPhoneLayout.setVisibility(View.GONE);
                signEmailLayout.setVisibility(View.VISIBLE);
            }
            emailSendCodeView.setOnClickListener(this::onSendEmailCodeClick);
            // Same rule as the phone watchers, but compared against the send_code label that
            // sendEmailCode passes to its countdown.
            joinEmailInput.addTextWatcher(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(NewSignAct.this.joinEmailInput.getText())) {
                        NewSignAct.this.emailSendCodeView.setEnabled(false);
                    } else if (NewSignAct.this.getActivity().getString(R.string.send_code)
                            .equals(NewSignAct.this.emailSendCodeView.getText().toString())) {
                        NewSignAct.this.emailSendCodeView.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Runs last because it needs both code views and both phone inputs, which exist only
            // if phone login was wired above.
            setCountryDefaults();
        }
    }

    /**
     * Nothing happens when the kit could not be created in onCreate.
     */
    private void loginWithSnapchat() {
        if (snapLoginKit == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(this, "login_snapchat", "login-snapchat-default-001",
                "click_sign_in_snapchat", new JSONObject()));
        snapLoginKit.e(snapLoginListener);
        snapLoginKit.a();
    }

    /**
     * Tab titles are in page order: sign in first, then new to Obmeza.
     */
    private void setupPagerTitle() {
        pager_title.setViewPager(vp_sign_in);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.sign_in));
        list.add(getString(R.string.new_to_obmeza));
        pager_title.setData(list);
        pager_title.setAdaptTextLength(true);
    }

    // The H5 popup is shown on the next resumed activity.
    private void applyPushPopup(LoginAndRegisterResponse loginResponse) {
        // The listener fires on the next activity resume anywhere in the app. pushPopupPending
        // decides whether a push-permission dialog follows, and needs a push_popup, the join page
        // and notifications off.
        pendingLoginResponse = loginResponse;
        pushPopupPending = loginResponse.push_popup != null && SignPage.JoinNow.equals(pageMode) && !Util.isNotificationEnabled();
        ActivityTracker.getInstance().addListener(activityResumeCallback);
    }

    /**
     * Each page can have two button lists and both get the same order and actions. Join lists
     * switch join forms and sign lists switch sign forms, while the social buttons share handlers
     * that read pageMode.
     */
    final void initSignMethodLists() {
        SignMethodButtonList joinList = joinPageBinding.getFirstMethodList();
        SignMethodButtonList joinList2 = joinPageBinding.getSecondMethodList();
        if (joinList != null) {
            joinList.initViewByApiData(getRegisterOrderList(), this::switchToJoinEmail, this::switchToJoinPhone,
                    this::loginWithFacebook, this::startGoogleSignIn, this::loginWithSnapchat);
        }
        if (joinList2 != null) {
            joinList2.initViewByApiData(getRegisterOrderList(), this::switchToJoinEmail, this::switchToJoinPhone,
                    this::loginWithFacebook, this::startGoogleSignIn, this::loginWithSnapchat);
        }
        SignMethodButtonList signList = signPageBinding.getFirstMethodList();
        SignMethodButtonList signList2 = signPageBinding.getSecondMethodList();
        if (signList != null) {
            signList.initViewByApiData(getLoginOrderList(), this::switchToSignEmail, this::switchToSignPhone,
                    this::loginWithFacebook, this::startGoogleSignIn, this::loginWithSnapchat);
        }
        if (signList2 != null) {
            signList2.initViewByApiData(getLoginOrderList(), this::switchToSignEmail, this::switchToSignPhone,
                    this::loginWithFacebook, this::startGoogleSignIn, this::loginWithSnapchat);
        }
        // Runs after the lists are built, since setLast needs their buttons.
        markLastSignMethod();
    }

    /**
     * Reached directly after a phone reply or through policyEmailCheck step 3. It stores the login
     * and refreshes user info, sends the register or login events, and only after fetchConfig
     * returns offers the SMS subscribe popup and then finishes.
     */
    private void onPhoneRegisterSuccess(LoginAndRegisterResponse loginResponse, String tid) {
        trackLoginEvent(200, "ok", "phone", pageMode == SignPage.Signin, tid);
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.phone.ordinal());
        // Marks the config stale; fetchConfig sets it true again and notifies threads waiting on
        // AppLocalConfig.
        AppLocalConfig.getInstance().isConfigUpdated = Boolean.FALSE;
        ObmezaApplication.onLoginSuccess(loginResponse);
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        // The inviter id is read before it is reset to 0, so makeInviteTask still receives it for
        // new accounts.
        String invited = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0L);
        if (pageMode == SignPage.JoinNow) {
            int joinOpt = 0;
            if (joinPageBinding != null) {
                CompoundButton box = joinPageBinding.getPhoneSubscribeBox();
                if (box != null && box.isChecked()) {
                    joinOpt = 1;
                }
            }
            // The phone is reported as code-number, for example "44" and "7700900000" give
            // "44-7700900000"; the flag records the subscribe checkbox.
            EmarsysEventTracker.trackRegister(true, phoneCountryCodeValue + "-" + phoneNumberValue, joinOpt == 1);
            EmarsysEventTracker.trackLogin();
        } else {
            EmarsysEventTracker.trackLogin();
        }
        trackLoginResult(loginResponse.is_login == 1, "mobile_number", tid);
        // is_login other than 1 marks a new account, the only case that runs the invite task.
        if (loginResponse.is_login != 1) {
            makeInviteTask(invited);
        }
        // The finish step is built here but runs only once the subscribe popup is dismissed or
        // skipped.
        ActionCallback finish = () -> onPhoneCallbackFinish(loginResponse);
        fetchConfig(() -> showSubscribePopup(loginResponse, finish));
    }

    /**
     * Inflates both pages, wraps their inputs and sets the pager. It must run before
     * bindVerifyButtons and setupPagerTitle, which use the views and pageViews filled here.
     */
    private void createPages() {
        // A throwaway LinearLayout parent with attach set to false gives the page layout params
        // without adding it anywhere; the ViewPagerAdapter adds it later.
        signPageView = getLayoutInflater().inflate(R.layout.login_sign_in_4, new LinearLayout(this), false);
        signPageBinding = new RegisterViewHolder(DataBindingUtil.bind(signPageView));
        // Both submit buttons start disabled; bindVerifyButtons enables them as their inputs fill.
        signPageView.findViewById(R.id.btn_sign_in).setEnabled(false);
        signPageView.findViewById(R.id.btn_sign_in_new).setEnabled(false);
        signPrivacyView = (TextView) signPageView.findViewById(R.id.tv_sign_privacy_policy);
        signEmailInput = new InputFieldWrapper(signPageView.findViewById(R.id.et_email));
        signPasswordInput = new InputFieldWrapper(signPageView.findViewById(R.id.et_password));
        rememberPasswordBox = (CheckBox) signPageView.findViewById(R.id.remember_password);
        ImageView signPasswordIcon = (ImageView) signPageView.findViewById(R.id.im_ps_visual_status);
        setupPasswordToggle(signPasswordInput, signPasswordIcon);
        signPageView.findViewById(R.id.btn_sign_in).setOnClickListener(this);
        TextView forgotPassword = (TextView) signPageView.findViewById(R.id.tv_forgot_password);
        forgotPassword.setOnClickListener(this);
        // The underline covers the whole forgot-password label.
        SpannableString forgotText = new SpannableString(getString(R.string.forgot_your_password));
        forgotText.setSpan(new UnderlineSpan(), 0, forgotText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgotPassword.setText(forgotText);
        joinPageView = getLayoutInflater().inflate(R.layout.login_join_now_4, new LinearLayout(this), false);
        joinPageBinding = new LoginViewHolder(DataBindingUtil.bind(joinPageView));
        joinPageView.findViewById(R.id.btn_join_now).setEnabled(false);
        joinPageView.findViewById(R.id.btn_join_now_new).setEnabled(false);
        // Needs both bindings, which are created just above.
        setupCountryEntries(AppLocalConfig.getInstance().show_country_entry_in_login_page(),
                AppLocalConfig.getInstance().show_country_entry_in_register_page());
        // The checkboxes and texts are looked up before setupRegisterOptions, which sets their
        // visibility.
        joinPrivacyBox = (CheckBox) joinPageView.findViewById(R.id.cb_privacy_policy);
        joinPrivacyBox2 = (CheckBox) joinPageView.findViewById(R.id.cb_privacy_policy2);
        joinPrivacyText = (TextView) joinPageView.findViewById(R.id.tv_user_privacy_policy);
        joinPrivacyText2 = (TextView) joinPageView.findViewById(R.id.tv_user_privacy_policy2);
        setupRegisterOptions();
        newUserGiftView = (SpecialGiftsForNewUsersRegister) joinPageView.findViewById(R.id.sgfnur);
        newUserGiftView.setVisibility(newUserRegister ? View.VISIBLE : View.GONE);
        joinEmailInput = new InputFieldWrapper(joinPageView.findViewById(R.id.et_join_email));
        joinInviterInput = new InputFieldWrapper(joinPageView.findViewById(R.id.et_join_inviter));
        joinPasswordInput = new InputFieldWrapper(joinPageView.findViewById(R.id.et_join_password));
        joinPrivacyView = (TextView) joinPageView.findViewById(R.id.tv_privacy_policy);
        Button joinButton = (Button) joinPageView.findViewById(R.id.btn_join_now);
        joinButton.setOnClickListener(this);
        // For Arabic locales the join button text is replaced by a fixed format string holding
        // UserCommonPrefs.getJoinDiscount().
        if ("ar".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            joinButton.setText(String.format("\u0627\u062d\u0635\u0644 \u062e\u0635\u0645 %s \u0627\u0644\u0622\u0646",
                    UserCommonPrefs.getJoinDiscount()));
        }
        joinPasswordVisibleIcon = (ImageView) joinPageView.findViewById(R.id.im_join_ps_visual_status);
        setupPasswordToggle(joinPasswordInput, joinPasswordVisibleIcon);
        joinPrivacyViewNew = (TextView) joinPageView.findViewById(R.id.tv_privacy_policy_new);
        signMobilePrivacyView = (TextView) signPageView.findViewById(R.id.login_mobile_privacy_policy);
        // bindPages reads joinEmailInput and the other wrappers, so it runs after all of them
        // exist.
        bindPages(signPageView, joinPageView);
        // The add order makes pageViews index match the ViewPager position.
        pageViews.add(signPageView);
        pageViews.add(joinPageView);
        vp_sign_in.setAdapter(new ViewPagerAdapter(pageViews));
        // Switching pages sets pageMode, which every later submit, tracking name, dropdown and
        // getPageUrl reads.
        vp_sign_in.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position != 0) {
                    if (position == 1) {
                        NewSignAct.this.pageMode = SignPage.JoinNow;
                        NewSignAct.this.updateTitleForMode(SignPage.JoinNow);
                        NewSignAct.this.ensureTrackPage("join");
                        TrackClickBean bean = new TrackClickBean(NewSignAct.this, "register_tab",
                                "register-tab-default-001", "click_new_to_obmeza_tab", new JSONObject());
                        // The tab click is kept out of the event list; the page event after it
                        // records the move from login to register.
                        bean.setNotAddToEventList(true);
                        TrackDispatcher.trackClick(bean);
                        TrackDispatcher.trackPage(new TrackPageBean("obmeza://register", "obmeza://login", NewSignAct.this.getPageName()));
                    }
                } else {
                    NewSignAct.this.pageMode = SignPage.Signin;
                    NewSignAct.this.updateTitleForMode(SignPage.Signin);
                    NewSignAct.this.ensureTrackPage("sign");
                    Log.d("NewSignAct", "onPageSelected: 0");
                    TrackDispatcher.trackClick(new TrackClickBean(NewSignAct.this, "login_tab", "login-tab-default-001",
                            "click_sign_in_tab", new JSONObject()));
                    TrackDispatcher.trackPage(new TrackPageBean("obmeza://login", "obmeza://register", NewSignAct.this.getPageName()));
                }
            }
        });
        // When this is the only activity, the header's left button restarts the task through
        // openHomeFromQuit instead of closing.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            getCommonHeaderView().setLeftClick(this::openHomeFromQuit);
        }
        // Runs last, after both bindings and click targets exist.
        initSignMethodLists();
    }

    /**
     * Entry for the direct register reply and for the reply EmailVerifyAct returns. protocolStep 2
     * makes the policy callback resume with finishEmailRegister.
     */
    private void onEmailRegisterSuccess(LoginAndRegisterResponse loginResponse) {
        String tid = TrackDispatcher.createTid();
        trackLoginEvent(200, "ok", "email", false, tid);
        LoginAndRegisterResponse.PatPointToast toast = loginResponse.pat_point_toast;
        if (toast != null) {
            ToastUtils.showPatPointToast(this, toast.text, toast.action, toast.type == 1);
        }
        if (loginResponse.getNeed_agree_protocol() == 1) {
            protocolStep = 2;
            showPrivacyDialog(loginResponse, tid);
        } else {
            finishEmailRegister(loginResponse, tid);
        }
    }

    /**
     * The EditText tag, "im_visible" or another value, is the only record of whether the password
     * shows. The toggle icon is visible only while its field has focus.
     */
    private void setupPasswordToggle(InputFieldWrapper field, ImageView iconView) {
        if (field == null) {
            return;
        }
        EditText editText = field.getEditText();
        ImageView icon = field.resolveVisibilityIcon(iconView);
        if (editText != null && icon != null) {
            RxView.clicks(icon).subscribe(o -> togglePasswordVisible(editText, icon, o));
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v.hasFocus()) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                }
            });
            // The tag must be set in the layout, because it picks the starting input type here.
            if (editText.getTag().equals("im_visible")) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Filled fields use the 16 style and empty ones the 14 style, the same rule
            // togglePasswordVisible applies after each flip.
            Editable text = editText.getText();
            if (text != null && !TextUtils.isEmpty(text)) {
                TextStyleUtils.setDefaultStyle16(editText);
            } else {
                TextStyleUtils.setDefaultStyle14(editText);
            }
        }
    }

    /**
     * Snapchat counterpart of finishGoogleLoginOrConfirm.
     */
    private void finishSnapchatLogin(LoginAndRegisterResponse loginData, String tid) {
        if (!showEmailConfirmDialog(loginData, SignMethod.snapchat, tid)) {
            onSnapchatLoginSuccess(loginData, tid);
        }
    }

    /**
     * A null field counts as invalid. Otherwise only whitespace counts as empty, and the error is
     * shown on the field.
     */
    private boolean validateVerifyCode(InputFieldWrapper verifyView, String error) {
        if (verifyView == null) {
            return false;
        }
        if (Util.isBlank(verifyView.getText().trim())) {
            verifyView.showError(error);
            return false;
        }
        return true;
    }

    /**
     * Uses the push type kept in ObmezaApplication.pendingPushType with the "need_toast" status.
     */
    private void markNeedToast() {
        ActivityRefresher.uploadPushStatus(ObmezaApplication.pendingPushType, "need_toast");
    }

    /**
     * Checks registerEmail, not the field text, so callers must copy the input into registerEmail
     * first; the field only receives the error.
     */
    private boolean validateEmailField(InputFieldWrapper field) {
        if (!Util.isBlank(registerEmail) && Util.isValidEmail(registerEmail)) {
            return true;
        }
        field.showError(getString(R.string.enter_correct_email));
        return false;
    }

    // Loads the country list and fills in the localized country names.
    final void loadCountryList() {
        // A list already in memory is kept; only the first call reads PrefStore.
        if (countryList == null) {
            countryList = PrefStore.getCountryList();
        }
        // Localised names are written into the same CountryInfo objects through
        // ApiServices.ioTransformer, so an open dropdown only needs notifyDataSetChanged. Errors
        // are ignored and names stay as they were.
        Observable.just(countryList)
                .compose(ApiServices.ioTransformer())
                .map(new Function<List<ConfigBean.CountryInfo>, List<ConfigBean.CountryInfo>>() {
                    @Override
                    public List<ConfigBean.CountryInfo> apply(List<ConfigBean.CountryInfo> list) throws Exception {
                        if (list != null && !list.isEmpty()) {
                            for (ConfigBean.CountryInfo countryInfo : list) {
                                countryInfo.countryname = CountryLanguageCache.getLanguageText(countryInfo.name);
                            }
                        }
                        return list;
                    }
                })
                .compose(ApiServices.mainTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<List<ConfigBean.CountryInfo>>() {
                    @Override
                    public void onNext(List<ConfigBean.CountryInfo> value) {
                        if (!NewSignAct.this.isActivityDead() && NewSignAct.this.countryPopup != null
                                && NewSignAct.this.countryPopup.isShowing()
                                && NewSignAct.this.countryPopup.getContentView() != null) {
                            RecyclerView list = (RecyclerView) NewSignAct.this.countryPopup.getContentView()
                                    .findViewById(R.id.recycler);
                            if (list != null && list.getAdapter() != null) {
                                list.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Case-insensitive match of DeviceInfo's countryCode against each entry's name. A null or
     * empty list gives false, which turns phone login off.
     */
    private boolean isLocaleCountryInList() {
        if (countryList != null && countryList.size() > 0) {
            for (ConfigBean.CountryInfo info : countryList) {
                if (info.name.equalsIgnoreCase(DeviceInfo.getInstance().countryCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * need_agree_protocol == 1 shows both consent checkboxes with linked text, 0 shows the plain
     * policy notices instead, and a null config hides both groups.
     */
    final void setupRegisterOptions() {
        if (AppLocalConfig.getInstance().getRegisterPageConfig() != null
                && AppLocalConfig.getInstance().getRegisterPageConfig().need_agree_protocol == 1) {
            joinPrivacyBox.setVisibility(View.VISIBLE);
            joinPrivacyBox2.setVisibility(View.VISIBLE);
            joinPrivacyText.setVisibility(View.VISIBLE);
            joinPrivacyText2.setVisibility(View.VISIBLE);
            // One spannable is shared by both consent texts, with links coloured #757575.
            SpannableString agreeText = buildPrivacySpannable(getString(R.string.agree_privacy_policy), "#757575");
            joinPrivacyText.setText(agreeText);
            joinPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
            joinPrivacyText.setHighlightColor(0xFF757575);
            joinPrivacyText2.setText(agreeText);
            joinPrivacyText2.setMovementMethod(LinkMovementMethod.getInstance());
            joinPrivacyText2.setHighlightColor(0xFF757575);
        } else {
            joinPrivacyBox.setVisibility(View.GONE);
            joinPrivacyBox2.setVisibility(View.GONE);
            joinPrivacyText.setVisibility(View.GONE);
            joinPrivacyText2.setVisibility(View.GONE);
        }
        ConfigBean.pageConfig registerPageConfig = AppLocalConfig.getInstance().getRegisterPageConfig();
        if (joinPrivacyView != null && joinPrivacyViewNew != null) {
            if (registerPageConfig != null && registerPageConfig.need_agree_protocol == 0) {
                joinPrivacyView.setVisibility(View.VISIBLE);
                joinPrivacyViewNew.setVisibility(View.VISIBLE);
            } else {
                joinPrivacyView.setVisibility(View.GONE);
                joinPrivacyViewNew.setVisibility(View.GONE);
            }
        }
        if (joinPageBinding != null) {
            View phoneSubscribeLayout = joinPageBinding.getPhoneSubscribeLayout();
            CheckBox phoneSubscribeBox = joinPageBinding.getPhoneSubscribeBox();
            View emailSubscribeLayout = joinPageBinding.getEmailSubscribeLayout();
            CheckBox emailSubscribeBox = joinPageBinding.getEmailSubscribeBox();
            if (phoneSubscribeLayout != null && phoneSubscribeBox != null && emailSubscribeLayout != null
                    && emailSubscribeBox != null) {
                // The config's show and checked flags, with 1 meaning yes, set each subscribe row;
                // without a config both rows are hidden.
                if (registerPageConfig != null) {
                    setSubscribeOption(phoneSubscribeLayout, phoneSubscribeBox, registerPageConfig.show_phone_subscribe_option,
                            registerPageConfig.show_phone_subscribe_option_checked);
                    setSubscribeOption(emailSubscribeLayout, emailSubscribeBox, registerPageConfig.show_email_subscribe_option,
                            registerPageConfig.show_email_subscribe_option_checked);
                } else {
                    phoneSubscribeLayout.setVisibility(View.GONE);
                    emailSubscribeLayout.setVisibility(View.GONE);
                }
            }
            View phoneTextLayout = joinPageBinding.getPhoneTextLayout();
            CheckBox phoneTextBox = joinPageBinding.getPhoneTextBox();
            TextView phoneTextTitle = joinPageBinding.getPhoneTextTitle();
            TextView phoneTextTip = joinPageBinding.getPhoneTextTip();
            if (phoneTextLayout != null && phoneTextBox != null && phoneTextTitle != null && phoneTextTip != null) {
                // Title and tip text come from AppLocalConfig and are shown only when it asks for
                // them.
                if (AppLocalConfig.getInstance().isNeedShowRegisterPhoneText()) {
                    phoneTextLayout.setVisibility(View.VISIBLE);
                    phoneTextTitle.setText(AppLocalConfig.getInstance().registerPhoneText());
                    phoneTextTip.setText(AppLocalConfig.getInstance().registerPhoneTip());
                } else {
                    phoneTextLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shared finish for Google and Snapchat: store the login, set the result, refresh config, then
     * show popups or finish.
     */
    private void finishWithLoginResponse(LoginAndRegisterResponse loginResponse) {
        showLoading();
        // The dialog is handed to GlobalDialogMgr and then cleared from the response, so
        // onLoginSuccess receives the response without it.
        GlobalDialogMgr.getInstance().showPojoDialog(loginResponse.dialog, 1);
        loginResponse.dialog = null;
        AppLocalConfig.getInstance().isConfigUpdated = Boolean.FALSE;
        ObmezaApplication.onLoginSuccess(loginResponse);
        EmarsysEventTracker.trackLogin();
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        Intent intent = new Intent();
        // The caller gets the user's is_hasOrder value as user_type.
        intent.putExtra("user_type", loginResponse.getNoticeInfo().is_hasOrder);
        setResult(Activity.RESULT_OK, intent);
        // With no activity below this one, ActivityIntentBuilder starts one with clearTop, so the
        // user has somewhere to land after finish.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).clearTop(true).start();
        }
        ActivityRefresher.uploadPushStatusOnStart(this);
        // is_login 0 is a new account; the stored inviter id goes to makeInviteTask before it is
        // reset below.
        if (loginResponse.is_login == 0) {
            makeInviteTask(String.valueOf(AppLocalConfig.getInstance().getInvitedUserId()));
        }
        AppLocalConfig.getInstance().setInvitedUserId(0L);
        // finishWithResult runs once fetchConfig ends, on success or error.
        fetchConfig(() -> finishWithResult(loginResponse));
    }

    /**
     * Checks registerPassword: it must not be blank and must have at least 6 characters, so
     * "abc12" fails and "abc123" passes.
     */
    private boolean validatePassword(InputFieldWrapper secretView) {
        if (!Util.isBlank(registerPassword) && registerPassword.length() >= 6) {
            return true;
        }
        secretView.showError(getString(R.string.password_atleast_six));
        return false;
    }

    /**
     * Runs the SMS reCAPTCHA action, then requests the reset; a failed reCAPTCHA still sends with
     * null token and sig.
     */
    private void verifyEmailThenReset(boolean doLogin, String userName, String psw, String resetTo, int requestCode) {
        showLoading();
        GoogleRecaptchaHelper.INSTANCE.executeSmsAction(this, new ResultCallback() {
            @Override
            public void onResult(@Nullable String token, @Nullable String sig) {
                NewSignAct.this.forgotPassword(doLogin, userName, psw, resetTo, requestCode, token, sig, 0, null);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                NewSignAct.this.forgotPassword(doLogin, userName, psw, resetTo, requestCode, null, null, 0, null);
            }
        });
    }

    private static void putInterfaceExtra(HomeSettingActivity.CountryPopupListener listener, Intent intent) {
        intent.putExtra("key_bundle_interface", listener);
    }

    /**
     * The reply goes to ForgotPasswordCallback, which gets every argument so it can resend or
     * finish on its own.
     */
    private void forgotPassword(boolean doLogin, String userName, String psw, String resetTo, int requestCode,
                                String token, String sig, int needSec, String cfToken) {
        ApiServices.getAccountService()
                .forgotPassword(userName, psw, resetTo, token, sig, needSec, cfToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ForgotPasswordCallback(this, getApplicationContext(), doLogin, psw, resetTo, userName,
                        requestCode, token, sig));
    }

    /**
     * Replaces the static HomeAccountFragment.countries list in place and scans from the end for
     * the device country, so the last match wins and -1 means none. It then opens the chooser with
     * that index and the IP country.
     */
    private void onAddressGroupLoaded(AddressGroupForCountryList data) {
        if (isActivityDead()) {
            return;
        }
        if (data != null && data.countryList != null && data.ipCountry != null) {
            List<CountryBean> countries = HomeAccountFragment.countries;
            countries.clear();
            countries.addAll(data.countryList);
            int localePos = -1;
            for (int i = countries.size() - 1; i >= 0; i--) {
                if (countries.get(i).getKeyText().equals(DeviceInfo.getInstance().countryCode)) {
                    localePos = i;
                    break;
                }
            }
            StateOrCountryChooseActivity.showCountryChooser(countries, data.ipCountry);
            HomeSettingActivity.CountryPopupListener listener = new HomeAccountFragment.CountryChangeHandler();
            StateOrCountryChooseActivity.IntentConfigurer init = intent -> putInterfaceExtra(listener, intent);
            StateOrCountryChooseActivity.startWithExtrasMap(this, -1, localePos, getPageUrl(), init, new ConfigRequestParams(this));
        }
    }

    /**
     * Login without reCAPTCHA data: null token and sig, needSec 0.
     */
    private void normalLoginDefault(String userName, String psw) {
        normalLogin2(userName, psw, null, null, 0, null);
    }

    private static void ignoreError(Throwable e) {
    }

    /**
     * The first try sends needSec 0 and no cfToken; verifyCfThenLogin resends with needSec 1.
     */
    private void normalLogin2(String userName, String psw, String token, String sig, int needSec, String cfToken) {
        showLoading();
        ApiServices.getAccountService()
                .normalLogin(userName, psw, ObmezaApplication.getUid(), token, sig, needSec, cfToken, 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse loginResponse) {
                        // Inviter data is cleared on any reply, even when the activity is gone.
                        AppLocalConfig.getInstance().setInvitedUserId(0L);
                        AppLocalConfig.getInstance().setInviteTaskInfo(null);
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        String tid = TrackDispatcher.createTid();
                        NewSignAct.this.trackLoginEvent(200, "ok", "email", true, tid);
                        // Saved only now, so remember-password and SmartLock store details that
                        // the server accepted.
                        NewSignAct.this.savedEmail = userName;
                        NewSignAct.this.savedPassword = psw;
                        NewSignAct.this.dismissDialog();
                        if (loginResponse == null) {
                            return;
                        }
                        // An empty check_cf_url means no captcha challenge is needed.
                        if (TextUtils.isEmpty(loginResponse.check_cf_url)) {
                            LoginAndRegisterResponse.PatPointToast toast = loginResponse.pat_point_toast;
                            if (toast != null) {
                                ToastUtils.showPatPointToast(NewSignAct.this, toast.text, toast.action, toast.type == 1);
                            }
                            if (loginResponse.getNeed_agree_protocol() == 1) {
                                // protocolStep 0 resumes with onLoginSuccessFinish after the user
                                // agrees.
                                NewSignAct.this.protocolStep = 0;
                                NewSignAct.this.showPrivacyDialog(loginResponse, tid);
                                return;
                            }
                            NewSignAct.this.onLoginSuccessFinish(loginResponse, tid);
                            // Pending global dialogs are released only on the direct success path,
                            // not after the policy dialog.
                            GlobalDialogMgr.getInstance().showPendingDialogs();
                        } else {
                            // The challenge resends the same credentials with the original token
                            // and sig.
                            NewSignAct.this.verifyCfThenLogin(loginResponse.check_cf_url, userName, psw, token, sig, false);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        int errorCode;
                        String errorMessage;
                        if (e instanceof HttpException) {
                            HttpException ex = (HttpException) e;
                            errorCode = ex.code();
                            errorMessage = ex.message();
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            errorMessage = apiException.getErrorMessage();
                            errorCode = apiException.getErrorCode();
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = 0;
                        }
                        // Failed login reports "email" as a sign-in result.
                        NewSignAct.this.onLoginError(errorCode, errorMessage, "email", true);
                        // A stored SmartLock credential that fails to log in is removed.
                        if (!DensityUtils.isRestrictedChannel() && NewSignAct.this.credentialRead
                                && NewSignAct.this.readCredential != null) {
                            NewSignAct.this.smartLockHelper.deleteCredential(NewSignAct.this.readCredential);
                        }
                    }
                });
    }

    /**
     * Button-0 handler of the email-owner dialog; the view argument is ignored.
     */
    private void confirmEmailOwner(LoginAndRegisterResponse data, SignMethod method, String tid, View view) {
        confirmEmailAccount(data.getUserInfo().user_id, data.getUserInfo().email, method, data, tid);
    }

    private void onEmailLogin() {
        TrackDispatcher.trackClick(new TrackClickBean(this, "login_email_input_end", "login-email-input_end-001",
                "click_sign_in_enter_email", new JSONObject()));
        // The email is trimmed; the password is taken as typed, so spaces count toward its length.
        registerEmail = signEmailInput.getText().trim();
        registerPassword = signPasswordInput.getText();
        if (validateEmailField(signEmailInput) && validatePassword(signPasswordInput)) {
            showLoading();
            // The login action's token goes to normalLogin2; if reCAPTCHA fails, the login still
            // goes ahead without it.
            GoogleRecaptchaHelper.INSTANCE.executeLoginAction(this, new ResultCallback() {
                @Override
                public void onResult(@Nullable String token, @Nullable String sig) {
                    NewSignAct.this.normalLogin2(NewSignAct.this.registerEmail, NewSignAct.this.registerPassword, token, sig, 0, null);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    NewSignAct.this.normalLoginDefault(NewSignAct.this.registerEmail, NewSignAct.this.registerPassword);
                }
            });
        }
    }

    /**
     * Button-1 handler: parks the social login so onActivityResult can finish it after the reset.
     */
    private void resetPasswordThenLogin(LoginAndRegisterResponse data, SignMethod method, String tid, View view) {
        pendingResponse = data;
        pendingMethod = method;
        pendingState = tid;
        // doLogin false with null user name and password; resetTo is the account email and the
        // result arrives under reset_password_then_login_auto.
        verifyEmailThenReset(false, null, null, data.getUserInfo().email, EventCode.reset_password_then_login_auto.getRequestCode());
    }

    private void onPhoneSubmit() {
        // Only checks for emptiness; the Boolean flag is passed as FALSE on both pages.
        Function3<String, Boolean, InputFieldWrapper, Boolean> phoneValidator = this::validatePhoneNumber;
        if (pageMode == SignPage.Signin) {
            // Sign-in never sends agreement, so the type is 0 here.
            phoneAgreeType = 0;
            phoneCountryCodeValue = signCountryCode;
            phoneNumberValue = signPhoneInput.getText().trim();
            TrackDispatcher.trackClick(new TrackClickBean(this, "login_phone_join", "login-phone-join-001",
                    "click_sign_in_phone_join_now", new JSONObject()));
            if (!phoneValidator.onCall(phoneNumberValue, Boolean.FALSE, signPhoneInput)) {
                return;
            }
            phoneVerifyCode = signVerifyInput.getText().trim();
            if (TextUtils.isEmpty(phoneVerifyCode)) {
                signVerifyInput.showError(getString(R.string.sign_but_verify_code_empty));
                return;
            }
        } else if (pageMode == SignPage.JoinNow) {
            phoneCountryCodeValue = joinCountryCode;
            phoneNumberValue = joinPhoneInput.getText().trim();
            TrackDispatcher.trackClick(new TrackClickBean(this, "register_phone_join", "register-phone-join-001",
                    "click_new_to_obmeza_phone_join_now", new JSONObject()));
            if (!phoneValidator.onCall(phoneNumberValue, Boolean.FALSE, joinPhoneInput)) {
                return;
            }
            phoneVerifyCode = joinVerifyInput.getText().trim();
            if (TextUtils.isEmpty(phoneVerifyCode)) {
                joinVerifyInput.showError(getString(R.string.sign_but_verify_code_empty));
                return;
            }
            // The agreement box counts only when shown; a shown but unchecked box stops the submit
            // with a toast.
            if (joinPrivacyBox2.getVisibility() == View.VISIBLE) {
                if (!joinPrivacyBox2.isChecked()) {
                    ToastUtils.show(getActivity(), getString(R.string.dont_agree_privacy_policy));
                    return;
                }
                phoneAgreeType = 1;
            } else {
                phoneAgreeType = 0;
            }
        } else {
            phoneAgreeType = 0;
            phoneCountryCodeValue = "";
            phoneNumberValue = "";
            phoneVerifyCode = null;
        }
        // The loading dialog stays up across the reCAPTCHA step and the request.
        showLoading();
        GoogleRecaptchaHelper.INSTANCE.executeLoginAction(this, new ResultCallback() {
            @Override
            public void onResult(@Nullable String token, @Nullable String sig) {
                NewSignAct.this.phoneLoginOrRegister(token, sig, 0, null);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                NewSignAct.this.phoneLoginOrRegister(null, null, 0, null);
            }
        });
    }

    /**
     * Last step of email login after fetchConfig. It replaces the result when a caller is waiting
     * for one, then closes.
     */
    private void finishEmailLogin() {
        sendBlackFiveResult(true);
        dismissDialog();
        finish();
    }

    /**
     * Join sends phoneRegister with the subscribe flag; sign-in sends phoneRegisterLogin. Both
     * share onPhoneError and onPhoneRegisterResult, which gets the token and sig for a possible
     * captcha resend.
     */
    private void phoneLoginOrRegister(String token, String sig, int needSec, String cfToken) {
        showLoading();
        long inviteId = AppLocalConfig.getInstance().getInvitedUserId();
        Callback2<Throwable> errorCallback = this::onPhoneError;
        Callback2<LoginAndRegisterResponse> successCallback = response -> onPhoneRegisterResult(token, sig, response);
        if (pageMode == SignPage.JoinNow) {
            int joinOpt = 0;
            if (joinPageBinding != null) {
                CompoundButton box = joinPageBinding.getPhoneSubscribeBox();
                if (box != null && box.isChecked()) {
                    joinOpt = 1;
                }
            }
            subscribeLogin(ApiServices.getAccountService().phoneRegister(phoneNumberValue, phoneVerifyCode, phoneCountryCodeValue,
                    inviteId, "", phoneAgreeType, joinOpt, ObmezaApplication.getUid(), token, sig, needSec, cfToken),
                    errorCallback, successCallback);
        } else if (pageMode == SignPage.Signin) {
            subscribeLogin(ApiServices.getAccountService().phoneRegisterLogin(phoneNumberValue, phoneVerifyCode,
                    phoneCountryCodeValue, inviteId, "", phoneAgreeType, ObmezaApplication.getUid(), token, sig, needSec,
                    cfToken), errorCallback, successCallback);
        }
    }

    /**
     * Confirms the user owns the email, then finishes the parked social login by method; other
     * methods do nothing. On error only the loading dialog closes.
     */
    private void confirmEmailAccount(long userId, String email, SignMethod method, LoginAndRegisterResponse loginData, String tid) {
        showLoading();
        ApiServices.getAccountService()
                .accountEmailConfirm(userId, email)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<String>(this) {
                    @Override
                    public void onResponse(String result) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        switch (method) {
                            case google:
                                NewSignAct.this.onGoogleLoginSuccess(loginData, tid);
                                break;
                            case facebook:
                                NewSignAct.this.onFacebookLoginSuccess(loginData, tid);
                                break;
                            case snapchat:
                                NewSignAct.this.onSnapchatLoginSuccess(loginData, tid);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                    }
                });
    }

    /**
     * A valid h5_to_app_popup finishes at once and leaves its popup to applyPushPopup's listener.
     * Otherwise a push dialog on the join page, or the universal popup, keeps the activity open;
     * with neither it finishes.
     */
    private void showPhoneLoginPopups(LoginAndRegisterResponse loginResponse) {
        dismissDialog();
        sendBlackFiveResult(true);
        if (loginResponse.universel_popup != null && SignPage.JoinNow.equals(pageMode)) {
            showUniversalPopup(loginResponse.universel_popup);
        }
        LoginAndRegisterResponse.H5ToAppPopup h5ToAppPopup = loginResponse.h5_to_app_popup;
        if (h5ToAppPopup != null && h5ToAppPopup.isValid()) {
            finish();
        } else if (loginResponse.push_popup != null && SignPage.JoinNow.equals(pageMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), loginResponse.push_popup).show();
        } else if (loginResponse.universel_popup == null || !SignPage.JoinNow.equals(pageMode)) {
            finish();
        }
    }

    private void onEmailRegister() {
        TrackDispatcher.trackClick(new TrackClickBean(this, "register_email_join", "register-email-join-001",
                "click_new_to_obmeza_email_join_now", new JSONObject()));
        // Unlike sign-in, the register email is taken untrimmed.
        registerEmail = joinEmailInput.getText();
        registerPassword = joinPasswordInput.getText();
        // Order: email format, then the email code, then password length; the first failure shows
        // its error and stops.
        if (validateEmailField(joinEmailInput) && validateVerifyCode(joinEmailVerifyInput, getString(R.string.sign_but_verify_code_empty))
                && validatePassword(joinPasswordInput)) {
            if (joinPrivacyBox.getVisibility() == View.VISIBLE && !joinPrivacyBox.isChecked()) {
                ToastUtils.show(getActivity(), getString(R.string.dont_agree_privacy_policy));
                return;
            }
            showLoading();
            GoogleRecaptchaHelper.INSTANCE.executeSignupAction(this, new ResultCallback() {
                @Override
                public void onResult(@Nullable String token, @Nullable String sig) {
                    NewSignAct.this.emailRegister(token, sig, 0, null);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    NewSignAct.this.emailRegister(null, null, 0, null);
                }
            });
        }
    }

    /**
     * Same as checkAccountPolicy, but sends flag 1 and also resumes phone registration at step 3.
     */
    private void policyEmailCheck(LoginAndRegisterResponse loginResponse, String trackId) {
        showLoading();
        ApiServices.getAccountService()
                .accountPolicy(loginResponse.getUserInfo().user_id, loginResponse.getUserInfo().email, 1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<String>(this) {
                    @Override
                    public void onResponse(String result) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        switch (NewSignAct.this.protocolStep) {
                            case 0:
                                NewSignAct.this.onLoginSuccessFinish(loginResponse, trackId);
                                break;
                            case 1:
                                NewSignAct.this.finishGoogleLoginOrConfirm(loginResponse, trackId);
                                break;
                            case 2:
                                NewSignAct.this.finishEmailRegister(loginResponse, trackId);
                                break;
                            case 3:
                                NewSignAct.this.onPhoneRegisterSuccess(loginResponse, trackId);
                                break;
                            case 4:
                                NewSignAct.this.finishSnapchatLogin(loginResponse, trackId);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Used by Facebook: the universal popup and push dialog show only on the join page, and the
     * activity finishes only when no universal popup was shown there and no push dialog opened.
     */
    private void showPostLoginPopups(LoginAndRegisterResponse loginResponse) {
        dismissDialog();
        if (loginResponse.universel_popup != null && SignPage.JoinNow.equals(pageMode)) {
            showUniversalPopup(loginResponse.universel_popup);
        }
        if (loginResponse.push_popup != null && SignPage.JoinNow.equals(pageMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), loginResponse.push_popup).show();
        } else if (loginResponse.universel_popup == null || !SignPage.JoinNow.equals(pageMode)) {
            finish();
        }
    }

    /**
     * The subscribe flag follows the join email checkbox. The emailed code is read from its field
     * at send time, and the two empty strings and the 1 are fixed arguments.
     */
    private void emailRegister(String token, String sig, int needSec, String cfToken) {
        showLoading();
        int promoChecked = 0;
        if (joinPageBinding != null) {
            CompoundButton box = joinPageBinding.getEmailSubscribeBox();
            if (box != null && box.isChecked()) {
                promoChecked = 1;
            }
        }
        int joinOpt = promoChecked;
        long inviteId = AppLocalConfig.getInstance().getInvitedUserId();
        ApiServices.getAccountService()
                .register(registerEmail, registerPassword, joinEmailVerifyInput.getText(), "", "", inviteId, 1, joinOpt,
                        ObmezaApplication.getUid(), token, sig, needSec, cfToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse loginResponse) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        if (loginResponse == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(loginResponse.check_cf_url)) {
                            LoginAndRegisterResponse.H5ToAppPopup h5ToAppPopup = loginResponse.h5_to_app_popup;
                            if (h5ToAppPopup != null && h5ToAppPopup.isValid()) {
                                // Arranges the H5 popup before either branch, so it also shows
                                // after the email verification path.
                                NewSignAct.this.applyPushPopup(loginResponse);
                            }
                            // When the server wants the email checked first, EmailVerifyAct takes
                            // over and returns the reply through onActivityResult.
                            if (loginResponse.is_need_email_checked == 1) {
                                EmailRegisterParams params = new EmailRegisterParams(NewSignAct.this.registerEmail,
                                        NewSignAct.this.registerPassword, inviteId, joinOpt);
                                Context context = NewSignAct.this;
                                EmailVerifyAct.start2(context, params, 0,
                                        context.getString(R.string.verify_email_before_email_register_subtitle),
                                        NewSignAct.this.registerEmail, true,
                                        EventCode.VERIFY_EMAIL_BEFORE_REGISTER_BY_EMAIL.getRequestCode());
                            } else {
                                NewSignAct.this.onEmailRegisterSuccess(loginResponse);
                            }
                        } else {
                            // The challenge resends the registration with needSec 1 and the
                            // original token and sig.
                            NewSignAct.this.verifyCfThenRegister(loginResponse.check_cf_url, token, sig);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        int errorCode;
                        String errorMessage;
                        if (e instanceof HttpException) {
                            HttpException ex = (HttpException) e;
                            errorCode = ex.code();
                            errorMessage = ex.message();
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            errorMessage = apiException.getErrorMessage();
                            errorCode = apiException.getErrorCode();
                        } else {
                            errorMessage = e.getMessage();
                            errorCode = 0;
                        }
                        NewSignAct.this.onLoginError(errorCode, errorMessage, "email", false);
                    }
                });
    }

    /**
     * The "signIn" default opens the sign page when register state is 1 and no inviter id is
     * stored, so an inviter sends the user to the join page unless the extra says otherwise.
     * Without extras the field defaults stay.
     */
    private void readIntentExtras() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            long invitedUserId = AppLocalConfig.getInstance().getInvitedUserId();
            pageMode = extras.getBoolean("signIn",
                    AppLocalConfig.getInstance().getRegisterState() == 1 && invitedUserId <= 0L) ? SignPage.Signin
                    : SignPage.JoinNow;
            joinType = extras.getBoolean("joinMode", false) ? JoinType.Join_Email : JoinType.Join_Phone;
            newUserRegister = extras.getBoolean("newuserregister", false);
        }
    }

    /**
     * Keyboard detection by visible-frame height. Example: the first call records 1920; with the
     * keyboard up the frame is 1100, a drop of 820 > 100, so keyboardShown is set; back at 1920
     * the drop is 0 and input-end events go out once.
     */
    private void onLayoutChanged(View content) {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int availHeight = r.height();
        if (keyboardHeight == 0) {
            keyboardHeight = availHeight;
            return;
        }
        if (keyboardHeight - availHeight > 100) {
            keyboardShown = true;
        } else {
            // Keyboard was hidden: log the inputs filled in the current form.
            if (keyboardShown) {
                trackInputEnds(getInputIdsForMode());
            }
            keyboardShown = false;
        }
    }

    /**
     * The Snapchat reply follows the Google path with protocolStep 4, but errors only close the
     * loading dialog and send no result event.
     */
    private void snapchatLogin2(String externalId, String firstName, String lastName, String avatarUrl) {
        showLoading();
        ApiServices.getAccountService()
                .snapchatLogin(externalId, firstName, lastName, avatarUrl)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse loginResponse) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        String tid = TrackDispatcher.createTid();
                        NewSignAct.this.trackLoginEvent(200, "ok", "snapchat", NewSignAct.this.pageMode == SignPage.Signin, tid);
                        if (loginResponse == null) {
                            return;
                        }
                        LoginAndRegisterResponse.PatPointToast toast = loginResponse.pat_point_toast;
                        if (toast != null) {
                            ToastUtils.showPatPointToast(NewSignAct.this, toast.text, toast.action, toast.type == 1);
                        }
                        if (loginResponse.getNeed_agree_register_protocol() == 1) {
                            NewSignAct.this.protocolStep = 4;
                            NewSignAct.this.showUserPolicyDialog(loginResponse, tid);
                            return;
                        }
                        if (loginResponse.getNeed_agree_protocol() == 1) {
                            NewSignAct.this.protocolStep = 4;
                            NewSignAct.this.showPrivacyDialog(loginResponse, tid);
                        } else {
                            NewSignAct.this.finishSnapchatLogin(loginResponse, tid);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Sign-in shows the welcome_back title. Join shows the config title built by buildSignUpTitle,
     * which can be null and then leaves newSignTitle empty.
     */
    private void updateTitleForMode(SignPage mode) {
        switch (mode) {
            case Signin:
                signTitle.setText(R.string.welcome_back);
                newSignTitle.setVisibility(View.GONE);
                temp.setVisibility(View.GONE);
                signTitle.setVisibility(View.VISIBLE);
                break;
            case JoinNow: {
                ConfigBean.SignUpTitle signUpTitle = AppLocalConfig.getInstance().getSignUpTitle();
                newSignTitle.setVisibility(View.VISIBLE);
                temp.setVisibility(View.VISIBLE);
                signTitle.setVisibility(View.GONE);
                SpannableString title = buildSignUpTitle(signUpTitle);
                newSignTitle.setText(title);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the task and starts a fresh one, so nothing stays below the started screen.
     */
    private void openHomeFromQuit(View view) {
        new ActivityIntentBuilder(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).clearTop(true).start();
    }

    /**
     * Rotates the current page's arrow from start to end over 300 ms, cancelling the page's
     * running animation. On end or cancel the angle reached is stored, so opening runs 0 to 180
     * and closing then runs 180 to 0.
     */
    private void animateArrow(int start, int end, int seg) {
        if (SignPage.Signin.equals(pageMode)) {
            if (signAnimator != null) {
                signAnimator.cancel();
            }
            signAnimator = ValueAnimator.ofInt(start, end);
            signAnimator.setDuration(300L);
            signAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Only the sign arrow is null-checked, since it does not exist without phone
                    // login.
                    if (NewSignAct.this.signPhoneArrow == null) {
                        return;
                    }
                    if (seg == 0) {
                        NewSignAct.this.signPhoneArrow.setRotation(value);
                    } else {
                        NewSignAct.this.signPhoneArrow.setRotation(value);
                    }
                }
            });
            signAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (animation instanceof ValueAnimator) {
                        NewSignAct.this.signArrowRotation = (Integer) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animation instanceof ValueAnimator) {
                        NewSignAct.this.signArrowRotation = (Integer) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }
            });
            signAnimator.start();
        } else if (SignPage.JoinNow.equals(pageMode)) {
            if (joinAnimator != null) {
                joinAnimator.cancel();
            }
            joinAnimator = ValueAnimator.ofInt(start, end);
            joinAnimator.setDuration(300L);
            joinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    if (seg == 0) {
                        NewSignAct.this.joinPhoneArrow.setRotation(value);
                    } else {
                        NewSignAct.this.joinPhoneArrow.setRotation(value);
                    }
                }
            });
            joinAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (animation instanceof ValueAnimator) {
                        NewSignAct.this.joinArrowRotation = (Integer) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animation instanceof ValueAnimator) {
                        NewSignAct.this.joinArrowRotation = (Integer) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }
            });
            joinAnimator.start();
        }
    }

    /**
     * Underlines and links the first occurrence of the privacy_policy2 and terms_of_service2
     * phrases. Example: a phrase found at 10 with length 14 gets spans over 10..24. A missing
     * phrase gives -1 and is skipped, and an empty colour keeps the text colour.
     */
    private SpannableString buildPrivacySpannable(String text, String color) {
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString span = new SpannableString(text);
        int privacyStart = text.indexOf(getString(R.string.privacy_policy2));
        int privacyEnd = getString(R.string.privacy_policy2).length() + privacyStart;
        int termsStart = text.indexOf(getString(R.string.terms_of_service2));
        int termsEnd = getString(R.string.terms_of_service2).length() + termsStart;
        PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this);
        TermsOfServiceSpan termsSpan = new TermsOfServiceSpan(this);
        if (privacyStart >= 0 && privacyStart <= privacyEnd) {
            span.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!"".equals(color)) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (termsStart >= 0 && termsStart <= termsEnd) {
            span.setSpan(new UnderlineSpan(), termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(termsSpan, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!"".equals(color)) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * Flips between the visible and masked input types and keeps tag and icon in step; the content
     * description names the next action, so after hiding it reads show_psw.
     */
    private void togglePasswordVisible(EditText editText, ImageView icon, Object click) throws Exception {
        boolean visible = editText.getTag().equals("im_visible");
        if (visible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            icon.setImageResource(R.drawable.password_invisible);
            editText.setTag("im_invisible");
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            icon.setImageResource(R.drawable.password_visible);
            editText.setTag("im_visible");
        }
        // The cursor goes to the length of the trimmed text, so "abc " places it after "c".
        editText.setSelection(editText.getText().toString().trim().length());
        icon.setContentDescription(getString(visible ? R.string.show_psw : R.string.hide_psw));
        Editable text = editText.getText();
        if (text != null && !TextUtils.isEmpty(text)) {
            TextStyleUtils.setDefaultStyle16(editText);
        } else {
            TextStyleUtils.setDefaultStyle14(editText);
        }
    }

    /**
     * On success the send flag clears and a 60000 ms countdown in 1000 ms steps starts on the
     * button. setOriginText gets send_code, the label the join email watcher compares against.
     */
    private void sendEmailCode(TextView view, String email, String token, String sig, int needSec, String cfToken) {
        ApiServices.getAccountService()
                .getEmailRegisterCode(email, "register", token, sig, needSec, cfToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<NothingBean>(this) {
                    @Override
                    public void onResponse(NothingBean nothingBean) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        // A check_cf_url keeps emailCodeSending set; the resend after the
                        // challenge clears it.
                        if (TextUtils.isEmpty(nothingBean.check_cf_url)) {
                            NewSignAct.this.emailCodeSending = false;
                            Context context = NewSignAct.this;
                            SuccessPromptDialog.show(context, context.getString(R.string.send_verify_success), null);
                            CountDownTimerUtil timeUtil = new CountDownTimerUtil(view, 60000L, 1000L);
                            timeUtil.setOriginText(NewSignAct.this.getString(R.string.send_code));
                            timeUtil.start();
                        } else {
                            NewSignAct.this.verifyCfThenSendCode(nothingBean.check_cf_url, view, email, token, sig);
                        }
                    }

                    // Errors are handled here: the flag is cleared and only ApiException messages
                    // are toasted.
                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        NewSignAct.this.emailCodeSending = false;
                        if (e instanceof ApiException) {
                            ToastUtils.showWithIcon(mContext, null, ((ApiException) e).getErrorMessage(), Toast.LENGTH_SHORT, 0);
                        }
                    }
                });
    }

    /**
     * The cache callbacks show and hide loading around the request; errors are dropped by
     * ignoreError.
     */
    private void onCountryEntryClick(View view) {
        CountryListCache.requestCountryList(this::showLoading, this::dismissDialog, this::onAddressGroupLoaded,
                NewSignAct::ignoreError);
    }

    /**
     * Logs in with the event's email and password straight away, without the reCAPTCHA step
     * onEmailLogin uses.
     */
    private void onCredentialEvent(CredentialEvent event) throws Exception {
        registerEmail = event.getEmail();
        registerPassword = event.getPassword();
        normalLoginDefault(registerEmail, registerPassword);
    }

    /**
     * The type "sign" or "join" picks which sending flag the callbacks clear. The country name
     * sent is countryList's entry at joinCountryIndex, or null when that index is out of range.
     */
    private void sendPhoneCode(String type, TextView sendView, String phone, String countryCode, String token, String sig,
                               int needSec, String cfToken) {
        ConfigBean.CountryInfo info;
        if (joinCountryIndex >= 0 && joinCountryIndex < countryList.size()) {
            info = countryList.get(joinCountryIndex);
        } else {
            info = null;
        }
        ApiServices.getAccountService()
                .getPhoneCode(info != null ? info.name : null, phone, countryCode, token, sig, needSec, cfToken)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<VerifyCodeBean>(this) {
                    @Override
                    public void onResponse(VerifyCodeBean verifyCodeBean) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        // A reply with check_cf_url keeps the flag set until the resend after the
                        // challenge answers.
                        if (TextUtils.isEmpty(verifyCodeBean.check_cf_url)) {
                            if ("sign".equals(type)) {
                                NewSignAct.this.signCodeSending = false;
                            } else {
                                NewSignAct.this.joinCodeSending = false;
                            }
                            // 60 one-second ticks before the button can be used again.
                            new CountDownTimerUtil(sendView, 60000L, 1000L).start();
                        } else {
                            NewSignAct.this.verifyCfThenSmsCode(verifyCodeBean.check_cf_url, type, sendView, phone, countryCode,
                                    token, sig);
                        }
                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        NewSignAct.this.dismissDialog();
                        if ("sign".equals(type)) {
                            NewSignAct.this.signCodeSending = false;
                        } else {
                            NewSignAct.this.joinCodeSending = false;
                        }
                        if (e instanceof ApiException) {
                            ToastUtils.showWithIcon(mContext, null, ((ApiException) e).getErrorMessage(), Toast.LENGTH_SHORT, 0);
                        }
                    }
                });
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> map, String preUrl, String pitPosition,
                                      String content) {
        intent.putExtra("isForRefresh", true);
        return intent;
    }

    /**
     * Returns true only when the reply has an email_confirm_dialog with at least two buttons and a
     * non-empty user email. Button 0 confirms ownership and button 1 resets the password; false
     * tells the caller to finish the login directly.
     */
    private boolean showEmailConfirmDialog(LoginAndRegisterResponse loginData, SignMethod method, String tid) {
        if (loginData != null) {
            EmailConfirmDialog dialog = loginData.email_confirm_dialog;
            if (dialog != null) {
                List<EmailConfirmDialogButtonInfo> buttons = dialog.button_info;
                if (buttons != null && buttons.size() >= 2 && loginData.getUserInfo() != null
                        && !TextUtils.isEmpty(loginData.getUserInfo().email)) {
                    ConfirmDialog.show(this, R.drawable.i_am_email_owner_dialog_icon,
                            Util.fromHtml(loginData.email_confirm_dialog.title),
                            view -> confirmEmailOwner(loginData, method, tid, view),
                            view -> resetPasswordThenLogin(loginData, method, tid, view),
                            loginData.email_confirm_dialog.button_info.get(0).title,
                            loginData.email_confirm_dialog.button_info.get(1).title);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A RefreshEvent reloads the config and hands it to CountryConfigCallback together with this
     * activity.
     */
    private void onConfigEvent(RefreshEvent event) throws Exception {
        showLoading();
        ApiServices.getSettingService().getConfig()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new CountryConfigCallback(this, this));
    }

    // Enables the submit buttons once their inputs are filled.
    final void bindVerifyButtons() {
        // The sign email button watches only the email field. The phone button adds the code field
        // only when the verification row is visible.
        View signButton = signPageView.findViewById(R.id.btn_sign_in);
        List<ViewBinder.TextWatcherHolder> watchers = new ArrayList<>();
        watchers.add(signEmailInput);
        ViewBinder.bindEnableOnInput(signButton, watchers);
        watchers.clear();
        View signButton2 = signPageView.findViewById(R.id.btn_sign_in_new);
        watchers.add(signPhoneInput);
        if (signPageView.findViewById(R.id.login_mobile_verification_code).getVisibility() == View.VISIBLE) {
            watchers.add(signVerifyInput);
        }
        ViewBinder.bindEnableOnInput(signButton2, watchers);
        watchers.clear();
        View joinButton = joinPageView.findViewById(R.id.btn_join_now);
        watchers.add(joinEmailInput);
        ViewBinder.bindEnableOnInput(joinButton, watchers);
        watchers.clear();
        // Join phone always needs both number and code.
        View joinButton2 = joinPageView.findViewById(R.id.btn_join_now_new);
        watchers.add(joinPhoneInput);
        watchers.add(joinVerifyInput);
        ViewBinder.bindEnableOnInput(joinButton2, watchers);
    }

    /**
     * Setup order matters: the country list loads before pages are built, pages before button
     * binding and tabs, and prefill and privacy text after the views exist.
     */
    private void initView() {
        pager_title.setAdaptTextLength(false);
        getCommonHeaderView().getTitle()
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_logo, 0, 0, 0);
        // Called for its side effect of creating the helper before the pages wire the Facebook
        // buttons.
        FacebookLoginHelper.getInstance();
        loadCountryList();
        getCommonHeaderView().setRightImg(R.drawable.icon_close_black);
        getCommonHeaderView().setLeftVisible(false);
        getCommonHeaderView().setOnClickRightViewListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onClick() {
                NewSignAct.this.finish();
            }
        });
        createPages();
        bindVerifyButtons();
        setupPagerTitle();
        // Remembered credentials prefill the form and tick remember-password only when both are
        // present.
        String email = PrefStore.getSignName();
        String pswd = PrefStore.getUserPs();
        signEmailInput.setText(email);
        signPasswordInput.setText(pswd);
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pswd)) {
            rememberPasswordBox.setChecked(true);
        }
        // The current user's email, when present, replaces the remembered one and moves the cursor
        // to its end.
        String userEmail = ObmezaApplication.getUserData().getUserInfo().email;
        if (!Util.isBlank(userEmail)) {
            signEmailInput.setText(userEmail);
            signEmailInput.setSelection(userEmail.length());
        }
        // A saved phone number fills the sign phone field only when phone login was wired.
        PhonePsw phonePsw = PrefStore.getObject("SP_KEY_PHONE_PSW", new TypeToken<PhonePsw>() {
        });
        if (phonePsw != null) {
            if (signPhoneInput != null) {
                signPhoneInput.setText(phonePsw.getPhoneNumber());
            }
        }
        // Both join notices share one spannable, and the sign texts share another; the empty
        // colour keeps their text colour.
        SpannableString privacy = buildPrivacySpannable(getString(R.string.register_privacy_policy), "");
        joinPrivacyView.setMovementMethod(LinkMovementMethod.getInstance());
        joinPrivacyView.setHighlightColor(0xFF9BA5A7);
        joinPrivacyView.setText(privacy);
        joinPrivacyViewNew.setMovementMethod(LinkMovementMethod.getInstance());
        joinPrivacyViewNew.setHighlightColor(0xFF9BA5A7);
        joinPrivacyViewNew.setText(privacy);
        SpannableString signPrivacy = buildPrivacySpannable(getString(R.string.sign_in_privacy_policy), "");
        signPrivacyView.setMovementMethod(LinkMovementMethod.getInstance());
        signPrivacyView.setHighlightColor(0xFF9BA5A7);
        signPrivacyView.setText(signPrivacy);
        signMobilePrivacyView.setMovementMethod(LinkMovementMethod.getInstance());
        signMobilePrivacyView.setHighlightColor(0xFF9BA5A7);
        signMobilePrivacyView.setText(signPrivacy);
        updateTitleForMode(pageMode);
        // When pageMode is JoinNow this moves to page 1, which runs the page listener's join
        // branch and its tracking.
        vp_sign_in.setCurrentItem(pageMode != SignPage.Signin ? 1 : 0);
        View content = findViewById(R.id.sign_layout);
        // Every layout pass feeds onLayoutChanged, which detects the keyboard from the visible
        // frame.
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged(content));
    }

    /**
     * Final step of email login. It saves the method and, if ticked, the remembered credentials,
     * stores the login, sets the result, saves a SmartLock credential, then waits for fetchConfig
     * before finishEmailLogin.
     */
    private void onLoginSuccessFinish(LoginAndRegisterResponse loginResponse, String tid) {
        showLoading();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        // Unticked remember-password clears any saved credentials.
        if (rememberPasswordBox.isChecked()) {
            PrefStore.saveSignAndPs(savedEmail, savedPassword);
        } else {
            PrefStore.saveSignAndPs(null, null);
        }
        AppLocalConfig.getInstance().isConfigUpdated = Boolean.FALSE;
        ObmezaApplication.onLoginSuccess(loginResponse);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        Intent intent = new Intent();
        intent.putExtra("user_type", loginResponse.getNoticeInfo().is_hasOrder);
        setResult(Activity.RESULT_OK, intent);
        // SmartLock saving needs a non-restricted channel and both saved values non-empty.
        if (!DensityUtils.isRestrictedChannel() && !TextUtils.isEmpty(savedEmail) && !TextUtils.isEmpty(savedPassword)) {
            Credential credential = new Credential.Builder(savedEmail).setPassword(savedPassword).build();
            // Save the credentials to SmartLock.
            smartLockHelper.saveCredential(credential);
        }
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).clearTop(true).start();
        }
        trackLoginResult(true, "email", tid);
        AnalyticsTracker.logFirebaseEvent(this, "login", null);
        // finishEmailLogin runs after fetchConfig, even when the config request fails.
        fetchConfig(this::finishEmailLogin);
    }

    /**
     * Bridges a dialog's dismiss listener to an ActionCallback; the dialog argument is ignored.
     */
    private static void runOnDismiss(ActionCallback callback, DialogInterface dialog) {
        callback.onCall();
    }

    /**
     * Acts only when the caller passed BLACK_FIVE_2020_H5_EVENT_METHOD. It then replaces any
     * earlier user_type result with the method and the result flag.
     */
    private void sendBlackFiveResult(boolean result) {
        String event = getIntent().getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD");
        if (!TextUtils.isEmpty(event)) {
            Intent data = new Intent();
            data.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", event);
            data.putExtra("BLACK_FIVE_2020_H5_EVENT_RESULT", result);
            setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * Sets emailCodeSending before the request and reports the sign-up email-code click.
     */
    private void sendEmailRegisterCode(String token, String sig) {
        showLoading();
        emailCodeSending = true;
        TrackDispatcher.trackClick(new TrackClickBean(this, "register_verification_code", "register-verification_code-default-001",
                "click_sign_up_send_email", new JSONObject()));
        sendEmailCode(emailSendCodeView, joinEmailInput.getText().trim(), token, sig, 0, null);
    }

    /**
     * Shows only on the join page when the SMS_SUBSCRIBE_INFO that fetchConfig just saved has text
     * and the reply sets show_phone_subscribe_popup to 1. Either way onFinish runs once: on
     * dismissal or straight away.
     */
    private void showSubscribePopup(LoginAndRegisterResponse loginResponse, ActionCallback onFinish) {
        RewardText text = PrefStore.getObject("SMS_SUBSCRIBE_INFO", new RewardTextTypeToken(this));
        if (text != null && !TextUtils.isEmpty(text.getText()) && loginResponse.show_phone_subscribe_popup == 1
                && pageMode == SignPage.JoinNow) {
            RewardSubscribeDialog dialog = new RewardSubscribeDialog(this, this);
            ActionCallback subscribe = () -> subscribeSms(dialog);
            dialog.setOnDismissListener(d -> runOnDismiss(onFinish, d));
            dialog.bind(text, dialog::dismiss, subscribe);
            dialog.show();
        } else {
            onFinish.onCall();
        }
    }

    /**
     * A value of 1 means show, or checked; any other value hides or unchecks.
     */
    private void setSubscribeOption(View v, CheckBox box, int optionToShow, int isChecked) {
        v.setVisibility(optionToShow == 1 ? View.VISIBLE : View.GONE);
        box.setChecked(isChecked == 1);
    }

    private void onSendEmailCodeClick(View v) {
        if (emailCodeSending) {
            return;
        }
        // The email is trimmed before validation here, unlike onEmailRegister.
        registerEmail = joinEmailInput.getText().trim();
        if (!validateEmailField(joinEmailInput)) {
            return;
        }
        showLoading();
        GoogleRecaptchaHelper.INSTANCE.executeSmsAction(this, new ResultCallback() {
            @Override
            public void onResult(@Nullable String token, @Nullable String sig) {
                NewSignAct.this.sendEmailRegisterCode(token, sig);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                NewSignAct.this.sendEmailRegisterCode(null, null);
            }
        });
    }

    /**
     * Last phone step: sets user_type, opens a base screen if alone, sends the BLACK_FIVE result,
     * then applies the same popup-or-finish rule as finishWithResult.
     */
    private void onPhoneCallbackFinish(LoginAndRegisterResponse loginResponse) {
        Intent data = new Intent();
        data.putExtra("user_type", loginResponse.getNoticeInfo().is_hasOrder);
        setResult(Activity.RESULT_OK, data);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).clearTop(true).start();
        }
        sendBlackFiveResult(true);
        if (loginResponse.universel_popup != null && SignPage.JoinNow.equals(pageMode)) {
            showUniversalPopup(loginResponse.universel_popup);
        }
        if (loginResponse.push_popup != null && SignPage.JoinNow.equals(pageMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), loginResponse.push_popup).show();
        } else if (loginResponse.universel_popup == null || !SignPage.JoinNow.equals(pageMode)) {
            finish();
        }
    }

    /**
     * Exactly one button together with an image uses dlg_universal_1, anything else
     * dlg_universal_2. The first button's mark, or "" when missing, tags the dialog, and
     * bindUniversalPopup fills it.
     */
    private void showUniversalPopup(UpdateBroadcastBean.PopupBean popupData) {
        PopupDialogs dialogs = new PopupDialogs();
        BaseAct activity = getActivity();
        List<UpdateBroadcastBean.ButtonInfo> buttons = popupData.button_info;
        DialogBuilder builder = new DialogBuilder().setLayout(getActivity(),
                buttons != null && buttons.size() == 1 && popupData.image_info != null
                        ? R.layout.dlg_universal_1 : R.layout.dlg_universal_2)
                .setWidthRatio(0.8F).setPageUrl(getActivity().getPageUrl()).setDialogTrack(popupData.dialog_track);
        List<UpdateBroadcastBean.ButtonInfo> buttonInfo = popupData.button_info;
        String mark = buttonInfo != null && !buttonInfo.isEmpty() && popupData.button_info.get(0) != null
                ? popupData.button_info.get(0).mark : "";
        dialogs.show(activity, builder.setMark(mark), d -> bindUniversalPopup(popupData, d), 1000);
    }

    /**
     * Email registration finish. It resets the inviter and runs the invite task, sends the
     * register and login events, hands off the pending dialog, stores the login and sets user_type
     * 2.
     */
    private void finishEmailRegister(LoginAndRegisterResponse loginResponse, String tid) {
        showLoading();
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        String invited = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0L);
        int joinOpt = 0;
        if (joinPageBinding != null) {
            CompoundButton box = joinPageBinding.getEmailSubscribeBox();
            if (box != null && box.isChecked()) {
                joinOpt = 1;
            }
        }
        EmarsysEventTracker.trackRegister(false, registerEmail, joinOpt == 1);
        makeInviteTask(invited);
        GlobalDialogMgr.getInstance().showPojoDialog(loginResponse.dialog, 1);
        loginResponse.dialog = null;
        AppLocalConfig.getInstance().isConfigUpdated = Boolean.FALSE;
        ObmezaApplication.onLoginSuccess(loginResponse);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        // fetchConfig is asynchronous, so the result and tracking below run first and
        // showPhoneLoginPopups later.
        fetchConfig(() -> showPhoneLoginPopups(loginResponse));
        dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("user_type", 2);
        setResult(Activity.RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            // Unlike the other finish paths, this start does not set clearTop.
            new ActivityIntentBuilder(this).start();
        }
        trackLoginResult(loginResponse.is_login == 1, "email", tid);
        AnalyticsTracker.trackSignUp(this, "appemail");
    }

    /**
     * Subscribes the captured phone; SubscribeCallback gets the dialog so it can close it.
     */
    private void subscribeSms(RewardSubscribeDialog dialog) {
        showLoading();
        ApiServices.getSubscribeService()
                .smsSubscribe(phoneCountryCodeValue, phoneNumberValue, 3)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new SubscribeCallback(this, getApplicationContext(), dialog));
    }

    /**
     * Each entry that is shown gets the device country's localised name and opens the country
     * chooser on tap. A prompt shows only when its config text is non-empty.
     */
    final void setupCountryEntries(boolean showLoginEntry, boolean showRegisterEntry) {
        if (joinPageBinding == null) {
            return;
        }
        ConstraintLayout countryLayout = joinPageBinding.getCountryLayout();
        TextView countryPrompt = joinPageBinding.getCountryPrompt();
        // The join prompt view is in this array and in signViews below, so the second loop sets
        // its final visibility.
        View[] joinViews = {countryLayout, countryPrompt};
        for (View view : joinViews) {
            if (view != null) {
                view.setVisibility(showLoginEntry ? View.VISIBLE : View.GONE);
            }
        }
        String registerPrompt = AppLocalConfig.getInstance().country_entry_prompt_in_register_page();
        if (showLoginEntry) {
            TextView countryText = joinPageBinding.getCountryText();
            View countryArrow = joinPageBinding.getCountryArrow();
            if (countryText != null && countryPrompt != null && countryArrow != null) {
                countryText.setText(CountryLanguageCache.getLanguageText(DeviceInfo.getInstance().countryCode));
                countryPrompt.setVisibility(TextUtils.isEmpty(registerPrompt) ? View.GONE : View.VISIBLE);
                countryPrompt.setText(registerPrompt);
                countryText.setOnClickListener(this::onCountryEntryClick);
                countryArrow.setOnClickListener(this::onCountryEntryClick);
            }
        }
        RegisterViewHolder signBinding = signPageBinding;
        if (signBinding == null) {
            return;
        }
        View[] signViews = {signBinding.getCountryLayout(), countryPrompt};
        for (View view : signViews) {
            if (view != null) {
                view.setVisibility(showRegisterEntry ? View.VISIBLE : View.GONE);
            }
        }
        String loginPrompt = AppLocalConfig.getInstance().country_entry_prompt_text();
        if (showRegisterEntry) {
            TextView signCountryText = signPageBinding.getCountryText();
            TextView signCountryPrompt = signPageBinding.getCountryPrompt();
            View signCountryArrow = signPageBinding.getCountryArrow();
            signCountryText.setText(CountryLanguageCache.getLanguageText(DeviceInfo.getInstance().countryCode));
            signCountryPrompt.setVisibility(TextUtils.isEmpty(loginPrompt) ? View.GONE : View.VISIBLE);
            signCountryPrompt.setText(loginPrompt);
            signCountryText.setOnClickListener(this::onCountryEntryClick);
            signCountryArrow.setOnClickListener(this::onCountryEntryClick);
        }
    }

    /**
     * Sends an input-end event for a field only when it holds text; unknown ids send nothing.
     */
    private void logInputEnd(View v) {
        switch (v.getId()) {
            case R.id.et_email: {
                if (signEmailInput != null && !TextUtils.isEmpty(signEmailInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "login_email_input_end", "login-email-input_end-001",
                            "click_sign_in_enter_email", new JSONObject()));
                }
                break;
            }
            case R.id.et_join_email: {
                if (joinEmailInput != null && !TextUtils.isEmpty(joinEmailInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "register_email_input_end", "register-email-input_end-001",
                            "click_new_to_obmeza_enter_email", new JSONObject()));
                }
                break;
            }
            case R.id.et_join_password: {
                if (joinPasswordInput != null && !TextUtils.isEmpty(joinPasswordInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "register_email_password_input_end",
                            "register-email_password-input_end-001", "click_new_to_obmeza_enter_email_password",
                            new JSONObject()));
                }
                break;
            }
            case R.id.et_join_phone: {
                if (joinPhoneInput != null && !TextUtils.isEmpty(joinPhoneInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "register_phone_number_input_end",
                            "register-phone_number-input_end-001", "click_new_to_obmeza_enter_phone_number",
                            new JSONObject()));
                }
                break;
            }
            case R.id.et_join_verify: {
                if (joinVerifyInput != null && !TextUtils.isEmpty(joinVerifyInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "register_phone_verification_code_input_end",
                            "register-phone_verification_code-input_end-001",
                            "click_new_to_obmeza_enter_phone_verification_code", new JSONObject()));
                }
                break;
            }
            case R.id.et_password: {
                if (signPasswordInput != null && !TextUtils.isEmpty(signPasswordInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "login_email_password_input_end",
                            "login-email_password-input_end-001", "click_sign_in_enter_password", new JSONObject()));
                }
                break;
            }
            case R.id.et_sign_phone: {
                if (signPhoneInput != null && !TextUtils.isEmpty(signPhoneInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "login_phone_number_input_end",
                            "login-phone_number-input_end-001", "click_sign_in_enter_phone_number",
                            new JSONObject()));
                }
                break;
            }
            case R.id.et_sign_verify: {
                if (signVerifyInput != null && !TextUtils.isEmpty(signVerifyInput.getText())) {
                    TrackDispatcher.trackClick(new TrackClickBean(this, "login_phone_verification_code_input_end",
                            "login-phone_verification_code-input_end-001",
                            "click_sign_in_enter_phone_verification_code", new JSONObject()));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Popup-or-finish rule for the Google and Snapchat path: the universal popup and push dialog
     * apply only on the join page, and finish runs only when neither keeps the activity open.
     */
    private void finishWithResult(LoginAndRegisterResponse loginResponse) {
        sendBlackFiveResult(true);
        dismissDialog();
        if (loginResponse.universel_popup != null && SignPage.JoinNow.equals(pageMode)) {
            showUniversalPopup(loginResponse.universel_popup);
        }
        if (loginResponse.push_popup != null && SignPage.JoinNow.equals(pageMode) && !Util.isNotificationEnabled()) {
            new PushPermissionDialog(getActivity(), loginResponse.push_popup).show();
        } else if (loginResponse.universel_popup == null || !SignPage.JoinNow.equals(pageMode)) {
            finish();
        }
    }

    /**
     * Rows show "+code" and the name, with a hook on the current page's selected index. Tapping a
     * row stores index and code for that page and dismisses, and dismissal turns the arrow back to
     * 0.
     */
    private void showCountryDropdown(View anchor) {
        // An empty list shows nothing.
        if (countryList.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.sign_downlist_pop, null, false);
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CommonAdapter<ConfigBean.CountryInfo>(getActivity(), R.layout.pop_phonecode_item, countryList) {
            @Override
            protected void convert(ViewHolder holder, ConfigBean.CountryInfo value, int position) {
                holder.setText(R.id.tv_phone_code, "+" + value.code);
                holder.setText(R.id.tv_country, value.countryname);
                if (SignPage.JoinNow.equals(NewSignAct.this.pageMode)) {
                    if (NewSignAct.this.joinCountryIndex == position) {
                        holder.getView(R.id.iv_hook).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_hook).setVisibility(View.GONE);
                    }
                } else if (SignPage.Signin.equals(NewSignAct.this.pageMode)) {
                    if (NewSignAct.this.signCountryIndex == position) {
                        holder.getView(R.id.iv_hook).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_hook).setVisibility(View.GONE);
                    }
                }
                holder.o().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SignPage.JoinNow.equals(NewSignAct.this.pageMode)) {
                            NewSignAct.this.joinCountryIndex = position;
                            NewSignAct.this.joinCountryCode = value.code;
                            NewSignAct.this.joinCountryCodeView.setText("+" + NewSignAct.this.joinCountryCode);
                        } else if (SignPage.Signin.equals(NewSignAct.this.pageMode)) {
                            NewSignAct.this.signCountryIndex = position;
                            NewSignAct.this.signCountryCode = value.code;
                            if (NewSignAct.this.signCountryCodeView != null) {
                                NewSignAct.this.signCountryCodeView.setText("+" + NewSignAct.this.signCountryCode);
                            }
                        }
                        NewSignAct.this.countryPopup.dismiss();
                    }
                });
            }
        });
        // 300 x 240 dp. With a background set, outside-touchable and focusable, a tap outside
        // closes it.
        countryPopup = new PopupWindow(contentView, ViewUtils.dp2px(300.0F), ViewUtils.dp2px(240.0F));
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (SignPage.JoinNow.equals(NewSignAct.this.pageMode)) {
                    NewSignAct.this.animateArrow(NewSignAct.this.joinArrowRotation, 0, 1);
                } else {
                    NewSignAct.this.animateArrow(NewSignAct.this.signArrowRotation, 0, 1);
                }
            }
        });
        countryPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        countryPopup.setOutsideTouchable(true);
        countryPopup.setFocusable(true);
        countryPopup.showAsDropDown(anchor);
    }

    /**
     * Each code is registered twice, under itself and under pageId + SEPARATOR + code, both with
     * the same element JSON. Null arrays or arrays of unequal length send nothing.
     */
    private void trackPageCodes(String[] codes, String[] elementNames, String[] pageIds) {
        if (codes != null && elementNames != null && pageIds != null && codes.length == elementNames.length
                && codes.length == pageIds.length) {
            HashMap map = new HashMap<>();
            for (int i = 0; i < codes.length; i++) {
                JSONObject keys = new JSONObject();
                try {
                    keys.put(TrackingKeys.ELEMENT_KEY, elementNames[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String code = codes[i];
                String pageId = pageIds[i];
                map.put(code, keys);
                map.put(pageId + TrackingKeys.SEPARATOR + code, keys);
            }
            if (eventTracker == null) {
                eventTracker = new EventTracker(this);
            }
            eventTracker.trackShowEvents(map);
        }
    }

    /**
     * Runs for both phone endpoints. Toasts points and checks register-protocol consent (step 3),
     * then either finishes or, with check_cf_url, resends through the captcha challenge.
     */
    private void onPhoneRegisterResult(String token, String sig, LoginAndRegisterResponse loginResponse) {
        if (isActivityDead()) {
            return;
        }
        dismissDialog();
        if (loginResponse == null) {
            return;
        }
        if (TextUtils.isEmpty(loginResponse.check_cf_url)) {
            LoginAndRegisterResponse.PatPointToast toast = loginResponse.pat_point_toast;
            if (toast != null) {
                ToastUtils.showPatPointToast(this, toast.text, toast.action, toast.type == 1);
            }
            String tid = TrackDispatcher.createTid();
            if (loginResponse.getNeed_agree_register_protocol() == 1) {
                showUserPolicyDialog(loginResponse, tid);
                protocolStep = 3;
                return;
            }
            onPhoneRegisterSuccess(loginResponse, tid);
        } else {
            // isPhone true makes the challenge resend through phoneLoginOrRegister; the email and
            // password are not used then.
            verifyCfThenLogin(loginResponse.check_cf_url, registerEmail, registerPassword, token, sig, true);
        }
    }

    /**
     * Cannot be cancelled by back or an outside tap. Agree runs checkAccountPolicy and closes;
     * reject only closes, leaving the login unfinished.
     */
    private void showPrivacyDialog(LoginAndRegisterResponse loginResponse, String tid) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_sign_privacy, null);
        TextView privacyPolicy = (TextView) v.findViewById(R.id.privacy_policy);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WebViewLauncher(NewSignAct.this.getActivity())
                        .setUrl(NewSignAct.this.getString(R.string.privacy_policy_url))
                        .setTitle(NewSignAct.this.getString(R.string.privacy_policy))
                        .setEntryPage(NewSignAct.this.getPageUrl())
                        .launchWebView();
            }
        });
        v.findViewById(R.id.agree_policy).setOnClickListener(v2 -> onPolicyAgreeLogin(loginResponse, tid, alertDialog, v2));
        v.findViewById(R.id.reject_policy).setOnClickListener(v2 -> dismissAlert(alertDialog, v2));
        alertDialog.setView(v);
        alertDialog.show();
    }

    /**
     * Show event for one item on the given page, with empty extra data.
     */
    private void updatePageTab(String itemCode, String pageName, String pageId) {
        if (eventTracker == null) {
            eventTracker = new EventTracker(this);
        }
        eventTracker.trackShowEvent(pageName, pageId, itemCode, new JSONObject());
    }

    /**
     * Maps the error like the other handlers and reports it as a phone result for the current
     * page.
     */
    private void onPhoneError(Throwable e) {
        if (isActivityDead()) {
            return;
        }
        dismissDialog();
        int errorCode;
        String errorMessage;
        if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            errorCode = ex.code();
            errorMessage = ex.message();
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            errorMessage = apiException.getErrorMessage();
            errorCode = apiException.getErrorCode();
        } else {
            errorMessage = e.getMessage();
            errorCode = 0;
        }
        onLoginError(errorCode, errorMessage, "phone", pageMode == SignPage.Signin);
        // The server message is toasted as well for ApiException code 40009.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getErrorCode() == 40009) {
                Toast.makeText(getActivity(), apiException.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shown only while the activity is alive and BadTokenExceptionLogger has recorded no bad-token
     * failure. Agree runs policyEmailCheck; reject only closes.
     */
    private void showUserPolicyDialog(LoginAndRegisterResponse loginResponse, String tid) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !BadTokenExceptionLogger.hasBadTokenException()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppDialog).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_user_policy, null);
            TextView policyTv = (TextView) v.findViewById(R.id.tv_user_policy);
            String content = getString(R.string.privacy_policy_content);
            policyTv.setMovementMethod(LinkMovementMethod.getInstance());
            policyTv.setHighlightColor(0xFF9BA5A7);
            policyTv.setText(buildPrivacySpannable(content, "#6C7EB1"));
            v.findViewById(R.id.agree_policy).setOnClickListener(v2 -> onPolicyAgreeRegister(loginResponse, tid, alertDialog, v2));
            v.findViewById(R.id.reject_policy).setOnClickListener(v2 -> dismissRegisterAlert(alertDialog, v2));
            alertDialog.setView(v);
            if (!getActivity().isFinishing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * "sign" sends the sign page batch and any other value the join batch, each at most once per
     * activity.
     */
    private void ensureTrackPage(String s) {
        if ("sign".equals(s)) {
            if (!signTabTracked) {
                signTabTracked = true;
                trackPageCodes(new String[]{"show_sign_in_send_sms", "show_sign_in_email", "show_sign_in_facebook", "show_sign_in_google"},
                        new String[]{"login_verification_code", "login_email", "login_facebook", "login_google"},
                        new String[]{"login-verification_code-default-001", "login-email-default-001", "login-facebook-default-001", "login-google-default-001"});
            }
        } else if (!joinTabTracked) {
            joinTabTracked = true;
            trackPageCodes(new String[]{"show_sign_up_send_sms", "show_sign_up_email", "show_sign_up_facebook", "show_sign_up_google"},
                    new String[]{"register_verification_code", "register_email", "register_facebook", "register_google"},
                    new String[]{"register-verification_code-default-001", "register-email-default-001", "register-facebook-default-001", "register-google-default-001"});
        }
    }

    /**
     * Only emptiness is checked. The error goes on the field, or into a toast when the field is
     * null.
     */
    private Boolean validatePhoneNumber(String mobile, Boolean sign, InputFieldWrapper field) {
        if (TextUtils.isEmpty(mobile)) {
            if (field != null) {
                field.showError(getString(R.string.us_mobile_register_empty_mobile));
            } else {
                ToastUtils.show(getActivity(), getString(R.string.us_mobile_register_empty_mobile));
            }
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Runs on whichever BaseAct resumes next. Nothing shows on NewShoppingCartActivity or a
     * non-BaseAct, and the listener is already removed by then.
     */
    private void showPopupAfterResume(Activity activity) {
        if (!(activity instanceof NewShoppingCartActivity) && activity instanceof BaseAct) {
            WelcomePopupDialog popup = new WelcomePopupDialog(activity);
            popup.bindPopup(pendingLoginResponse.h5_to_app_popup);
            if (pushPopupPending) {
                popup.setOnDismissListener(dialog -> showPushPopupAfterActivity(activity, dialog));
            }
            popup.show();
        }
    }

    /**
     * Facebook finish. It stores the login, sets user_type and starts a base screen without
     * clearTop when alone, then fetchConfig hands over to showPostLoginPopups; the invite task
     * runs only for new accounts.
     */
    private void onFacebookLoginSuccess(LoginAndRegisterResponse loginResponse, String tid) {
        showLoading();
        LoginAndRegisterResponse.PatPointToast toast = loginResponse.pat_point_toast;
        if (toast != null) {
            ToastUtils.showPatPointToast(this, toast.text, toast.action, toast.type == 1);
        }
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.facebook.ordinal());
        AppLocalConfig.getInstance().isConfigUpdated = Boolean.FALSE;
        ObmezaApplication.onLoginSuccess(loginResponse);
        EmarsysEventTracker.trackLogin();
        ActivityRefresher.uploadPushStatusOnStart(this);
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        Intent intent = new Intent();
        intent.putExtra("user_type", loginResponse.getNoticeInfo().is_hasOrder);
        setResult(Activity.RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).start();
        }
        fetchConfig(() -> showPostLoginPopups(loginResponse));
        String invited = String.valueOf(AppLocalConfig.getInstance().getInvitedUserId());
        AppLocalConfig.getInstance().setInvitedUserId(0L);
        if (loginResponse.is_login != 1) {
            makeInviteTask(invited);
        }
        trackLoginResult(loginResponse.is_login == 1, "facebook", tid);
        AnalyticsTracker.trackSignUp(this, "appfacebook");
    }

    /**
     * Clearing the listener first drops a second tap before the dialog closes; the tap is tracked
     * and its action run as a deep link.
     */
    private void onSecondPopupButtonClick(CustomViewDialog d, UpdateBroadcastBean.ButtonInfo button, View view) {
        view.setOnClickListener(null);
        d.dismiss();
        TrackDispatcher.trackClick(new TrackClickBean(getActivity().getPageUrl(), getActivity().getRefererUrl(), button.mark, new JSONObject()));
        DeepLinkUtils.handleActionWithParams(getActivity(), button.action, getActivity().getPageUrl(), button.mark);
    }

    /**
     * Same as the Google success path but records the Snapchat ordinal and method name.
     */
    private void onSnapchatLoginSuccess(LoginAndRegisterResponse loginResponse, String tid) {
        PrefStore.putIntSetting("SP_KEY_LAST_LOGIN_METHOD", SignMethod.snapchat.ordinal());
        trackLoginResult(loginResponse.is_login == 1, "snapchat", tid);
        finishWithLoginResponse(loginResponse);
    }

    /**
     * Takes and clears the stored task info first, so each task runs at most once. It needs
     * non-empty uid, task_id and lottery_id, and ignores the result.
     */
    private void makeInviteTask(String uid) {
        InviteTaskInfo data = AppLocalConfig.getInstance().getInviteTaskInfo();
        AppLocalConfig.getInstance().setInviteTaskInfo(null);
        if (data == null) {
            return;
        }
        String taskId = data.task_id;
        String lotteryId = data.lottery_id;
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(lotteryId)) {
            ApiServices.getProductService()
                    .makeTask(taskId, lotteryId, null, uid)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainTransformer())
                    .subscribe(new ApiCallback<Object>(getApplicationContext()) {
                        @Override
                        public void onErrors(Throwable e) {
                        }

                        @Override
                        public void onResponse(Object result) {
                        }
                    });
        }
    }

    /**
     * Same as onSecondPopupButtonClick, for the first button.
     */
    private void onPopupButtonClick(CustomViewDialog d, UpdateBroadcastBean.ButtonInfo button, View view) {
        view.setOnClickListener(null);
        d.dismiss();
        TrackDispatcher.trackClick(new TrackClickBean(getActivity().getPageUrl(), getActivity().getRefererUrl(), button.mark, new JSONObject()));
        DeepLinkUtils.handleActionWithParams(getActivity(), button.action, getActivity().getPageUrl(), button.mark);
    }

    /**
     * Each id is looked up on the sign page first, then on the join page.
     */
    private void trackInputEnds(int[] ids) {
        for (int id : ids) {
            View v = findSignPageView(id);
            if (v == null) {
                v = findJoinPageView(id);
            }
            if (v != null) {
                logInputEnd(v);
            }
        }
    }

    // Fetches the Snapchat profile and logs in with it.
    private void startSnapchatLogin() {
        if (snapLoginKit == null) {
            return;
        }
        BitmojiQuery bitmojiQuery = BitmojiQuery.b().b().c().a();
        UserDataQuery userDataQuery = UserDataQuery.b().c().d().e().b(bitmojiQuery).a();
        snapLoginKit.fetchUserData(userDataQuery, new UserDataResultCallback() {
            @Override
            public void onFailure(@NonNull UserDataException e) {
                if (NewSignAct.this.snapLoginKit != null) {
                    NewSignAct.this.snapLoginKit.c();
                }
                if (NewSignAct.this.isActivityDead()) {
                    return;
                }
                ToastUtils.show(NewSignAct.this, e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(@NonNull SnapUserResult result) {
                if (NewSignAct.this.snapLoginKit != null) {
                    NewSignAct.this.snapLoginKit.c();
                }
                if (NewSignAct.this.isActivityDead()) {
                    return;
                }
                // Missing data or a missing profile both end with the snapchat_login_failed toast.
                if (result.getData() == null) {
                    Context context = NewSignAct.this;
                    ToastUtils.show(context, context.getString(R.string.snapchat_login_failed));
                    return;
                }
                SnapUserProfile profile = result.getData().getMe();
                if (profile == null) {
                    Context context = NewSignAct.this;
                    ToastUtils.show(context, context.getString(R.string.snapchat_login_failed));
                    return;
                }
                // The avatar is sent only when the profile has a Bitmoji with an avatar; otherwise
                // null.
                String avatarUrl = profile.getBitmoji() != null && profile.getBitmoji().getAvatar() != null
                        ? profile.getBitmoji().getAvatar() : null;
                // The display name becomes first and last name via splitFullName, so a single word
                // sends a null last name.
                String[] nameSplit = NewSignAct.this.splitFullName(profile.getDisplayName());
                NewSignAct.this.snapchatLogin2(profile.getExternalId(), nameSplit[0], nameSplit[1], avatarUrl);
            }
        });
    }

    /**
     * An empty title, description or image hides its view. Button 2 uses button_info[1] and is
     * hidden without two entries; button 1 uses button_info[0].
     */
    private int bindUniversalPopup(UpdateBroadcastBean.PopupBean popupData, CustomViewDialog d) {
        if (!TextUtils.isEmpty(popupData.title)) {
            d.setTextAt(android.R.id.text1, Util.fromHtml(popupData.title));
        } else {
            d.findView(android.R.id.text1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(popupData.description)) {
            d.setTextAt(android.R.id.text2, Util.fromHtml(popupData.description));
        } else {
            d.findView(android.R.id.text2).setVisibility(View.GONE);
        }
        RoundCornerImageView image = (RoundCornerImageView) d.findImageView(android.R.id.icon);
        UpdateBroadcastBean.ImageInfo imageInfo = popupData.image_info;
        if (imageInfo != null) {
            image.setProportion(imageInfo.getProportion());
            ImageRequestFactory.display(image, popupData.image_info.icon);
        } else {
            image.setVisibility(View.GONE);
        }
        if (d.findViewById(android.R.id.button2) != null) {
            Button btn2 = d.findButton(android.R.id.button2);
            List<UpdateBroadcastBean.ButtonInfo> buttons = popupData.button_info;
            if (buttons != null && buttons.size() >= 2) {
                UpdateBroadcastBean.ButtonInfo button = popupData.button_info.get(1);
                if (button != null) {
                    btn2.setText(button.title);
                    btn2.setOnClickListener(view -> onSecondPopupButtonClick(d, button, view));
                }
            } else {
                btn2.setVisibility(View.GONE);
            }
        }
        if (d.findViewById(android.R.id.button1) != null) {
            List<UpdateBroadcastBean.ButtonInfo> buttons = popupData.button_info;
            if (buttons != null && !buttons.isEmpty()) {
                Button btn1 = d.findButton(android.R.id.button1);
                UpdateBroadcastBean.ButtonInfo button = popupData.button_info.get(0);
                if (button != null) {
                    btn1.setText(button.title);
                    btn1.setOnClickListener(view -> onPopupButtonClick(d, button, view));
                }
            }
        }
        return -1;
    }

    /**
     * A failed challenge still resends with needSec 1 and a null cfToken; cancel sends nothing.
     */
    private void verifyCfThenLogin(String url, String email, String password, String token, String sig, boolean isPhone) {
        CaptchaVerifier.INSTANCE.showChallenge(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String cfToken) {
                if (isPhone) {
                    NewSignAct.this.phoneLoginOrRegister(token, sig, 1, cfToken);
                } else {
                    NewSignAct.this.normalLogin2(email, password, token, sig, 1, cfToken);
                }
            }

            @Override
            public void onFailure() {
                if (isPhone) {
                    NewSignAct.this.phoneLoginOrRegister(token, sig, 1, null);
                } else {
                    NewSignAct.this.normalLogin2(email, password, token, sig, 1, null);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // The title marks the highlighted words with brackets; they are removed and the marked words colored.
    private SpannableString buildSignUpTitle(ConfigBean.SignUpTitle title) {
        // No title config or no original_title gives null.
        if (title == null) {
            return null;
        }
        String originalTitle = title.original_title;
        List<String> marks = title.mark;
        if (originalTitle == null) {
            return null;
        }
        // Example: "Get [20%] off" becomes "Get 20% off", and mark "20%" is found at 4 and
        // coloured over 4..7. Only a mark's first occurrence is coloured, and an empty parsed
        // colour leaves it plain.
        String text = originalTitle.replace("[", "").replace("]", "");
        if (marks == null) {
            return new SpannableString(text);
        }
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < marks.size(); i++) {
            String mark = marks.get(i);
            int start = text.indexOf(mark);
            int end = mark.length() + start;
            if (start >= 0 && end > start) {
                String color = Util.parseHexColor(title.color);
                if (!TextUtils.isEmpty(color)) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }

    /**
     * Agreement from showPrivacyDialog starts the account-policy call before closing the dialog.
     */
    private void onPolicyAgreeLogin(LoginAndRegisterResponse loginResponse, String tid, AlertDialog alertDialog, View v) {
        checkAccountPolicy(loginResponse, tid);
        alertDialog.dismiss();
    }

    /**
     * Same resend rule as verifyCfThenLogin, for email registration.
     */
    private void verifyCfThenRegister(String url, String token, String sig) {
        CaptchaVerifier.INSTANCE.showChallenge(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String cfToken) {
                NewSignAct.this.emailRegister(token, sig, 1, cfToken);
            }

            @Override
            public void onFailure() {
                NewSignAct.this.emailRegister(token, sig, 1, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Preselects the device country in both country code pickers.
    private void setCountryDefaults() {
        if (joinCountryCodeView != null && signCountryCodeView != null && joinPhoneInput != null && signPhoneInput != null) {
            if (countryList != null && countryList.size() > 0) {
                // Falls back to index 0 when the device country is not in the list.
                int init = 0;
                for (int i = 0; i < countryList.size(); i++) {
                    if (countryList.get(i).name.equalsIgnoreCase(DeviceInfo.getInstance().countryCode)) {
                        init = i;
                        break;
                    }
                }
                ConfigBean.CountryInfo info = countryList.get(init);
                // Both pages start on the same country.
                joinCountryIndex = init;
                joinCountryCode = info == null ? "" : info.code;
                joinCountryCodeView.setText("+" + joinCountryCode);
                signCountryIndex = init;
                signCountryCode = info != null ? info.code : "";
                signCountryCodeView.setText("+" + signCountryCode);
            }
        }
    }

    private static void dismissAlert(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Same resend rule, for the email code; a cancel leaves emailCodeSending set.
     */
    private void verifyCfThenSendCode(String url, TextView view, String email, String token, String sig) {
        CaptchaVerifier.INSTANCE.showChallenge(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String cfToken) {
                NewSignAct.this.sendEmailCode(view, email, token, sig, 1, cfToken);
            }

            @Override
            public void onFailure() {
                NewSignAct.this.sendEmailCode(view, email, token, sig, 1, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Refreshes the app config after login, then runs the callback.
    private void fetchConfig(ConfigCallback callback) {
        // Experiments are cleared before the request, so the new config replaces them.
        AppLocalConfig.getInstance().clearExperiments();
        ApiServices.getSettingService().getConfig()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainTransformer())
                .subscribe(new ApiCallback<ConfigBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean bean) {
                        if (bean != null) {
                            // Card logos replace the shared list in place and are persisted.
                            if (bean.card_logos != null) {
                                List<String> logos = ObmezaApplication.cardLogos;
                                logos.clear();
                                logos.addAll(bean.card_logos);
                                PrefStore.getInstance().saveCardLogos(logos);
                            }
                            // Valid preloading images are fetched ahead at their parsed width.
                            PreloadingImage[] images = bean.preloading_images;
                            if (images != null) {
                                for (PreloadingImage image : images) {
                                    if (image != null && !image.invalid()) {
                                        ImageRequest request = new ImageRequest.Builder().width(image.parsedWidth()).url(image.getUrl()).build();
                                        ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), request);
                                    }
                                }
                            }
                            // Saved for later readers; showSubscribePopup reads SMS_SUBSCRIBE_INFO
                            // right after this callback.
                            PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", bean.mobile_register_country);
                            PrefStore.saveObject("SMS_SUBSCRIBE_INFO", bean.mobile_register_reward_info);
                            PrefStore.saveObject("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", bean.is_product_detail_chat_on == 1);
                            if (bean.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", bean.react_native_update_enable);
                            }
                            AppLocalConfig.getInstance().updateNetConfigInfo(bean);
                        }
                        // The flag and the notifyAll run on success and on error alike, so threads
                        // waiting on AppLocalConfig always wake.
                        AppLocalConfig.getInstance().isConfigUpdated = Boolean.TRUE;
                        try {
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EmarsysEventTracker.onConfigUpdated();
                        // The shared state is updated before this check; only the callback is
                        // skipped for a dead activity.
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        callback.onCall();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        AppLocalConfig.getInstance().isConfigUpdated = Boolean.TRUE;
                        try {
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (NewSignAct.this.isActivityDead()) {
                            return;
                        }
                        // A config failure still runs the callback, so login never stalls on it.
                        callback.onCall();
                    }
                });
    }

    private static void dismissRegisterAlert(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Same resend rule as the other challenges: the password reset is sent again with needSec 1,
     * with the cfToken or null.
     */
    final void verifyCfThenForgotPassword(String url, boolean doLogin, String userName, String psw, String resetTo,
                                          int requestCode, String token, String sig) {
        CaptchaVerifier.INSTANCE.showChallenge(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String cfToken) {
                NewSignAct.this.forgotPassword(doLogin, userName, psw, resetTo, requestCode, token, sig, 1, cfToken);
            }

            @Override
            public void onFailure() {
                NewSignAct.this.forgotPassword(doLogin, userName, psw, resetTo, requestCode, token, sig, 1, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * May return null before any Google sign-in was started.
     */
    public static GoogleSignInClient getGoogleClient() {
        return googleClient;
    }

    /**
     * Agreement from showUserPolicyDialog starts policyEmailCheck before closing.
     */
    private void onPolicyAgreeRegister(LoginAndRegisterResponse loginResponse, String tid, AlertDialog d, View view) {
        policyEmailCheck(loginResponse, tid);
        d.dismiss();
    }

    /**
     * Same resend rule, for the SMS code; the type keeps the right sending flag.
     */
    private void verifyCfThenSmsCode(String url, String type, TextView sendView, String phone, String countryCode,
                                     String token, String sig) {
        CaptchaVerifier.INSTANCE.showChallenge(this, url, new TokenCallback() {
            @Override
            public void onToken(@NonNull String cfToken) {
                NewSignAct.this.sendPhoneCode(type, sendView, phone, countryCode, token, sig, 1, cfToken);
            }

            @Override
            public void onFailure() {
                NewSignAct.this.sendPhoneCode(type, sendView, phone, countryCode, token, sig, 1, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Login-page twin of getRegisterOrderList, with the same fallback order.
     */
    private List<String> getLoginOrderList() {
        ConfigBean.pageConfig loginPageConfig = AppLocalConfig.getInstance().getLoginPageConfig();
        if (loginPageConfig == null) {
            return Arrays.asList(SignMethodButtonType.phone_and_email.name(),
                    SignMethodButtonType.facebook.name(),
                    SignMethodButtonType.google.name(),
                    SignMethodButtonType.snapchat.name());
        }
        return loginPageConfig.order_list;
    }

    /**
     * Shown only if the resumed activity is still alive after the welcome popup closes.
     */
    private void showPushPopupAfterActivity(Activity activity, DialogInterface dialog) {
        if (activity instanceof BaseAct) {
            BaseAct act = (BaseAct) activity;
            if (!act.isActivityDead()) {
                new PushPermissionDialog(act, pendingLoginResponse.push_popup).show();
            }
        }
    }

    /**
     * Errors are tracked without a tid.
     */
    private void onLoginError(int errorCode, String errorMessage, String method, boolean isLogin) {
        trackLoginEvent(errorCode, errorMessage, method, isLogin, null);
    }

    /**
     * Any exception from the lookup is turned into null.
     */
    private <T extends View> T findSignPageView(int id) {
        if (pageViews != null && pageViews.size() > 0) {
            try {
                return pageViews.get(0).findViewById(id);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Login sends the af_login event with login_type and a Facebook "login" event. A registration
     * sends fb_mobile_complete_registration with the method and currency.
     */
    private void trackLoginResult(boolean isLogin, String method, String tid) {
        HashMap<String, Object> params = new HashMap<>();
        if (isLogin) {
            params.put("login_type", method);
            AnalyticsTracker.trackAppsFlyerEvent("af_login", params, tid);
        }
        if (isLogin) {
            AnalyticsTracker.logFacebookEventIfEnabled(getApplicationContext(), "login");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("fb_registration_method", method);
            bundle.putString("fb_currency", ObmezaApplication.getCurrency());
            AnalyticsTracker.logFacebookEventWithParams(getApplicationContext(), "fb_mobile_complete_registration", bundle);
        }
    }

    /**
     * Records message, code and method under login-result-001 or register-result-001, attaching
     * the tid only when it is non-blank. A registration with code 200 also pushes
     * CompleteRegistration data.
     */
    private void trackLoginEvent(int resultCode, String message, String method, boolean isLogin, String tid) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("message", message);
            extras.put("result_code", resultCode);
            extras.put("login_type", method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackClickBean bean = new TrackClickBean(getPageUrl(), getRefererUrl(), isLogin ? "login-result-001" : "register-result-001", extras);
        bean.setNotAddToEventList(true);
        if (tid != null && !TextUtils.isEmpty(tid.trim())) {
            bean.setTid(tid);
        }
        TrackDispatcher.trackClick(bean);
        if (!isLogin && resultCode == 200) {
            Map<String, Object> map = new HashMap<>();
            map.put("event_name", "CompleteRegistration");
            map.put("content_type", "product");
            map.put("status", "registered");
            AnalyticsTracker.pushFacebookData(map, "");
        }
    }

    /**
     * The URL follows pageMode, so tracking and WebView entry pages switch with the tab.
     */
    @Override
    public String getPageUrl() {
        if (SignPage.Signin.equals(pageMode)) {
            return "obmeza://login";
        }
        return "obmeza://register";
    }

    /**
     * Phone login is on only when the device country is in countryList.
     */
    public boolean isPhoneLoginEnabled() {
        return isLocaleCountryInList();
    }

    @Override
    public boolean isAlive() {
        return !isActivityDead();
    }

    /** A request shows the loading dialog over the form; dismissDialog() closes it. */
    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Does nothing once the activity is dead.
     */
    @Override
    public void hideLoading() {
        if (isActivityDead()) {
            return;
        }
        dismissDialog();
    }

    /**
     * Dispatches on request code: 1 is the SmartLock save result, 3 the SmartLock read. Codes that
     * match no branch go to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result ends a SmartLock resolution in progress.
        if (!DensityUtils.isRestrictedChannel()) {
            smartLockHelper.setResolving(false);
        }
        if (!DensityUtils.isRestrictedChannel() && requestCode == 1) {
            Log.d("NewSignAct", "Result code: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                Log.d("NewSignAct", "Credential Save: OK");
            } else {
                Log.e("NewSignAct", "Credential Save Failed");
            }
        } else if (requestCode == EventCode.RESET_PASSWORD.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String email = data.getStringExtra("email");
                signEmailInput.setText(email);
            }
        } else if (!DensityUtils.isRestrictedChannel() && requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // A read credential logs in straight away and is marked so a failed login deletes
                // it.
                readCredential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                credentialRead = true;
                registerEmail = readCredential.getId();
                registerPassword = readCredential.getPassword();
                normalLoginDefault(registerEmail, registerPassword);
            } else {
                Log.e("NewSignAct", "Credential Read: NOT OK");
            }
        } else if (!DensityUtils.isRestrictedChannel() && EventCode.GOOGLE_SIGN_IN.getRequestCode() == requestCode) {
            // Gets the account from the returned intent; failures arrive as the ApiException
            // caught below.
            Task<GoogleSignInAccount> signInAccount = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                String authCode = signInAccount.getResult(com.google.android.gms.common.api.ApiException.class)
                        .getServerAuthCode();
                // An empty server auth code counts as failure: toast and sign out.
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.show(this, getString(R.string.google_sign_in_fail_prompt));
                    if (googleClient != null) {
                        googleClient.signOut();
                    }
                } else {
                    loginWithGoogle(authCode);
                }
            } catch (com.google.android.gms.common.api.ApiException e) {
                // 12501: sign in was cancelled by the user
                if (12501 != e.getStatusCode()) {
                    ToastUtils.show(this, getString(R.string.google_sign_in_fail_prompt));
                }
                if (googleClient != null) {
                    googleClient.signOut();
                }
            }
        } else if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
            // After the settings screen returns, the push status is marked. If notifications are
            // now on, reminders are enabled and RemindSettingEvent posted, and the activity
            // finishes either way.
            markNeedToast();
            if (Util.isNotificationEnabled()) {
                ApiServices.getAccountService()
                        .setRemind(1)
                        .compose(ApiServices.mainTransformer())
                        .subscribe(new ApiCallback<SetRemindResponse>(this) {
                            @Override
                            public void onResponse(SetRemindResponse setRemindResponse) {
                                NewSignAct.this.dismissDialog();
                            }

                            @Override
                            public void onErrors(Throwable e) {
                                NewSignAct.this.dismissDialog();
                                ToastUtils.showLong(NewSignAct.this.getApplicationContext(),
                                        NewSignAct.this.getResources().getString(R.string.daily_check_in_remind_no));
                            }
                        });
                RxBus.getInstance().post(new RemindSettingEvent());
            }
            finish();
        } else if (!DensityUtils.isRestrictedChannel() && requestCode == EventCode.reset_password_then_login_auto.getRequestCode()
                && resultCode == Activity.RESULT_OK) {
            // After the password reset, confirm the email account and finish the login.
            if (pendingResponse == null || pendingResponse.getUserInfo() == null
                    || TextUtils.isEmpty(pendingResponse.getUserInfo().email)) {
                return;
            }
            // Only social methods are resumed; others leave the parked login as it is.
            switch (pendingMethod) {
                case google:
                    confirmEmailAccount(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email,
                            SignMethod.google, pendingResponse, pendingState);
                    break;
                case facebook:
                    confirmEmailAccount(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email,
                            SignMethod.facebook, pendingResponse, pendingState);
                    break;
                case snapchat:
                    confirmEmailAccount(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email,
                            SignMethod.snapchat, pendingResponse, pendingState);
                    break;
                default:
                    break;
            }
        } else if (requestCode == EventCode.VERIFY_EMAIL_BEFORE_REGISTER_BY_EMAIL.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String responseJson = data.getStringExtra("BUNDLE_KEY_LOGIN_AND_REGISTER_RESPONSE");
                LoginAndRegisterResponse loginResponse;
                try {
                    // Rebuilds the reply EmailVerifyAct returned as JSON; a parse error ends
                    // silently.
                    loginResponse = (LoginAndRegisterResponse) GsonUtils.getGson().fromJson(responseJson,
                            new TypeToken<LoginAndRegisterResponse>() {
                            }.getType());
                } catch (Exception e) {
                    return;
                }
                if (loginResponse != null) {
                    onEmailRegisterSuccess(loginResponse);
                }
            } else {
                // Closes the loading dialog that emailRegister left up.
                dismissDialog();
            }
        } else {
            FacebookLoginHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing below, back restarts the task instead of leaving the app.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            new ActivityIntentBuilder(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).clearTop(true).start();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_join_now:
                onEmailRegister();
                break;
            case R.id.btn_join_now_new:
            case R.id.btn_sign_in_new:
                // Both phone buttons share onPhoneSubmit, which branches on pageMode.
                onPhoneSubmit();
                break;
            case R.id.btn_sign_in:
                onEmailLogin();
                break;
            case R.id.tv_forgot_password:
                // The returned email prefills the sign email field.
                startActivityForResult(new Intent(this, ResetPasswordAct.class), EventCode.RESET_PASSWORD.getRequestCode());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The kit is optional, and its getter throwing NullPointerException leaves
            // snapLoginKit null.
            snapLoginKit = SnapLoginProvider.get(this);
        } catch (NullPointerException e) {
            // Snapchat login stays unavailable if the kit fails to initialise.
        }
        // Extras must be read before initView, which builds the title and page from pageMode.
        readIntentExtras();
        initView();
        FacebookLoginHelper.getInstance().setLoginView(this);
        if (!DensityUtils.isRestrictedChannel()) {
            smartLockHelper = new SmartLockHelper(this);
            // Asks SmartLock for a stored credential when the visible form per the type fields is
            // email, or when phone login is off.
            if (pageMode == SignPage.JoinNow && joinType == JoinType.Join_Email
                    || pageMode == SignPage.Signin && signInType == SignInType.Signin_Email || !isPhoneLoginEnabled()) {
                smartLockHelper.requestCredential();
            }
        }
        // Both subscriptions end with the activity's lifecycle.
        RxBus.getInstance().toObservable(CredentialEvent.class).compose(bindToLifecycle()).subscribe(this::onCredentialEvent);
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onConfigEvent);
        showCreateToast();
    }

    @Override
    public void onDestroy() {
        // The listener is handed back to the kit before super.onDestroy.
        if (snapLoginKit != null) {
            snapLoginKit.d(snapLoginListener);
        }
        super.onDestroy();
        if (joinAnimator != null) {
            joinAnimator.cancel();
        }
        if (signAnimator != null) {
            signAnimator.cancel();
        }
        if (signTimer != null) {
            signTimer.cancel();
            signTimer = null;
        }
        if (joinTimer != null) {
            joinTimer.cancel();
            joinTimer = null;
        }
        // Detaching the view keeps the Facebook helper from calling into a destroyed activity; its
        // token tracker stops too.
        FacebookLoginHelper.getInstance().setLoginView(null);
        FacebookLoginHelper.getInstance().getAccessTokenTracker().stopTracking();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Announces the sign_talk_back text to accessibility services when the screen resumes.
        AccessibilityUtils.announce(getApplicationContext(), getString(R.string.sign_talk_back));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same handling as the SETTINGS_PUSH_SWITCH result, for the notification permission
        // request.
        if (requestCode == NeedPermissionsUtil.getNotifyRequestCode()) {
            markNeedToast();
            if (Util.isNotificationEnabled()) {
                ApiServices.getAccountService()
                        .setRemind(1)
                        .compose(ApiServices.mainTransformer())
                        .subscribe(new ApiCallback<SetRemindResponse>(this) {
                            @Override
                            public void onResponse(SetRemindResponse setRemindResponse) {
                                NewSignAct.this.dismissDialog();
                            }

                            @Override
                            public void onErrors(Throwable e) {
                                NewSignAct.this.dismissDialog();
                                ToastUtils.showLong(NewSignAct.this.getApplicationContext(),
                                        NewSignAct.this.getResources().getString(R.string.daily_check_in_remind_no));
                            }
                        });
                RxBus.getInstance().post(new RemindSettingEvent());
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getPageName() {
        // Page name used in tracking; it follows pageMode.
        if (SignPage.Signin.equals(pageMode)) {
            return "login";
        }
        return "register";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_sign_in4;
    }

    /**
     * Facebook result entry. It returns if the screen is gone, then tries the email-owner dialog
     * before finishing.
     */
    @Override
    public void onFacebookLoginResult(LoginAndRegisterResponse loginResponse, String tid) {
        if (isActivityDead()) {
            return;
        }
        dismissDialog();
        if (!showEmailConfirmDialog(loginResponse, SignMethod.facebook, tid)) {
            onFacebookLoginSuccess(loginResponse, tid);
        }
    }

    /**
     * Page order matches the ViewPager: Signin is 0 and JoinNow is 1.
     */
    public enum SignPage {
        Signin,
        JoinNow
    }

    public enum SignInType {
        Signin_Phone,
        Signin_Email
    }

    public enum JoinType {
        Join_Phone,
        Join_Email
    }

    /**
     * Callback that fetchConfig runs once the config request ends.
     */
    private interface ConfigCallback {
        void onCall();
    }

    /**
     * Subclasses draw opaque dark grey underlined text.
     */
    abstract class UnderlinedClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(0xFF444444);
            paint.setUnderlineText(true);
        }
    }
}
