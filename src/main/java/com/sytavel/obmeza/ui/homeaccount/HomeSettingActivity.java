/*
 * Runs the settings screen. It shows the user, currency, language and country rows, loads the
 * country list into a static list that the country-change handler also reads, and routes row
 * clicks to the profile, address, payment, site web pages, debug tools and account deletion. Each
 * public click handler builds a join point and hands it to an aspect together with a closure, and
 * the static methods below take the same activity, view and join point arguments. Picking a
 * country goes through the chooser activity, whose intent carries a serializable
 * CountryPopupHandler; confirming fetches the new site's settings, merges the cart and restarts to
 * home. Signing out calls the logout service, resets local session state, refreshes remote config,
 * finishes the screen and posts LogoutEvent, while RxBus events redraw the currency, country and
 * login rows for the activity's lifetime.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import api2.ApiServices;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.SplashView;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.dialog.CountryPromptDialog;
import com.sytavel.obmeza.dialog.OpenAWebsiteDialog;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.services.VideoUploadUtils;
import com.sytavel.obmeza.smartlock.SmartLockHelper;
import com.sytavel.obmeza.statistics.ClickEventIds;
import com.sytavel.obmeza.ui.PaymentManagerAct;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.currency.CurrencySettingAct;
import com.sytavel.obmeza.ui.demo.DemoListActivity;
import com.sytavel.obmeza.ui.feedback.FeedBackAct;
import com.sytavel.obmeza.ui.setting.LanguageSettingAct;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.dialog.CommonDialog;
import com.sytavel.obmeza.widget.SettingRowStyle;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.ChangeServerEvent;
import event.CurrencyChangedEvent;
import event.DialogHolder;
import event.LoginStateChangedEvent;
import event.LogoutEvent;
import event.RefreshEvent;

import imagerequest.ImageRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import navigation.ActivityIntentBuilder;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.ModuleKeys;
import tracking2.TopicKeys;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;
import vp.aspectjlibrary.util.CheckLoginUtil;

/**
 * Settings activity. countryList, selectedCountryIndex, countryListLoaded and ipCountry are
 * written together in handleCountryList. The country row opens the chooser only once
 * countryListLoaded is true.
 */
@SuppressLint("NonConstantResourceId")
public class HomeSettingActivity extends BaseAct {

    /**
     * Static join-point parts for the five intercepted methods. initJoinPoints fills them once
     * from the static initializer, and each wrapper passes its part to Factory.makeJP, so they are
     * set before any click can arrive.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart checkGoOnJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart onUserClickJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart onSetClickJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart toAccountDeleteJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart clickLogoutJoinPoint;

    /**
     * Static, so every instance shares it, and the static CountryPopupHandler reads it through
     * CountryCodeUtil.getSelectedCountry. Only handleCountryList writes it, clearing it before
     * refilling, so a failed or null load leaves the earlier contents in place.
     */
    @NonNull
    private static final ArrayList<CountryBean> countryList = new ArrayList<>();

    /**
     * Index in countryList whose key text equals the site country, passed to the chooser as the
     * preselected row. It stays -1 until a match is found, and a later load that finds no match
     * does not reset it.
     */
    private int selectedCountryIndex = -1;
    /**
     * Set true only after a non-null list arrives. While it is false, tapping the country row
     * starts a new load instead of opening the chooser.
     */
    private boolean countryListLoaded = false;
    /**
     * Country sent by the server with the list and handed to the chooser with it. It can stay
     * null.
     */
    @Nullable
    private CountryBean ipCountry;

    /**
     * Created in onCreate before initTrackingEvents and trackSignOutExposure, which both use it.
     */
    private EventTracker settingsTracker;


    // 用户信息
    @BindView(R.id.tv_about)
    TextView tvVersion;
    /**
     * Proxy address input. The tvProxyIpSave row stores its trimmed text under the proxy_ip
     * preference.
     */
    @BindView(R.id.etProxyId)
    EditText etProxyId;
    @BindView(R.id.tvProxyIpSave)
    TextView tvProxyIpSave;
    /**
     * Top user row. refreshLoginState switches its key and value between the login prompt and the
     * user's name with the profile label.
     */
    @BindView(R.id.person_layout)
    SettingRowStyle personLayout;
    /**
     * Shown only when the logged-in user's is_anchors equals 1, decided once in onCreate.
     */
    @BindView(R.id.anchor_group)
    Group anchorGroup;
    /**
     * Taken from getCommonHeaderView in onCreate, which also sets the settings title on it.
     */
    private CommonHeaderView headerView3;

    // 设置
    @BindView(R.id.currency_layout)
    SettingRowStyle currencyLayout;
    @BindView(R.id.lang_layout)
    SettingRowStyle langLayout;
    @BindView(R.id.country_layout)
    SettingRowStyle countryLayout;
    /**
     * Visible only when the site abbreviation is de (see initView).
     */
    @BindView(R.id.imprint)
    TextView imprint;
    //隐私政策
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;

    @BindView(R.id.tv_old_apk)
    TextView tvOldApk;

