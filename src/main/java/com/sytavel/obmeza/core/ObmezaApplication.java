package com.sytavel.obmeza.core;

import com.sytavel.obmeza.utils.collectdata.utils.DataCollectManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.login.LoginManager;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.core.init.EmarsysInit;
import com.sytavel.obmeza.core.init.GlobalObserverHelper;
import com.sytavel.obmeza.core.init.InstallReferrerTaskHelper;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.AppInitThread;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.WebViewCacheSetup;
import com.obmeza.lib_imageloader.GlideImageLoader;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.AppContext;
import com.selvenor.base.ActivityResultHolder;
import com.selvenor.image.EngineType;
import com.selvenor.image.ImageConfig;
import com.selvenor.image.ImageManager;
import com.selvenor.rxbus.RxBus;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import api2.ApiServices;
import app.track.TrackDispatcher;
import event.AccountChangedEvent;
import event.LoginStateChangedEvent;
import event.LoginStateEvent;
import vp.aspectjlibrary.util.CheckLoginUtil;
import vp.aspectjlibrary.util.TopActUtil;

/**
 * The manifest's application. It holds the signed-in session (a LoginAndRegisterResponse kept in
 * PrefStore), the currency setting and site, the shared executor, and the app-wide values screens
 * hand to each other. A guest session is a session too: it has a user id and token but is not a
 * registered account.
 */
public class ObmezaApplication extends Application {

    /** login_type values of UserInfo. */
    private static final String LOGIN_FACEBOOK = "facebook";
    private static final String LOGIN_GOOGLE = "google";
    private static final String LOGIN_APPLE = "apple";
    private static final String LOGIN_PHONE = "phone";
    /** E-mail link sign-in (the is_link_login flag of account/emailLogin): no password is set. */
    private static final String LOGIN_LINK = "link";

    /** Version of the React Native bundle shipped in the assets (ReactNative/10.0.jsbundle). */
    private static final String JS_BUNDLE_VERSION = "10.0";

    private static ObmezaApplication instance;

    /**
     * Every countdown cache and background task shares this pool. A countdown holds its thread for
     * its whole life, so the pool grows instead of queueing.
     */
    public static final Executor threadPool = Executors.newCachedThreadPool();

    private static LoginAndRegisterResponse loginResponse;
    private static GlobalSetting globalSetting;
    private static boolean inBackground;
    private static boolean videoUploading;
    private static Activity checkoutActivity;
    private static String lifeVersion;
    private static final Map<Integer, String> pageVersions = new HashMap<>();
    private static final BuoyConfig buoyConfig = new BuoyConfig();
    private static HttpProxyCacheServer proxy;

    // Values one screen leaves for another.
    public static Activity homeActivity;
    /** Selected home tab. */
    public static int sessionIndex;
    /** is_luna_product of the last cart, add-to-bag or order answer. */
    public static int activeCount;
    public static int pendingCategoryIndex = -1;
    /** search_type and keyword of the last search. */
    public static int activityCount;
    public static String lastCountry;
    public static int pendingPushType;
    public static int pendingCount;
    public static String lastQuery;
    public static String pendingUrl;
    public static String lastTitle;
    public static String lastPageName;
    /** Hot word and hot word list handed to the search page. */
    public static SearchHotWordBean.SearchWordBean lastSearchWord;
    public static ArrayList<SearchHotWordBean.SearchWordBean> searchWords;
    /** Filled in place, so every holder of the list sees new logos. */
    public static final List<String> cardLogos = new ArrayList<>();
    public static ArrayList<StateListDrawable> cachedTabIcons;
    public static long currentProductId;
    public static Locale pageInitialLocale;
    public static String trackingSessionId;
    public static boolean isLegacyHome;
    public static boolean useNativeHome;
    public static boolean isHotLaunch;
    public static boolean showHotWords;
    public static boolean firstLaunchFlag;
    public static boolean pendingFlag;
    public static boolean startedFlag;
    public static boolean visibleFlag;
    public static boolean sessionFlag;
    public static boolean enabledFlag;
    public static boolean retryFlag;
    /** Set once AppsFlyer has been started. */
    public static boolean debugFlag;
    public static boolean guestFlag;

