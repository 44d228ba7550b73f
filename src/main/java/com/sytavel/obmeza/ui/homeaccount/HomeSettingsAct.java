/*
 * Drives a settings screen that shows the current currency, language, country and app version,
 * reports page-show tracking events, and sends each tapped row to a settings page, an in-app web
 * dialog or an action. On creation it fills the rows, reports the show events, subscribes to
 * AccountRefreshEvent to refresh the currency text, and gives the RequestManager callbacks that
 * read a cached country group into the static countries list. The country row works only after
 * that load sets hasAddressData, and it passes two serializable callbacks into the picker. Logging
 * out calls the logout API, then clears login state, reloads remote config, refreshes user info
 * and finishes. Choosing a country either switches site at once or shows a stay-or-switch dialog
 * first.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import vp.aspectjlibrary.util.CheckLoginUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.SplashView;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.analytics.HomeTrackEvents;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.OnlyUserInfoResponse;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.router.Router;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.cache.ApiCache;
import com.sytavel.obmeza.net.task.RequestManager;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.AccountRefreshEvent;
import event.ChangeServerEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.services.VideoUploadUtils;
import com.sytavel.obmeza.ui.CurrencySettingAct;
import com.sytavel.obmeza.ui.LanguageSettingAct;
import com.sytavel.obmeza.ui.PushSettingAct;
import com.sytavel.obmeza.ui.StateOrCountryChooseAct;
import navigation.ActivityIntentBuilder;
import com.sytavel.obmeza.ui.policy.PrivacyMgrAct;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.callback.Action2;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.callback.ParamCallback;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.dialog.CommonDialog;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.SettingRow;
import com.trello.rxlifecycle2.android.ActivityEvent;

import lib.common.base.core.HighContrast;
import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;
import common.base.library.core.annotation.marker.PageTrack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

@PageTrack
public class HomeSettingsAct extends BaseAct {

    /**
     * Static, so every instance shares it, and the static CountryClickHandler reads it when it
     * builds the site dialog. applyAddressGroup replaces its whole content each time the cached
     * group has a non-null addressTotal.
     */
    @NonNull
    private static final ArrayList<CountryBean> countries = new ArrayList<>();
    /**
     * Index in countries of the entry whose key text equals DeviceInfo's country code. It is
     * passed to the picker as the initial selection. It starts at -1 and keeps its previous value
     * when no entry matches.
     */
    private int selectedCountryIndex = -1;
    /**
     * Becomes true only after applyAddressGroup copies a non-null addressTotal. Until then
     * onCountryLayoutClick returns right after reporting its click event.
     */
    private boolean hasAddressData = false;
    /**
     * Taken from the cached group together with the list, and handed to the picker alongside
     * countries.
     */
    @Nullable
    private CountryBean addressByIp;
    @BindView(R.id.btn_log_out)
    TextView tvLogOut;
    @BindView(R.id.tv_change_server)
    TextView tvChangeServer;
    @BindView(R.id.tv_privacy_policy_mgr)
    TextView tvPrivacyPolicyMgr;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_terms_service)
    TextView tvTermsService;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_rate_app)
    TextView tvRateApp;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_aboutus)
    TextView tvAboutus;
    @BindView(R.id.tv_currency_selected)
    TextView tvCurrencySelected;
    @BindView(R.id.tv_about)
    TextView tvVersion;
    @BindView(R.id.tv_language_selected)
    TextView tvLanguageSelected;
    @BindView(R.id.countryLayout)
    SettingRow countryLayout;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.__temp_line_8)
    View line_changeServer, line_privatePolicyMgr;

    @BindView(R.id.highContrast)
    TextView highContrast;
    @BindView(R.id.line_highContrast)
    View line_highContrast;

    /**
     * Runs the cached-country load set up in setupRequestCallbacks. onDestroy cancels it before
     * the superclass teardown.
     */
    @NonNull
    private final RequestManager requestManager = new RequestManager();

    /**
     * @see HomeTrackEvents
     */
    private void openHomeTracked() {
        // Builds one entry for each name in HomeTrackEvents.SHOW_EVENTS, each with the value 0,
        // and sends them all as a single report. The loop runs from the last index down, which
        // only changes insertion order into a HashMap whose iteration order is unspecified anyway.
        Map<String, Long> mapOfTrackedHomeEvents = new HashMap<>();
        int homeEventsCount = HomeTrackEvents.SHOW_EVENTS.length;
        for (int i = homeEventsCount - 1; i >= 0; --i) {
            mapOfTrackedHomeEvents.put(HomeTrackEvents.SHOW_EVENTS[i], 0L);
        }
        TrackUtils.report(getPageUri(), "obmeza://home", TrackUtils.toJson(mapOfTrackedHomeEvents, "4"));
    }

    private void trackSignOutShown() {
        // Only logged-in users see the sign-out row, so the show event is reported only for them.
        if (ObmezaApplication.isLogin()) {
            trackEventOnce("show_account_sign_out");
        }
    }

    /**
     * Reports one event name with the value 0, in the same format openHomeTracked uses. Each call
     * sends one report, because this method keeps no record of earlier calls.
     */
    private void trackEventOnce(String eventName) {
        HashMap<String, Long> showSignOutEvent = new HashMap<>();
        showSignOutEvent.put(eventName, 0L);
        TrackUtils.report(getPageUri(), "obmeza://home", TrackUtils.toJson(showSignOutEvent, "4"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets the sign-out row's visibility from ObmezaApplication.isLogin().
        // trackSignOutShown checks the same flag, so its show event matches the row the user sees.
        initView();
        openHomeTracked();
        trackSignOutShown();

        // Refreshes the currency text on each AccountRefreshEvent. bindToLifecycle ends the
        // subscription at the matching lifecycle event of this activity.
        RxBus.getDefault()
                .toObservable(AccountRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onRefreshEvent);


        // Starts the cached country load. The country row does nothing but report its click until
        // the load completes.
        setupRequestCallbacks();

        // Only Arabic among right-to-left languages gets the fixed English label. Other
        // right-to-left languages keep the text from the layout.
        if (Util.isRtl()) {
            if ("ar".equals(LanguageUtils.getLanguageCode())) {
                tvLanguage.setText("Language");
            }
        }

    }

    @Override
    protected void onDestroy() {
        requestManager.cancel();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Opens PushSettingAct, the same screen onClickPush opens directly. The annotation carries
     * this page's URI as its from value.
     */
    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://settings")
    private void gotoEmail() {
        startActivityByClass(PushSettingAct.class);
    }

    /**
     * The event payload is ignored. Only the currency row is refreshed here, not the language row.
     */
    private void onRefreshEvent(AccountRefreshEvent event) throws Exception {
        refreshCurrencyText();
    }

    /**
     * Wires the cached-country load. No progress is shown and errors are ignored. closeProgress
     * dismisses a dialog only while the activity is valid, fetchAddressGroup supplies the group,
     * and applyAddressGroup stores it.
     */
    private void setupRequestCallbacks() {
        ClickCallback<Throwable> error = throwable -> {
        };
        Action2 showProgress = () -> {
        };
        Action2 closeProgress = this::dismissDialogIfAlive;
        ParamCallback<String, AddressGroup> request = this::fetchAddressGroup;
        ParamCallback<AddressGroup, Boolean> onResponse = this::applyAddressGroup;
        requestManager.execute(showProgress, closeProgress, request, onResponse, error);
    }

    private void initView() {
        refreshCurrencyText();
        refreshLanguageText();
        if (ObmezaApplication.isLogin()) {
            tvLogOut.setVisibility(View.VISIBLE);
        } else {
            tvLogOut.setVisibility(View.GONE);
        }
        String versionName;
        versionName = getString(R.string.version) + " " + CommonUtils.getVersionName();
        // For a version name of 1.2.3 the row reads the version label, a space, 1.2.3 and then "
        // (283)".
        String versionCode = " (283)";
        versionName += versionCode;
        tvVersion.setText(versionName);

        // Prefers the device country code. When that is null or empty, it falls back to the
        // English display name of the configured locale's country. Either value goes through
        // CountryLanguageCache.getLanguageText.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().countryCode)) {
            countryLayout.setValue(CountryLanguageCache.getLanguageText(DeviceInfo.getInstance().countryCode));
        } else {
            countryLayout.setValue(CountryLanguageCache.getLanguageText(AppConfig.getInstance().getLocale().getDisplayCountry(Locale.US)));
        }


        // The privacy-manager row and its divider take the same visibility value from AppConfig,
        // so they show and hide together.
        tvPrivacyPolicyMgr.setVisibility(
                AppConfig.getInstance().getPrivacyMgrVisibility()
        );

        line_privatePolicyMgr.setVisibility(
                AppConfig.getInstance().getPrivacyMgrVisibility()
        );
    }

    private void refreshCurrencyText() {
        // For example, the symbol $ and the code USD give "$ USD".
        tvCurrencySelected.setText(String.format("%s %s", ObmezaApplication.getCurrencySymbol(), ObmezaApplication.getCurrencyCode()));
    }

    private void refreshLanguageText() {
        tvLanguageSelected.setText(String.format("%s", LanguageUtils.getLanguageName(self())));
    }

    /**
     * During a video upload, it asks whether to log out anyway: confirming logs out and declining
     * does nothing. Otherwise it records the sign-out click and shows a cancel/sign-out
     * confirmation whose confirm action logs out. The click event is tracked only on this second
     * path.
     */
    @OnClick
    public void clickLogout(View view) {
        if (ObmezaApplication.isUploadingVideo()) {
            CommonDialog.showConfirmDialog(this,
                    getString(R.string.uploading_logout_notice),
                    getString(R.string.yes),
                    getString(R.string.no),
                    ContextCompat.getColor(this, R.color.color_4393f1),
                    ContextCompat.getColor(this, R.color.color_4393f1),
                    this::onLogoutDialogConfirmed,
                    new NoOpLogoutListener(this));
        } else {

            EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_account_sign_out", new JSONObject()));
            String left = getString(R.string.cancel);
            String right = getString(R.string.sign_out);
            ConfirmDialog.show(
                    left, right,
                    self(),
                    getString(R.string.sure_log_out),
                    null,
                    null,
                    this::onLogoutConfirmed);
        }
    }

    /**
     * Both confirmation paths end in logout2, and their View or dialog arguments are ignored.
     */
    private void onLogoutConfirmed(View __) {
        logout2();
    }

    private void onLogoutDialogConfirmed(DialogInterface dig, int which) {
        logout2();
    }

    /**
     * Shows a loading dialog and calls the logout API; the request is dropped when the activity is
     * destroyed. On success it clears the router, stops any upload, stores the response as login
     * info, refreshes and then clears the cart badge, resets user state and the login flag, and
     * opens the login page if configured. It then reports logout, refreshes member info and
     * config, fetches user info and finishes. On error only the dialog is dismissed.
     */
    private void logout2() {
        showLoadingDialog();
        ApiClient.getUserApi().logout()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.ioToMain())
                .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        // If the response arrives after the activity is gone, none of the steps
                        // below run, even though the server call succeeded.
                        if (HomeSettingsAct.this.isActivityInvalid()) {
                            return;
                        }
                        HomeSettingsAct.this.dismissDialog();
                        Router.getInstance().clear();
                        // Runs only while the upload flag is still set, the case clickLogout
                        // warned about: it clears the flag, cancels the uploader and empties the
                        // stored upload path.
                        if (ObmezaApplication.isUploadingVideo()) {
                            ObmezaApplication.setUploadingVideo(false);
                            VideoUploadUtils.getInstance(ObmezaApplication.getInstance()).cancel();
                            CurrencySettingHelper.setUploadingVideoPath("");
                        }
                        // Runs before getUid() is read for the getOnlyUserInfo call below, so that
                        // call sees any uid this update sets.
                        ObmezaApplication.updateLoginInfo(response);
                        BaseAct act = HomeSettingsAct.this.self();
                        if (act instanceof BaseAct) {
                            CartBadgeUtil.refresh(act);
                        }
                        ObmezaApplication.getInstance().resetUserState();
                        CheckLoginUtil.setIsLogin(false);
                        // The login page opens only when the local config asks for it. This screen
                        // finishes in either case.
                        if (AppLocalConfig.getInstance().showLoginPage()) {
                            FlutterRouting.openLoginPage(HomeSettingsAct.this.self());
                        }
                        CartBadgeUtil.clear();
                        AnalyticsTracker.track("logout", null);
                        UserInfoRefresher.refreshMemberInfo();
                        HomeSettingsAct.this.refreshConfig();
                        // No bindUntilEvent is applied here, unlike the logout call. On success it
                        // stores user_info through PrefStore, and its errors are ignored.
                        ApiClient.getUserApi().getOnlyUserInfo(ObmezaApplication.getUid())
                                .compose(ApiClient.ioToMain())
                                .subscribe(new ResponseCallback<OnlyUserInfoResponse>(HomeSettingsAct.this, "getOnlyUserInfo") {
                                    @Override
                                    public void onResponse(OnlyUserInfoResponse userInfo) {
                                        if (userInfo instanceof OnlyUserInfoResponse) {
                                            PrefStore.saveFbOnlyUserInfo(userInfo.user_info);
                                        }
                                    }

                                    @Override
                                    public void onErrors(Throwable e) {
                                    }
                                });
                        // finish() runs right after subscribing, without waiting for the config or
                        // user-info requests to return.
                        HomeSettingsAct.this.finish();
                    }

                    // On failure the screen stays open, and the loading dialog is removed only
                    // while the activity is still valid.
                    @Override
                    public void onErrors(Throwable e) {
                        if (HomeSettingsAct.this.isActivityInvalid()) {
                            return;
                        }
                        HomeSettingsAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Resets AppConfig, then fetches fresh config. On success with a non-null bean it replaces the
     * card logos, preloads each valid image, stores SMS and chat flags, and hands the bean to
     * AppConfig. configLoaded becomes TRUE in that case and on any error; a null bean leaves it
     * unchanged.
     */
    private void refreshConfig() {
        AppConfig.getInstance().reset();
        ApiClient.getCommonApi().getConfig()
                .compose(ApiClient.ioToMain())
                .subscribe(new ResponseCallback<ConfigBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean bean) {
                        if (bean != null) {
                            // A null card_logos keeps the previous logo list rather than clearing
                            // it.
                            if (bean.card_logos != null) {
                                ObmezaApplication.cardLogos.clear();
                                ObmezaApplication.cardLogos.addAll(bean.card_logos);
                            }
                            PreloadingImage[] preloadingImages = bean.preloading_images;
                            if (preloadingImages != null) {
                                for (PreloadingImage image : preloadingImages) {
                                    if (image != null && !image.invalid()) {
                                        ImageLoader.preload(ObmezaApplication.getInstance(), image.getUrl(), image.sizeSuffix(), image.parsedWidth()).submit();
                                    }
                                }
                            }
                            PrefStore.save("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", bean.mobile_register_country);
                            PrefStore.save("SMS_SUBSCRIBE_INFO", bean.mobile_register_reward_info);
                            // Stored as true only when the value equals 1; any other value, such
                            // as 0 or 2, stores false.
                            PrefStore.save("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY",
                                    bean.is_product_detail_chat_on == 1);
                            // Written only when present, so a missing field leaves the previously
                            // stored value.
                            if (bean.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", bean.react_native_update_enable);
                            }
                            AppConfig.getInstance().setConfig(bean);
                            AppConfig.getInstance().configLoaded = Boolean.TRUE;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Set even on failure, after reset() above, so configLoaded reads TRUE
                        // with whatever reset() left in AppConfig.
                        AppConfig.getInstance().configLoaded = Boolean.TRUE;
                        if (HomeSettingsAct.this.isActivityInvalid()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Reads the group from the local API cache under the key "country". An invalid activity and a
     * cache miss both give an empty AddressGroup instead of null. The String argument is ignored.
     */
    private AddressGroup fetchAddressGroup(String __) {
        if (isActivityInvalid()) return new AddressGroup();
        AddressGroup ins = ApiCache.readCache(this, "country", AddressGroup.class);
        if (ins == null) {
            ins = new AddressGroup();
        }
        return ins;
    }

    private void dismissDialogIfAlive() {
        if (isActivityInvalid()) return;
        dismissDialog();
    }

    /**
     * Returns true without changing anything when the activity is invalid. Returns false when the
     * group or its addressTotal is null, leaving countries and hasAddressData as they were.
     * Otherwise it replaces the static list, takes addressByIp, and searches from the end for the
     * device country code, so with duplicate keys the last matching index wins.
     */
    private Boolean applyAddressGroup(AddressGroup country) {
        if (isActivityInvalid()) return true;
        if (country == null) return false;
        if (country.addressTotal == null) return false;
        countries.clear();
        countries.addAll(country.addressTotal);
        addressByIp = country.addressByIp;

        for (int i = countries.size() - 1; i >= 0; --i) {
            CountryBean bean = countries.get(i);
            if (bean.getKeyText().equals(DeviceInfo.getInstance().countryCode)) {
                selectedCountryIndex = i;
                break;
            }
        }

        hasAddressData = true;
        return true;
    }

    /**
     * Posts ChangeServerEvent on the bus and closes the screen, leaving the handling to the bus
     * subscribers.
     */
    @OnClick
    public void onClickChangeServer(View view) {
        RxBus.getDefault().post(new ChangeServerEvent());
        finish();
    }

    @OnClick
    public void onClickPrivacyPolicyMgr(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_manage_your_privacy", new JSONObject()));
        PrivacyMgrAct.start(this, getPageUri(), "");
    }

    /**
     * Takes the policy URL from string resources, while the terms and about pages below build
     * their URLs with UrlUtils.buildUrl.
     */
    @OnClick
    public void onClickPrivacyPolicy(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_privacy_policy", new JSONObject()));
        InviteShareDialog dialog = new InviteShareDialog(self());
        dialog.setUrl(getString(R.string.privacy_policy_url));
        dialog.setTitle(getString(R.string.privacy_policy));
        dialog.setFromPage(getPageUri());
        dialog.show();
    }

    @OnClick
    public void onClickTermsService(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_terms_of_service", new JSONObject()));
        InviteShareDialog dialog = new InviteShareDialog(self());
        dialog.setUrl(UrlUtils.buildUrl("article/terms"));
        dialog.setTitle(getString(R.string.terms_of_service));
        // Uses the literal settings URI, which equals what getPageUri() returns.
        dialog.setFromPage("obmeza://settings");
        dialog.show();
    }

    @OnClick
    public void onClickEmail(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), "obmeza://home", "click_settings_email_settings", new JSONObject()));
        EventTracker.track(new TrackEvent(getPageUri(), "obmeza://home", "rate_app", new JSONObject()));
        gotoEmail();
    }

    @OnClick
    public void onClickRateApp(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_rate_us", new JSONObject()));
        CommonUtils.rateApp(self());
    }

    @OnClick
    public void onClickAboutUs(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_about_us", new JSONObject()));

        InviteShareDialog dialog = new InviteShareDialog(self());
        dialog.setUrl(UrlUtils.buildUrl("about"));
        dialog.setTitle(getString(R.string.aboutus));
        // Of the three web dialogs on this screen, only this one calls setShowShareButton(true).
        dialog.setShowShareButton(true);
        dialog.setFromPage(getPageUri());
        dialog.show();
    }

    @OnClick
    public void onClickPush(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_push_notification", new JSONObject()));
        startActivityByClass(PushSettingAct.class);
    }

    @OnClick
    public void onClickLanguage(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_language", new JSONObject()));
        LanguageSettingAct.start(this, true, -1, null);
    }

    @OnClick
    public void onClickCurrency(View view) {
        EventTracker.track(new TrackEvent(getPageUri(), getLanguage2(), "click_settings_currency", new JSONObject()));
        startActivityByClass(CurrencySettingAct.class);

    }

    @OnClick
    public void onClickClose(View v) {
        finish();
    }


    /**
     * The click is reported even before the list is ready; without address data the tap does
     * nothing more. Countries and addressByIp go to the picker through a static setter. Two
     * callbacks go into the intent extras: CountryClickHandler for a chosen country and
     * VisibleCountryReporter for the visible rows.
     */
    @OnClick
    public void onCountryLayoutClick(View v) {

        EventTracker.track(new TrackEvent(getPageUri(), "obmeza://home", "click_settings_country", new JSONObject()));
        if (!hasAddressData) return;
        StateOrCountryChooseAct.setCountries(countries, addressByIp);
        StateOrCountryChooseAct.startPickerForSetting(self(), -1, selectedCountryIndex,
                getPageUri(),
                intent -> {
                    // Both are static nested classes, so the extras put into the intent hold no
                    // reference to this activity.
                    intent.putExtra("key_bundle_interface", new CountryClickHandler());
                    intent.putExtra("key_bundle_interface2", new VisibleCountryReporter());
                },
                true);
    }

    @Override
    public String getPageUri() {
        return "obmeza://settings";
    }

    /**
     * Toggles the setting and reads it back. Only when the value actually changed does it restart
     * the screen in a new, cleared task; if the stored value did not change, nothing restarts.
     */
    @OnClick
    public void onHighContrastClicked(View view) {
        boolean highContrastEnabled = HighContrast.isEnabled(this);
        HighContrast.setEnabled(this, !highContrastEnabled);
        if (HighContrast.isEnabled(this) != highContrastEnabled) {
            ActivityIntentBuilder reload = new ActivityIntentBuilder(this);
            reload.setRefresh(true);
            reload.setFinishSelf(true);
            reload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            reload.start();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_setting;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.reload(this, view);
    }

    /**
     * Extends Serializable so an implementation can travel in an Intent extra, as
     * onCountryLayoutClick does with CountryClickHandler.
     */
    public interface Callback extends Serializable {
        void onAddressClick(@Nullable BaseAct act, @Nullable ABCIndexBean address, Integer showSetting);
    }

    /**
     * Each time the picker calls onCall, it reports which normal-type country rows are on screen.
     * Each report has one key per country, show_country_ plus its key text, with its front-end
     * position as the value.
     */
    private static final class VisibleCountryReporter implements ResultCallback<Void, RecyclerView, List<ABCIndexBean>, Void> {
        /**
         * Collects the entries for one report and is cleared after sending, so each report holds
         * only the rows visible in that call.
         */
        @NonNull
        private final Map<String, Long> shownCountryPositions = new HashMap<>();
        @NonNull
        private final Map<String, Long> baseParams = new HashMap<>();

        private void reportVisibleCountries(@NonNull RecyclerView listView, @Nullable List<ABCIndexBean> countries) {
            RecyclerView.LayoutManager lm = listView.getLayoutManager();
            // Both bounds stay 0 when the layout manager is not a LinearLayoutManager, so only row
            // 0 can be reported in that case.
            int firstVisibleItemIndex = 0, lastVisibleItemIndex = 0;
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                firstVisibleItemIndex = llm.findFirstVisibleItemPosition();
                lastVisibleItemIndex = llm.findLastVisibleItemPosition();
            }
            // The find methods return -1 (RecyclerView.NO_POSITION) when no row is visible. That
            // case, a null list or an empty list ends the call without a report.
            if (firstVisibleItemIndex < 0 || lastVisibleItemIndex < 0 || countries == null || countries.size() <= 0) return;

            // Clamps both bounds to the last list index. For example, visible positions 8 to 12
            // over a 10-item list become 8 to 9.
            int firstIndex = Math.min(firstVisibleItemIndex, countries.size() - 1);
            int lastIndex = Math.min(lastVisibleItemIndex, countries.size() - 1);
            // Walks every index between the two bounds, both included.
            for (int i = Math.min(firstIndex, lastIndex); i <= Math.max(firstIndex, lastIndex); i++) {
                ABCIndexBean bean = countries.get(i);
                // Only CountryBean rows of type_normal are recorded, and a null front-end position
                // counts as 0.
                if (!(bean instanceof CountryBean)) continue;
                long exposure = bean.getOriginalPositionFrontend() == null ? 0 : bean.getOriginalPositionFrontend();
                if (bean.getBeanType() == CountryBean.Type.type_normal.ordinal()) {
                    shownCountryPositions.put(String.format("show_country_%1$s", bean.getKeyText()), exposure);
                }
            }

            // Sent even when no row qualified; the payload then holds only what baseParams
            // contains.
            TrackUtils.report("obmeza://setting/country", "obmeza://settings", TrackUtils.toJson(TrackUtils.merge(baseParams, shownCountryPositions), "4"));
            shownCountryPositions.clear();
        }

        @Override
        public Void onCall(Void aVoid, RecyclerView listView, List<ABCIndexBean> countries) {
            reportVisibleCountries(listView, countries);
            return null;
        }
    }

    /**
     * Handles a country chosen in the picker, using the act passed in rather than a stored
     * activity. Rows without a front-end position are ignored. When the chosen country's site_abb
     * equals the current site abbreviation it switches at once. Otherwise it shows a
     * non-cancelable dialog that offers to stay or to switch.
     */
    static final class CountryClickHandler implements Callback {

        /**
         * Private, yet the enclosing activity can still create it, because Java allows access to
         * private members anywhere inside the same top-level class.
         */
        private CountryClickHandler() {
        }

        @Override
        public void onAddressClick(@Nullable BaseAct act, @Nullable ABCIndexBean address, Integer showSetting) {
            if (address == null || address.getOriginalPositionFrontend() == null) return;
            EventTracker.track(new TrackEvent("obmeza://setting/country", "obmeza://settings", String.format("click_country_%1$s", address.getKeyText()), new JSONObject()));
            boolean isNavigateRequired = address instanceof CountryBean && !TextUtils.isEmpty(((CountryBean) address).site_abb) && ((CountryBean) address).site_abb.equals(DeviceInfo.getInstance().siteAbbreviation);
            if (isNavigateRequired) {
                switchSite(act, address);
            } else {
                PopupDialogs cmp = new PopupDialogs();
                DialogBuilder construct = new DialogBuilder();
                construct.setContentLayout(act, R.layout.dialog_navigate_to_correct_site2);
                construct.setWidthRatio(0.7f);
                construct.setPageUri(act);
                construct.setDialogTrack("show_pop_site_2");
                construct.setCancelable(false);
                cmp.show(
                        act,
                        construct,
                        dig -> populateSiteDialog(address, act, dig),
                        100001
                );
            }
        }

        /**
         * Resets the splash state, shows loading, and requests language and currency for the
         * chosen country key and the current uid. The request is dropped when act is destroyed,
         * and SiteSwitchCallback handles the reply.
         */
        private void switchSite(BaseAct act, ABCIndexBean address) {
            SplashView.reset();
            act.showLoadingDialog();
            ApiClient.getCommonApi().getCountryLanguageAndCurrency(address.getKeyText(), ObmezaApplication.getUid())
                    .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.ioToMain())
                    .subscribe(new SiteSwitchCallback(this, act, act, address));
        }

        /**
         * Looks up the current country code in the static countries list to get its display name
         * and flag URL. When it is not found, it falls back to the raw code and an empty URL. The
         * yes button is labelled with the current country and just closes; the no button is
         * labelled with the chosen country and switches. Returns -1 to the show call.
         */
        private int populateSiteDialog(ABCIndexBean address, BaseAct act, CustomViewDialog dig) {
            String countryCode = DeviceInfo.getInstance().countryCode;
            String countryName = countryCode;
            String flagUrl = "";
            if (countryName != null) {
                for (CountryBean country : countries) {
                    if (countryName.equals(country.getKeyText())) {
                        countryName = country.getText();
                        flagUrl = country.url;
                        break;
                    }
                }
            }

            // The flag image is set only when the chosen row is a CountryBean, and its URL comes
            // from the lookup above.
            if ((address instanceof CountryBean)) {
                ImageLoader.load(dig.getImageView(R.id.country_flag), flagUrl);
            }
            dig.setText(R.id.title, act.getString(R.string.site_dialog_2_title));
            dig.setText(R.id.message, act.getString(R.string.site_dialog_2_message));
            dig.setText(R.id.country_name, countryName);
            dig.setText(R.id.yes_button, String.format(act.getString(R.string.site_dialog_2_no_btn), countryName));
            dig.setText(R.id.no_button, String.format(act.getString(R.string.site_dialog_2_yes_btn), address.getText()));
            dig.getView(R.id.yes_button).setOnClickListener(__ -> {
                EventTracker.track(new TrackEvent(act.getPageUri(), act.getLanguage2(), "click_pop_site_2_stay", new JSONObject()));
                dig.dismiss();
            });
            dig.getView(R.id.no_button).setOnClickListener(__ -> confirmSiteSwitch(act, dig, address, __));
            return -1;
        }

        /**
         * Records the confirm, dismisses the dialog, then follows the same switchSite path as the
         * immediate case.
         */
        private void confirmSiteSwitch(BaseAct act, CustomViewDialog dig, ABCIndexBean address, View __) {
            EventTracker.track(new TrackEvent(act.getPageUri(), act.getLanguage2(), "click_pop_site_2_confirm", new JSONObject()));
            dig.dismiss();
            switchSite(act, address);
        }
    }
}