    @BindView(R.id.tv_change_server)
    TextView tvChangeServer;

    // 退出登录
    @BindView(R.id.btn_log_out)
    PatStateButton logoutBtn;

    @BindView(R.id.out_view)
    ScrollView outView;

    /**
     * Used as the entry page for most web views, the source of the address deep link, and the page
     * for the rate click. The login annotations use the same literal.
     */
    @Override
    public String getPageUrl() {
        return "obmeza://settings";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "setting";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_setting_new;
    }

    /**
     * Builds one map from click id to (module key, topic id) and registers it with settingsTracker
     * in a single trackPairs call. The loop reads ClickEventIds.eventIds, ModuleKeys.settingKeys
     * and TopicKeys.defaultSettingIds at the same index i, so the last two must be at least as
     * long as the first. For example, eventIds[0] maps to (settingKeys[0], defaultSettingIds[0]).
     */
    private void initTrackingEvents() {
        Map<String, Pair<String, String>> trackPairs = new HashMap<>();
        for (int i = ClickEventIds.eventIds.length - 1; i >= 0; i--) {
            trackPairs.put(ClickEventIds.eventIds[i], new Pair<>(ModuleKeys.settingKeys[i], TopicKeys.defaultSettingIds[i]));
        }
        // These fixed entries go in after the loop, so they replace any loop entry with the same
        // key.
        trackPairs.put("settings-about_us-001", new Pair<>("setting_about_us", "setting-about_us-default-001"));
        trackPairs.put("settings-shipping_info-001", new Pair<>("setting_shipping_info", "setting-shipping_info-default-001"));
        trackPairs.put("settings-easy_returns-001", new Pair<>("setting_easy_return", "setting-easy_return-default-001"));
        trackPairs.put("settings-privacy_policy-001", new Pair<>("setting_privacy_policy", "setting-privacy_policy-default-001"));
        trackPairs.put("settings-terms_conditions-001", new Pair<>("setting_terms_conditions", "setting-terms_conditions-default-001"));
        trackPairs.put("settings-dmca-001", new Pair<>("setting_dmca", "setting-dmca-default-001"));
        // The imprint pair is added only on the de site, the same condition initView uses to show
        // the imprint row.
        if ("de".equals(DeviceInfo.getInstance().siteAbbreviation)) {
            trackPairs.put("settings-imprint_info-001", new Pair<>("setting_imprint_info", "setting-imprint_info-default-001"));
        }
        settingsTracker.trackPairs(trackPairs);
    }

    /**
     * Records the sign-out exposure only for logged-in users, which matches refreshLoginState
     * hiding the logout button for guests.
     */
    private void trackSignOutExposure() {
        if (!ObmezaApplication.isGuest()) {
            settingsTracker.trackEventWithTid("setting_sign_out", "setting-sign_out-default-001", "show_account_sign_out");
        }
    }

    /**
     * Starts a fetch through CountryListCache with four callbacks in this order: noOp,
     * onCountryLoadFinished, handleCountryList for the loaded groups, and ignoreCountryLoadError.
     * Errors are dropped and only handleCountryList sets countryListLoaded, so after a failed load
     * the country row keeps reloading instead of opening the chooser.
     */
    private void loadCountryList() {
        CountryListCache.requestCountryList(
                HomeSettingActivity::noOp,
                this::onCountryLoadFinished,
                this::handleCountryList,
                HomeSettingActivity::ignoreCountryLoadError
        );
    }

    private static void noOp() {}

    private static void ignoreCountryLoadError(Throwable throwable) {}

    /**
     * Dismisses the loading dialog unless the activity is paused. A paused activity keeps whatever
     * dialog is showing.
     */
    private void onCountryLoadFinished() {
        if (this.isPaused()) return;
        dismissDialog();
    }

    /**
     * Ignores the result while paused or when the group or its list is null. Otherwise it replaces
     * the shared list, stores ipCountry and searches from the end for the site country, so with
     * duplicates the highest index wins. For keys [FR, DE, FR] and site FR, the loop checks index
     * 2 first and stops there.
     */
    private void handleCountryList(AddressGroupForCountryList groupList) {
        if (this.isPaused()) return;
        if (groupList == null || groupList.countryList == null) return;
        countryList.clear();
        countryList.addAll(groupList.countryList);
        ipCountry = groupList.ipCountry;
        for (int i = countryList.size() - 1; i >= 0; i--) {
            if (countryList.get(i).getKeyText().equals(DeviceInfo.getInstance().siteCountry)) {
                selectedCountryIndex = i;
                break;
            }
        }
        countryListLoaded = true;
    }