    /** Not signed in to Google here; callers check for null. */
    public GoogleSignInClient googleSignInClient;
    /** Copies a deferred deep link into PrefStore; InstallReferrerTaskHelper registers it. */
    public final DeferredDeepLinkListener cleaner = new DeferredDeepLinkListener();
    /** Set when the share float view of a product page is closed. */
    public boolean isSyncDone;

    /** App-wide state of the product page buoy. */
    public static class BuoyConfig {
        public boolean closed;
        public boolean shown;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The shared UI library reads its resources through this context.
        AppContext.setContext(this);
        // The app's images load through this facade, which drops every call until it has a loader.
        ImageLoaderManager.getInstance().setDelegate(new GlideImageLoader());
        ImageLoaderManager.getInstance().init(this);
        // Pictures requested through ImageRequestFactory go to ImageManager, which drops them until it has an engine.
        ImageManager.getInstance().init(this, new ImageConfig.ImageConfigBuilder(EngineType.GLIDE, new com.selvenor.imageGlide.GlideImageLoader()).build());
        // PrefStore and the settings read through it sit on MMKV.
        MMKV.initialize(this);
        // Page and event tracking hand their records to this worker; it must run before any screen.
        DataCollectManager.getInstance().init();
        // The tracker counts correctly only when it sees every activity from the first one on.
        registerActivityLifecycleCallbacks(ActivityTracker.instance);
        ActivityTracker.instance.addListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                TopActUtil.setTopActivity(activity);
            }

            @Override
            public void onDestroyed(Activity activity) {
                if (TopActUtil.getTopActivity() == activity) {
                    TopActUtil.setTopActivity(null);
                }
            }

