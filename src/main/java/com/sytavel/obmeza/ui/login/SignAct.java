/*
 * Runs the sign-in and sign-up screen on a two-page ViewPager, with email, phone (SMS code or
 * password), Google and Facebook login. initView and initPages inflate both pages into pages
 * (index 0 sign-in, index 1 join) and wire every button to onClick. onClick then starts a
 * validation or network path for the chosen method. Each successful path saves the login info,
 * marks the app config stale and calls loadAppConfig, whose continuation shows any follow-up
 * popups and finishes the activity. signMode (set by the pager), policyFlow (which path resumes
 * after a policy dialog) and pendingResponse (resumed after a password reset) are shared across
 * these flows. onCreate must call readIntentExtras, initView and applyLayoutGroups in that order,
 * because each step needs state set by the one before.
 */
package com.sytavel.obmeza.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import accessibility.AccessibilityUtils;
import com.selvenor.rxbus.RxBus;
import lib.base.common.core.image.ImageLoader;
import display.DisplayUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import loginview.LoginResultCallback;
import com.sytavel.obmeza.adapterhelper.ViewPagerAdapter;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.bean.EmailConfirmDialog;
import com.sytavel.obmeza.bean.EmailConfirmDialogButtonInfo;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PhonePsw;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.RewardText;
import com.sytavel.obmeza.bean.SetRemindResponse;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.bean.SubscribeResult;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.VerifyCodeBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.router.Router;
import com.sytavel.obmeza.dialog.AlertDialogHelper;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.EmailOwnerDialog;
import com.sytavel.obmeza.dialog.PushPermissionDialog;
import com.sytavel.obmeza.dialog.RewardSubscribeDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.EmailLoginEvent;
import com.sytavel.obmeza.rxEvents.PushSwitchEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.smartlock.SmartLockHelper;
import navigation.ActivityIntentBuilder;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.FacebookLoginHelper;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.UserCommonPrefs;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.callback.Action2;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.tracking.AdCallbackEvent;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.ClearableEditText;
import com.sytavel.obmeza.widget.SpecialGiftsForNewUsersRegister;
import com.sytavel.obmeza.widget.ViewPagerTitle;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import injection.SAAKConversionEvent;
import injection.SAAKRegistrationConfiguration;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import retrofit2.HttpException;

/**
 * Serves as the click listener for every button registered in initPages. It also implements
 * LoginResultCallback, so the Facebook helper reports back through onFacebookLoginResult, isActive
 * and dismissLoading.
 */
public class SignAct extends BaseAct implements View.OnClickListener, LoginResultCallback {
    private View signEmailLayout;
    private View signPhoneLayout;

    private View signInContainer;

    private View signInPhoneButton;

    /**
     * Dialling code chosen on the sign-in page, stored without the plus sign. selectDefaultCountry
     * or the country picker sets it. signInWithPhone and the sign-in send button read it.
     */
    private String signAreaCode;                   //登录区，


    /**
     * Dialling code chosen on the join page, without the plus sign. It is kept apart from
     * signAreaCode so the two pages can hold different countries.
     */
    private String joinAreaCode;

    private View signInFacebookButton;

    private TextView signPhoneCodeText;

    private TextView signSendButton;

    private EditText signVerifyInput;

    private EditText signPhoneInput;

    private View joinEmailLayout;
    private View joinPhoneLayout;
    private View joinNowContainer;
    private View joinPhoneButton;
    private View joinEmailButton;
    private View joinFacebookButton;
    private LinearLayout joinPhoneCodeContainer;
    private LinearLayout signPhoneCodeContainer;
    private TextView joinPhoneCodeText;
    /**
     * Social login response parked while the user is on the reset-password screen.
     * onActivityResult reads it together with pendingSignMethod to finish the email-owner
     * confirmation once the reset returns OK.
     */
    private LoginAndRegisterResponse pendingResponse;
    private TextView joinSendButton;
    private SignMethod pendingSignMethod;
    private EditText joinPhoneInput;
    private EditText joinVerifyInput;

    /**
     * Email of the current attempt. It comes from the sign-in or join form, from a saved
     * credential read in onActivityResult, or from an EmailLoginEvent.
     */
    private String inputEmail;

    /**
     * Password paired with inputEmail. validatePassword checks it, and onEmailLoginSuccess stores
     * it when remember-password is ticked.
     */
    private String inputPassword;

    LinearLayout signInPhoneEntry;

    LinearLayout signInGoogleEntry;
    LinearLayout signInFacebookEntry;

    LinearLayout signInEmailEntry;

    LinearLayout signInGoogleEntry2;

    LinearLayout signInFacebookEntry2;

    ConstraintLayout signInButtonGroup;

    ConstraintLayout signInButtonGroup2;

    LinearLayout joinPhoneEntry;

    LinearLayout joinFacebookEntry;

    LinearLayout joinGoogleEntry;

    LinearLayout joinEmailEntry;

    LinearLayout joinFacebookEntry2;

    LinearLayout joinGoogleEntry2;

    ConstraintLayout joinButtonGroup;

    ConstraintLayout joinButtonGroup2;

    CheckBox emailPolicyCheckBox;

    CheckBox phonePolicyCheckBox;

    TextView emailPolicyText;

    TextView phonePolicyText;

    SpecialGiftsForNewUsersRegister newUserGiftsView;
    private EditText signEmailInput;
    private EditText signPasswordInput;
    private EditText joinEmailInput;
    private EditText joinPasswordInput;
    private CheckBox rememberPasswordBox;
    private ImageView signPasswordEye;
    private ImageView joinPasswordEye;
    private ImageView signArrow;
    private ImageView joinArrow;

    private PopupWindow countryPopup;

    /**
     * Phone request values captured by signInWithPhone before the call, so onPhoneLoginSuccess and
     * subscribeSms reuse exactly what was sent. On sign-in only one of verifyCode and
     * phonePassword is non-null.
     */
    String phoneAreaCode;
    String phoneNumber;
    String verifyCode;
    String phonePassword;
    /**
     * Set to 1 only when the join page shows the policy checkbox and it is ticked. It is 0 for
     * every sign-in attempt.
     */
    int agreedProtocol;

    @BindView(R.id.pager_title)
    ViewPagerTitle pager_title;

    @BindView(R.id.sign_title)
    TextView signTitle;

    @BindView(R.id.newSignTitle)
    TextView newSignTitle;

    @BindView(R.id.temp)
    View temp;

    @BindView(R.id.vp_sign_in)
    ViewPager vp_sign_in;
    private TextView joinPrivacyText, signPrivacyText, mobilePrivacyText, joinPrivacyTextNew;
    /**
     * Countries offered in the picker. initView fills it either from the SMS-subscribe entry
     * matching the device country or from the cached country list.
     */
    private List<ConfigBean.CountryInfo> countryList;

    /**
     * 0 until initView runs. 1 means countryList came from the cached list, which gives code-based
     * phone login. 2 means it came from the SMS-subscribe entry, which enables password mode, the
     * country name in code requests and the SMS offer after registration.
     */
    private int countrySource = 0;

    /**
     * Position of the sign-in selection in countryList. The picker draws its check mark on the
     * matching row while signMode is Signin.
     */
    private int signCountryIndex = 0;  //登录区，

    /**
     * Position of the join selection in countryList. sendSmsCode also reads it to find the country
     * name sent with a code request.
     */
    private int joinCountryIndex = 0;

    /**
     * Set when a sign-in code request starts and cleared in both callbacks of sendSmsCode.
     * Repeated taps are ignored while a request is in flight.
     */
    private boolean signSmsSending = false;  //验证码发送控制,可能多次点击

    private boolean joinSmsSending = false;  //验证码发送控制,可能多次点击

    /**
     * Keeps each page's list of offered methods from being logged more than once per activity
     * instance, however often the user swipes between pages.
     */
    private boolean signMethodsTracked = false;  //是否做过track

    private boolean joinMethodsTracked = false;  //是否做过track

    /**
     * Current rotation animators for the two dropdown arrows. Each one is replaced on the next
     * call to animateArrow and cancelled in onDestroy.
     */
    private ValueAnimator signArrowAnimator;
    private ValueAnimator joinArrowAnimator;


    /**
     * Last angle reached by the sign-in arrow, recorded when its animator ends or is cancelled.
     * The reverse animation starts from here instead of jumping.
     */
    private int signArrowRotation = 0;

    private int joinArrowRotation = 0;

    /**
     * Visible window height from the first global layout, or 0 before that.
     * onKeyboardLayoutChanged measures the keyboard against this baseline.
     */
    private int initialLayoutHeight = 0;

    private boolean keyboardShown = false;


    /**
     * Field ids per page and method that currentFieldIds chooses from when the keyboard closes.
     * The phone arrays list both the code and the password fields because either one may be the
     * one on screen.
     */
    private int[] signEmailFieldIds = {R.id.et_email, R.id.et_password};
    private int[] signPhoneFieldIds = {R.id.et_sign_phone, R.id.et_sign_verify, R.id.login_mobile_psw};
    private int[] joinEmailFieldIds = {R.id.et_join_email, R.id.et_join_password};
    private int[] joinPhoneFieldIds = {R.id.et_join_phone, R.id.et_join_verify, R.id.mobile_register_password};
    /**
     * The two inflated pages. Index 0 is always sign-in and index 1 always join, which
     * findSignInView and findJoinView rely on.
     */
    private final List<View> pages = new ArrayList<>();

    /**
     * Active form on each page. Only the method buttons in onClick change these. They decide which
     * field ids get logged, and in onCreate whether a saved credential is requested.
     */
    private SignInMethod signInMethod = SignInMethod.Signin_Phone;
    private JoinMethod joinMethod = JoinMethod.Join_Phone;
    private boolean showNewUserGifts;
    /**
     * Buttons keyed by the names used in the server's order_list, one map per ConstraintLayout
     * group. initPages fills them and layoutLoginButtons reads them.
     */
    private Map<String, View> signInButtons = new HashMap<String, View>();
    private Map<String, View> signInButtons2 = new HashMap<String, View>();
    private Map<String, View> joinButtons = new HashMap<String, View>();
    private Map<String, View> joinButtons2 = new HashMap<String, View>();//布局map表

    /**
     * Every button key a page config can order. The first key missing from order_list is the one
     * layoutLoginButtons hides.
     */
    private List<String> loginButtonKeys = new ArrayList<String>() {{
        add("phone_and_email");
        add("google");
        add("facebook");
    }};
    /**
     * Page currently shown. readIntentExtras sets it before the views exist; after that only
     * onPageSelected changes it. Most tracking and finish decisions branch on it.
     */
    private SignMode signMode = SignMode.Signin;//默认展示是登录模块
    /**
     * Tells the policy dialogs which success path to resume after the user agrees: 0 email login,
     * 1 Google, 2 email registration, 3 phone.
     */
    private int policyFlow = 0;
    /**
     * Email of the last email login request that succeeded. It becomes the id of the credential
     * saved in onEmailLoginSuccess.
     */
    private String loginEmail = "";

    /**
     * The signIn extra is stored inverted, so sm = true opens the join page. The method extra is
     * echoed back by setH5Result after a successful login.
     */
    public static void start3(Activity activity, boolean sm, int rc, String method) {
        Intent intent = new Intent(activity, SignAct.class);
        intent.putExtra("signIn", !sm);
        intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", method);
        activity.startActivityForResult(intent, rc);
    }

    /**
     * Header back action used when this is the only activity. It starts the home screen in a new
     * task that clears this one and asks it to refresh. The view argument is ignored.
     */
    private void openHome(View view) {
        ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launcher.setRefresh(true);
        launcher.start();
    }