    /**
     * Click entry for the profile, address and payment rows. It packs this activity, the view and
     * a join point built from onUserClickJoinPoint into a closure for AntiShakeOnClickAspect.
     * Anything thrown is rethrown unchanged through sneakyThrow.
     */
    @OnClick
    public void onUserClick(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onUserClickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new HomeSettingSecondClickInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Logs the click for the profile, address or payment row and then calls checkGoOn, so the
     * click is logged even when the login check later stops navigation. person_layout and
     * tv_profile share one case, and any other view id does nothing.
     */
    static final void trackUserRowClick(HomeSettingActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.person_layout: // 个人信息
            case R.id.tv_profile: // 我的
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_profile",
                        "setting-profile-default-001",
                        "click_account_profile"
                ));
                activity.checkGoOn(view);
                break;
            case R.id.tv_address: // 地址
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_address",
                        "setting-address-default-001",
                        "click_account_address"
                ));
                activity.checkGoOn(view);
                break;
            case R.id.tv_payment: // 支付
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_payment",
                        "setting-payment-default-001",
                        "click_account_payment"
                ));
                activity.checkGoOn(view);
                break;
        }
    }

    /**
     * Hands the view, as a join point and closure, to DoCheckIfLoginBeforeAspect. The args array
     * follows navigateFromUserRow's parameter order: activity, view, join point.
     */
    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://settings")
    private void checkGoOn(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(checkGoOnJoinPoint, this, this, view);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new HomeSettingFirstClickInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the screen for the row: the profile activity, the address list through a deep link, or
     * the payment manager. The address link carries source=account and the two bundle flags as
     * query parameters, with this page URL as the source page. Any other id does nothing.
     */
    static final void navigateFromUserRow(HomeSettingActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.person_layout: // 个人信息
            case R.id.tv_profile: // 我的
                activity.openActivity(UserProfileActivity.class);
                break;
            case R.id.tv_address: // 地址
                DeepLinkUtils.handleActionWithParams(
                        activity.getActivity(),
                        "obmeza://?action=manageAddress&source=account&KEY_BUNDLE_SHOULD_EXPOSURE_PAGE_EVENT=true&BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG=BUNDLE_KEY_ADDRESS_LIST_SHOW_SITE_DIALOG",
                        activity.getPageUrl(),
                        ""
                );
                break;
            case R.id.tv_payment: // 支付
                activity.openActivity(PaymentManagerAct.class);
                break;
        }
    }

    /**
     * Same aspect wrapping as onUserClick, for every other settings row, using
     * onSetClickJoinPoint.
     */
    @OnClick
    public void onSetClick(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onSetClickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new HomeSettingThirdClickInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns at once when Util.isDebouncedShort(400L) reports a recent click, then dispatches on
     * the view id. Most web rows log a click and open a site page built by UrlUtils.buildSitePath,
     * with a fixed title and this page as the entry.
     */
    static final void navigateSettingsRow(HomeSettingActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (Util.isDebouncedShort(400L)) return;
        switch (view.getId()) {
            case R.id.currency_layout: // 货币设置
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_currency",
                        "setting-currency-default-001",
                        "click_settings_currency"
                       ));
                activity.openActivity(CurrencySettingAct.class);
                break;
            case R.id.tv_rate_app: // 评分
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_rate_us",
                        "setting-rate_us-default-001",
                        "click_settings_rate_us"
                       ));
                // A second click record, keyed by page URL and page tag with an empty JSON object,
                // is sent with the one above before the rating flow opens.
                TrackDispatcher.trackClick(new TrackClickBean(activity.getPageUrl(), activity.getPageTag(), "rate_app", new JSONObject()));
                Util.rateApp(activity.getActivity());
                break;
            case R.id.country_layout: // 国家设置
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_country",
                        "setting-country-default-001",
                        "click_settings_country"
                ));
                // The chooser opens only after the list has loaded. The shared list and ipCountry
                // are handed over first, then the chooser starts with selectedCountryIndex
                // preselected and a CountryPickerCallback that puts a CountryPopupHandler in its
                // intent. Before the list has loaded, the tap only starts a new load and shows no
                // chooser.
                if (activity.countryListLoaded) {
                    StateOrCountryChooseActivity.showCountryChooser(countryList, activity.ipCountry);
                    StateOrCountryChooseActivity.startWithOptions(activity.getActivity(),
                                                                  -1,
                                                                  activity.selectedCountryIndex,
                                                                  activity.getPageUrl(),
                                                                  new CountryPickerCallback(activity),
                                                                  true,
                                                                  false);
                } else {
                    activity.loadCountryList();
                }
                break;
            case R.id.lang_layout: // 语言设置
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_language",
                        "setting-language-default-001",
                        "click_settings_language"
                ));
                LanguageSettingAct.start(activity, true, -1, null);
                break;
            case R.id.tv_easy_return: // Easy returns and refunds
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_easy_return",
                        "setting-easy_return-default-001",
                        "settings-easy_returns-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/help/helpmain/What-is-your-Return-Policy/902"))
                        .setTitle(activity.getString(R.string.easy_returns))
                        .setFixTitle(true)
                        .setEntryPage(activity.getPageUrl())
                        .launchWebView();
                break;
            case R.id.tv_shipping_info: // Shipping(&customs duties,etc) info
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_shipping_info",
                        "setting-shipping_info-default-001",
                        "settings-shipping_info-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/shippingInfo"))
                        .setTitle(activity.getString(R.string.shipping_info))
                        .setFixTitle(true)
                        .setEntryPage(activity.getPageUrl())
                        .launchWebView();
                break;
            case R.id.tv_about_us: // 关于我们
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_about_us",
                        "setting-about_us-default-001",
                        "settings-about_us-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("about"))
                        .setTitle(activity.getString(R.string.aboutus))
                        .setFixTitle(true)
                        .setEntryPage(activity.getPageUrl())
                        .launchWebView();
                break;
            case R.id.tv_guideline:
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_community_guideline",
                        "setting-community_guideline-default-001",
                        "settings-community_guideline-001"
                ));
                // This row and the terms row pass the literal settings URL as the entry page,
                // which equals getPageUrl().
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/community-guidelines"))
                        .setTitle(activity.getString(R.string.community_guidelines))
                        .setFixTitle(true)
                        .setEntryPage("obmeza://settings")
                        .launchWebView();
                break;
            case R.id.tv_service: // 服务条款
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_terms_conditions",
                        "setting-terms_conditions-default-001",
                        "settings-terms_conditions-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/terms"))
                        .setTitle(activity.getString(R.string.terms_conditions))
                        .setFixTitle(true)
                        .setEntryPage("obmeza://settings")
                        .launchWebView();
                break;
            case R.id.privacy_policy: // 隐私策略
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_privacy_policy",
                        "setting-privacy_policy-default-001",
                        "settings-privacy_policy-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/privacy"))
                        .setTitle(activity.getString(R.string.privacy_policy))
                        .setFixTitle(true)
                        .setEntryPage(activity.getPageUrl())
                        .launchWebView();
                break;
            case R.id.tv_sustainability:
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_sustainability",
                        "setting-sustainability-default-001",
                        "settings-sustainability-001"
                ));
                // The URL carries showId=0 in its query. This launcher gets the activity itself
                // and sets no entry page.
                String url = UrlUtils.buildSitePath("article/sustainability?showId=0");
                String title = activity.getString(R.string.sustainability_text);
                new WebViewLauncher(activity)
                        .setUrl(url)
                        .setTitle(title)
                        .setFixTitle(true)
                        .launchWebView();
                break;
            case R.id.imprint: // Imprint
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_imprint_info",
                        "setting-imprint_info-default-001",
                        "settings-imprint_info-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("imprint"))
                        .setTitle(activity.getString(R.string.imprint))
                        .setFixTitle(true)
                        .setEntryPage(activity.getPageUrl())
                        .launchWebView();
                break;
            case R.id.tv_dmca:
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_dmca",
                        "setting-dmca-default-001",
                        "settings-dmca-001"
                ));
                new WebViewLauncher(activity.getActivity())
                        .setUrl(UrlUtils.buildSitePath("article/dmca-notice"))
                        .setTitle(activity.getString(R.string.dmca))
                        .setFixTitle(true)
                        .setEntryPage(activity.getPageUrl())
                        .launchWebView();
                break;
            // The remaining cases are debug and account rows: a website dialog, the demo list, the
            // debug server page, a server change, account deletion, the proxy setting and
            // feedback.
            case R.id.open_a_website:
                OpenAWebsiteDialog dialog = new OpenAWebsiteDialog();
                dialog.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.demo_list:
                activity.startActivity(new Intent(activity, DemoListActivity.class));
                break;
            case R.id.tv_old_apk:
                activity.openDebugServer();
                break;
            // Posts ChangeServerEvent first and then finishes this screen.
            case R.id.tv_change_server:
                RxBus.getInstance().post(new ChangeServerEvent());
                activity.finish();
                break;
            // Goes through toAccountDelete so that the login check runs first.
            case R.id.tv_delete_account:
                activity.toAccountDelete();
                break;
            case R.id.tvProxyIpSave:
                // Saves the trimmed proxy text and shows a success toast, then posts restartApp on
                // the edit text 400 ms later, which ends this process.
                PrefStore.getInstance().putString("proxy_ip", activity.etProxyId.getText().toString().trim());
                ToastUtils.showToast(activity, activity.getString(R.string.success));
                activity.etProxyId.postDelayed(HomeSettingActivity::restartApp, 400);
                break;
            case R.id.tv_feedback:
                TrackDispatcher.trackClick(new TrackClickBean(
                        activity,
                        "setting_feedback",
                        "setting-feedback-default-001",
                        "click_account_feedback"
                ));
                activity.startActivity(new Intent(activity, FeedBackAct.class));
                break;
        }
    }

    /**
     * Kills the current process by its own pid. Nothing after the call runs.
     */
    private static void restartApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Declared throws Exception so it fits the Consumer lambda in onCreate. A currency change
     * redraws only the currency row.
     */
    private void onSettingsEvent(CurrencyChangedEvent event) throws Exception {
        refreshCurrencyRow();
    }

    /**
     * A RefreshEvent redraws both the currency and the country rows.
     */
    private void onProfileEvent(RefreshEvent event) throws Exception {
        refreshCurrencyRow();
        refreshCountryRow();
    }

    /**
     * Fills the rows from the current app state. It uses the bound views, and onCreate calls it
     * right after super.onCreate.
     */
    private void initView() {
        refreshCurrencyRow();
        refreshLanguageRow();
        // The version text is the localized version label, the app version name and a fixed
        // suffix, so version name 2.0 shows as the label, then 2.0 (425).
        String version = getString(R.string.version) + " " + Util.getAppVersionName();
        String temp = version + " (425)";
        tvVersion.setText(temp);
        refreshCountryRow();
        // Only Germany shows Imprint row, other countries are invisible
        if ("de".equals(DeviceInfo.getInstance().siteAbbreviation)) {
            imprint.setVisibility(View.VISIBLE);
        } else {
            imprint.setVisibility(View.GONE);
        }

        refreshLoginState();
    }

    /**
     * Opens the fixed debug server page with an ACTION_VIEW intent. startActivity throws if no app
     * on the device handles the URI.
     */
    private void openDebugServer() {
        Uri uri = Uri.parse("http://172.16.12.210:9996");
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    /**
     * Shows the site country's text from CountryLanguageCache. When siteCountry is empty it falls
     * back to the system locale's country name in US English: a Germany locale gives Germany,
     * which is looked up the same way.
     */
    private void refreshCountryRow() {
        //国家设置
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteCountry)) {
            String url = DeviceInfo.getInstance().siteCountry;
            countryLayout.setValue(CountryLanguageCache.getLanguageText(url));
        } else {
            String locationCountry = AppLocalConfig.getInstance().getSystemLocale().getDisplayCountry(Locale.US);
            countryLayout.setValue(CountryLanguageCache.getLanguageText(locationCountry));
        }
    }

    /**
     * Shows the code, then the symbol, separated by a space. For example, USD and $ give USD $.
     */
    private void refreshCurrencyRow() {
        currencyLayout.setValue(String.format("%s %s", ObmezaApplication.getCurrencyCode2(), ObmezaApplication.getCurrencySymbol()));
    }

    private void refreshLanguageRow() {
        langLayout.setValue(String.format("%s", LanguageUtils.getLanguageName(getActivity())));
    }

    /**
     * Package-private so that RefreshLoginStateListener can call it on each
     * LoginStateChangedEvent. Guests get no logout button and a login prompt with an empty value.
     * Logged-in users see their full name with the profile label.
     */
    final void refreshLoginState() {
        if (ObmezaApplication.isGuest()) {
            logoutBtn.setVisibility(View.GONE);
            personLayout.setKey(getString(R.string.to_login), true);
            personLayout.setValue("");
        } else {
            logoutBtn.setVisibility(View.VISIBLE);
            personLayout.setKey(ObmezaApplication.getUserFullName(), true);
            personLayout.setValue(getString(R.string.my_profile));
        }
    }

    /**
     * 退出登录
     */
    @OnClick
    public void clickLogout(View view) {
        // Same aspect wrapping as the other click handlers, for the logout button, using
        // clickLogoutJoinPoint.
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickLogoutJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new HomeSettingFifthClickInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both branches end in performLogout. When the login flag is set, a confirm dialog with the
     * uploading notice is shown: its first listener signs out and the second, a
     * NoOpDialogClickListener, does nothing. Otherwise the sign-out click is logged and a
     * two-button alert is shown whose listener signs out. Only this second branch logs the click.
     */
    static final void onLogoutRequested(HomeSettingActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (ObmezaApplication.getLoginFlag()) {
            CommonDialog.showConfirmDialog(activity,
                                           activity.getString(R.string.uploading_logout_notice),
                                           activity.getString(R.string.yes),
                                           activity.getString(R.string.no),
                                           ContextCompat.getColor(activity, R.color.color_4393f1),
                                           ContextCompat.getColor(activity, R.color.color_4393f1),
                                           (dialog, which) -> activity.onLogoutDialogConfirmed(dialog, which),
                                           new NoOpDialogClickListener(activity));
        } else {
            TrackDispatcher.trackClick(new TrackClickBean(
                    activity,
                    "setting_sign_out",
                    "setting-sign_out-default-001",
                    "click_account_sign_out"
            ));
            TwoButtonAlertDialog.show(activity.getString(R.string.cancel),
                                      activity.getString(R.string.sign_out),
                                      activity.getActivity(),
                                      null,
                                      activity.getString(R.string.sure_log_out), null, v -> activity.onLogoutClicked(v));
        }
    }

    /**
     * Both dialog callbacks ignore their arguments and just call performLogout.
     */
    private void onLogoutClicked(View v) {
        performLogout();
    }

    private void onLogoutDialogConfirmed(DialogInterface dialog, int which) {
        performLogout();
    }

    /**
     * Shows a loading dialog and calls the logout service. The request is disposed when the
     * activity is destroyed, and results arrive on the main thread. On error only the dialog is
     * dismissed, so all local session state stays as it was.
     */
    private void performLogout() {
        showLoadingDialog();
        ApiServices.getAccountService().logout()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(this.getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse rsp) {
                        // If the activity is paused when the response arrives, this returns before
                        // any of the local sign-out steps below.
                        if (HomeSettingActivity.this.isPaused()) return;
                        HomeSettingActivity.this.dismissDialog();

                        PrefStore.putIntSetting("is_clear_intercom_session", 1);

                        GlobalDialogMgr.getInstance().clearPendingPopup();
                        // When the login flag is set, it is cleared, the running video upload is
                        // cancelled and the saved post is emptied.
                        if (ObmezaApplication.getLoginFlag()) {
                            ObmezaApplication.setLoginFlag(false);
                            VideoUploadUtils.getInstance(ObmezaApplication.getInstance()).cancel();
                            PrefStore.saveLifePost("");
                        }
                        // The logout response is applied through onLoginSuccess, the same path
                        // used for a login response.
                        ObmezaApplication.onLoginSuccess(rsp);

                        BaseAct act = HomeSettingActivity.this.getActivity();
                        // The instanceof test also rules out a null activity.
                        if (act instanceof BaseAct) {
                            ActivityRefresher.uploadPushStatusOnStart(act);
                        }
                        ObmezaApplication.getInstance().signOutThirdParty();

                        CheckLoginUtil.setIsFromCart(false);
                        // Credentials are saved unless the DensityUtils channel check returns
                        // true.
                        if (!DensityUtils.isHuaweiChannel()) {
                            SmartLockHelper.saveCredentials(HomeSettingActivity.this.getActivity());
                        }

                        UserInfoRefresher.refreshMemberInfo();
                        // Config is refreshed before finish. refreshRemoteConfig first clears the
                        // experiments and then makes its own request.
                        HomeSettingActivity.this.refreshRemoteConfig();

                        PrefStore.saveFbOnlyUserInfo(null);

                        // After finish, the tracked contact is cleared and LogoutEvent tells
                        // subscribers that sign-out is complete.
                        HomeSettingActivity.this.finish();
                        EmarsysEventTracker.clearContact();
                        RxBus.getInstance().post(new LogoutEvent());
                    }

                    @Override
                    public void onErrors(Throwable ex) {
                        if (HomeSettingActivity.this.isPaused()) return;
                        HomeSettingActivity.this.dismissDialog();
                    }
                });
    }

    /**
     * 获取配置信息并更新
     */
    private void refreshRemoteConfig() {
        // Experiments are cleared before the request, so they stay cleared if it fails. This
        // subscription has no lifecycle binding, unlike the one in performLogout.
        AppLocalConfig.getInstance().clearExperiments();
        ApiServices.getSettingService()
                .getConfig()
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ConfigBean>(this.getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean rsp) {
                        // Returns while paused, before any config is stored.
                        if (HomeSettingActivity.this.isPaused()) return;
                        // 更新本地配置

                        if (rsp != null) {
                            if (rsp.card_logos != null) {
                                // The shared ObmezaApplication.cardLogos list is cleared and
                                // refilled in place, so every holder of that reference sees the
                                // new logos. The same list is then saved.
                                List<String> logos = ObmezaApplication.cardLogos;
                                logos.clear();
                                logos.addAll(rsp.card_logos);
                                PrefStore.getInstance().saveCardLogos(logos);
                            }

                            // Each non-null, valid entry is preloaded through the application
                            // context with the width from parsedWidth.
                            PreloadingImage[] images = rsp.preloading_images;
                            if (images != null) {
                                ImageRequest request;
                                for (PreloadingImage image : images) {
                                    // Null and invalid entries are skipped. The width given to the
                                    // loader comes from parsedWidth().
                                    if (image != null && !image.invalid()) {
                                        request = new ImageRequest.ImageRequestBuilder().setWidth(image.parsedWidth()).setUrl(image.getUrl()).build();
                                        ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), request);
                                    }
                                }
                            }

                            // These three values are saved as they arrive, null included, with no
                            // check.
                            PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", rsp.mobile_register_country);

                            PrefStore.saveObject("SMS_SUBSCRIBE_INFO", rsp.mobile_register_reward_info);

                            // is_product_detail_chat_on is saved as a boolean that is true only
                            // for 1, so 0 or 2 both save false.
                            PrefStore.saveObject("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", rsp.is_product_detail_chat_on == 1);

                            // The update flag is written only when present, so an absent value
                            // keeps the stored one.
                            if (rsp.react_native_update_enable != null) {
                                PrefStore.getInstance()
                                        .putBoolean("REACT_NATIVE_UPDATE_ENABLE", rsp.react_native_update_enable);
                            }

                            AppLocalConfig.getInstance().updateNetConfigInfo(rsp);
                            // isConfigUpdated is raised only after updateNetConfigInfo has taken
                            // the response.
                            AppLocalConfig.getInstance().isConfigUpdated = true;

                            // The global setting is applied only when it has a currency symbol and
                            // exactlyNewOne returns true for it.
                            if (rsp.global_setting != null && rsp.global_setting.currency_symbol != null) {
                                if (ObmezaApplication.getInstance().getGlobalSetting().exactlyNewOne(rsp.global_setting)) {
                                    ObmezaApplication.getInstance().applyGlobalSetting(rsp.global_setting, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The flag is raised on failure too, and before the paused check, so it is
                        // set whatever the activity state.
                        AppLocalConfig.getInstance().isConfigUpdated = true;
                        if (HomeSettingActivity.this.isPaused()) return;
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first and reads the bound views. settingsTracker must exist before
        // initTrackingEvents and trackSignOutExposure use it.
        initView();
        headerView3 = getCommonHeaderView();
        settingsTracker = new EventTracker(this);
        initTrackingEvents();
        trackSignOutExposure();
        // The three subscriptions use bindToLifecycle and are made in onCreate, so they end at
        // onDestroy.
        RxBus.getInstance().toObservable(CurrencyChangedEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(settingsEvent -> HomeSettingActivity.this.onSettingsEvent(settingsEvent));
        RxBus.getInstance().toObservable(RefreshEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(profileEvent -> HomeSettingActivity.this.onProfileEvent(profileEvent));
        RxBus.getInstance().toObservable(LoginStateChangedEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(new RefreshLoginStateListener(this));
        // The country list starts loading here so the country row can usually open the chooser on
        // the first tap.
        loadCountryList();
        // is_anchors must equal 1 to show the anchor group. Any other value hides it.
        if (ObmezaApplication.getLoginResponse().getUserInfo().is_anchors == 1) {
            anchorGroup.setVisibility(View.VISIBLE);
        } else {
            anchorGroup.setVisibility(View.GONE);
        }
        headerView3.setTitle(getString(R.string.setting));
    }

    /**
     * Public so that navigateSettingsRow can call it. It passes {activity, joinPoint}, with no
     * view, to DoCheckIfLoginBeforeAspect, in the same order as openAccountDeletion's parameters.
     */
    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://settings")
    public void toAccountDelete() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(toAccountDeleteJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new HomeSettingFourthClickInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the account deletion site page in a web view with the settings page as entry.
     */
    static final void openAccountDeletion(HomeSettingActivity activity, org.aspectj.lang.JoinPoint joinPoint) {
        new WebViewLauncher(activity.getActivity())
                .setUrl(UrlUtils.buildSitePath("account/deletion"))
                .setTitle(activity.getString(R.string.delete_account))
                .setFixTitle(true)
                .setEntryPage("obmeza://settings")
                .launchWebView();
    }

    // Rethrows whatever the aspect throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }

    /**
     * Extends Serializable so a handler can travel in an Intent extra, as CountryPickerCallback
     * does under key_bundle_interface. Both the activity and the country may be null.
     */
    public interface CountryPopupListener extends Serializable {
        void onCountryPicked(@Nullable BaseAct activity, @Nullable ABCIndexBean country, Integer i, boolean autoSelect);
    }

    /**
     * Static and without fields, so serializing it carries no activity. Each method gets the
     * activity it works on as an argument. It reads the static countryList to find the current
     * country.
     */
    static final class CountryPopupHandler implements CountryPopupListener {

        /**
         * Negative action of the confirm dialog. It logs the stay click unless the activity is
         * null or paused.
         */
        private static void trackCountryPopupView(BaseAct activity) {
            if (activity == null || activity.isPaused()) return;
            TrackDispatcher.trackClick(new TrackClickBean(
                    activity,
                    "setting_country_pop_view",
                    "setting_country-pop_view-cancel-001",
                    "click_pop_site_2_stay"
            ));
        }

        /**
         * Positive action. Unless the activity is null or paused, it clears CountryListCache, logs
         * the confirm click and starts the site switch.
         */
        private void onCountryConfirmed(BaseAct activity, ABCIndexBean selectedCountry) {
            if (activity == null || activity.isPaused()) return;
            CountryListCache.clear();
            TrackDispatcher.trackClick(new TrackClickBean(
                    activity,
                    "setting_country_pop_view",
                    "setting_country-pop_view-confirm-001",
                    "click_pop_site_2_confirm"
            ));
            switchCountry(activity, selectedCountry);
        }

        @Override
        public void onCountryPicked(@Nullable BaseAct activity, @Nullable ABCIndexBean country, Integer i, boolean autoSelect) {
            // Ignores a null pick or one with no front-end position. Event names come from the key
            // text: United States gives the id setting_country-list-UnitedStates-001, with spaces
            // removed, and the label click_country_United States, with spaces kept.
            if (country == null || country.getOriginalPositionFrontend() == null) return;
            String eventId = String.format("setting_country-list-%s-001", country.getKeyText().replace(" ", ""));
            String eventLabel = String.format("click_country_%1$s", country.getKeyText());
            TrackDispatcher.trackClick(new TrackClickBean(
                    activity,
                    "setting_country_list",
                    eventId,
                    eventLabel
            ));

            // Picking the country already in use ends here with no dialog. Only a CountryBean with
            // a non-empty country can match the site country.
            boolean isSelectedCountry = false;
            if (country instanceof CountryBean) {
                CountryBean cb = (CountryBean) country;
                if (!TextUtils.isEmpty(cb.country)) {
                    String abbr = DeviceInfo.getInstance().siteCountry;
                    isSelectedCountry = cb.country.equals(abbr);
                }
            }

            if (isSelectedCountry) {
                return;
            }

            // The current country comes from the shared list, and when it is null the negative
            // label gets an empty name. The picked country is cast to CountryBean for the
            // secondary country and the positive label.
            CountryBean curCountry = CountryCodeUtil.getSelectedCountry(countryList);
            Dialog dialog = new CountryPromptDialog.CountryDialogBuilder()
                    .setContext(activity)
                    .setPrimaryCountry(curCountry)
                    .setSecondaryCountry((CountryBean) country)
                    .setHeadline(activity.getString(R.string.confirm_country))
                    .setMessage(activity.getString(R.string.price_will_change))
                    .setNegativeLabel(String.format(activity.getString(R.string.site_dialog_2_no_btn), curCountry != null ? curCountry.getText() : ""))
                    .setPositiveLabel(String.format("%s %s", activity.getString(R.string.Ship_To), ((CountryBean) country).getText()))
                    .setPositiveAction(() -> onCountryConfirmed(activity, country))
                    .setNegativeAction(() -> CountryPopupHandler.trackCountryPopupView(activity))
                    .setTrackValue("setting_country_pop_view")
                    .setTrackKey("show_pop_site_2")
                    .setTrackPrefix("setting_country-pop_view-default-001")
                    .build();

            // The dialog is shown only if it was built, the activity is not paused and no
            // bad-token failure has been recorded.
            if (dialog != null && !activity.isPaused() && !BadTokenExceptionLogger.hasBadTokenException()) {
                dialog.show();
            }
        }

        /**
         * Shows the splash and a loading dialog, then requests language and currency for the
         * picked key text and the user id. The request is disposed on destroy. On error only the
         * dialog is dismissed.
         */
        private void switchCountry(BaseAct activity, ABCIndexBean country) {
            SplashView.show();
            activity.showLoadingDialog();
            ApiServices.getSettingService()
                    .getCountryLanguageAndCurrency(country.getKeyText(), ObmezaApplication.getUid())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<SiteInfoWrapper>(activity) {
                        @Override
                        public void onResponse(SiteInfoWrapper rsp) {
                            if (activity.isPaused()) return;
                            activity.dismissDialog();

                            // A response without site_info leaves the current site in place, with
                            // the splash already shown.
                            if (rsp == null || rsp.site_info == null) return;
                            PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);
                            // The old abbreviation is read before applySite, so initial_cart_merge
                            // gets the site that was in effect before the switch.
                            String oldAbbr = DeviceInfo.getInstance().siteAbbreviation;
                            ObmezaApplication.sessionFlag = true;

                            ObmezaApplication.getInstance().applySite(rsp.site_info, country.getKeyText());

                            // Both outcomes of the cart merge finish the activity and restart to
                            // home, so a failed merge does not stop the switch.
                            ApiServices.getPaymentService().initial_cart_merge(oldAbbr)
                                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                                    .compose(ApiServices.mainThreadTransformer())
                                    .subscribe(new BaseObserver<String>(activity) {
                                        @Override
                                        public void onResponse(String cartMergeResponse) {
                                            activity.finish();
                                            restartToHome();
                                        }

                                        @Override
                                        public void onErrors(Throwable e) {
                                            activity.finish();
                                            restartToHome();
                                        }
                                    });
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (activity.isPaused()) return;
                            activity.dismissDialog();
                        }
                    });

        }

        /**
         * Posts DialogHolder, finishes all tracked activities, then starts the home screen from
         * the application context with the restart flag. Android requires NEW_TASK to start an
         * activity from a non-activity context, and CLEAR_TASK clears the existing task.
         */
        private void restartToHome() {
            RxBus.getInstance().post(new DialogHolder());
            ActivityTracker.getInstance().finishAll();
            new ActivityIntentBuilder(ObmezaApplication.getInstance())
                    .setRestartApp(true)
                    .setToHome(true)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .start();
        }
    }

    /**
     * Builds one static join part per intercepted method from its method kind, name, declaring
     * class, parameter type and name, and return type. It runs once from the static block, so the
     * fields are set before any instance exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeSettingActivity.java", HomeSettingActivity.class);
        checkGoOnJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkGoOn", "com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity", "android.view.View", "view", "", "void"), 343);
        onUserClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUserClick", "com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity", "android.view.View", "view", "", "void"), 366);
        onSetClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSetClick", "com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity", "android.view.View", "view", "", "void"), 400);
        toAccountDeleteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "toAccountDelete", "com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity", "", "", "", "void"), 615);
        clickLogoutJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickLogout", "com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity", "android.view.View", "view", "", "void"), 624);
    }

    static {
        initJoinPoints();
    }
}