            @Override
            public void onBackgroundChanged(boolean whether) {
                inBackground = whether;
            }
        });
        registerActivityLifecycleCallbacks(new PageTrackingCallbacks());
        registerActivityLifecycleCallbacks(new BrandCodeLifecycleCallbacks());
        CrashReporter.getInstance().install();
        ActivityManagerHook.hookActivityManager();
        SoLoader.init(this, false);
        LanguageUtils.initLanguage();

        // The login aspect runs a guarded method only for a signed-in user; anyone else is sent
        // to sign in, with the aspect's request code, from the screen on top.
        CheckLoginUtil.setIsLogin(!isGuest());
        CheckLoginUtil.setGotoLoginListener((requestCode, from) -> {
            Activity top = TopActUtil.getTopActivity();
            FlutterRouting.openLoginOrSignPage(top != null ? top : this, requestCode, null);
        });
        // The sign-in's result reaches the screen that asked for it: the guarded method then runs.
        ActivityResultHolder.setResultListener((activity, requestCode, resultCode, data) ->
                CheckLoginUtil.onActivityResult(activity, requestCode, resultCode));

        WebViewCacheSetup.initWebViewCache();
        InstallReferrerTaskHelper.INSTANCE.getInstallReferrer(this);
        new EmarsysInit().initEmarsys();
        GlobalObserverHelper.initFlutter(this);
        new AppInitThread().start();
    }

    public static ObmezaApplication getInstance() {
        return instance;
    }

    public static ObmezaApplication getThis() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    // ------------------------------------------------------------------ session

    /**
     * Never null: without a stored session this is an empty response (user id 0, a guest). The
     * same object is handed out until the session is replaced, so changes to its user or notice
     * info are seen everywhere.
     */
    public static synchronized LoginAndRegisterResponse getLoginResponse() {
        if (loginResponse == null) {
            LoginAndRegisterResponse saved = PrefStore.getLoginResponse();
            loginResponse = saved != null ? saved : new LoginAndRegisterResponse();
        }
        return loginResponse;
    }

    public static LoginAndRegisterResponse getAccount() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getUserManager() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getAccountManager() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getUserData() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getSession() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getLoginInfo() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getAppInfo() {
        return getLoginResponse();
    }

    public static LoginAndRegisterResponse getLoginAndRegisterInfo() {
        return getLoginResponse();
    }

    /**
     * Replaces the session and stores it.
     */
    public static synchronized void setLoginResponse(LoginAndRegisterResponse response) {
        loginResponse = response;
        PrefStore.saveLoginResponse(response);
    }

    /**
     * Takes the answer of a login, registration, guest login or logout as the session.
     */
    public static void onLoginSuccess(LoginAndRegisterResponse response) {
        setLoginResponse(response);
        CheckLoginUtil.setIsLogin(!isGuest());
        // The open screens (settings, the Me and Wish List tabs) show the new session at once.
        RxBus.getInstance().post(new LoginStateChangedEvent());
        RxBus.getInstance().post(new LoginStateEvent());
        RxBus.getInstance().post(new AccountChangedEvent());
    }

    public static void onLogin(LoginAndRegisterResponse response) {
        onLoginSuccess(response);
    }

    public static void saveLogin(LoginAndRegisterResponse response) {
        onLoginSuccess(response);
    }

    public static void saveLoginInfo(LoginAndRegisterResponse response) {
        onLoginSuccess(response);
    }

    public static void updateLoginInfo(LoginAndRegisterResponse response) {
        onLoginSuccess(response);
    }

    /**
     * Drops the session: the app is then a guest with user id 0 until the next login.
     */
    public static synchronized void clearLoginResponse() {
        loginResponse = new LoginAndRegisterResponse();
        PrefStore.getInstance().remove2("LoginAndRegisterResponse");
        CheckLoginUtil.setIsLogin(false);
    }

    public UserInfo getUserInfo() {
        return getLoginResponse().getUserInfo();
    }

    public NoticeInfo getNoticeInfo() {
        return getLoginResponse().getNoticeInfo();
    }

    /**
     * The user id. (Not named getUserId: that would clash with ContextWrapper's own getUserId(),
     * which the Robolectric android-all jar this is built against exposes.)
     */
    public static long getUid() {
        return getLoginResponse().getUserInfo().user_id;
    }

    public static String getUserToken() {
        return getLoginResponse().getUserInfo().user_token;
    }

    public static String getToken() {
        return getUserToken();
    }

    public static String getUserEmail() {
        return getLoginResponse().getUserInfo().email;
    }

    /**
     * First and last name joined by one space.
     */
    public static String getUserFullName() {
        return getLoginResponse().getUserInfo().getName();
    }

    public static String getUserName() {
        return getUserFullName();
    }

    public static String getFullName() {
        return getUserFullName();
    }

    public static void setAvatar(String avatar) {
        LoginAndRegisterResponse response = getLoginResponse();
        response.getUserInfo().avatar = avatar;
        setLoginResponse(response);
    }

    /**
     * A session that is not a registered account (no session at all counts as a guest too).
     */
    public static boolean isGuest() {
        return getLoginResponse().getUserInfo().registered == 0;
    }

    public static boolean isGuestMode() {
        return isGuest();
    }

    public static boolean isNotLogin() {
        return isGuest();
    }

    public static boolean isNotLoggedIn() {
        return isGuest();
    }

    public static boolean isLogin() {
        return !isGuest();
    }

    public static boolean isCurrentUser(long userId) {
        return userId == getUid();
    }

    /**
     * A staff account of the shop (notice_info.ispatpat): it may remove anyone's posts and
     * comments.
     */
    public static boolean isObmezaUser() {
        return getLoginResponse().getNoticeInfo().ispatpat == 1;
    }

    public static boolean isAdmin() {
        return isObmezaUser();
    }

    public static boolean isLimitExempt() {
        return isObmezaUser();
    }

    private static boolean isLoginType(String type) {
        return type.equals(getLoginResponse().getUserInfo().login_type);
    }

    public static boolean isFacebookLogin() {
        return isLoginType(LOGIN_FACEBOOK);
    }

    public static boolean isGoogleLogin() {
        return isLoginType(LOGIN_GOOGLE);
    }

    public static boolean isThirdPartyLogin() {
        return isFacebookLogin() || isGoogleLogin() || isLoginType(LOGIN_APPLE);
    }

    public static boolean isPhoneLogin() {
        return isLoginType(LOGIN_PHONE);
    }

    public static boolean isSmsLogin() {
        return isPhoneLogin();
    }

    public static boolean isPhoneUser() {
        return isPhoneLogin();
    }

    public static boolean isPasswordFreeLogin() {
        return isLoginType(LOGIN_LINK);
    }

    /**
     * Signs out of the third-party accounts; the shop session itself is left as it is.
     */
    public void signOutThirdParty() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
        LoginManager.getInstance().logOut();
    }

    public void resetUserState() {
        signOutThirdParty();
    }

    /**
     * After the session expired: drops it and signs in as a new guest.
     */
    public void guestLogin2() {
        clearLoginResponse();
        ApiServices.getAccountService().guestLogin()
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(this) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        onLoginSuccess(response);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    // ------------------------------------------------------------------ currency and site

    private static synchronized GlobalSetting storedGlobalSetting() {
        if (globalSetting == null) {
            globalSetting = PrefStore.getGlobalSetting();
        }
        return globalSetting;
    }

    /**
     * Never null: US dollars until a setting has been applied.
     */
    public GlobalSetting getGlobalSetting() {
        return currentSetting();
    }

    private static GlobalSetting currentSetting() {
        GlobalSetting setting = storedGlobalSetting();
        return setting != null ? setting : GlobalSetting.US();
    }

    public GlobalSetting getCurrencySetting() {
        return getGlobalSetting();
    }

    public GlobalSetting getSettingManager() {
        return getGlobalSetting();
    }

    public GlobalSetting getUserConfig() {
        return getGlobalSetting();
    }

    public boolean hasGlobalSetting() {
        GlobalSetting setting = storedGlobalSetting();
        return setting != null && setting.available();
    }

    /**
     * Makes an available setting the current one and stores it. With onlyIfNew the setting is
     * taken only when it differs from the current one (GlobalSetting.exactlyNewOne). Returns
     * whether it was taken.
     */
    public boolean applyGlobalSetting(GlobalSetting setting, boolean onlyIfNew) {
        if (setting == null || !setting.available()) {
            return false;
        }
        GlobalSetting current = storedGlobalSetting();
        if (onlyIfNew && current != null && !current.exactlyNewOne(setting)) {
            return false;
        }
        synchronized (ObmezaApplication.class) {
            globalSetting = setting;
        }
        PrefStore.saveGlobalSetting(setting);
        return true;
    }

    public boolean updateGlobalSetting(GlobalSetting setting, boolean onlyIfNew) {
        return applyGlobalSetting(setting, onlyIfNew);
    }

    public static String getCurrency() {
        return currentSetting().currency;
    }

    public static String getCurrencyCode() {
        return getCurrency();
    }

    public static String getCurrencyCode2() {
        return getCurrency();
    }

    public static String getCurrencySymbol() {
        return currentSetting().currency_symbol;
    }

    public static String getCurrencyUnit() {
        return getCurrencySymbol();
    }

    /**
     * Rate from US dollars to the current currency, as sent by the server.
     */
    public static String getExchangeRate() {
        return currentSetting().exchange_rate;
    }

    public static double getExchangeRateValue() {
        return Double.parseDouble(getExchangeRate());
    }

    public static double getCurrencyRate() {
        return getExchangeRateValue();
    }

    /**
     * Switches to an available site: it is stored, its language becomes the app language, the
     * device info follows it and its currency setting is applied. A non-empty country replaces
     * the site's own. The callers merge the cart and restart the screens themselves. Returns
     * whether the site was taken.
     */
    public boolean applySite(SiteInfo siteInfo, String country) {
        return applySite(siteInfo, country, false);
    }

    private boolean applySite(SiteInfo siteInfo, String country, boolean onlyNewSetting) {
        if (siteInfo == null || !siteInfo.available()) {
            return false;
        }
        if (!TextUtils.isEmpty(country)) {
            siteInfo.country = country;
        }
        PrefStore.getInstance().putParcelable("SITE_KEY", siteInfo);
        LanguageUtils.setLanguage(this, LanguageUtils.getLanguageIndex(siteInfo.language));
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        deviceInfo.siteInfo = siteInfo;
        deviceInfo.siteAbbreviation = siteInfo.site_abb;
        deviceInfo.siteCountry = siteInfo.country;
        applyGlobalSetting(siteInfo.global_setting, onlyNewSetting);
        PrefStore.setCurrencySet(true);
        return true;
    }

    public boolean switchSite(SiteInfo siteInfo) {
        return applySite(siteInfo, null);
    }

    public boolean switchSite(SiteInfo siteInfo, String country) {
        return applySite(siteInfo, country);
    }

    public boolean switchSiteAndMergeCart(SiteInfo siteInfo, String country) {
        return applySite(siteInfo, country);
    }

    public boolean setSiteInfo(SiteInfo siteInfo) {
        return applySite(siteInfo, null);
    }

    public boolean updateSiteInfo(SiteInfo siteInfo) {
        return applySite(siteInfo, null);
    }

    /**
     * With onlyNewSetting the site's currency setting is applied only if it differs.
     */
    public boolean updateSiteInfo(SiteInfo siteInfo, boolean onlyNewSetting) {
        return applySite(siteInfo, null, onlyNewSetting);
    }

    public static ObmezaApplication getSiteManager() {
        return instance;
    }

    // ------------------------------------------------------------------ app state

    public static boolean isInBackground() {
        return inBackground;
    }

    public static boolean getState() {
        return isInBackground();
    }

    public static String getTrackingSessionId() {
        if (trackingSessionId == null) {
            trackingSessionId = TrackDispatcher.newTid();
        }
        return trackingSessionId;
    }

    /**
     * Starts a new tracking session.
     */
    public static void resetSession() {
        trackingSessionId = TrackDispatcher.newTid();
    }

    /**
     * A community video is being uploaded: sign-out asks first and no new post can be started.
     */
    public static boolean isVideoUploading() {
        return videoUploading;
    }

    public static boolean isUploadingVideo() {
        return videoUploading;
    }

    public static boolean getLoginFlag() {
        return videoUploading;
    }

    public static void setUploadingVideo(boolean uploading) {
        videoUploading = uploading;
    }

    public static void setVideoUploadEnabled(boolean uploading) {
        setUploadingVideo(uploading);
    }

    public static void setLoginFlag(boolean uploading) {
        setUploadingVideo(uploading);
    }

    public static Activity getCheckoutActivity() {
        return checkoutActivity;
    }

    public static void setCheckoutActivity(Activity activity) {
        checkoutActivity = activity;
    }

    /**
     * Version of the community home header last received; null before the first answer.
     */
    public static Integer getLifeVersion() {
        return TextUtils.isEmpty(lifeVersion) ? null : Integer.valueOf(lifeVersion);
    }

    public static void setLifeVersion(String version) {
        lifeVersion = version;
    }

    /**
     * Version of the post list last received for a community tag, sent back with the next request.
     */
    public static String getPageTitle(int tagId) {
        return pageVersions.get(tagId);
    }

    public static void putPageTitle(int tagId, String version) {
        pageVersions.put(tagId, version);
    }

    public static BuoyConfig getBuoyConfig() {
        return buoyConfig;
    }

    /** Set when the user closes the product page buoy; it then stays closed app-wide. */
    public boolean isInitDone() {
        return buoyConfig.closed;
    }

    public void setInitDone(boolean done) {
        buoyConfig.closed = done;
    }

    public static float getDensityScale() {
        return instance.getResources().getDisplayMetrics().density;
    }

    /**
     * No HMS ads-identifier SDK is in this build, so there is no Huawei advertising id.
     */
    public static String getHuaweiAdId() {
        return "";
    }

    public String getJsBundleVersion() {
        return JS_BUNDLE_VERSION;
    }

    /**
     * Where an updated React Native bundle is kept.
     */
    public static String getJsBundlePath(Context context) {
        return new File(context.getFilesDir(), "ReactNative/" + JS_BUNDLE_VERSION + ".jsbundle").getAbsolutePath();
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