    /**
     * The EditText tag holds the current state, where "im_visible" means plain text is shown. Each
     * call flips the input type, the eye icon and the tag. It then puts the cursor at the trimmed
     * length, so "abc  " places it after "c". The click event argument is unused.
     */
    private void togglePasswordVisibility(EditText et, ImageView toggle, Object o) throws Exception {
        boolean pwd_invisible = et.getTag().equals("im_visible");
        if (pwd_invisible) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggle.setBackgroundResource(R.drawable.password_invisible);
            et.setTag("im_invisible");
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggle.setBackgroundResource(R.drawable.password_visible);
            et.setTag("im_visible");
        }
        et.setSelection(et.getText().toString().trim().length());
        toggle.setContentDescription(getString(pwd_invisible ? R.string.show_psw : R.string.hide_psw));    //无障碍，密码呈现状态
    }


    /**
     * Reports the notification permission state to the server when it differs from the cached
     * PUSH_STATUS. Called after returning from the notification settings screen.
     */
    private void syncPushStatus() {
        int push_status = CommonUtils.isNotificationEnabled() ? 1 : 0;
        // A cached value equal to the current state skips the call; for example, cached 1 with
        // notifications on sends nothing. A missing key always leads to a request.
        if (PrefStore.getMmkv().containsKey("PUSH_STATUS") && PrefStore.getInt("PUSH_STATUS", -1) == push_status) {
            return;
        }
        ApiClient.accountService().pushStatus("" + ObmezaApplication.getUid(), 1, ObmezaApplication.pendingPushType, "firebase", PrefStore.getStringOrDefault("emars_set_google_token", "")).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<GetUserClaimBean>(this) {
            @Override
            public void onResponse(GetUserClaimBean response) {
                ToastUtils.showShort(SignAct.this.getApplicationContext(), CommonUtils.formatHtml(response.message).toString());
            }

            // Returns true from both isSelfErrorHandle and isIgnoreToast. The feedback the user
            // sees is the toast in onResponse or onErrors.
            @Override
            public boolean isSelfErrorHandle() {
                return true;
            }

            @Override
            public boolean isIgnoreToast() {
                return true;
            }

            @Override
            public void onErrors(Throwable e) {
                ToastUtils.showShort(SignAct.this.getApplicationContext(), SignAct.this.getResources().getString(R.string.daily_check_in_remind_no));
            }
        });
    }


    /**
     * Switches between the sign-in title and the join title that comes from config. Called at
     * start-up and on every page change.
     */
    private void updateTitle(SignMode mode) {
        switch (mode) {
            case Signin:
                signTitle.setText(R.string.welcome_back);
                newSignTitle.setVisibility(View.GONE);
                temp.setVisibility(View.GONE);
                signTitle.setVisibility(View.VISIBLE);
                break;
            case JoinNow:
                ConfigBean.SignUpTitle signUpTitle = AppConfig.getInstance().getSignUpTitle();
                if (1 == AppConfig.getInstance().getShowSignUpTitle()) {
                    // The coloured, bold title needs both the show flag and the highlight flag set
                    // to 1. Any other combination shows the plain config title, and a null config
                    // title leaves signTitle's previous text in place.
                    if (1 == AppConfig.getInstance().getSignUpTitleHighlight()) {
                        newSignTitle.setVisibility(View.VISIBLE);
                        temp.setVisibility(View.VISIBLE);
                        signTitle.setVisibility(View.GONE);
                        SpannableString builder = buildTitleSpan(signUpTitle);
                        newSignTitle.setText(builder);
                    } else {
                        newSignTitle.setVisibility(View.GONE);
                        temp.setVisibility(View.GONE);
                        signTitle.setVisibility(View.VISIBLE);
                        if (signUpTitle != null) {
                            signTitle.setText(signUpTitle.title);
                        }
                    }
                } else {
                    newSignTitle.setVisibility(View.GONE);
                    temp.setVisibility(View.GONE);
                    signTitle.setVisibility(View.VISIBLE);
                    if (signUpTitle != null) {
                        signTitle.setText(signUpTitle.title);
                    }
                }
                break;
        }
    }


    /**
     * Makes the whole title bold and colours each configured mark red. For title "Get 50% off"
     * with mark "50%", characters 4 to 7 turn red. Returns null when the config or its title is
     * null.
     */
    private SpannableString buildTitleSpan(ConfigBean.SignUpTitle signUpTitle) {
        if (signUpTitle == null) {
            return null;
        }
        String ts = signUpTitle.title;
        List<String> mark = signUpTitle.mark;
        if (ts == null) {
            return null;
        }
        SpannableString spannableString;
        // A title with a null mark list is returned as plain text, without the bold span.
        if (ts != null && mark == null) {
            spannableString = new SpannableString(ts);
            return spannableString;
        }
        spannableString = new SpannableString(ts);
        for (int i = 0; i < mark.size(); i++) {
            String md = mark.get(i);
            int start = ts.indexOf(md);                                               //查询每一项mark在title中的索引位
            int end = start + md.length();
            // Skips marks that are not found (indexOf gives -1) and empty marks (end equals
            // start). Only the first occurrence of each mark is coloured.
            if (start >= 0 && end > start) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.pat_life_event_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//每一个Mark改变字体颜色为红色

            }
        }
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Turns the localized privacy-policy and terms-of-service phrases inside a sentence into
     * underlined links. A null sentence gives an empty span.
     */
    private SpannableString buildPrivacySpan(String privacyPolicy, String color) {
        if (privacyPolicy == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(privacyPolicy);
        int start = privacyPolicy.indexOf(getString(R.string.privacy_policy2));
        int end = start + getString(R.string.privacy_policy2).length();
        int start_2 = privacyPolicy.indexOf(getString(R.string.terms_of_service2));
        int end_2 = start_2 + getString(R.string.terms_of_service2).length();

        // Opens the privacy policy in an InviteShareDialog. updateDrawState does not call the
        // parent, so the link is drawn grey, and underlining comes only from the separate
        // UnderlineSpan.
        LinkSpan innerSpan = new LinkSpan() {
            @Override
            public void onClick(View view) {
                self();
                InviteShareDialog shareDialog = new InviteShareDialog(SignAct.this);
                shareDialog.setUrl(getString(R.string.privacy_policy_url));
                shareDialog.setTitle(getString(R.string.privacy_policy));
                shareDialog.setSource(getLoginUrl());
                shareDialog.open();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.grey));
            }
        };

        // Opens the terms page built by UrlUtils, with the settings deep link as its source. The
        // grey drawing works the same way as innerSpan.
        LinkSpan innerSpan2 = new LinkSpan() {
            @Override
            public void onClick(View view) {
                self();
                InviteShareDialog shareDialog = new InviteShareDialog(SignAct.this);
                shareDialog.setUrl(UrlUtils.build("article/terms"));
                shareDialog.setTitle(getString(R.string.terms_of_service));
                shareDialog.setSource("obmeza://settings");
                shareDialog.open();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.grey));
            }
        };

        // When the phrase is missing from this translation, start is -1 and no link is added. end
        // is start plus the phrase length, so the second test always holds once start is found.
        if (start >= 0 && start <= end) {
            spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(innerSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // An empty color keeps the link's grey. Otherwise Color.parseColor applies the given
            // value, such as "#6C7EB1" for the checkbox and policy dialog texts.
            if (!"".equals(color)) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (start_2 >= 0 && start_2 <= end_2) {
            spannableString.setSpan(new UnderlineSpan(), start_2, end_2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(innerSpan2, start_2, end_2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!"".equals(color)) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start_2, end_2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    /**
     * Clears its own listener first, so a second tap cannot run the action again. It then
     * dismisses the popup, logs the button mark and hands the button's action to the deep-link
     * handler.
     */
    private void onPopupSecondButton(CustomViewDialog holder, UpdateBroadcastBean.ButtonInfo buttonInfo, View v) {
        v.setOnClickListener(null);
        holder.dismiss();
        EventTracker.track(new TrackEvent(getLoginUrl(), self().getLoginUrl(), buttonInfo.mark, new JSONObject()));
        DeepLinkUtils.handleActionWithParams(this, buttonInfo.action, self().getLoginUrl(), buttonInfo.mark);
    }

    /**
     * Must run after initPages has filled the four maps. The sign-in groups follow the sign-in
     * page config and the join groups follow the sign-up page config.
     */
    private void applyLayoutGroups() {
        layoutLoginButtons(signInButtonGroup, signInButtons, true);
        layoutLoginButtons(signInButtonGroup2, signInButtons2, true);
        layoutLoginButtons(joinButtonGroup, joinButtons, false);
        layoutLoginButtons(joinButtonGroup2, joinButtons2, false);
    }

    /**
     * On a restricted channel, hides every Google and Facebook entry on both pages.
     * layoutLoginButtons only ever hides views, so these entries stay hidden after it runs.
     */
    private void hideLoginLayoutsIfSet() {
        if (DensityUtils.isRestrictedChannel()) {
            signInGoogleEntry.setVisibility(View.GONE); //登录界面
            signInFacebookEntry.setVisibility(View.GONE);
            signInFacebookEntry2.setVisibility(View.GONE);
            signInGoogleEntry2.setVisibility(View.GONE);
            joinFacebookEntry2.setVisibility(View.GONE); //注册界面
            joinGoogleEntry2.setVisibility(View.GONE);
            joinFacebookEntry.setVisibility(View.GONE);
            joinGoogleEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Same dismiss, track and deep-link sequence as onPopupSecondButton, for the popup's first
     * button.
     */
    private void onPopupFirstButton(CustomViewDialog holder, UpdateBroadcastBean.ButtonInfo buttonInfo, View view) {
        view.setOnClickListener(null);
        holder.dismiss();
        EventTracker.track(new TrackEvent(getLoginUrl(), self().getLoginUrl(), buttonInfo.mark, new JSONObject()));
        DeepLinkUtils.handleActionWithParams(this, buttonInfo.action, self().getLoginUrl(), buttonInfo.mark);
    }

    /**
     * Rearranges one group's buttons side by side in the order given by the server config, and
     * hides the button the config leaves out.
     */
    private void layoutLoginButtons(ConstraintLayout clLayout, Map<String, View> viewsMap, boolean isLogin) {
        // A missing group, empty map, missing config or empty order list returns before any
        // change, leaving the XML layout as it is.
        if (clLayout == null) return;
        if (viewsMap.isEmpty()) return;

        ConstraintSet cs = new ConstraintSet();
        cs.clone(clLayout);                                      //克隆父布局

        ConfigBean.pageConfig ph;

        if (isLogin) {
            ph = AppConfig.getInstance().getSignInPageConfig();                   //如果是登录界面
        } else {
            ph = AppConfig.getInstance().getSignUpPageConfig();                   //注册界面
        }

        if (ph == null) return;

        List<String> order_list = ph.order_list;
        if (order_list == null || order_list.isEmpty()) return;

        // key of the button that is missing from the configured order and gets hidden
        String keyToExclude = "";
        // Only the first key of loginButtonKeys that is missing from order_list is remembered. For
        // example, order_list ["facebook","google"] hides the phone_and_email button.
        for (String key : loginButtonKeys) {
            if (!order_list.contains(key)) {
                keyToExclude = key;
                break;
            }
        }

        View first = null;
        View second = null;
        View third = null;

        // The slot is decided by the position in order_list, counting skipped entries. An "apple"
        // entry therefore leaves its slot empty, and entries past position 2 are ignored.
        for (int index = 0; index < order_list.size(); index++) {

            String value = order_list.get(index);
            if ("apple".equals(value)) continue;      //跳过苹果登录
            if (index == 0) {
                first = viewsMap.get(value);
            } else if (index == 1) {
                second = viewsMap.get(value);
            } else if (index == 2) {
                third = viewsMap.get(value);
            }
        }

        // Chains the views left to right in configured order. The first is pinned to the parent's
        // start and top, and each later one attaches to the end of the previous view and to the
        // first view's top.
        if (first != null && second != null) {
            cs.connect(first.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            cs.connect(first.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            cs.connect(first.getId(), ConstraintSet.END, second.getId(), ConstraintSet.START);

            cs.connect(second.getId(), ConstraintSet.START, first.getId(), ConstraintSet.END);
            cs.connect(second.getId(), ConstraintSet.TOP, first.getId(), ConstraintSet.TOP);
        }

        if (second != null && third != null) {
            cs.connect(second.getId(), ConstraintSet.END, third.getId(), ConstraintSet.START);
            cs.connect(third.getId(), ConstraintSet.START, second.getId(), ConstraintSet.END);
            cs.connect(third.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            cs.connect(third.getId(), ConstraintSet.TOP, first.getId(), ConstraintSet.TOP);
        }

        // With only two buttons, the second closes the chain at the parent end. For example,
        // ["facebook","google"] puts Facebook on the left and Google on the right.
        if (second != null && third == null) {
            cs.connect(second.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }

        cs.applyTo(clLayout);             //应用布局

        if (viewsMap.get(keyToExclude) != null) {
            viewsMap.get(keyToExclude).setVisibility(View.GONE);
        }
    }

    /**
     * Completes an email sign-in. It records email as the last method, stores credentials if
     * asked, saves the session, sets the activity result and finishes after a config reload.
     */
    private void onEmailLoginSuccess(LoginAndRegisterResponse response) {
        showLoadingDialog();
        PrefStore.putInt("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        if (rememberPasswordBox.isChecked()) {
            PrefStore.saveSignAndPs(inputEmail, inputPassword);
        }
        // configLoaded goes false before the login data changes. loadAppConfig sets it back and
        // wakes waiters on the AppConfig monitor whether the reload succeeds or fails.
        AppConfig.getInstance().configLoaded = false;
        ObmezaApplication.saveLoginInfo(response);
        CartBadgeUtil.refresh(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        Intent intent = new Intent();
        // user_type passes the server's is_hasOrder value to whoever started this screen for a
        // result.
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);       // 是否为老用户
        setResult(RESULT_OK, intent);

        //保存密码
        Credential credential = new Credential.Builder(loginEmail)
                .setPassword(inputPassword)
                .build();
        if (!DensityUtils.isRestrictedChannel()) {
            smartLockHelper.saveCredential(credential);
        }

        // When this is the only activity, the home screen is started first, so finishing does not
        // leave an empty task.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
            launcher.setRefresh(true);
            launcher.start();
        }
        trackLoginResult(true, "", "");
        AnalyticsTracker
                .logFirebaseEvent(this, "login", null);
        // Finishing waits for the config reload. finishAfterSignIn then dismisses the loading
        // dialog, sets the H5 result and closes the screen.
        loadAppConfig(SignAct.this::finishAfterSignIn);
        CartBadgeUtil.requestCount();//获取购物车数量
    }

    /**
     * Credential delivered by the saved-credential read in onActivityResult. emailLogin deletes it
     * from the store if logging in with it fails.
     */
    Credential savedCredential;
    boolean credentialRetrieved = false;
    SmartLockHelper smartLockHelper;

    /**
     * Fills the universal popup's title, description, image and up to two buttons. An empty title
     * or description and a missing image hide their views. button2 needs at least two button
     * entries and uses the second; button1 uses the first. The return value is always -1.
     */
    private int bindPopupContent(UpdateBroadcastBean.PopupBean pb, CustomViewDialog holder) {
        if (!TextUtils.isEmpty(pb.title)) {
            holder.setText(android.R.id.text1, CommonUtils.formatHtml(pb.title));
        } else {
            holder.getView(android.R.id.text1).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(pb.description)) {
            holder.setText(android.R.id.text2, CommonUtils.formatHtml(pb.description));
        } else {
            holder.getView(android.R.id.text2).setVisibility(View.GONE);
        }

        RoundCornerImageView r_icon = (RoundCornerImageView) holder.findView(android.R.id.icon);
        if (pb.image_info != null) {
            r_icon.setProportion(pb.image_info.getProportion());
            ImageLoader.load(r_icon, pb.image_info.icon);
        } else {
            r_icon.setVisibility(View.GONE);
        }

        if (holder.findViewById(android.R.id.button2) != null) {
            Button button2 = holder.findButton(android.R.id.button2);
            if (pb.button_info == null || pb.button_info.size() < 2) {
                button2.setVisibility(View.GONE);
            } else {
                UpdateBroadcastBean.ButtonInfo bone = pb.button_info.get(1);
                if (bone != null) {
                    button2.setText(bone.title);
                    button2.setOnClickListener(v -> onPopupSecondButton(holder, bone, v));
                }
            }
        }

        if (holder.findViewById(android.R.id.button1) != null) {
            if (pb.button_info != null && !pb.button_info.isEmpty()) {
                Button button1 = holder.findButton(android.R.id.button1);
                UpdateBroadcastBean.ButtonInfo btwo = pb.button_info.get(0);
                if (btwo != null) {
                    button1.setText(btwo.title);
                    button1.setOnClickListener(v -> onPopupFirstButton(holder, btwo, v));
                }
            }
        }

        return -1;
    }

    /**
     * Completes an email registration. It consumes the referral, queues the server dialog, saves
     * the session and reports user_type 2.
     */
    private void onEmailRegisterSuccess(LoginAndRegisterResponse response) {
        showLoadingDialog();
        PrefStore.putInt("SP_KEY_LAST_LOGIN_METHOD", SignMethod.email.ordinal());
        // The referrer id is turned into a string before being reset to 0, so submitInviteTask
        // still receives the id that applied to this registration.
        String user_id = "" + AppConfig.getInstance().getReferrerId();

        AppConfig.getInstance().setReferrerId(0L);
        submitInviteTask(user_id);

        response.register = true;       //true为注册
        // The server dialog is queued on Router and then cleared from the response, so
        // saveLoginInfo stores the response without it.
        Router.getInstance().addDialog(response.dialog, 1);

        response.dialog = null;
        AppConfig.getInstance().configLoaded = false;
        ObmezaApplication.saveLoginInfo(response);
        CartBadgeUtil.refresh(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        // The reload runs asynchronously. The lines below run first, and finishAfterRegister runs
        // later when the config call completes.
        loadAppConfig(() -> finishAfterRegister(response));

        if (isActivityInvalid()) return;
        dismissDialog();

        Intent intent = new Intent();
        // Registration always reports user_type 2, while the login paths pass the server's
        // is_hasOrder.
        intent.putExtra("user_type", 2);
        setResult(RESULT_OK, intent);

        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
            launcher.start();
        }
        trackLoginResult(response.is_login == 1, "Email_register", "email");
        Bundle bundle = new Bundle();
        bundle.putString("method", "email_login");
        AnalyticsTracker
                .logFirebaseEvent(this, "sign_up", bundle);
        CartBadgeUtil.requestCount();//获取购物车数量
    }

    /**
     * Called for each field of the current form after the keyboard closes. It logs a per-field
     * click event only if the field holds text. The two phone password fields have no member, so
     * their text is read from the passed view.
     */
    private void logFieldExposure(View view) {
        EditText editText = (ClearableEditText) view;
        Log.d("signAct", "exposureEdixtText: " + view.getId());
        switch (view.getId()) {
            case R.id.et_email:
                if (signEmailInput != null && !TextUtils.isEmpty(signEmailInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_enter_email", new JSONObject()));
                }
                break;
            case R.id.et_join_email:
                if (joinEmailInput != null && !TextUtils.isEmpty(joinEmailInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_enter_email", new JSONObject()));
                }
                break;
            case R.id.et_password:
                if (signPasswordInput != null && !TextUtils.isEmpty(signPasswordInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_enter_password", new JSONObject()));
                }
                break;
            case R.id.et_join_password:
                if (joinPasswordInput != null && !TextUtils.isEmpty(joinPasswordInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_enter_email_password", new JSONObject()));
                }
                break;
            case R.id.et_sign_verify:
                if (signVerifyInput != null && !TextUtils.isEmpty(signVerifyInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_enter_phone_verification_code", new JSONObject()));
                }
                break;
            case R.id.et_join_verify:
                if (joinVerifyInput != null && !TextUtils.isEmpty(joinVerifyInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_enter_phone_verification_code", new JSONObject()));
                }
                break;
            case R.id.login_mobile_psw:
                if (view instanceof ClearableEditText){
                    if (!TextUtils.isEmpty(editText.getText())) {
                        EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_enter_phone_password", new JSONObject()));
                    }
                }
                break;
            case R.id.et_sign_phone:
                if (signPhoneInput != null && !TextUtils.isEmpty(signPhoneInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_enter_phone_number", new JSONObject()));
                }
                break;

            case R.id.et_join_phone:
                if (joinPhoneInput != null && !TextUtils.isEmpty(joinPhoneInput.getText())) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_enter_phone_number", new JSONObject()));
                }
                break;
            case R.id.mobile_register_password:
                if (view instanceof ClearableEditText){
                    if (!TextUtils.isEmpty(editText.getText())) {
                        EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_enter_phone_password", new JSONObject()));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Agree button of the privacy dialog. It starts the policy acceptance call and closes the
     * dialog without waiting for the answer.
     */
    private void onAgreeEmailPolicy(LoginAndRegisterResponse response, AlertDialog dialog, View view) {
        agreePolicy(response);
        dialog.dismiss();
    }

    private void trackShownMethods(String[] methods, String app_pageKey) {
        HashMap<String, Long> m = new HashMap<>();
        for (String p : methods) {
            m.put(p, 0L);
        }
        JSONObject jsonObject = TrackUtils.buildExposureParams(m, "4");
        TrackUtils.trackExposure("sign".equals(app_pageKey) ? "obmeza://login" : "obmeza://register", "", jsonObject);
    }

    /**
     * Same exposure log as trackShownMethods, for a single method key.
     */
    private void trackTabMethod(String method, String app_pageKey) {
        HashMap<String, Long> m = new HashMap<>();
        m.put(method, 0L);
        JSONObject jsonObject = TrackUtils.buildExposureParams(m, "4");
        TrackUtils.trackExposure("sign".equals(app_pageKey) ? "obmeza://login" : "obmeza://register", "", jsonObject);
    }

    /**
     * Logs the four offered methods of a page the first time that page is shown. The page is
     * "sign" for sign-in; any other value counts as join.
     */
    private void trackLoginMethods(String app_pageKey) {
        if ("sign".equals(app_pageKey)) {
            if (!signMethodsTracked) {
                signMethodsTracked = true;
                trackShownMethods(new String[]
                        {
                                "show_sign_in_send_sms", "show_sign_in_email", "show_sign_in_facebook", "show_sign_in_google"
                        }, app_pageKey);
            }
        } else {
            if (!joinMethodsTracked) {
                joinMethodsTracked = true;
                trackShownMethods(new String[]
                        {
                                "show_sign_up_send_sms", "show_sign_up_email", "show_sign_up_facebook", "show_sign_up_google"
                        }, app_pageKey);
            }
        }
    }

    /**
     * Agree button of the user policy dialog. It starts the registration policy call and closes
     * the dialog at once.
     */
    private void onAgreeRegisterPolicy(LoginAndRegisterResponse response, AlertDialog dialog, View view) {
        agreeRegisterPolicy(response);
        dialog.dismiss();
    }

    /**
     * Completes a Facebook login or registration. Loading stays visible until
     * finishAfterFacebookRegister runs after the config reload.
     */
    private void onFacebookLoginSuccess(LoginAndRegisterResponse response) {
        showLoadingDialog();
        Router.getInstance().reset();
        PrefStore.putInt("SP_KEY_LAST_LOGIN_METHOD", SignMethod.facebook.ordinal());

        AppConfig.getInstance().configLoaded = false;
        ObmezaApplication.saveLoginInfo(response);
        CartBadgeUtil.refresh(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        setResult(RESULT_OK, intent);

        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
            launcher.start();
        }

        loadAppConfig(() -> finishAfterFacebookRegister(response));
        String user_id = "" + AppConfig.getInstance().getReferrerId();
        AppConfig.getInstance().setReferrerId(0L);

        // Only a new account, where is_login is not 1, redeems the stored invite task.
        if (1 != response.is_login) {
            submitInviteTask(user_id);
        }
        trackLoginResult(response.is_login == 1, "Facebook_register", "facebook");

        Bundle bundle = new Bundle();
        bundle.putString("method", "facebook_login");
        AnalyticsTracker
                .logFirebaseEvent(this, "sign_up", bundle);
    }

    /**
     * Consumes the stored invite task, which is cleared even when nothing is sent. userId comes
     * from concatenating a long, so it is never empty, and sending depends on task_id and
     * lottery_id being present. Responses and errors are ignored.
     */
    private void submitInviteTask(String userId) {
        InviteTaskInfo inviteTaskInfo = AppConfig.getInstance().getInviteTaskInfo();
        AppConfig.getInstance().setInviteTaskInfo(null);
        if (inviteTaskInfo == null) return;
        String task_id = inviteTaskInfo.task_id;
        String lottery_id = inviteTaskInfo.lottery_id;
        if (!TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(task_id)
                && !TextUtils.isEmpty(lottery_id)) {
            ApiClient
                    .taskApi().makeTask(task_id, lottery_id, null, userId)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ResponseCallback<Object>(getApplicationContext()) {
                        @Override
                        public void onResponse(Object response) {
                        }

                        @Override
                        public void onErrors(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Picks the country whose name matches the device display country, ignoring case, and falls
     * back to the first entry. Both pages get the same code, label and hint.
     */
    private void selectDefaultCountry() {
        if (countryList != null && countryList.size() > 0) {
            int index = 0;

            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).name.equalsIgnoreCase(DeviceInfo.getInstance().getDisplayCountry())) {
                    index = i;
                    break;
                }
            }

            joinCountryIndex = index;
            joinAreaCode = countryList.get(index).code;
            joinPhoneCodeText.setText("+" + joinAreaCode);

            signCountryIndex = index;
            signAreaCode = countryList.get(index).code;
            signPhoneCodeText.setText("+" + signAreaCode);

            // Spaces are stripped from the hint, so "555 123 4567" becomes "5551234567". An empty
            // hint clears it.
            signPhoneInput.setHint(TextUtils.isEmpty(countryList.get(index).hint) ? "" : countryList.get(index).hint.replaceAll(" ", ""));

            joinPhoneInput.setHint(TextUtils.isEmpty(countryList.get(index).hint) ? "" : countryList.get(index).hint.replaceAll(" ", ""));

        }

    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> query, String path2, String action, String source) {
        intent.putExtra("isForRefresh", true);
        return intent;
    }

    /**
     * When isLogin is true, logs the login events. Otherwise it logs the registration events,
     * using register as the event name (for example "Phone_register") and registerM as the
     * Facebook registration method, plus the sign-up conversion event.
     */
    private void trackLoginResult(boolean isLogin, String register, String registerM) {
        if (isLogin) {
            AnalyticsTracker.logFirebaseEvent(getApplicationContext(), "Login", null);
            AnalyticsTracker.trackAppsFlyerSimple("af_login", null);
        } else {
            AnalyticsTracker.logFirebaseEvent(getApplicationContext(), register, null);
            AnalyticsTracker.logFirebaseEvent(getApplicationContext(), BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION.name(), null);
            AnalyticsTracker.trackAppsFlyerSimple("af_complete_registration", null);
        }

        if (isLogin) {
            AnalyticsTracker.logFacebookEventIfEnabled(getApplicationContext(), "login");
        } else {
            Bundle params = new Bundle();
            params.putString("fb_registration_method", registerM);
            params.putString("fb_currency", ObmezaApplication.getCurrency());
            AnalyticsTracker.logFacebookEventWithParams(getApplicationContext(), "fb_mobile_complete_registration", params);
        }
        if (!isLogin) {
            AnalyticsTracker.trackConversionEvent(new SAAKRegistrationConfiguration(SAAKConversionEvent.SIGN_UP), null);
        }
    }

    /**
     * Reloads the app config after a login, caches parts of it, and then runs next. next is
     * skipped only when the activity is no longer valid.
     */
    private void loadAppConfig(final Callback2 next) {
        AppConfig.getInstance().prepareReload();
        ApiClient.configService().getConfig()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ConfigBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean config) {
                        if (config != null) {
                            if (config.card_logos != null) {
                                ObmezaApplication.cardLogos.clear();
                                ObmezaApplication.cardLogos.addAll(config.card_logos);
                            }

                            // Preloads each valid image listed in the config and skips null or
                            // invalid entries.
                            PreloadingImage[] images = config.preloading_images;
                            if (images != null) {
                                for (PreloadingImage im : images) {
                                    if (im == null) continue;
                                    if (im.invalid()) continue;
                                    ImageLoader.preload(ObmezaApplication.getInstance(), im.getUrl(), im.sizeSuffix(), im.parsedWidth())
                                            .start();
                                }
                            }

                            //缓存短信注册
                            PrefStore.save("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", config.mobile_register_country);
                            // These cached values feed initView's country list and
                            // showSmsSubscribeIfNeeded the next time this screen is built.
                            PrefStore.save("SMS_SUBSCRIBE_INFO", config.mobile_register_reward_info);
                            PrefStore.save("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", config.is_product_detail_chat_on == 1);

                            if (config != null && config.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", config.react_native_update_enable);
                            }

                            AppConfig.getInstance().setConfig(config);
                        }
                        // Runs even when config is null. notifyAll under the AppConfig lock wakes
                        // any thread waiting for configLoaded.
                        AppConfig.getInstance().configLoaded = true;
                        try {
                            synchronized (AppConfig.getInstance()) {
                                AppConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // AppConfig is updated either way, but the continuation is skipped once
                        // the activity is finishing or destroyed.
                        if (isActivityInvalid()) return;

                        next.onCall();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // A failed reload still releases waiters and continues, so a login never
                        // stops at the config call.
                        AppConfig.getInstance().configLoaded = true;
                        try {
                            synchronized (AppConfig.getInstance()) {
                                AppConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        if (isActivityInvalid()) return;

                        next.onCall();
                    }
                });
    }

    /**
     * Completes a phone login or registration. The saved password pair is kept only on the sign-in
     * page, and the invite task is redeemed only for new accounts.
     */
    private void onPhoneLoginSuccess(LoginAndRegisterResponse response) {
        trackLoginAttempt(200, "ok", "phone", signMode == SignMode.Signin);
        Router.getInstance().reset();
        PrefStore.putInt("SP_KEY_LAST_LOGIN_METHOD", SignMethod.phone.ordinal());
        // The remember checkbox lives on the sign-in page. It may be null, which simply skips
        // saving.
        CheckBox rememberPsw = (CheckBox) findSignInView(R.id.login_mobile_psw_checkbox);
        if (signMode == SignMode.Signin) {
            if (rememberPsw != null && rememberPsw.isChecked()) {
                PhonePsw psw = new PhonePsw(phoneNumber, phonePassword);
                PrefStore.save("SP_KEY_PHONE_PSW", psw);
            }
        }
        AppConfig.getInstance().configLoaded = false;
        ObmezaApplication.saveLoginInfo(response);
        CartBadgeUtil.refresh(this);
        UserInfoRefresher.refreshAllInfo(true, true);
        String user_id = "" + AppConfig.getInstance().getReferrerId();
        AppConfig.getInstance().setReferrerId(0L);
        trackLoginResult(response.is_login == 1, "Phone_register", "mobile_number");
        if (1 != response.is_login) {
            submitInviteTask(user_id);
        }
        CartBadgeUtil.requestCount();//获取购物车数量
        // Order of the continuation: config reload, then the optional SMS offer, then
        // finishAfterPhoneLogin.
        Action2 next = () -> finishAfterPhoneLogin(response);
        loadAppConfig(() -> showSmsSubscribeIfNeeded(response, next));
    }

    // Offers the SMS subscription to newly registered phone users before continuing.
    private void showSmsSubscribeIfNeeded(LoginAndRegisterResponse response, Action2 next) {
        RewardText rewardText = PrefStore.getObject("SMS_SUBSCRIBE_INFO", new TypeToken<RewardText>() {
        });
        // Every condition must hold: reward text present, a new registration, join page, country
        // list from the SMS entry (countrySource 2) and the feature enabled. Otherwise next runs
        // at once.
        if (rewardText != null && !TextUtils.isEmpty(rewardText.getText()) && response.is_new_registered == 1
                && signMode == SignMode.JoinNow && countrySource == 2 && AppConfig.getInstance().isSmsSubscribeEnabled()) {
            RewardSubscribeDialog dialog = new RewardSubscribeDialog(this, this);
            Action2 onSubscribe = () -> subscribeSms(dialog);
            // next is tied to the dismiss listener, so declining, a successful subscribe and a
            // failed subscribe all lead to finishAfterPhoneLogin.
            dialog.setOnDismissListener(di -> next.onCall());
            dialog.bind(rewardText, dialog::dismiss, onSubscribe);
            dialog.show();
        } else {
            next.onCall();
        }
    }

    /**
     * Sets the result, and on the join page shows the universal popup and the push-permission
     * dialog when the server sent them.
     */
    private void finishAfterPhoneLogin(LoginAndRegisterResponse response) {
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);
        setResult(RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
            launcher.setRefresh(true);
            launcher.start();
        }
        setH5Result(true);
        if (response.universel_popup != null && SignMode.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (response.push_popup != null && SignMode.JoinNow.equals(signMode) && !CommonUtils.isNotificationEnabled()) {
            self();
            PushPermissionDialog push_pDialog = new PushPermissionDialog(this, response.push_popup);
            push_pDialog.show();
        } else if (response.universel_popup == null || !SignMode.JoinNow.equals(signMode)) {
            finish();
        }
    }

    /**
     * Subscribes the just-registered number to SMS. Success or failure closes the offer dialog,
     * which triggers the dismiss listener's continuation.
     */
    private void subscribeSms(RewardSubscribeDialog dialog) {
        showLoadingDialog();
        ApiClient.smsService().smsSubscribe(phoneAreaCode, phoneNumber, 3)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<String>(getApplicationContext()) {
                    @Override
                    public void onResponse(String result) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        dialog.dismiss();
                        // A non-empty server message is queued on Router as a dialog with argument
                        // 2, for display after this screen.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            DialogPojo pojo = new DialogPojo();
                            pojo.content = result;
                            Router.getInstance().addDialog(pojo, 2);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Looks an id up inside the sign-in page (index 0). It returns null before the pages exist.
     */
    private <T extends View> T findSignInView(int id) {
        if (pages != null && pages.size() > 0) {
            try {
                return pages.get(0).findViewById(id);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Looks an id up inside the join page (index 1). An exception such as a missing second page
     * also yields null.
     */
    private <T extends View> T findJoinView(int id) {
        if (pages != null && pages.size() > 0) {
            try {
                return pages.get(1).findViewById(id);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Asks the server to send reset instructions to the sign-in phone number or email. Empty input
     * shows a toast and returns.
     */
    private void requestPasswordReset(boolean phone) {
        String areaCode = null;
        String phoneNumber = null;
        String email = null;
        if (phone) {
            String areaCodeWithPrefix = signPhoneCodeText.getText().toString();
            // Takes the first run of digits from the displayed code, so "+971" gives "971".
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(areaCodeWithPrefix);
            if (m.find()) {
                areaCode = m.group();
            }
            phoneNumber = signPhoneInput.getText().toString();
            if (TextUtils.isEmpty(areaCode)
                    || TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showWithTitle(getApplicationContext(),
                        "", getString(R.string.reset_password_but_phone_number_empty));
                return;
            }
        } else {
            email = signEmailInput.getText().toString();
            if (!validateEmail(email)) return;
        }
        // Request code -1 starts the reset screen without expecting a result.
        sendResetPassword(phone, areaCode, phoneNumber, email, -1);
    }

    /**
     * Returns the ids of the fields of the form currently on screen, chosen by signMode and the
     * active method on that page.
     */
    private int[] currentFieldIds() {
        int[] ids;
        if (signMode == SignMode.JoinNow) {
            if (joinMethod == JoinMethod.Join_Email) {
                ids = joinEmailFieldIds;
            } else {
                ids = joinPhoneFieldIds;
            }
        } else {
            if (signInMethod == SignInMethod.Signin_Email) {
                ids = signEmailFieldIds;
            } else {
                ids = signPhoneFieldIds;
            }
        }
        return ids;
    }

    /**
     * On success, shows a tip naming the phone or email. Confirming it opens ResetPasswordAct with
     * requestCode, so the auto-login code used by the email-owner flow comes back to
     * onActivityResult.
     */
    private void sendResetPassword(boolean phone, String areaCode, String phoneNumber, String email, int requestCode) {
        showLoadingDialog();
        ApiClient.accountService().forgotPassword(areaCode, phoneNumber, email, "", "", 0, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean response) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        String tip = phone ? getString(R.string.forget_mobile_pw_tip, phoneNumber) : getString(R.string.forget_pw_tip, email);
                        AlertDialogHelper.show(SignAct.this, tip, v -> openResetPassword(email, areaCode, phoneNumber, requestCode, v));
                    }

                    // Clears the typed sign-in password before leaving, then passes whichever of
                    // email or phone was used.
                    private void openResetPassword(String email, String areaCode, String phoneNumber, int requestCode, View v) {
                        signPasswordInput.setText("");
                        Intent i = new Intent(SignAct.this, ResetPasswordAct.class);
                        i.putExtra("email", email);
                        i.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_AREA_CODE", areaCode);
                        i.putExtra("BUNDLE_KEY_RESET_PHONE_PASSWORD_PHONE_NUMBER", phoneNumber);
                        SignAct.this.startActivityForResult(i, requestCode);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                    }
                });
    }

    /**
     * Sends the Google server auth code, together with the referrer id, for login or registration.
     */
    private void googleLogin2(String authCode) {
        showLoadingDialog();
        long userId = AppConfig.getInstance().getReferrerId();
        ApiClient
                .accountService().googleLogin(authCode, userId, ObmezaApplication.getUid())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        trackLoginAttempt(200, "ok", "google", signMode == SignMode.Signin);
                        if (response == null) return;
                        // The registration protocol is checked before the privacy protocol. Both
                        // set policyFlow 1, so agreeing resumes through handleGoogleLogin.
                        if (response.getNeed_agree_register_protocol() == 1) {
                            policyFlow = 1;
                            showUserPolicyDialog(response);
                        } else if (response.getNeed_agree_protocol() == 1) {
                            policyFlow = 1;
                            showPrivacyDialog(response);
                        } else {
                            handleGoogleLogin(response);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The Google client is signed out before the validity check, so this
                        // happens even if the screen is already gone.
                        if (ObmezaApplication.getInstance().googleSignInClient != null) {
                            ObmezaApplication.getInstance().googleSignInClient.signOut();
                        }
                        if (isActivityInvalid()) return;
                        dismissDialog();

                        // HTTP failures report their status code and message, API failures the
                        // server code and message, and anything else code 0 with the exception
                        // message.
                        String message;
                        int rs;
                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            message = he.message();
                            rs = he.code();
                        } else if (e instanceof ApiException) {
                            ApiException ae = (ApiException) e;
                            message = ae.getErrorMessage();
                            rs = ae.getErrorCode();
                        } else {
                            message = e.getMessage();
                            rs = 0;
                        }
                        trackLoginAttempt(rs, message, "google", signMode == SignMode.Signin);
                    }
                });
    }

    /**
     * Runs an email login. Success goes through an optional privacy dialog into
     * onEmailLoginSuccess.
     */
    private void emailLogin(String email, String psw) {
        showLoadingDialog();
        ApiClient
                .accountService().normalLogin(email, psw, ObmezaApplication.getUid(), "", "", 0, "", 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        // Referrer, invite task and Router are reset before the validity check, so
                        // they are cleared even if the activity is already gone.
                        AppConfig.getInstance().setReferrerId(0L);
                        AppConfig.getInstance().setInviteTaskInfo(null);
                        Router.getInstance().reset();
                        if (isActivityInvalid()) return;
                        trackLoginAttempt(200, "ok", "email", true);
                        loginEmail = email;
                        dismissDialog();
                        if (response == null) return;
                        if (response.getNeed_agree_protocol() == 1) {
                            policyFlow = 0;
                            showPrivacyDialog(response);
                        } else {
                            onEmailLoginSuccess(response);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();

                        String message;
                        int rs;
                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            message = he.message();
                            rs = he.code();
                        } else if (e instanceof ApiException) {
                            ApiException ae = (ApiException) e;
                            message = ae.getErrorMessage();
                            rs = ae.getErrorCode();
                        } else {
                            message = e.getMessage();
                            rs = 0;
                        }
                        trackLoginAttempt(rs, message, "email", true);

                        // A rejected login that used a saved credential removes that credential
                        // from the store.
                        if (credentialRetrieved && savedCredential != null) {
                            smartLockHelper.deleteCredential(savedCredential);
                        }
                    }
                });
    }

    /**
     * Completes a Google login or registration. is_login 0 marks the response as a registration
     * before it is saved.
     */
    private void onGoogleLoginSuccess(LoginAndRegisterResponse response) {
        showLoadingDialog();
        Router.getInstance().reset();
        PrefStore.putInt("SP_KEY_LAST_LOGIN_METHOD", SignMethod.google.ordinal());
        response.register = (response.is_login == 0);
        Router.getInstance().addDialog(response.dialog, 1);
        response.dialog = null;
        AppConfig.getInstance().configLoaded = false;
        ObmezaApplication.saveLoginInfo(response);
        UserInfoRefresher.refreshAllInfo(true, true);
        Intent intent = new Intent();
        intent.putExtra("user_type", response.getNoticeInfo().is_hasOrder);       // 是否为老用户
        setResult(RESULT_OK, intent);
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
            launcher.setRefresh(true);
            launcher.start();
        }
        CartBadgeUtil.refresh(this);
        CartBadgeUtil.requestCount();//获取购物车数量

        String user_id = "" + AppConfig.getInstance().getReferrerId();
        AppConfig.getInstance().setReferrerId(0L);
        boolean isLogin = response.is_login == 1;
        // trackLoginResult receives "Google_register" before register is switched. Only the later
        // Firebase event uses "Login" for a returning user.
        String register = "Google_register";
        trackLoginResult(isLogin, register, "google");
        if (isLogin) {
            register = "Login";
        } else {
            submitInviteTask(user_id);
        }
        AnalyticsTracker
                .logFirebaseEvent(this, register, null);

        loadAppConfig(() -> finishAfterGoogleRegister(response));
    }

    /**
     * The email is trimmed and the password is taken as typed. A validation failure shows a toast
     * and stops before any request.
     */
    private void signInWithEmail() {
        EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_enter_email", new JSONObject()));
        inputEmail = signEmailInput.getText().toString().trim();
        inputPassword = signPasswordInput.getText().toString();
        if (!validateEmail(inputEmail) ||
                !validatePassword()) {
            return;
        }
        emailLogin(inputEmail, inputPassword);

    }

    /**
     * Shows the email-owner confirmation dialog when the server asks for it, otherwise finishes the Google login.
     */
    private void handleGoogleLogin(LoginAndRegisterResponse response) {
        if (response != null) {
            EmailConfirmDialog dialog = response.email_confirm_dialog;
            if (dialog != null) {
                List<EmailConfirmDialogButtonInfo> buttonInfo = dialog.button_info;
                // The ownership dialog needs at least two button titles and a user email.
                // Otherwise the login proceeds directly.
                if (buttonInfo != null
                        && buttonInfo.size() >= 2
                        && response.getUserInfo() != null
                        && !TextUtils.isEmpty(response.getUserInfo().email)) {
                    String title = response.email_confirm_dialog.title;
                    EmailOwnerDialog.show(this,
                            R.drawable.i_am_email_owner_dialog_icon,
                            CommonUtils.formatHtml(title),
                            v2 -> confirmEmailOwner(response.getUserInfo().user_id,
                                    response.getUserInfo().email, SignMethod.google, response),
                            v1 -> {
                                // The second button parks the response and requests a reset mail
                                // with the auto-login request code. onActivityResult confirms
                                // ownership once the reset screen returns OK.
                                pendingResponse = response;
                                pendingSignMethod = SignMethod.google;
                                sendResetPassword(false, null, null,
                                        response.getUserInfo().email, EventCode.reset_password_then_login_auto.getRequestCode());
                            },
                            response.email_confirm_dialog.button_info.get(0).title,
                            response.email_confirm_dialog.button_info.get(1).title);
                    return;
                }
            }
        }
        onGoogleLoginSuccess(response);
    }

    /**
     * Confirms the user owns the email, then resumes the Google or Facebook success path. Any
     * other method only clears the loading dialog.
     */
    private void confirmEmailOwner(long userId, String email, SignMethod method, LoginAndRegisterResponse response) {
        showLoadingDialog();
        ApiClient.accountService().accountEmailConfirm(userId, email)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<String>(SignAct.this) {
                    @Override
                    public void onResponse(String s) {
                        if (isActivityInvalid()) return;
                        switch (method) {
                            case google:
                                onGoogleLoginSuccess(response);
                                break;
                            case facebook:
                                onFacebookLoginSuccess(response);
                                break;
                            default:
                                dismissDialog();
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                    }
                });
    }

    /*
     * 短信校验登录注册
     */
    private void signInWithPhone() {
        // Rejects an empty number, with a toast that depends on whether a password field is
        // showing. The third parameter is unused, and the result tells the caller whether to
        // continue.
        ResultCallback<String, Boolean, Void, Boolean> cph = (phone_number, enter_psc, v) -> {
            if (TextUtils.isEmpty(phone_number)) {
                if (enter_psc) {
                    self();
                    ToastUtils.show(this, getString(R.string.us_mobile_register_empty_mobile));
                } else {
                    self();
                    ToastUtils.show(this, getString(R.string.shipping_phone_number_error));
                }
                return false;
            }
            return true;
        };

        if (signMode == SignMode.Signin) {
            // Sign-in never sends protocol agreement.
            agreedProtocol = 0;
            phoneAreaCode = signAreaCode;
            phoneNumber = signPhoneInput.getText().toString().trim();
            EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_phone_join_now", new JSONObject()));
            View pView = findSignInView(R.id.login_mobile_psw_container);
            // A visible password container means password login. verifyCode is dropped, and the
            // password must be at least 6 characters, so "12345" is rejected.
            boolean _b = pView != null && pView.getVisibility() == View.VISIBLE;
            if (!cph.onCall(phoneNumber, _b, null)) {
                return;
            }
            if (_b) {
                verifyCode = null;
                pView = findSignInView(R.id.login_mobile_psw);
                if (pView instanceof TextView) {
                    phonePassword = ((TextView) pView).getText().toString();
                } else {
                    phonePassword = null;
                }
                if (TextUtils.isEmpty(phonePassword) || phonePassword.length() < 6) {
                    Toast.makeText(this, getString(R.string.password_atleast_six), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                verifyCode = signVerifyInput.getText().toString().trim();
                phonePassword = null;
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, getString(R.string.sign_but_verify_code_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (signMode == SignMode.JoinNow) {
            phoneAreaCode = joinAreaCode;
            phoneNumber = joinPhoneInput.getText().toString().trim();
            EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_phone_join_now", new JSONObject()));
            View pView = findJoinView(R.id.mobile_register_password);
            boolean _b = pView != null && pView.getVisibility() == View.VISIBLE;
            if (!cph.onCall(phoneNumber, _b, null)) {
                return;
            }
            // Joining always needs the SMS code. The password is added only when its field is
            // visible.
            verifyCode = joinVerifyInput.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(this, getString(R.string.sign_but_verify_code_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            if (_b) {
                if (pView instanceof TextView) {
                    phonePassword = ((TextView) pView).getText().toString();
                } else {
                    phonePassword = null;
                }
                if (TextUtils.isEmpty(phonePassword) || phonePassword.length() < 6) {
                    Toast.makeText(this, getString(R.string.password_atleast_six), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                phonePassword = null;
            }
            // A visible but unticked policy checkbox blocks the request. Ticking it sends
            // agreedProtocol 1.
            if (phonePolicyCheckBox.getVisibility() == View.VISIBLE) {
                if (!phonePolicyCheckBox.isChecked()) {
                    self();
                    ToastUtils.show(this, getString(R.string.dont_agree_privacy_policy));
                    return;
                }
                agreedProtocol = 1;
            } else {
                agreedProtocol = 0;
            }

        } else {
            agreedProtocol = 0;
            phoneAreaCode = "";
            phoneNumber = "";
            verifyCode = null;
            phonePassword = null;
            if (!cph.onCall("", Boolean.TRUE, null)) {
                return;
            }
        }
        showLoadingDialog();
        long userId = AppConfig.getInstance().getReferrerId();
        // One endpoint handles both login and registration. The referrer id goes along so the
        // server can attribute a new account.
        ApiClient.accountService().phoneRegisterLogin(phoneNumber, verifyCode, phoneAreaCode, userId, phonePassword, agreedProtocol, ObmezaApplication.getUid(), "", "", 0, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        if (response == null) return;
                        if (response.getNeed_agree_register_protocol() == 1) {
                            showUserPolicyDialog(response);
                            // policyFlow 3 is set right after the dialog is built and before any
                            // tap, so agreeing resumes onPhoneLoginSuccess.
                            policyFlow = 3;
                        } else {
                            onPhoneLoginSuccess(response);
                        }
                    }
                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        String message;
                        int rs;
                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            message = he.message();
                            rs = he.code();
                        } else if (e instanceof ApiException) {
                            ApiException ae = (ApiException) e;
                            message = ae.getErrorMessage();
                            rs = ae.getErrorCode();
                        } else {
                            message = e.getMessage();
                            rs = 0;
                        }
                        trackLoginAttempt(rs, message, "phone", signMode == SignMode.Signin);

                        // Code 40009 also shows the server message as a plain toast.
                        if (e instanceof ApiException) {
                            ApiException hs = (ApiException) e;
                            if (hs.getErrorCode() == 40009){
                                self();
                                Toast.makeText(SignAct.this, hs.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    /**
     * Chooses the country source, builds both pages, picks the initial phone mode and page, sets
     * the policy texts and starts keyboard tracking.
     */
    private void initView() {
        pager_title.setAdaptTextLength(true);
        FacebookLoginHelper.getInstance();

        List<ConfigBean.CountryEntry> entries = PrefStore.getObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", new TypeToken<ArrayList<ConfigBean.CountryEntry>>() {
        });
        // The SMS entry must match the device display country exactly, including case, unlike
        // selectDefaultCountry.
        if (entries != null && AppConfig.getInstance().isSmsSubscribeEnabled()) {
            for (ConfigBean.CountryEntry e : entries) {
                if (e == null) continue;
                if (TextUtils.isEmpty(e.name)) continue;
                if (e.name.equals(DeviceInfo.getInstance().getDisplayCountry())) {
                    countryList = e.items;
                    countrySource = 2;
                    break;
                }
            }
        }

        if (countryList == null) {
            countryList = PrefStore.getCountryList();
            // Translates country names on an IO thread into the same CountryInfo objects held by
            // countryList. If the picker is open, it is refreshed so the new names appear.
            Observable.just(countryList)
                    .compose(ApiClient.applyIoScheduler())
                    .map(new Function<List<ConfigBean.CountryInfo>, List<ConfigBean.CountryInfo>>() {
                        @Override
                        public List<ConfigBean.CountryInfo> apply(List<ConfigBean.CountryInfo> country_info_list) throws Exception {
                            //设置国家名字
                            if (country_info_list != null && !country_info_list.isEmpty())
                                for (ConfigBean.CountryInfo ci :
                                        country_info_list) {
                                    ci.countryname = LocaleUtils.translate("countries", ci.name);
                                }
                            return country_info_list;
                        }
                    })
                    .compose(ApiClient.applySchedulers())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<List<ConfigBean.CountryInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ConfigBean.CountryInfo> response) {
                            if (isActivityInvalid()) return;
                            if (countryPopup != null
                                    && countryPopup.isShowing()
                                    && countryPopup.getContentView() != null) {
                                RecyclerView recyclerView = countryPopup.getContentView().findViewById(R.id.recycler);
                                if (recyclerView != null
                                        && recyclerView.getAdapter() != null)
                                    recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // countrySource is set to 1 right after subscribing, not when the translation
            // finishes.
            countrySource = 1;
        }

        getHeaderView().getRightView().setVisibility(View.GONE);

        // initPages must run before the arrow and layout-mode code below, because it creates those
        // views.
        initPages();
        // With one country or none there is nothing to pick, so both dropdown arrows are hidden.
        if (countryList.size() <= 1) {
            if (joinArrow != null) joinArrow.setVisibility(View.GONE);
            if (signArrow != null) signArrow.setVisibility(View.GONE);
        } else {
            if (joinArrow != null) joinArrow.setVisibility(View.VISIBLE);
            if (signArrow != null) signArrow.setVisibility(View.VISIBLE);
        }

        //初始化界面
        int type = countrySource;
        // countrySource 1 shows code login and hides the join password. countrySource 2 shows
        // password login and the join password field.
        if (type == 1) {
            showSignInPhoneLayout();
            setJoinPhoneLayoutMode(1);
        } else if (type == 2) {
            showSignInEmailLayout();
            setJoinPhoneLayoutMode(2);
        }
        //标题
        setupPagerTitle();
        //设置邮箱
        String savedEmail = ObmezaApplication.getLoginInfo().getUserInfo().email;
        // Prefills the sign-in email from the stored login info. This replaces the value initPages
        // loaded from PrefStore whenever both exist.
        if (!CommonUtils.isEmpty(savedEmail)) {
            signEmailInput.setText(savedEmail);
            signEmailInput.setSelection(savedEmail.length());
        }

        //隐私政策
        //注册界面
        SpannableString spannableString = buildPrivacySpan(getString(R.string.register_privacy_policy), "");
        joinPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        joinPrivacyText.setHighlightColor(0xFF9BA5A7);
        joinPrivacyText.setText(spannableString);

        joinPrivacyTextNew.setMovementMethod(LinkMovementMethod.getInstance());
        joinPrivacyTextNew.setHighlightColor(0xFF9BA5A7);
        joinPrivacyTextNew.setText(spannableString);

        // The plain policy notice shows only when need_agree_protocol is 0, the reverse of the
        // checkboxes in initPages. With no sign-up config it is hidden.
        if (AppConfig.getInstance().getSignUpPageConfig() != null
                && 0 == AppConfig.getInstance().getSignUpPageConfig().need_agree_protocol) {
            joinPrivacyText.setVisibility(View.VISIBLE);
            joinPrivacyTextNew.setVisibility(View.VISIBLE);
        } else {
            joinPrivacyText.setVisibility(View.GONE);
            joinPrivacyTextNew.setVisibility(View.GONE);
        }

        //登录界面
        SpannableString spannableString_2 = buildPrivacySpan(getString(R.string.sign_in_privacy_policy), "");
        signPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        signPrivacyText.setHighlightColor(0xFF9BA5A7);
        signPrivacyText.setText(spannableString_2);

        mobilePrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        mobilePrivacyText.setHighlightColor(0xFF9BA5A7);
        mobilePrivacyText.setText(spannableString_2);
        updateTitle(signMode);
        //初始化界面显示
        vp_sign_in.setCurrentItem(this.signMode == SignMode.Signin ? 0 : 1);

        //注册键盘监听
        View rootView = findViewById(R.id.sign_layout);
        // Every global layout pass reports the visible height, which is how keyboard opening and
        // closing is detected.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardLayoutChanged(rootView));
    }

    /**
     * Accepts the privacy policy, then continues the pending login flow.
     */
    private void agreePolicy(LoginAndRegisterResponse response) {
        showLoadingDialog();
        // The third argument is 0 here and 1 in agreeRegisterPolicy.
        ApiClient
                .accountService().accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<String>(SignAct.this) {
                    @Override
                    public void onResponse(String s) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        // There is no case for policyFlow 3 here. The phone flow sets 3 only
                        // together with showUserPolicyDialog, which calls agreeRegisterPolicy.
                        switch (policyFlow) {
                            case 0:
                                onEmailLoginSuccess(response);
                                break;
                            case 1:
                                handleGoogleLogin(response);
                                break;
                            case 2:
                                onEmailRegisterSuccess(response);
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                    }
                });

    }

    /**
     * Accepts the registration policy, then continues the pending login flow.
     */
    private void agreeRegisterPolicy(LoginAndRegisterResponse response) {
        showLoadingDialog();
        ApiClient
                .accountService().accountPolicy(response.getUserInfo().user_id, response.getUserInfo().email, 1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<String>(SignAct.this) {
                    @Override
                    public void onResponse(String s) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        // Handles all four flows, including phone (3), because the user policy
                        // dialog is used by both the Google and phone paths.
                        switch (policyFlow) {
                            case 0:
                                onEmailLoginSuccess(response);
                                break;
                            case 1:
                                handleGoogleLogin(response);
                                break;
                            case 2:
                                onEmailRegisterSuccess(response);
                                break;
                            case 3:
                                onPhoneLoginSuccess(response);
                                break;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                    }
                });
    }

    /**
     * Runs an email registration. Input is taken untrimmed, and a visible policy checkbox must be
     * ticked before the request is sent.
     */
    private void registerWithEmail() {
        EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_email_join_now", new JSONObject()));
        inputEmail = joinEmailInput.getEditableText().toString();
        inputPassword = joinPasswordInput.getEditableText().toString();
        if (!validateEmail(inputEmail) || !validatePassword()) return;

        if (emailPolicyCheckBox.getVisibility() == View.VISIBLE) {
            if (!emailPolicyCheckBox.isChecked()) {
                self();
                ToastUtils.show(this, getString(R.string.dont_agree_privacy_policy));
                return;
            }
        }

        showLoadingDialog();
        long userId = AppConfig.getInstance().getReferrerId();
        // The referrer id travels with the request, so the server can attribute the new account.
        ApiClient.accountService().register(inputEmail, inputPassword, "", "", "", userId, 1, 0, ObmezaApplication.getUid(), "", "", 0, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        if (isActivityInvalid()) return;
                        trackLoginAttempt(200, "ok", "email", false);
                        if (response == null) return;
                        // policyFlow 2 makes the privacy dialog resume onEmailRegisterSuccess
                        // after agreement.
                        if (response.getNeed_agree_protocol() == 1) {
                            policyFlow = 2;
                            showPrivacyDialog(response);
                        } else {
                            onEmailRegisterSuccess(response);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();

                        String message;
                        int rs;
                        if (e instanceof HttpException) {
                            HttpException he = (HttpException) e;
                            message = he.message();
                            rs = he.code();
                        } else if (e instanceof ApiException) {
                            ApiException ae = (ApiException) e;
                            message = ae.getErrorMessage();
                            rs = ae.getErrorCode();
                        } else {
                            message = e.getMessage();
                            rs = 0;
                        }

                        trackLoginAttempt(rs, message, "email", false);
                    }
                });
    }

    /**
     * The tab titles are added in the same order as pages: sign-in first, join second.
     */
    private void setupPagerTitle() {

        pager_title.setViewPager(vp_sign_in);

        List<String> list = new ArrayList<>();
        list.add(SignAct.this.getString(R.string.sign_in));
        list.add(SignAct.this.getString(R.string.new_to_obmeza));

        pager_title.setData(list);
    }

    /**
     * Rotates the current page's arrow from value_1 to value_2 over 300 ms. Opening the picker
     * goes 0 to 180. If it is closed at about 72 degrees, the new animation runs from 72 to 0.
     * eventType does not change the result.
     */
    private void animateArrow(int value_1, int value_2, int eventType) {
        if (SignMode.Signin.equals(signMode)) {
            if (signArrowAnimator != null) {
                signArrowAnimator.cancel();
            }
            signArrowAnimator = ValueAnimator.ofInt(value_1, value_2);
            signArrowAnimator.setDuration(300);
            signArrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = (Integer) animation.getAnimatedValue();
                    if (eventType == 0) {
                        signArrow.setRotation(v);
                    } else {
                        signArrow.setRotation(v);
                    }
                }
            });
            // Cancelling the previous animator records its current angle, which the caller passes
            // in as value_1 on the next call.
            signArrowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (animation instanceof ValueAnimator) {
                        signArrowRotation = (int) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animation instanceof ValueAnimator) {
                        signArrowRotation = (int) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }
            });
            signArrowAnimator.start();
        } else if (SignMode.JoinNow.equals(signMode)) {
            if (joinArrowAnimator != null) {
                joinArrowAnimator.cancel();
            }
            joinArrowAnimator = ValueAnimator.ofInt(value_1, value_2);
            joinArrowAnimator.setDuration(300);
            joinArrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = (Integer) animation.getAnimatedValue();
                    if (eventType == 0) {
                        joinArrow.setRotation(v);
                    } else {
                        joinArrow.setRotation(v);
                    }
                }
            });
            joinArrowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (animation instanceof ValueAnimator) {
                        joinArrowRotation = (int) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animation instanceof ValueAnimator) {
                        joinArrowRotation = (int) ((ValueAnimator) animation).getAnimatedValue();
                    }
                }
            });
            joinArrowAnimator.start();
        }
    }

    /**
     * 初大布局
     */
    private void initPages() {
        // Inflates the sign-in page against a throwaway parent without attaching it, so layout
        // params resolve while the ViewPager adapter adds the view later.
        View signInView = getLayoutInflater().inflate(R.layout.login_sign_in, new LinearLayout(this),false);

        //登录界面
        signInPhoneEntry = (LinearLayout) signInView.findViewById(R.id.signin_phone);
        signInGoogleEntry = (LinearLayout) signInView.findViewById(R.id.sign_in_with_google);
        signInFacebookEntry = (LinearLayout) signInView.findViewById(R.id.signin_facebook);
        signInEmailEntry = (LinearLayout) signInView.findViewById(R.id.signin_email);
        signInGoogleEntry2 = (LinearLayout) signInView.findViewById(R.id.sign_in_with_google2);
        signInFacebookEntry2 = (LinearLayout) signInView.findViewById(R.id.login_mobile_facebook);

        //登录界面_2
        signInButtonGroup = (ConstraintLayout) signInView.findViewById(R.id.ll_sign_in);
        signInButtonGroup2 = (ConstraintLayout) signInView.findViewById(R.id.cl_sign_in2);

        //按key值放控件
        signInButtons.put("phone_and_email", signInPhoneEntry);
        signInButtons.put("facebook", signInFacebookEntry);
        signInButtons.put("google", signInGoogleEntry);

        // The second sign-in group maps phone_and_email to the email entry, while the first group
        // maps it to the phone entry.
        signInButtons2.put("phone_and_email", signInEmailEntry);
        signInButtons2.put("facebook", signInFacebookEntry2);
        signInButtons2.put("google", signInGoogleEntry2);

        //手机和邮箱 输入框，隐私，忘记密码
        signPrivacyText = signInView.findViewById(R.id.tv_sign_privacy_policy);
        signEmailInput = signInView.findViewById(R.id.et_email);
        signPasswordInput = signInView.findViewById(R.id.et_password);
        // Prefills email and password from stored values. initView may replace the email
        // afterwards.
        signEmailInput.setText(PrefStore.getSignName());
        signPasswordInput.setText(PrefStore.getUserPs());
        rememberPasswordBox = signInView.findViewById(R.id.remember_password);

        signPasswordEye = signInView.findViewById(R.id.im_ps_visual_status);
        bindPasswordToggle(signPasswordInput, signPasswordEye);
        signInView.findViewById(R.id.btn_sign_in).setOnClickListener(this);
        signInView.findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        signInView.findViewById(R.id.login_mobile_psw_forgotten).setOnClickListener(this);

        View last_login_is_phone = signInView.findViewById(R.id.last_login_is_phone);
        View last_login_is_facebook = signInView.findViewById(R.id.last_login_is_facebook);
        View last_login_is_google = signInView.findViewById(R.id.last_login_is_google);
        View last_login_is_email = signInView.findViewById(R.id.last_login_is_email);
        View last_login_is_facebook2 = signInView.findViewById(R.id.last_login_is_facebook2);
        View last_login_is_google2 = signInView.findViewById(R.id.last_login_is_google2);

        // Each last-login badge is tied to a SignMethod ordinal. Only badges matching the stored
        // method are shown, so a stored Facebook login shows both Facebook badges.
        Map<View, Integer> viewMethodMap = new HashMap<View, Integer>() {{
            put(last_login_is_phone, SignMethod.phone.ordinal());
            put(last_login_is_facebook, SignMethod.facebook.ordinal());
            put(last_login_is_google, SignMethod.google.ordinal());
            put(last_login_is_email, SignMethod.email.ordinal());
            put(last_login_is_facebook2, SignMethod.facebook.ordinal());
            put(last_login_is_google2, SignMethod.google.ordinal());
        }};
        int lastLoginMethod = PrefStore.getInt("SP_KEY_LAST_LOGIN_METHOD", -1);
        // A stored value outside the enum range, or none at all, hides every badge.
        if (lastLoginMethod >= 0 && lastLoginMethod < SignMethod.values().length) {//如果有缓存
            for (Map.Entry<View, Integer> entry : viewMethodMap.entrySet()
                    ) {
                if (entry.getValue() == lastLoginMethod) {
                    entry.getKey().setVisibility(View.VISIBLE);
                } else {
                    entry.getKey().setVisibility(View.GONE);
                }
            }
        } else {                                             //没有缓存登录类型
            for (Map.Entry<View, Integer> entry : viewMethodMap.entrySet()
                    ) {
                entry.getKey().setVisibility(View.GONE);//全部隐藏
            }
        }

        View joinNowView = getLayoutInflater().inflate(R.layout.login_join_now, new LinearLayout(this),false);
        //协议复选框绑定
        emailPolicyCheckBox = (CheckBox) joinNowView.findViewById(R.id.cb_privacy_policy);
        phonePolicyCheckBox = (CheckBox) joinNowView.findViewById(R.id.cb_privacy_policy2);
        emailPolicyText = (TextView) joinNowView.findViewById(R.id.tv_user_privacy_policy);
        phonePolicyText = (TextView) joinNowView.findViewById(R.id.tv_user_privacy_policy2);
        AppConfig appConfig = AppConfig.getInstance();
        // The agreement checkboxes and their linked texts appear only when the sign-up config asks
        // for agreement (need_agree_protocol 1).
        if (appConfig.getSignUpPageConfig() != null && appConfig.getSignUpPageConfig().need_agree_protocol == 1) //显示协议按钮
        {
            emailPolicyCheckBox.setVisibility(View.VISIBLE);
            phonePolicyCheckBox.setVisibility(View.VISIBLE);
            emailPolicyText.setVisibility(View.VISIBLE);
            phonePolicyText.setVisibility(View.VISIBLE);

            SpannableString spannableString = buildPrivacySpan(getString(R.string.agree_privacy_policy), "#6C7EB1");
            emailPolicyText.setText(spannableString);
            emailPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
            emailPolicyText.setHighlightColor(0xFF9BA5A7);

            phonePolicyText.setText(spannableString);
            phonePolicyText.setMovementMethod(LinkMovementMethod.getInstance());
            phonePolicyText.setHighlightColor(0xFF9BA5A7);
        } else {
            emailPolicyCheckBox.setVisibility(View.GONE);
            phonePolicyCheckBox.setVisibility(View.GONE);
            emailPolicyText.setVisibility(View.GONE);
            phonePolicyText.setVisibility(View.GONE);
        }

        //注册界面
        joinPhoneEntry = (LinearLayout) joinNowView.findViewById(R.id.joinnow_phone);
        joinFacebookEntry = (LinearLayout) joinNowView.findViewById(R.id.joinnow_facebook);
        joinGoogleEntry = (LinearLayout) joinNowView.findViewById(R.id.sign_in_with_google);
        joinEmailEntry = (LinearLayout) joinNowView.findViewById(R.id.joinnow_email);

        //注册界面_2
        joinFacebookEntry2 = (LinearLayout) joinNowView.findViewById(R.id.joinnow_facebook_new);
        joinGoogleEntry2 = (LinearLayout) joinNowView.findViewById(R.id.sign_in_with_google2);
        joinButtonGroup = (ConstraintLayout) joinNowView.findViewById(R.id.ll_join_now);
        joinButtonGroup2 = (ConstraintLayout) joinNowView.findViewById(R.id.cl_join_now2);

        //整理map表
        joinButtons.put("phone_and_email", joinPhoneEntry);
        joinButtons.put("facebook", joinFacebookEntry);
        joinButtons.put("google", joinGoogleEntry);

        joinButtons2.put("phone_and_email", joinEmailEntry);
        joinButtons2.put("facebook", joinFacebookEntry2);
        joinButtons2.put("google", joinGoogleEntry2);

        newUserGiftsView = joinNowView.findViewById(R.id.sgfnur);
        newUserGiftsView.setVisibility(showNewUserGifts ? View.VISIBLE : View.GONE);

        //手机，邮件注册界面
        joinEmailInput = joinNowView.findViewById(R.id.et_join_email);
        joinPasswordInput = joinNowView.findViewById(R.id.et_join_password);
        EditText premium_password = (EditText) joinNowView.findViewById(R.id.mobile_register_password);
        ImageView premium_password_eye_register = (ImageView) joinNowView.findViewById(R.id.mobile_register_password_eye);
        joinPrivacyText = joinNowView.findViewById(R.id.tv_privacy_policy); //协议
        Button join_now1 = (Button) joinNowView.findViewById(R.id.btn_join_now);//立即注册
        join_now1.setOnClickListener(this);
        // For Arabic, the join button text is a fixed template with the join discount formatted
        // in.
        if ("ar".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            join_now1.setText(String.format("\u0627\u062d\u0635\u0644 \u062e\u0635\u0645 %s \u0627\u0644\u0622\u0646", UserCommonPrefs.getJoinDiscount()));

        }
        joinPasswordEye = joinNowView.findViewById(R.id.im_join_ps_visual_status); //眼睛
        bindPasswordToggle(joinPasswordInput, joinPasswordEye);
        bindPasswordToggle(premium_password, premium_password_eye_register);

        // The Google and Facebook entries of the first groups are wired here for both pages. The
        // second groups' entries are wired in the phone block below.
        signInView.findViewById(R.id.signin_facebook).setOnClickListener(this);
        signInView.findViewById(R.id.sign_in_with_google).setOnClickListener(this);

        joinNowView.findViewById(R.id.joinnow_facebook).setOnClickListener(this);
        joinNowView.findViewById(R.id.sign_in_with_google).setOnClickListener(this);

        joinPrivacyTextNew = joinNowView.findViewById(R.id.tv_privacy_policy_new);
        mobilePrivacyText = signInView.findViewById(R.id.login_mobile_privacy_policy);
        //mobile part 手机部分

        if (isPhoneLoginEnabled()) {
            // The phone block runs only when the device country is in countryList. Otherwise the
            // phone views, area codes and send buttons stay null.
            signEmailLayout = signInView.findViewById(R.id.ll_sign_email);
            signPhoneLayout = signInView.findViewById(R.id.ll_sign_phone);
            signInContainer = signInView.findViewById(R.id.ll_sign_in);
            signInPhoneButton = signInView.findViewById(R.id.signin_phone);
            signInPhoneButton.setVisibility(View.VISIBLE);
            signPhoneCodeText = signInView.findViewById(R.id.tv_sign_phone_code);
            signPhoneInput = signInView.findViewById(R.id.et_sign_phone);
            signSendButton = signInView.findViewById(R.id.tv_sign_send);
            signVerifyInput = signInView.findViewById(R.id.et_sign_verify);
            signInEmailButton = signInView.findViewById(R.id.signin_email);
            signInFacebookButton = signInView.findViewById(R.id.login_mobile_facebook);
            signPhoneCodeContainer = (LinearLayout) signInView.findViewById(R.id.login_mobile_code_container);
            signArrow = signInView.findViewById(R.id.iv_sign_arrow);

            // Whether the sign-in page opens on the phone or the email form comes from the sign-in
            // config's default_show_phone.
            if (AppConfig.getInstance().getSignInPageConfig() != null && AppConfig.getInstance().getSignInPageConfig().default_show_phone == 1) {//如果默认才手机登录，就手机登录界面展示，邮件隐藏
                signPhoneLayout.setVisibility(View.VISIBLE);
                signEmailLayout.setVisibility(View.GONE);
            } else {
                signPhoneLayout.setVisibility(View.GONE);
                signEmailLayout.setVisibility(View.VISIBLE);
            }

            signInEmailButton.setOnClickListener(this);
            signInPhoneButton.setOnClickListener(this);
            signInFacebookButton.setOnClickListener(this);
            signSendButton.setOnClickListener(this);

            signInView.findViewById(R.id.btn_sign_in_new).setOnClickListener(this); //手机登录界面的登录按钮
            signPhoneCodeContainer.setOnClickListener(this);
            PhonePsw phonePsw = PrefStore.getObject("SP_KEY_PHONE_PSW", new TypeToken<PhonePsw>() {
            });
            EditText pswMobile = (EditText) signInView.findViewById(R.id.login_mobile_psw);
            ImageView visualStatusMobile = (ImageView) signInView.findViewById(R.id.login_mobile_psw_eye);

            // A saved phone and password pair prefills the phone sign-in fields.
            if (phonePsw != null) {
                signPhoneInput.setText(phonePsw.getPhoneNumber());
                if (pswMobile != null)
                    pswMobile.setText(phonePsw.getPsw());
            }
            // The send button is disabled when the number is empty. It is re-enabled only while
            // its label equals send_sms, so typing does not enable it when the label shows
            // anything else.
            signPhoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(signPhoneInput.getText().toString())) {
                        signSendButton.setEnabled(false);
                    } else {
                        if (getString(R.string.send_sms).equals(signSendButton.getText().toString())) {
                            signSendButton.setEnabled(true);
                        }
                    }
                }
            });
            if ((pswMobile != null) && (visualStatusMobile != null)) {
                bindPasswordToggle(pswMobile, visualStatusMobile);
            }

            joinEmailLayout = joinNowView.findViewById(R.id.ll_join_email);
            joinPhoneLayout = joinNowView.findViewById(R.id.ll_join_phone);
            joinNowContainer = joinNowView.findViewById(R.id.ll_join_now);
            joinPhoneButton = joinNowView.findViewById(R.id.joinnow_phone);
            joinPhoneButton.setVisibility(View.VISIBLE);

            joinPhoneCodeText = joinNowView.findViewById(R.id.tv_join_phone_code);
            joinPhoneInput = joinNowView.findViewById(R.id.et_join_phone);
            joinSendButton = joinNowView.findViewById(R.id.tv_join_send);
            joinVerifyInput = joinNowView.findViewById(R.id.et_join_verify);
            joinEmailButton = joinNowView.findViewById(R.id.joinnow_email);
            joinFacebookButton = joinNowView.findViewById(R.id.joinnow_facebook_new);
            joinPhoneCodeContainer = (LinearLayout) joinNowView.findViewById(R.id.ll_join_phone_code);
            joinArrow = joinNowView.findViewById(R.id.iv_join_arrow);

            // The join page's starting form comes from the sign-up config in the same way.
            if (AppConfig.getInstance().getSignUpPageConfig() != null && AppConfig.getInstance().getSignUpPageConfig().default_show_phone == 1) {//如果默认才手机登录，就手机登录界面展示，邮件隐藏
                joinPhoneLayout.setVisibility(View.VISIBLE);
                joinEmailLayout.setVisibility(View.GONE);
            } else {
                joinPhoneLayout.setVisibility(View.GONE);
                joinEmailLayout.setVisibility(View.VISIBLE);
            }

            joinNowContainer.setVisibility(View.VISIBLE);
            joinEmailButton.setOnClickListener(this);
            joinPhoneButton.setOnClickListener(this);
            joinFacebookButton.setOnClickListener(this);
            joinSendButton.setOnClickListener(this);
            joinNowView.findViewById(R.id.btn_join_now_new).setOnClickListener(this);
            joinPhoneCodeContainer.setOnClickListener(this);

            joinPhoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(joinPhoneInput.getText().toString())) {
                        joinSendButton.setEnabled(false);
                    } else {
                        if (getString(R.string.send_sms).equals(joinSendButton.getText().toString())) {
                            joinSendButton.setEnabled(true);
                        }
                    }
                }
            });
            // Runs after both pages' phone views exist, because it writes to both.
            selectDefaultCountry();
            // Logs the offered methods for the page the screen opens on. Later pages are logged by
            // onPageSelected.
            if (SignMode.JoinNow.equals(signMode)) {
                trackLoginMethods("join");
            } else if (SignMode.Signin.equals(signMode)) {
                trackLoginMethods("sign");
            }

            signInView.findViewById(R.id.sign_in_with_google2).setOnClickListener(this);
            joinNowView.findViewById(R.id.sign_in_with_google2).setOnClickListener(this);
        }
        pages.add(signInView);
        pages.add(joinNowView);
        vp_sign_in.setAdapter(new ViewPagerAdapter(pages));
        // Swiping or tapping a tab updates signMode, the title and the tracking. Everything else
        // reads the current page from signMode.
        vp_sign_in.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        signMode = SignMode.Signin;
                        updateTitle(signMode);
                        trackLoginMethods("sign");
                        Log.d("signAct", "onPageSelected: 0");

                        EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_tab", new JSONObject()));
                        EventTracker.trackPageSwitch(new AdCallbackEvent("obmeza://login", "obmeza://register"));
                        break;
                    case 1:
                        signMode = SignMode.JoinNow;
                        updateTitle(signMode);
                        trackLoginMethods("join");
                        EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_new_to_obmeza_tab", new JSONObject()));
                        EventTracker.trackPageSwitch(new AdCallbackEvent("obmeza://register", "obmeza://login"));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only when this is the sole activity does the header back button lead home.
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            getHeaderView().setLeftClick(this::openHome);
        }

        // Runs last, so restricted-channel hiding applies to views already placed.
        hideLoginLayoutsIfSet();
    }

    private View signInEmailButton;

    /**
     * Requests an SMS code. The fourth argument, which callers fill with the area code, goes into
     * the request's verifyCode slot.
     */
    private void sendSmsCode(final String method, final TextView view, String number, String verifyCode) {
        ConfigBean.CountryInfo ci = null;

        // The country name is sent only with the SMS-subscribe list (countrySource 2) and comes
        // from joinCountryIndex. Otherwise null is passed.
        if (joinCountryIndex >= 0 && joinCountryIndex < countryList.size()) {
            ci = countryList.get(joinCountryIndex);
        }

        ApiClient.accountService().getPhoneCode((countrySource == 2 && ci != null) ? ci.name : null, number, verifyCode, "", "", 0, "").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<VerifyCodeBean>(SignAct.this) {
                    @Override
                    public void onResponse(VerifyCodeBean response) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        if ("sign".equals(method)) {
                            signSmsSending = false;
                        } else {
                            joinSmsSending = false;
                        }
                        // Starts a 60 s countdown on the button, ticking every 1000 ms.
                        new CountDownTimerUtil(view, 60000, 1000).start();
                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        if ("sign".equals(method)) {
                            signSmsSending = false;
                        } else {
                            joinSmsSending = false;
                        }
                        // Only API errors show their message. Other failures only clear the
                        // loading dialog and the sending flag.
                        if (e instanceof ApiException) {
                            ToastUtils.showStyled(mContext, null, ((ApiException) e).getErrorMessage(), Toast.LENGTH_SHORT, 0);
                        }
                    }
                });
    }

    /**
     * Binds the eye button to togglePasswordVisibility and shows it only while its field has
     * focus. The starting input type comes from the field's tag.
     */
    private void bindPasswordToggle(EditText et, ImageView toggle) {
        com.jakewharton.rxbinding2.view.RxView.clicks(toggle).subscribe(o -> togglePasswordVisibility(et, toggle, o));
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.hasFocus()) {
                    toggle.setVisibility(View.VISIBLE);
                } else {
                    toggle.setVisibility(View.GONE);
                }

            }
        });
        if (et.getTag().equals("im_visible")) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Applies only when the screen was opened with the method extra, as start3 does. This result
     * replaces any result set earlier, so user_type is not carried in that case.
     */
    private void setH5Result(boolean isLoginSuccess) {
        String method = getIntent().getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD");
        if (!TextUtils.isEmpty(method)) {
            Intent intent = new Intent();
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", method);
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_RESULT", isLoginSuccess);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Shows a toast and returns false for empty or malformed addresses.
     */
    private boolean validateEmail(String email) {
        if (CommonUtils.isEmpty(email) || !CommonUtils.isEmail(email)) {
            ToastUtils.showWithTitle(getApplicationContext(), "",
                    getString(R.string.enter_correct_email));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses layout dlg_universal_1 only for exactly one button with an image, and dlg_universal_2
     * otherwise. The first button's mark becomes the dialog mark.
     */
    private void showUniversalPopup(UpdateBroadcastBean.PopupBean bean) {
        PopupDialogs controller = new PopupDialogs();
        DialogBuilder builder = new DialogBuilder();
        List<UpdateBroadcastBean.ButtonInfo> buttons = bean.button_info;
        builder.setLayout(this,
                buttons != null && buttons.size() == 1 && bean.image_info != null
                        ? R.layout.dlg_universal_1 : R.layout.dlg_universal_2);
        builder.setWidthRatio(0.8F);
        builder.setPageUrl(self().getLoginUrl());
        builder.setDialogTrack(bean.dialog_track);
        List<UpdateBroadcastBean.ButtonInfo> firstButtons = bean.button_info;
        builder.setMark(firstButtons != null && !firstButtons.isEmpty() && bean.button_info.get(0) != null
                ? bean.button_info.get(0).mark : "");
        controller.show(this, builder, holder -> bindPopupContent(bean, holder), 1000);
    }

    /**
     * Shows a 300 by 240 dp dropdown of countries under target. Nothing happens when the list is
     * empty.
     */
    private void showCountryPicker(View target) {
        if (countryList.size() == 0) return;
        View contentView = LayoutInflater.from(this).inflate(R.layout.sign_downlist_pop, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommonAdapter<ConfigBean.CountryInfo>(self(), R.layout.pop_phonecode_item, countryList) {
            @Override
            protected void convert(ViewHolder holder, final ConfigBean.CountryInfo countryInfo, final int position) {

                holder.setText(R.id.tv_phone_code, "+" + countryInfo.code);
                holder.setText(R.id.tv_country, countryInfo.countryname);
                if (SignMode.JoinNow.equals(signMode)) {
                    if (joinCountryIndex == position) {
                        holder.getView(R.id.iv_hook).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_hook).setVisibility(View.GONE);
                    }
                } else if (SignMode.Signin.equals(signMode)) {
                    if (signCountryIndex == position) {
                        holder.getView(R.id.iv_hook).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_hook).setVisibility(View.GONE);
                    }
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap updates only the current page's index, code, label and hint,
                        // then closes the popup.
                        if (SignMode.JoinNow.equals(signMode)) {
                            joinCountryIndex = position;
                            joinAreaCode = countryInfo.code;
                            joinPhoneCodeText.setText("+" + joinAreaCode);
                            joinPhoneInput.setHint(TextUtils.isEmpty(countryInfo.hint) ? "" : countryInfo.hint.replaceAll(" ", ""));
                        } else if (SignMode.Signin.equals(signMode)) {
                            signCountryIndex = position;
                            signAreaCode = countryInfo.code;
                            signPhoneCodeText.setText("+" + signAreaCode);
                            signPhoneInput.setHint(TextUtils.isEmpty(countryInfo.hint) ? "" : countryInfo.hint.replaceAll(" ", ""));
                        }
                        countryPopup.dismiss();
                    }
                });
            }
        });
        int width = CommonUtils.dp2px(300);
        int hget = CommonUtils.dp2px(240);
        countryPopup = new PopupWindow(contentView, width, hget);
        // Closing the popup by any means turns the current page's arrow back to 0 from its
        // recorded angle.
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (SignMode.JoinNow.equals(signMode)) {
                    animateArrow(joinArrowRotation, 0, 1);
                } else {
                    animateArrow(signArrowRotation, 0, 1);
                }
            }
        });
        countryPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        countryPopup.setOutsideTouchable(true);
        countryPopup.setFocusable(true);
        countryPopup.showAsDropDown(target);
    }

    /**
     * True only when countryList contains the device display country, compared ignoring case.
     */
    private boolean hasCountryInfo() {
        return countryList != null && countryList.size() > 0 ? hasCountryInfo2() : false;
    }

    private boolean hasCountryInfo2() {
        for (ConfigBean.CountryInfo countryInfo : countryList) {
            if (countryInfo.name.equalsIgnoreCase(DeviceInfo.getInstance().getDisplayCountry())) {
                return true;
            }
        }
        return false;
    }

    private void showSignInPhoneLayout() {
        setPhoneLayoutMode(1);
    }

    /**
     * Phone login is offered only when the device country is in the list.
     */
    private boolean isPhoneLoginEnabled() {
        return hasCountryInfo();
    }

    /**
     * Mode 1 shows the verification-code row and hides the password rows. Any other value does the
     * reverse.
     */
    private void setPhoneLayoutMode(int mode) {
        View view = findSignInView(R.id.ll_sign_phone);
        if (view == null) return;
        int[] ids = signPasswordViewIds;
        for (int id : ids) {
            view.findViewById(id).setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        }
        ids = signVerifyViewIds;
        for (int id : ids) {
            view.findViewById(id).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requires inputPassword to have at least 6 characters. Otherwise it shows a toast and returns
     * false.
     */
    private boolean validatePassword() {
        if (CommonUtils.isEmpty(inputPassword) ||
                inputPassword.length() < 6) {
            ToastUtils.showWithTitle(getApplicationContext(),
                    "", getString(R.string.password_atleast_six));
            return false;
        }
        return true;
    }

    private void showSignInEmailLayout() {
        setPhoneLayoutMode(2);
    }

    /**
     * Continuation for email sign-in after the config reload.
     */
    private void finishAfterSignIn() {
        dismissDialog();

        setH5Result(true);
        finish();
    }

    /**
     * Non-cancellable privacy dialog. Agree runs agreePolicy; reject only closes it, and the
     * session is not saved.
     */
    private void showPrivacyDialog(LoginAndRegisterResponse response) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_privacy, null);
        TextView button = contentView.findViewById(R.id.privacy_policy);
        button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self();
                InviteShareDialog shareDialog = new InviteShareDialog(SignAct.this);
                shareDialog.setUrl(getString(R.string.privacy_policy_url));
                shareDialog.setTitle(getString(R.string.privacy_policy));
                shareDialog.setSource(getLoginUrl());
                shareDialog.open();
            }
        });
        contentView.findViewById(R.id.agree_policy).setOnClickListener(v1 -> onAgreeEmailPolicy(response, dialog, v1));
        contentView.findViewById(R.id.reject_policy).setOnClickListener(v0 -> dialog.dismiss());
        dialog.setView(contentView);
        dialog.show();
    }

    /**
     * Same popup and finish rules as finishAfterRegister, but without setH5Result.
     */
    private void finishAfterFacebookRegister(LoginAndRegisterResponse response) {
        dismissDialog();
        if (response.universel_popup != null && SignMode.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (response.push_popup != null && SignMode.JoinNow.equals(signMode) && !CommonUtils.isNotificationEnabled()) {
            self();
            PushPermissionDialog push_pDialog = new PushPermissionDialog(this, response.push_popup);
            push_pDialog.show();
        } else if (response.universel_popup == null || !SignMode.JoinNow.equals(signMode)) {
            finish();
        }
    }

    /**
     * Non-cancellable dialog for the registration policy. It is not built once the activity is
     * finishing or destroyed.
     */
    private void showUserPolicyDialog(LoginAndRegisterResponse response) {
        if (self().isFinishing() || self().isDestroyed()) return;

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_user_policy, null);
        TextView tv_policy = contentView.findViewById(R.id.tv_user_policy);

        String policy = getString(R.string.privacy_policy_content);

        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy.setHighlightColor(0xFF9BA5A7);
        tv_policy.setText(buildPrivacySpan(policy, "#6C7EB1"));

        contentView.findViewById(R.id.agree_policy).setOnClickListener(v1 -> onAgreeRegisterPolicy(response, dialog, v1));
        contentView.findViewById(R.id.reject_policy).setOnClickListener(v0 -> dialog.dismiss());
        dialog.setView(contentView);

        if (!self().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Continuation for Google after the config reload, using the same popup and finish rules as
     * finishAfterRegister.
     */
    private void finishAfterGoogleRegister(LoginAndRegisterResponse response) {
        dismissDialog();
        setH5Result(true);

        if (response.universel_popup != null && SignMode.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (response.push_popup != null && SignMode.JoinNow.equals(signMode) && !CommonUtils.isNotificationEnabled()) {
            self();
            PushPermissionDialog push_pDialog = new PushPermissionDialog(this, response.push_popup);
            push_pDialog.show();
        } else if (response.universel_popup == null || !SignMode.JoinNow.equals(signMode)) {
            finish();
        }
    }

    /**
     * Mode 1 hides the join password rows and any other value shows them. The code row always
     * stays.
     */
    private void setJoinPhoneLayoutMode(int mode) {
        View view = findJoinView(R.id.ll_join_phone);
        if (view == null) return;
        int[] ids = joinPasswordViewIds;
        for (int id : ids) {
            view.findViewById(id).setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Searches the sign-in page first, then the join page, and skips ids found on neither.
     */
    private void notifyEditFields(int[] ids) {
        for (int id : ids) {
            ClearableEditText et = findSignInView(id);
            if (et == null) {
                et = findJoinView(id);
            }
            if (et == null) continue;
            logFieldExposure(et);
        }
    }

    /**
     * Logs the outcome of one attempt under the login or register result key. The event is marked
     * immediate.
     */
    private void trackLoginAttempt(int resultCode, String message, String loginType, boolean isSignIn) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", message);
            jsonObject.put("result_code", resultCode);
            jsonObject.put("login_type", loginType);
        } catch (JSONException j) {
            j.printStackTrace();
        }
        TrackEvent event = new TrackEvent(
                getLoginUrl(), getLanguage2(),
                isSignIn ? "login-result-001" : "register-result-001", jsonObject);
        event.setImmediate(true);
        EventTracker.track(event);
    }

    /**
     * Continuation for email registration after the config reload.
     */
    private void finishAfterRegister(LoginAndRegisterResponse response) {
        dismissDialog();
        setH5Result(true);
        if (response.universel_popup != null && SignMode.JoinNow.equals(signMode)) {
            showUniversalPopup(response.universel_popup);
        }
        if (response.push_popup != null && SignMode.JoinNow.equals(signMode) && !CommonUtils.isNotificationEnabled()) {
            self();
            PushPermissionDialog push_pDialog = new PushPermissionDialog(this, response.push_popup);
            push_pDialog.show();
        } else if (response.universel_popup == null || !SignMode.JoinNow.equals(signMode)) {
            finish();
        }
    }

    // Tracks the filled fields once the soft keyboard closes again.
    private void onKeyboardLayoutChanged(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = r.height();

        if (initialLayoutHeight == 0) {
            initialLayoutHeight = height;
            return;
        }

        // A drop of more than 100 px from the baseline counts as the keyboard opening. For
        // example, going from 2000 to 1200 sets keyboardShown, and returning to 2000 then logs the
        // current form's fields once.
        if (initialLayoutHeight - height > 100) {
            keyboardShown = true;
        } else {
            if (keyboardShown) {
                int[] ids = currentFieldIds();
                notifyEditFields(ids);
            }
            keyboardShown = false;
        }
    }

    /**
     * Facebook counterpart of handleGoogleLogin. It shows the ownership dialog when the server
     * asks for it, and otherwise continues to onFacebookLoginSuccess.
     */
    @Override
    public void onFacebookLoginResult(LoginAndRegisterResponse response, String trackingId) {
        if (isActivityInvalid()) return;
        dismissDialog();
        if (response != null) {
            EmailConfirmDialog dialog = response.email_confirm_dialog;
            if (dialog != null) {
                List<EmailConfirmDialogButtonInfo> buttonInfo = dialog.button_info;
                if (buttonInfo != null
                        && buttonInfo.size() >= 2
                        && response.getUserInfo() != null
                        && !TextUtils.isEmpty(response.getUserInfo().email)) {
                    String title = response.email_confirm_dialog.title;
                    EmailOwnerDialog.show(this,
                            R.drawable.i_am_email_owner_dialog_icon,
                            CommonUtils.formatHtml(title),
                            v2 -> confirmEmailOwner(response.getUserInfo().user_id,
                                    response.getUserInfo().email, SignMethod.facebook, response),
                            v1 -> {
                                pendingResponse = response;
                                pendingSignMethod = SignMethod.facebook;
                                sendResetPassword(false, null, null,
                                        response.getUserInfo().email, EventCode.reset_password_then_login_auto.getRequestCode());
                            },
                            response.email_confirm_dialog.button_info.get(0).title,
                            response.email_confirm_dialog.button_info.get(1).title);
                    return;
                }
            }
        }
        onFacebookLoginSuccess(response);
    }

    /**
     * The page URL used in tracking and popups follows the current page.
     */
    @Override
    public String getLoginUrl() {
        return SignMode.Signin.equals(signMode) ? "obmeza://login" : "obmeza://register";
    }

    /**
     * Dispatches results by request code for credential save, credential read, Google sign-in,
     * notification settings and reset-then-login. Anything else goes to the Facebook callback
     * manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the credential helper's resolving flag on every result, before dispatch.
        if (!DensityUtils.isRestrictedChannel()) {
            smartLockHelper.setResolving(false);
        }

        // Request code 1 only logs whether saving the credential succeeded.
        if (!DensityUtils.isRestrictedChannel() && requestCode == 1) {
            Log.d("signAct", "Result code: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                Log.d("signAct", "Credential Save: OK");
            } else {
                Log.e("signAct", "Credential Save Failed");

            }

        } else if (!DensityUtils.isRestrictedChannel() && requestCode == 3) {
            // Request code 3 with OK logs in with the returned saved credential and remembers it,
            // so emailLogin can delete it if that login fails.
            if (resultCode == Activity.RESULT_OK) {
                savedCredential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                credentialRetrieved = true;
                inputEmail = savedCredential.getId();
                inputPassword = savedCredential.getPassword();
                emailLogin(inputEmail, inputPassword);
            } else {
                Log.e("signAct", "Credential Read: NOT OK");
            }
        } else if (!DensityUtils.isRestrictedChannel() && EventCode.GOOGLE_SIGN_IN.getRequestCode() == requestCode) {
            // A missing server auth code counts as a failure. The user sees a toast and the Google
            // client is signed out.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);
                String authCode = account.getServerAuthCode();
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.show(this, getString(R.string.google_sign_in_fail_prompt));
                    if (ObmezaApplication.getInstance().googleSignInClient != null) {
                        ObmezaApplication.getInstance().googleSignInClient.signOut();
                    }
                } else {
                    googleLogin2(authCode);
                }
            } catch (com.google.android.gms.common.api.ApiException ae) {
                // Status 12501 is excluded from the toast. All failures sign the client out.
                if (12501 != ae.getStatusCode()) {
                    ToastUtils.show(this, getString(R.string.google_sign_in_fail_prompt));
                }
                if (ObmezaApplication.getInstance().googleSignInClient != null) {
                    ObmezaApplication.getInstance().googleSignInClient.signOut();
                }
            }
        } else if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
            // Returning from notification settings syncs the state, turns reminders on if
            // notifications are now enabled, broadcasts PushSwitchEvent and closes the screen.
            syncPushStatus();
            if (CommonUtils.isNotificationEnabled()) {
                ApiClient.accountService().setRemind(1).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<SetRemindResponse>(this) {
                    @Override
                    public void onResponse(SetRemindResponse response) {
                        dismissDialog();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        dismissDialog();
                        ToastUtils.showShort(SignAct.this.getApplicationContext(), SignAct.this.getResources().getString(R.string.daily_check_in_remind_no));
                    }
                });
                RxBus.getInstance().post(new PushSwitchEvent());
            }
            finish();
        } else if (!DensityUtils.isRestrictedChannel() && requestCode == EventCode.reset_password_then_login_auto.getRequestCode() && resultCode == Activity.RESULT_OK) {
            // Resumes the ownership confirmation parked by the reset button of the email-owner
            // dialog.
            if (pendingResponse != null && pendingResponse.getUserInfo() != null && !TextUtils.isEmpty(pendingResponse.getUserInfo().email)) {
                switch (pendingSignMethod) {
                    case google:
                        confirmEmailOwner(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email, SignMethod.google, pendingResponse);
                        break;
                    case facebook:
                        confirmEmailOwner(pendingResponse.getUserInfo().user_id, pendingResponse.getUserInfo().email, SignMethod.facebook, pendingResponse);
                        break;
                }
            }
        } else {
            // Facebook's login result reaches its callback manager through this fallback.
            FacebookLoginHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * As the only activity, back starts the home screen in a fresh task instead of leaving the
     * app.
     */
    @Override
    public void onBackPressed() {
        if (ActivityTracker.getInstance().getActivityCount() == 1) {
            ActivityIntentBuilder launcher = new ActivityIntentBuilder(this);
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launcher.setRefresh(true);
            launcher.start();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the Facebook helper. It does nothing once the activity is no longer valid.
     */
    @Override
    public void dismissLoading() {
        if (isActivityInvalid()) return;
        dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_sign_in2;
    }

    @Override
    public void onClickLoadingLayout(View loadView) {
        StateLayoutUtils.onLoadingLayoutClick(this, loadView);
    }

    /**
     * Central click dispatch for every button wired in initPages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signin_phone:
                signInMethod = SignInMethod.Signin_Phone;
                signPhoneLayout.setVisibility(View.VISIBLE);
                signEmailLayout.setVisibility(View.GONE);
                trackTabMethod("show_sign_in_email", "sign");
                EventTracker.track(new TrackEvent("obmeza://login", "", "click_sign_in_phone", new JSONObject()));
                break;
            case R.id.signin_email:
                signInMethod = SignInMethod.Signin_Email;
                signPhoneLayout.setVisibility(View.GONE);
                signEmailLayout.setVisibility(View.VISIBLE);
                trackTabMethod("show_sign_in_phone", "sign");
                EventTracker.track(new TrackEvent("obmeza://login", "", "click_sign_in_email", new JSONObject()));
                break;
            case R.id.signin_facebook:
            case R.id.login_mobile_facebook:
                // Facebook taps do nothing on a restricted channel and ignore fast double clicks.
                // The loading dialog stays up until onFacebookLoginResult dismisses it.
                if (DensityUtils.isRestrictedChannel()) {
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                showLoadingDialog();

                if (SignMode.JoinNow.equals(signMode)) {
                    EventTracker.track(new TrackEvent("obmeza://register", "", "click_sign_up_facebook", new JSONObject()));
                } else if (SignMode.Signin.equals(signMode)) {
                    EventTracker.track(new TrackEvent("obmeza://login", "", "click_sign_in_facebook", new JSONObject()));
                }

                FacebookLoginHelper.getInstance().registerLoginCallback();
                FacebookLoginHelper.getInstance().login(this);

                FacebookLoginHelper.getInstance().setLoginFlow(signMode == SignMode.Signin);
                break;
            case R.id.tv_sign_send:
                // Sends a code only when an area code is set and no request is pending.
                if (!TextUtils.isEmpty(signAreaCode) && !signSmsSending) {
                    showLoadingDialog();
                    signSmsSending = true;
                    EventTracker.track(new TrackEvent("obmeza://login", "", "click_sign_in_send_sms", new JSONObject()));
                    sendSmsCode("sign", signSendButton, signPhoneInput.getText().toString().trim(), signAreaCode);
                }
                break;
            case R.id.tv_join_send:
                if (!TextUtils.isEmpty(joinAreaCode) && !joinSmsSending) {
                    showLoadingDialog();
                    joinSmsSending = true;
                    EventTracker.track(new TrackEvent("obmeza://register", "", "click_sign_up_send_sms", new JSONObject()));
                    sendSmsCode("join", joinSendButton, joinPhoneInput.getText().toString().trim(), joinAreaCode);
                }
                break;
            case R.id.login_mobile_psw_forgotten:
                requestPasswordReset(true);
                break;
            case R.id.tv_forgot_password:
                requestPasswordReset(false);
                break;
            case R.id.sign_in_with_google:
            case R.id.sign_in_with_google2:
                if (DensityUtils.isRestrictedChannel()) {
                    return;
                }
                if (SignMode.JoinNow.equals(signMode)) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_up_google", new JSONObject()));
                } else if (SignMode.Signin.equals(signMode)) {
                    EventTracker.track(new TrackEvent(getLoginUrl(), getLanguage2(), "click_sign_in_google", new JSONObject()));
                }
                if (ObmezaApplication.getInstance().googleSignInClient != null) {
                    startActivityForResult(ObmezaApplication.getInstance().googleSignInClient.getSignInIntent(), EventCode.GOOGLE_SIGN_IN.getRequestCode());
                }
                break;
            case R.id.btn_sign_in:
                signInWithEmail();
                break;
            case R.id.joinnow_phone:
                joinMethod = JoinMethod.Join_Phone;
                joinPhoneLayout.setVisibility(View.VISIBLE);
                joinEmailLayout.setVisibility(View.GONE);
                trackTabMethod("show_sign_up_phone", "join");
                EventTracker.track(new TrackEvent("obmeza://register", "", "click_sign_up_phone", new JSONObject()));
                break;
            case R.id.joinnow_email:
                joinMethod = JoinMethod.Join_Email;
                joinPhoneLayout.setVisibility(View.GONE);
                joinEmailLayout.setVisibility(View.VISIBLE);
                trackTabMethod("show_sign_up_email", "join");
                EventTracker.track(new TrackEvent("obmeza://register", "", "click_sign_up_email", new JSONObject()));
                break;
            case R.id.joinnow_facebook:
            case R.id.joinnow_facebook_new:
                if (DensityUtils.isRestrictedChannel()) {
                    return;
                }
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                showLoadingDialog();
                if (SignMode.JoinNow.equals(signMode)) {
                    EventTracker.track(new TrackEvent("obmeza://register", "", "click_sign_up_facebook", new JSONObject()));
                } else if (SignMode.Signin.equals(signMode)) {
                    EventTracker.track(new TrackEvent("obmeza://login", "", "click_sign_in_facebook", new JSONObject()));
                }
                FacebookLoginHelper.getInstance().registerLoginCallback();
                FacebookLoginHelper.getInstance().login(this);
                FacebookLoginHelper.getInstance().setLoginFlow(signMode == SignMode.Signin);
                break;
            case R.id.ll_join_phone_code:
                // The picker opens only when there is more than one country to choose from.
                if (countryList != null && countryList.size() > 1) {
                    animateArrow(joinArrowRotation, 180, 0);
                    showCountryPicker(joinPhoneCodeContainer);
                } else {
                    return;
                }
                break;
            case R.id.btn_join_now:
                registerWithEmail();
                break;
            case R.id.login_mobile_code_container:
                if (countryList != null && countryList.size() > 1) {
                    animateArrow(signArrowRotation, 180, 0);
                    showCountryPicker(signPhoneCodeContainer);
                } else {
                    return;
                }
                break;
            // Both phone submit buttons call the same method, which reads signMode to decide
            // between sign-in and join.
            case R.id.btn_sign_in_new:
                signInWithPhone();
                break;
            case R.id.btn_join_now_new:
                signInWithPhone();
                break;
        }
    }

    /**
     * Builds the screen as a bottom sheet, starts a saved-credential lookup when phone login is
     * not the default, and listens for EmailLoginEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //固定屏幕方向为竖屏
        }
        super.onCreate(savedInstanceState);
        // Intent extras must be read before initView, because signMode decides the starting page
        // and which methods get tracked.
        readIntentExtras();
        initView();
        applyLayoutGroups();
        Window window = this.getWindow();
        if (window != null) {
            // The window fills the width, leaves an 88 dp gap at the top and sits at the bottom of
            // the screen.
            WindowManager.LayoutParams params = window.getAttributes();
            int screenHeight = DisplayUtils.getScreenHeight(self());
            int topOffset = DensityUtils.dp2px(self(), 88.0F);
            params.height = screenHeight - topOffset;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        FacebookLoginHelper.getInstance().setLoginView(this);
        // The two methods still hold their phone defaults at this point, so in practice the lookup
        // runs only when phone login is unavailable.
        if (!DensityUtils.isRestrictedChannel()) {
            smartLockHelper = new SmartLockHelper(this);
            if ((signMode == SignMode.JoinNow && joinMethod == JoinMethod.Join_Email)
                    || (signMode == SignMode.Signin && signInMethod == SignInMethod.Signin_Email) || !isPhoneLoginEnabled()) {
                smartLockHelper.requestCredential();
            }
        }
        // Another screen can trigger an email login by posting EmailLoginEvent. The subscription
        // ends with the activity lifecycle.
        RxBus.getInstance().toObservable(EmailLoginEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<EmailLoginEvent>() {
                    @Override
                    public void accept(EmailLoginEvent loginEvent) throws Exception {
                        inputEmail = loginEvent.getEmail();
                        inputPassword = loginEvent.getPassword();
                        emailLogin(inputEmail, inputPassword);
                    }
                });
    }

    @Override
    public boolean isActive() {
        return !isActivityInvalid();
    }

    /**
     * Cancels both arrow animators and detaches this screen from the Facebook helper, which also
     * stops its access token tracking.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinArrowAnimator != null) {
            joinArrowAnimator.cancel();
        }
        if (signArrowAnimator != null) {
            signArrowAnimator.cancel();
        }
        FacebookLoginHelper.getInstance().setLoginView(null);
        FacebookLoginHelper.getInstance().getAccessTokenTracker().stopTracking();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Announces the screen through accessibility each time it resumes.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        AccessibilityUtils.announce(getApplicationContext(), getString(R.string.sign_talk_back));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Reads the start page and the new-user gift flag from the extras. Without extras, signMode
     * keeps its Signin default.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a signIn extra, the sign-in page is the default only when config says so and
            // the referrer id is 0 or less.
            final boolean hasNotLoggedIn = AppConfig.getInstance().getReferrerId() <= 0L;
            boolean signIn = AppConfig.getInstance().getDefaultSignIn() == 1 && hasNotLoggedIn;
            signIn = bundle.getBoolean("signIn", signIn);
            signMode = signIn ? SignMode.Signin : SignMode.JoinNow;
            bundle.getBoolean("skipLogin", false);
            this.showNewUserGifts = bundle.getBoolean("newuserregister", false);
        }
    }


    /**
     * Active form on the join page.
     */
    private enum JoinMethod {Join_Phone, Join_Email;}


    private enum SignInMethod {Signin_Phone, Signin_Email}

    /**
     * The two pages. The pager position maps 0 to Signin and 1 to JoinNow.
     */
    public enum SignMode {Signin, JoinNow;}

    /**
     * Join-page views hidden in code mode and shown in password mode.
     */
    private final int[] joinPasswordViewIds = new int[]{R.id.mobile_register_password, R.id.mobile_register_password_btm_line};

    /**
     * Sign-in views for password login that setPhoneLayoutMode toggles opposite to
     * signVerifyViewIds.
     */
    private final int[] signPasswordViewIds = new int[]{R.id.login_mobile_psw_container, R.id.login_mobile_psw_btm_line, R.id.login_mobile_forgotten_container};

    private final int[] signVerifyViewIds = new int[]{R.id.login_mobile_verification_code};


    /**
     * Continuation run after the config reload in loadAppConfig.
     */
    private interface Callback2 {
        void onCall();
    }

    /**
     * Base type for the clickable policy links built in buildPrivacySpan.
     */
    private abstract class LinkSpan extends ClickableSpan {

    }

}
