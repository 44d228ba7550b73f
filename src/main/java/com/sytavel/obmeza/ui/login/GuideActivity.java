/*
 * Runs the first-launch guide screen and coordinates the work that must finish before the user is
 * sent home. That work is deferred deep-link detection (Facebook, AppsFlyer, the install referrer
 * and signed links on the clipboard), a guest login and a config download. Attribution results are
 * written into AppLocalConfig, reported through TrackDispatcher, and folded into homeIntent, which
 * carries any target link to HomeActivity. Four int fields form a small state machine. advanceFlow
 * starts login and config only after detection reaches DONE or FAILED (the five-second timeout
 * forces FAILED), and navigates once config has ended, login is DONE and the user has asked to
 * continue. Several flows share subscription, pendingAction and homeIntent, so the last writer
 * wins.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.sytavel.obmeza.bean.CheckNewDeviceResp;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.ConfigSiteInfo;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.UpdateInstallSourceBean;
import com.sytavel.obmeza.bean.UploadedDeviceInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.InstallReferrerHelper;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.view.BaseScreen;
import com.sytavel.obmeza.ui.login.view.GuideScreen;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import page.PageTrackable;

import event.InstallReferrerEvent;

import app.track.TrackDispatcher;

import api2.ApiServices;

import refresh.ActivityRefresherHelper;

import startup.AppLifecycleMonitor;

import profile.preference.PreferenceNavigator;

import imagerequest.ImageRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import navLists.Keep2;
import navLists.CacheAnnotation;

import vp.aspectjlibrary.util.NeedPermissionsUtil;

/**
 * The state fields below belong to this instance only, so a recreated guide starts detection,
 * login and config again from STATE_IDLE.
 */
@CacheAnnotation
@Keep2
public class GuideActivity extends BaseAct implements PageTrackable {

    /**
     * Set from the config response. When true, finishOnboarding routes through the preference
     * screen instead of starting home directly. It stays false if config fails or ab_profile_guide
     * equals 1.
     */
    private boolean needPreference = false;
    /**
     * Assigned in createContentView. onCreate, the touch handler, onResume and onStop all
     * dereference it, so it must exist before they run.
     */
    private BaseScreen guideScreen;
    /**
     * Holds the most recent deep-link server check. handleDeepLink, processInstallReferrer and
     * handleSignedDeepLink each overwrite it, and onDestroy disposes whichever one is stored at
     * that moment.
     */
    private Disposable subscription;
    private boolean deepLinkHandled = false; // Clipboard deeplink 是否已处理（每个Activity实例只处理一次）
    /**
     * One deferred tracking call waiting for config, run once and cleared at the end of
     * loadConfig's success path. Both the Facebook callback and processInstallReferrer assign it,
     * so a later assignment replaces an earlier one.
     */
    private Runnable pendingAction;
    /**
     * Written on the io thread inside uploadDeviceInfoIfNeeded and read on the main thread after
     * the upload succeeds, to record which values were actually sent.
     */
    private UploadedDeviceInfo uploadedDeviceInfo;
    private Handler handler = new Handler();

    // 用于保存时间戳
    private long startTimeMillis;
    /**
     * Built in onCreate and then changed by the referrer, clipboard and deep-link paths (its data
     * URI) and by finishOnboarding (its flags). The home screen opens whatever it holds at launch
     * time.
     */
    private Intent homeIntent;

    // 记录按下时的横坐标，用于判断左滑
    float touchDownX = 0;

    // ---- 并发协调状态机 ----
    private static final int STATE_IDLE = 0;         // 初始
    private static final int STATE_LOADING = 1;      // 请求中
    private static final int STATE_FAILED = 14;      // 失败
    private static final int STATE_DONE = 15;        // 完成

    /**
     * Five-second fallback posted on the decor view in onCreate. It nulls its own reference so
     * onDestroy skips removing it. Unless detection is LOADING, it sets deepLinkState to FAILED,
     * overwriting DONE as well, which advanceFlow treats the same way, and then re-runs the flow.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timeoutTask = null;
            if (deepLinkState != STATE_LOADING) {
                deepLinkState = STATE_FAILED;
                advanceFlow();
            }
        }
    };

    /**
     * Compared with 1 in advanceFlow. The error handlers reset it by assigning STATE_IDLE, whose
     * value 0 means not requested.
     */
    private int launchRequested = STATE_IDLE;  // 用户是否已请求启动（0 未请求，1 已请求）
    /**
     * Only finishInstallReferrerStep and applyDeepLinkResult set DONE, and only timeoutTask sets
     * FAILED. Until one of these runs, advanceFlow returns at its detection check.
     */
    private int deepLinkState = STATE_IDLE;    // DeepLink 检测进行状态
    /**
     * Moves from IDLE to LOADING and then to DONE or FAILED. A FAILED login is started again on
     * the next advanceFlow pass.
     */
    private int guestLoginState = STATE_IDLE;  // 游客登录进行状态
    /**
     * DONE is set by markConfigDone, which both success branches of loadConfig reach. The Facebook
     * callback also reads it to decide whether its report must wait.
     */
    private int configState = STATE_IDLE;      // 配置加载进行状态

    @Override
    public int getLayoutId() {
        return -1;
    }

    /**
     * These identifiers feed page tracking. getPageName is also passed into every TrackPageBean
     * built in this class.
     */
    @Override
    public String getScreenName() {
        return "view_guide";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://guide";
    }

    @Override
    public String getPageName() {
        return "app_guide";
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Recorded before super, so the startup mark comes before base-context setup.
        AppLifecycleMonitor.markAttachBaseContext();
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers two per-instance keys: class name plus hashCode, and the same string with an
        // appsflyer suffix. Later ActivityRefresherHelper.check calls ask about exactly these
        // strings, so both must be built the same way everywhere.
        ActivityRefresherHelper.register(GuideActivity.class.getSimpleName() + hashCode());
        ActivityRefresherHelper.register(GuideActivity.class.getSimpleName() + hashCode() + "appsflyer");
        // Passed to every trackOpen call as the open timestamp.
        startTimeMillis = System.currentTimeMillis();

        // Each InstallReferrerEvent may trigger the referrer clipboard check, gated in
        // onLaunchEvent.
        RxBus.getInstance().subscribe(InstallReferrerEvent.class, event -> onLaunchEvent(event));

        // Chooses the link home will open, in priority order. First the launch intent's data URI,
        // then a non-empty branch extra (forcing a new session), then a stored install referrer,
        // used only if it starts with obmeza. Later paths may still replace the data.
        homeIntent = new Intent(this, HomeActivity.class);
        if (getIntent().getData() != null) {
            homeIntent.setData(getIntent().getData());
        }else if(!TextUtils.isEmpty(getIntent().getStringExtra("branch"))) {
            homeIntent.putExtra("branch", getIntent().getStringExtra("branch"));
            homeIntent.putExtra("branch_force_new_session", true);
        } else if (!TextUtils.isEmpty(AppLocalConfig.getInstance().getInstallReferrer())) {
            String referrerUrl = AppLocalConfig.getInstance().getInstallReferrer();
            if (referrerUrl.startsWith("obmeza")) {
                homeIntent.setData(Uri.parse(referrerUrl));
            }
        }

        // Facebook SDK initialisation and ad-ID collection are switched on here, ahead of the
        // deferred app-link fetch that follows.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // 5秒兜底：超时后不再等待深链检测结果
        getWindow().getDecorView().postDelayed(timeoutTask, 5000L);

        // Facebook deepLink
        AppLinkData.fetchDeferredAppLinkData(this,
                "YOUR_FACEBOOK_APP_ID",
                new AppLinkData.CompletionHandler() {
                    // Reports the deferred link as an ad_callback page event with the given tid.
                    // Used when the report has to wait for config.
                    private void trackDeferredCallback(String deferredUrl, String deferredTid) {
                        TrackPageBean deferredBean = new TrackPageBean("obmeza://guide", deferredUrl, getPageName());
                        deferredBean.setEventId("ad_callback");
                        deferredBean.setTid(deferredTid);
                        TrackDispatcher.trackPage(deferredBean);
                    }

                    @Override
                    public void onDeferredAppLinkDataFetched(@Nullable AppLinkData appLinkData) {
                        // No deferred link, so nothing is recorded and launch routing is
                        // unchanged.
                        if(appLinkData == null){
                            return;
                        }

                        Uri deferredSource = appLinkData.getTargetUri();
                        // App links are ignored here. Any other link stores its tracking
                        // parameters, a Facebook channel and its landing page before anything is
                        // reported.
                        if(DeepLinkUtils.isAppLink(deferredSource.toString())){
                            return;
                        }
                        DeepLinkUtils.applyTrackingParams(deferredSource);
                        AppLocalConfig.getInstance().setChannel("Facebook");
                        AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(deferredSource));
                        // One tid is shared by the page event and the AppsFlyer event, so both
                        // reports carry the same id.
                        String fbTid = TrackDispatcher.newTid();
                        String deferredUrl = deferredSource.toString();
                        // 配置尚未加载完成时，推迟到配置就绪后再上报
                        if (configState == STATE_DONE) {
                            TrackPageBean targetBean = new TrackPageBean("obmeza://guide", deferredUrl, getPageName());
                            targetBean.setEventId("ad_callback");
                            targetBean.setTid(fbTid);
                            TrackDispatcher.trackPage(targetBean);
                        } else {
                            // The lambda captures url and tid, so the report uses them even when
                            // loadConfig runs it much later.
                            pendingAction = () -> trackDeferredCallback(deferredUrl, fbTid);
                        }
                        AnalyticsTracker.trackAppsFlyerEvent("ad_callback", null, fbTid);

                        // Both install-source endpoints receive the channel just stored.
                        updateInstallSource(AppLocalConfig.getInstance().getChannel());
                        updateFirstInstallSource2(AppLocalConfig.getInstance().getChannel());

                        // Marks the link as Facebook-sourced and makes it homeIntent's data. See
                        // launchHomeWithUri for the appended flags.
                        launchHomeWithUri(deferredSource, true);
                    }
                });

        // Organic is always sent first. Attribution paths that find a channel send a second update
        // afterwards.
        updateInstallSource("Organic");
        // guideScreen was created in createContentView. Its finish callback is one of three ways
        // to request launch, along with the last-page swipe and the notification permission
        // result.
        guideScreen.initView();
        guideScreen.setFinishCallback(new BaseScreen.Callback2() {
            @Override
            public void onFinished() {
                goToNextPage();
            }
        });

        // The flag is set before the upload starts, so a later onCreate skips the upload even if
        // this one fails.
        if(!AppLocalConfig.getInstance().hasDeviceInfoUploaded){
            AppLocalConfig.getInstance().hasDeviceInfoUploaded = true;
            uploadDeviceInfoIfNeeded();
        }

        // The AppsFlyer listener and the install-referrer lookup start last, after homeIntent and
        // the timeout exist, since their handlers use both.
        subscribeAppsFlyerDeepLink();
        String referrer = InstallReferrerHelper.getInstallReferrer(ObmezaApplication.getInstance());
        processInstallReferrer(referrer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A horizontal swipe requests launch only on the last guide page. Other pages get no
        // special handling, and every event still reaches super.
        if (guideScreen.isLastPage()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Swipe-to-continue is ignored until notifications are enabled. The user must
                    // then go through the permission result or the screen's finish callback.
                    if (!Util.isNotificationEnabled()) {
                        break;
                    }

                    // Threshold in pixels. In left-to-right layouts, down at 300 and move at 240
                    // gives a delta of 60, which is over 50, so launch is requested. In RTL the
                    // operands swap, so down at 240 and move at 300 also gives 60. Each later MOVE
                    // past the threshold calls goToNextPage again, and its 1000 ms debounce
                    // absorbs the repeats.
                    float flingWidth = 50;
                    float downX = touchDownX;
                    float upX = ev.getX();
                    if (Util.isRtl()) {
                        downX = ev.getX();
                        upX = touchDownX;
                    }
                    float delta = downX - upX;
                    if (delta > flingWidth) {
                        goToNextPage();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Common entry for every launch request. It debounces, refuses while a dialog is up, shows a
     * loading dialog if login or config is not DONE, records the request, and lets advanceFlow
     * decide.
     */
    private void goToNextPage() {

        if (Util.isDebouncedShort(1000L)) {
            return;
        }

        // While isDialogShowing is true, including for the loading dialog from an earlier request,
        // repeated requests are dropped here.
        if (isDialogShowing()) {
            return;
        }

        if (configState != STATE_DONE || guestLoginState != STATE_DONE) {
            showLoadingDialog();
        }

        // Recorded even while prerequisites are pending. advanceFlow launches later, when the last
        // of them finishes.
        launchRequested = 1;
        advanceFlow();
    }

    /**
     * Runs on each InstallReferrerEvent from RxBus. The clipboard check itself runs at most once
     * per instance, through deepLinkHandled.
     */
    private void onLaunchEvent(InstallReferrerEvent installReferrerEvent) throws Exception {
        if (ActivityRefresherHelper.check(GuideActivity.class.getSimpleName() + hashCode(), ActivityRefresherHelper.sticky_event_received)) {
            checkClipboardDeepLink();
        }
    }

    /**
     * 更新安装来源
     * @param source 安装来源渠道
     */
    private void updateInstallSource(String source) {
        // Fire-and-forget: the result and errors are ignored, and bindUntilEvent ends the call if
        // the activity is destroyed first.
        ApiServices.getSettingService()
                .updateSource(source, AppLocalConfig.getInstance().getAdLinkId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<UpdateInstallSourceBean>(null) {

                    @Override
                    public void onErrors(Throwable e) {
                    }

                    @Override
                    public void onResponse(UpdateInstallSourceBean updateInstallSourceBean) {
                    }
                });
    }

    /**
     * Same pattern as updateInstallSource, for the first-install endpoint. It is called only from
     * attribution paths, each passing the stored channel.
     */
    private void updateFirstInstallSource2(String source) {
        ApiServices.getSettingService()
                .updateFirstInstallSource(source)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(null) {

                    @Override
                    public void onErrors(Throwable e) {
                    }

                    @Override
                    public void onResponse(NothingBean nothingBean) {
                    }
                });
    }

    /**
     * Sends the advertising ID and an install token only when they are new. The ID is sent if it
     * differs from the one stored as uploaded; the token only if none was ever stored. If neither
     * is needed, the source completes and no request is made.
     */
    private void uploadDeviceInfoIfNeeded() {
        ObservableOnSubscribe<UploadedDeviceInfo> source = new ObservableOnSubscribe<UploadedDeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<UploadedDeviceInfo> emitter) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // Blocking lookup, which is why the source subscribes on Schedulers.io. Any
                    // failure leaves adInfo null, and the ID is then omitted.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ObmezaApplication.getInstance());
                } catch (GooglePlayServicesNotAvailableException | IOException
                        | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }

                UploadedDeviceInfo deviceInfo = new UploadedDeviceInfo();
                if (adInfo != null && (TextUtils.isEmpty(AppLocalConfig.getInstance().getUploadedGoogleID())
                        || !AppLocalConfig.getInstance().getUploadedGoogleID().equals(adInfo.getId()))) {
                    deviceInfo.ad_id = adInfo.getId();
                }

                if (TextUtils.isEmpty(AppLocalConfig.getInstance().getUploadedInstallToken())) {
                    // Built from the device id through Util.md5WithTimestamp, and only while no
                    // token is stored.
                    deviceInfo.install_token = Util.md5WithTimestamp(DeviceInfo.getInstance().deviceId);
                }

                uploadedDeviceInfo = deviceInfo;

                if (deviceInfo.needUpload()) {
                    emitter.onNext(deviceInfo);
                } else {
                    emitter.onComplete();
                }
            }
        };
        // 1. doAsync
        Observable.create(source)
                // 2. 网络请求
                .flatMap(deviceInfo -> uploadDeviceInfo(deviceInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NothingBean>>(null) {
                    @Override
                    public void onErrors(Throwable e) {
                    }

                    @Override
                    public void onResponse(List<NothingBean> nothingBeans) {
                        // Stores the sent values as uploaded, so the next run compares against
                        // them.
                        if (uploadedDeviceInfo != null) {
                            AppLocalConfig.getInstance().setUploadedGoogleID(uploadedDeviceInfo.ad_id);
                            AppLocalConfig.getInstance().setUploadedInstallToken(uploadedDeviceInfo.install_token);
                        }
                    }
                });
    }

    /**
     * Applies the initial site from config when it is available: stored site, language, device
     * site fields, global settings and the currency flag. It then always marks config done,
     * including when site_info is null or unavailable.
     */
    protected void applySiteConfig(ConfigBean data) {
        ConfigSiteInfo configSiteInfo = data.site_info;
        if (configSiteInfo != null) {
            // config.site_info 可能是null
            SiteInfo siteInfo = configSiteInfo.getInit_site_info();
            if (siteInfo != null && siteInfo.available()) {
                PrefStore.getInstance().putParcelable("SITE_KEY", siteInfo);
                LanguageUtils.setLanguage(this, LanguageUtils.getLanguageIndex(siteInfo.language));

                DeviceInfo deviceInfo = DeviceInfo.getInstance();
                deviceInfo.siteAbbreviation = siteInfo.site_abb;
                deviceInfo.siteCountry = siteInfo.country;

                // 全局设置
                ObmezaApplication.getInstance().applyGlobalSetting(siteInfo.global_setting,false);
                PrefStore.setCurrencySet(true);
            }
        }
        // Config counts as done here whatever the site data was, and this is what unblocks
        // advanceFlow.
        markConfigDone();
    }

    /**
     * Final step of onboarding, reached only from advanceFlow once login, config and the user's
     * request are all in place.
     */
    public void finishOnboarding() {
        PrefStore.setShowGuided(true);

        AnalyticsTracker.logFacebookEventIfEnabled(getActivity(), "fb_mobile_tutorial_completion");

        // CLEAR_TASK together with NEW_TASK starts home in a fresh task and clears the current
        // one, so the startActivity branch needs no explicit finish.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The preference flow receives homeIntent to open afterwards, and this branch finishes the
        // guide itself.
        if (needPreference) {
            PreferenceNavigator.start(homeIntent, false, "");
            finish();
        }else {
            startActivity(homeIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Duration is end time minus the start set in onResume. For example, resumed at 10000 ms
        // and stopped at 14500 ms gives 4500 ms.
        guideScreen.setViewEndTime(System.currentTimeMillis());
        guideScreen.setViewDuration(guideScreen.getViewEndTime() - guideScreen.getViewStartTime());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus mark is taken before super and the post-focus hook after it, bracketing the
        // framework's handling.
        if(hasFocus) {
            AppLifecycleMonitor.markWindowFocused();
        }
        super.onWindowFocusChanged(hasFocus);
        AppLifecycleMonitor.afterWindowFocusChanged();

        // Each clipboard check runs only when ActivityRefresherHelper approves its key for window
        // focus. The AppsFlyer check uses the suffixed key registered in onCreate.
        if (hasFocus && ActivityRefresherHelper.check(GuideActivity.class.getSimpleName() + hashCode(), ActivityRefresherHelper.activity_window_focused)) {
            checkClipboardDeepLink();
        }

        if (hasFocus && ActivityRefresherHelper.check(GuideActivity.class.getSimpleName() + hashCode() + "appsflyer", ActivityRefresherHelper.activity_window_focused)) {
            checkClipboardAppsflyerLink();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start time used by the duration calculation in onStop.
        guideScreen.setViewStartTime(System.currentTimeMillis());
        guideScreen.trackExposure();
    }

    @Override
    protected void onDestroy() {
        // Disposes the last stored deep-link stream. Calls composed with bindUntilEvent are ended
        // by the lifecycle instead.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        // 移除超时兜底回调
        if (timeoutTask != null) {
            getWindow().getDecorView().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 通知权限申请结果
     *
     * @param requestCode  请求权限的requestCode
     * @param permissions  申请的权限集合
     * @param grantResults 回调数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returning from the notification permission request counts as a launch request, whatever
        // was granted.
        if (requestCode == NeedPermissionsUtil.getNotifyRequestCode()) {
            goToNextPage();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // homeIntent was built from the launch intent in onCreate, so data on a new intent is not
        // copied into it.
        super.onNewIntent(intent);
        // must store the new intent unless getIntent() will return the old one
        setIntent(intent);
    }

    @Nullable
    @Override
    public View createContentView() {
        // Every branch of the country and language checks builds the same GuideScreen, so the view
        // here does not vary with locale.
        Locale enLocale = new Locale("en");
        String languageEN = enLocale.getLanguage();
        Locale esLocale = new Locale("es");
        String languageES = esLocale.getLanguage();
        String countryCode = DeviceInfo.getInstance().countryCode;

        if ("US".equalsIgnoreCase(countryCode)){
            if (languageEN.equalsIgnoreCase(Locale.getDefault().getLanguage())){
                guideScreen = new GuideScreen(this);
            }else {
                languageES.equalsIgnoreCase(Locale.getDefault().getLanguage());
                guideScreen = new GuideScreen(this);
            }
        } else {
            guideScreen = new GuideScreen(this);
        }

        View view = guideScreen.createView();
        return view;
    }

    private void checkClipboardAppsflyerLink() {
        if (appsflyerHandled) return;
        // Set before reading, so an early return still counts as handled. applyDeepLinkResult also
        // sets it after a successful navigation.
        appsflyerHandled = true;

        String clipboard = ClipboardUtil.getClipboardText().trim();
        if (!TextUtils.isEmpty(clipboard) && clipboard.contains("deeplink") && clipboard.contains("signCode")) {
            // 使用正则表达式提取参数 deeplink 和 signCode
            String deeplink = null;
            String signCode = null;

            // Captured values stop at ?, &, = or a space, so the link must be fully
            // percent-encoded to be captured whole.
            Pattern deeplinkPattern = Pattern.compile("deeplink=([^?&= ]+)");
            Matcher deeplinkMatcher = deeplinkPattern.matcher(clipboard);
            if (deeplinkMatcher.find()) {
                deeplink = deeplinkMatcher.group(1);
            }

            if (TextUtils.isEmpty(deeplink)) {
                return;
            }

            Pattern signCodePattern = Pattern.compile("signCode=([^?&= ]+)");
            Matcher signCodeMatcher = signCodePattern.matcher(clipboard);
            if (signCodeMatcher.find()) {
                signCode = signCodeMatcher.group(1);
            }

            if (signCode != null && !TextUtils.isEmpty(signCode)) {
                // 处理提取的参数
                String deepLink = null;
                try {
                    deepLink = URLDecoder.decode(deeplink, StandardCharsets.UTF_8.name());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (deepLink == null) {
                    return;
                }

                // 签名验证模式
                boolean shouldProcess = signCode.equals(Util.md5(deepLink + "&key=YOUR_APPSFLYER_SIGN_KEY"));

                if(shouldProcess){
                    handleSignedDeepLink(deepLink);
                }
            }
        }
    }

    /**
     * AppsFlyer 延迟深链处理
     */
    private void subscribeAppsFlyerDeepLink() {
        // 注册 AppsFlyer 深链监听
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                // Only FOUND results are handled as links. Any other status falls back to the
                // AppsFlyer clipboard check, gated by the suffixed key.
                if (deepLinkResult == null) return;
                DeepLinkResult.Status status = deepLinkResult.getStatus();

                if (status == DeepLinkResult.Status.FOUND) {
                    Log.d("AppsFlyer_DelayDeepLink", "Deep link found");
                    DeepLink deepLink = deepLinkResult.getDeepLink();
                    if (deepLink == null) return;

                    // 只处理延迟深链，且忽略 Branch / Facebook 来源的链接
                    if (deepLink.valueOf != null) {
                        // Non-deferred links, and links carrying any of the six listed attribution
                        // keys, are dropped without touching deepLinkState. When valueOf is null,
                        // both filters are skipped.
                        if (!deepLink.isDeferred()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(deepLink.valueOf.optString("$deeplink_path"))
                                || !TextUtils.isEmpty(deepLink.valueOf.optString("+clicked_branch_link"))
                                || !TextUtils.isEmpty(deepLink.valueOf.optString("branchlink"))
                                || !TextUtils.isEmpty(deepLink.valueOf.optString("_branch_referrer"))
                                || !TextUtils.isEmpty(deepLink.valueOf.optString("al_applink_data"))
                                || !TextUtils.isEmpty(deepLink.valueOf.optString("fb_app_id"))) {
                            return;
                        }
                    }

                    // The media source becomes the channel that handleDeepLink later reports as
                    // the install source.
                    if (!TextUtils.isEmpty(deepLink.getMediaSource())) {
                        AppLocalConfig.getInstance().setChannel(deepLink.getMediaSource());
                    }

                    handleDeepLink(deepLink);
                } else {
                    if (!ActivityRefresherHelper.check(GuideActivity.class.getSimpleName() + GuideActivity.this.hashCode() + "appsflyer", ActivityRefresherHelper.sticky_event_received)) {
                        return;
                    }
                    checkClipboardAppsflyerLink();
                }
            }
        });
    }

    /**
     * Guards the AppsFlyer clipboard check. applyDeepLinkResult also sets it, so a launched deep
     * link blocks a later clipboard link.
     */
    private boolean appsflyerHandled = false;
    /**
     * Records attribution for an AppsFlyer deep link. With no deep-link value, it only stores and
     * reports a link rebuilt from the payload, then returns. With a value, it stores tracking
     * data, starts the new-device check that ends detection, and reports the link with
     * deep_link_sub1 appended.
     */
    private void handleDeepLink(DeepLink deepLink) {
        DeepLinkUtils.applyDeepLinkData(deepLink);

        String deepLinkUrl = deepLink.getDeepLinkValue();

        if (TextUtils.isEmpty(deepLinkUrl)) {
            // Without deep_link_sub1, the whole payload is joined into a link. Otherwise, a
            // payload with adlk_id is rebuilt through appendDeepLinkParams. Any other payload
            // records nothing.
            if(deepLink.valueOf != null && TextUtils.isEmpty(deepLink.valueOf.optString("deep_link_sub1"))){
                String socialDeppLink = TrackParamsUtil.joinParams(deepLink.valueOf);
                if (!TextUtils.isEmpty(socialDeppLink)) {
                    HashMap<String, String> params = DeepLinkUtils.applyTrackingParams(Uri.parse(socialDeppLink));
                    // The install source is updated only when the parsed link has a non-empty
                    // media_source or channel.
                    if ((params != null && params.containsKey("media_source") && !TextUtils.isEmpty(params.get("media_source"))) || params.containsKey("channel") && !TextUtils.isEmpty(params.get("channel"))) {
                        updateInstallSource(AppLocalConfig.getInstance().getChannel());
                        updateFirstInstallSource2(AppLocalConfig.getInstance().getChannel());
                    }
                    AppLocalConfig.getInstance().setAppsflyerDeeplinkValue(socialDeppLink);
                    TrackPageBean deeplinkBean = new TrackPageBean("obmeza://guide", socialDeppLink, getPageName());
                    deeplinkBean.setEventId("ad_callback");
                    TrackDispatcher.trackPage(deeplinkBean);
                    TrackDispatcher.trackOpen("", socialDeppLink, "app_guide", startTimeMillis);

                    if (params != null && params.containsKey("card_id") && !TextUtils.isEmpty(params.get("card_id"))) {
                        AppLocalConfig.getInstance().setCardId(params.get("card_id"));
                    }

                    if (params != null && params.containsKey("web_landing_page")) {
                        AppLocalConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
                    }
                }
            }else if (deepLink.valueOf != null && !TextUtils.isEmpty(deepLink.valueOf.optString("adlk_id"))) {
                // The ad link id and ex id are stored before rebuilding. The rebuilt link is then
                // processed the same way as in the branch above.
                AppLocalConfig.getInstance().setAdLinkId(deepLink.valueOf.optString("adlk_id"));
                AppLocalConfig.getInstance().setExId(deepLink.valueOf.optString("ex_id"));

                String advertiseDeppLink = TrackParamsUtil.appendDeepLinkParams("", deepLink);
                if (!TextUtils.isEmpty(advertiseDeppLink)) {
                    HashMap<String, String> params = DeepLinkUtils.applyTrackingParams(Uri.parse(advertiseDeppLink));
                    if ((params != null && params.containsKey("media_source") && !TextUtils.isEmpty(params.get("media_source"))) || params.containsKey("channel") && !TextUtils.isEmpty(params.get("channel"))) {
                        updateInstallSource(AppLocalConfig.getInstance().getChannel());
                        updateFirstInstallSource2(AppLocalConfig.getInstance().getChannel());
                    }
                    AppLocalConfig.getInstance().setAppsflyerDeeplinkValue(advertiseDeppLink);
                    TrackPageBean deeplinkBean = new TrackPageBean("obmeza://guide", advertiseDeppLink, getPageName());
                    deeplinkBean.setEventId("ad_callback");
                    TrackDispatcher.trackPage(deeplinkBean);
                    TrackDispatcher.trackOpen("", advertiseDeppLink, "app_guide", startTimeMillis);

                    if (params != null && params.containsKey("card_id") && !TextUtils.isEmpty(params.get("card_id"))) {
                        AppLocalConfig.getInstance().setCardId(params.get("card_id"));
                    }

                    if (params != null && params.containsKey("web_landing_page")) {
                        AppLocalConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
                    }
                }
            }

            // Neither branch above changes deepLinkState. Ending detection is left to another path
            // or to the timeout.
            return;
        }

        // From here the value is a real link, and its parameters set tracking, the landing page
        // and the web landing page.
        HashMap<String, String> params = DeepLinkUtils.applyTrackingParams(Uri.parse(deepLinkUrl));

        AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(Uri.parse(deepLinkUrl)));

        if (params != null && params.containsKey("web_landing_page")) {
            AppLocalConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
        }

        // A server check runs only when the link has parameters. On success or error it ends in
        // applyDeepLinkResult, which sets deepLinkState to DONE. With no parameters, detection is
        // left to the timeout or another path.
        if (params != null && params.size() > 0) {
            subscription = Observable.just(params)
                    .flatMap(deepLinkParams -> checkNewDeviceForDeepLink(deepLinkParams))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(resp -> handleNewDeviceDeepLink(params, deepLink, resp),
                            e -> onDeepLinkCheckError(deepLink, e));
        }

        updateInstallSource(AppLocalConfig.getInstance().getChannel());
        updateFirstInstallSource2(AppLocalConfig.getInstance().getChannel());

        String deepLinkUrlParams = deepLinkUrl;
        if(deepLink.valueOf != null && !TextUtils.isEmpty(deepLink.valueOf.optString("deep_link_sub1"))){
            try {
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    deepLinkUrlParams += "&deep_link_sub1=" + URLEncoder.encode(deepLink.valueOf.optString("deep_link_sub1"), "utf-8");
                } else {
                    deepLinkUrlParams = "deep_link_sub1=" + URLEncoder.encode(deepLink.valueOf.optString("deep_link_sub1"), "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        if(!TextUtils.isEmpty(deepLinkUrlParams)){
            AppLocalConfig.getInstance().setAppsflyerDeeplinkValue(deepLinkUrlParams);
            TrackPageBean deeplinkBean = new TrackPageBean("obmeza://guide", deepLinkUrlParams, getPageName());
            deeplinkBean.setEventId("ad_callback");
            TrackDispatcher.trackPage(deeplinkBean);
            // The open event names its page through resolveTrackingPage, using the link without
            // the appended parameter.
            TrackDispatcher.trackOpen(resolveTrackingPage(deepLinkUrl), deepLinkUrlParams, "app_guide", startTimeMillis);
        }

        if (params != null && params.containsKey("card_id") && !TextUtils.isEmpty(params.get("card_id"))) {
            AppLocalConfig.getInstance().setCardId(params.get("card_id"));
        }
    }

    // --------------------------------------------------------------------------------------------
    // [核心协调流程] 深链检测结束后，推进游客登录与配置加载；全部就绪且用户已请求启动时跳转首页。
    // --------------------------------------------------------------------------------------------
    private void advanceFlow() {

        // 1. 上下文存活性检查
        if (isPageClosed()) {
            return;
        }

        // Login and config start only after detection has ended as DONE or FAILED. timeoutTask
        // forces FAILED after five seconds if nothing else has ended it.
        if (deepLinkState != STATE_FAILED && deepLinkState != STATE_DONE) {
            return;
        }

        // 触发游客登录 (仅在 IDLE 或 FAILED 时触发)
        if (guestLoginState == STATE_IDLE || guestLoginState == STATE_FAILED) {
            // When a uid already exists, startGuestLogin calls advanceFlow again from inside this
            // pass. loadConfig's LOADING guard keeps this outer pass from sending a second config
            // request.
            startGuestLogin();
        }
        // 触发配置加载
        if (configState == STATE_IDLE || configState == STATE_FAILED) {
            // A FAILED config is retried here. Because loadConfig sets LOADING first, the pass
            // that retries it stops at the check below.
            loadConfig();
        }

        // Launch needs config ended (DONE or FAILED), login DONE and a recorded request. Example:
        // the user taps at 1 s, so launchRequested is 1 and the loading dialog shows. The timeout
        // fires at 5 s, login then config succeed, and the pass run from markConfigDone finds all
        // three conditions and launches.
        if (configState != STATE_DONE && configState != STATE_FAILED) {
            return;
        }
        // 【启动条件】：配置请求结束(SUCCESS或FAILED) && 游客登录成功 && 用户已请求启动(launchRequested)
        if (guestLoginState == STATE_DONE && launchRequested == 1) {
            // 强制关闭 Loading 弹窗
            if (isDialogShowing()) {
                // The loading dialog shown by goToNextPage is closed before navigating.
                dismissDialog();
            }
            // 执行页面跳转
            finishOnboarding();
        }
    }

    /**
     * Logs in as a guest only when no uid exists; an existing uid counts as DONE at once. Success
     * re-runs advanceFlow. Failure closes the dialog and clears the launch request, so the next
     * tap retries.
     */
    private void startGuestLogin() {
        //  防重
        if (guestLoginState == STATE_LOADING) {
            return;
        }

        guestLoginState = STATE_LOADING;

         // 执行 API 请求
        if (ObmezaApplication.getUid() == 0L) {
            ApiServices.getAccountService().guestLogin()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<LoginAndRegisterResponse>(getApplicationContext()) {
                        @Override
                        public void onResponse(LoginAndRegisterResponse data) {
                            // Late results for a closed page are dropped without changing state.
                            if (isPageClosed()) {
                                return;
                            }
                            // 上传 OneSignal 标签
                            UploadOneSignalPlayerIdUtil.setOneSignalTag(GuideActivity.this);
                            // guestLoginState becomes DONE only after these calls, so advanceFlow
                            // runs after onLoginSuccess and the push-status upload have been
                            // invoked.
                            ObmezaApplication.onLoginSuccess(data);
                            // 登录成功后,上传当前 push status
                            ActivityRefresher.uploadPushStatusOnStart(GuideActivity.this);

                            guestLoginState = STATE_DONE;
                            advanceFlow();
                            // Runs after advanceFlow, so it runs even when that call has just
                            // started the home screen.
                            EmarsysEventTracker.clearContact();
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (isPageClosed()) {
                                return;
                            }

                            if (isDialogShowing()) {
                                dismissDialog();
                            }

                            guestLoginState = STATE_FAILED;
                            launchRequested = STATE_IDLE; // 重置点击状态，允许用户重试
                        }
                    });
        }else {
            // Existing uid: the request is skipped and advanceFlow runs again immediately.
            guestLoginState = STATE_DONE;
            advanceFlow();
        }
    }

    /**
     * Fetches remote config, stores its parts, and ends by marking config DONE, either through
     * applySiteConfig or directly for a null body. It is not composed with bindUntilEvent; the
     * error handler and markConfigDone check isPageClosed instead.
     */
    private void loadConfig() {

        if (configState == STATE_LOADING) {
            return;
        }

        configState = STATE_LOADING;

        ApiServices.getSettingService().getConfig()
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ConfigBean>(null) {
                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageClosed()) {
                            return;
                        }

                        if (isDialogShowing()) {
                            dismissDialog();
                        }

                        configState = STATE_FAILED;
                        launchRequested = STATE_IDLE; // 重置点击状态，允许用户重试
                    }

                    @Override
                    public void onResponse(ConfigBean config) {
                        // A null body still counts as done, so an empty response does not block
                        // launch.
                        if (config == null) {
                            markConfigDone();
                        } else {
                            if (config.card_logos != null) {
                                // Replaces the contents of the shared application list in place,
                                // then persists the list.
                                List<String> cardLogos = ObmezaApplication.cardLogos;
                                cardLogos.clear();
                                cardLogos.addAll(config.card_logos);
                                PrefStore.getInstance().saveCardLogos(cardLogos);
                            }

                            if (config.preloading_images != null) {
                                for (final PreloadingImage image : config.preloading_images) {
                                    // Null or invalid entries are skipped, and the rest are
                                    // preloaded at their parsed width.
                                    if (image == null || image.invalid()) continue;
                                    ImageRequest request = new ImageRequest.ImageRequestBuilder().width(image.parsedWidth()).url(image.getUrl()).build();
                                    ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), request);
                                }
                            }
                            PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", config.mobile_register_country);
                            PrefStore.saveObject("SMS_SUBSCRIBE_INFO", config.mobile_register_reward_info);
                            PrefStore.saveObject("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", config.is_product_detail_chat_on == 1);

                            // 保存 react native 是否可以使用热更新(更新、回滚)
                            if (config.react_native_update_enable != null) {
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", config.react_native_update_enable);
                            }

                            AppLocalConfig.getInstance().updateNetConfigInfo(config);

                            // needPreference is computed only when ab_profile_guide is not 1.
                            // Otherwise it keeps its earlier value, false by default.
                            if (config.ab_profile_guide != 1) {
                                needPreference = (config.is_show_category_preference || config.is_show_crowd_preference);
                            }

                            // Calls markConfigDone, which may run advanceFlow and start the home
                            // screen before the pending report below runs.
                            applySiteConfig(config);
                        }

                        // 执行等待配置就绪的延迟上报
                        if (pendingAction != null) {
                            pendingAction.run();
                            pendingAction = null;
                        }
                    }
                });
    }

    private void markConfigDone() {
        // Ignored once the page is closed, so a late config response cannot advance the flow.
        if (isPageClosed()) return;
        configState = STATE_DONE;
        advanceFlow();
    }

    private String resolveTrackingPage(String deepLinkUrl){
        if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
            return !StringUtils.isEmpty(deepLinkUrl) && deepLinkUrl.startsWith("obmeza") ? DeepLinkUtils.getTargetUrl(Uri.parse(deepLinkUrl)) : "obmeza://home";
        }
        return PrefStore.isShowGuided() ? "obmeza://home" : "obmeza://guide";
    }

    private void launchHomeWithUri(Uri uri, boolean isFromFb) {
        if (uri != null) {
            String fbFrom = isFromFb ? "&facebook_in=1" : "";
            uri = Uri.parse(uri + "&launch_from_link=1" + fbFrom);
        }
        homeIntent.setData(uri);
        GlobalDialogMgr.getInstance().handleUri(uri);
    }

    private void checkClipboardDeepLink() {
        // Uses the same extraction and signature rule as the AppsFlyer clipboard reader, but with
        // its own once-per-instance flag and the referrer key. A valid link becomes the install
        // referrer rather than a tracked deep link.
        if (deepLinkHandled) return;
        deepLinkHandled = true;

        String deepLinkFromClipboard = ClipboardUtil.getClipboardText().trim();
        if (!TextUtils.isEmpty(deepLinkFromClipboard) && deepLinkFromClipboard.contains("deeplink") && deepLinkFromClipboard.contains("signCode")) {
            // 使用正则表达式提取参数 deeplink 和 signCode
            String deeplink = null;
            String signCode = null;

            Pattern deeplinkPattern = Pattern.compile("deeplink=([^?&= ]+)");
            Matcher deeplinkMatcher = deeplinkPattern.matcher(deepLinkFromClipboard);
            if (deeplinkMatcher.find()) {
                deeplink = deeplinkMatcher.group(1);
            }

            if (TextUtils.isEmpty(deeplink)) {
                return;
            }

            Pattern signCodePattern = Pattern.compile("signCode=([^?&= ]+)");
            Matcher signCodeMatcher = signCodePattern.matcher(deepLinkFromClipboard);
            if (signCodeMatcher.find()) {
                signCode = signCodeMatcher.group(1);
            }

            if (signCode != null && !TextUtils.isEmpty(signCode)) {
                // 处理提取的参数
                String deepLink = null;
                try {
                    deepLink = URLDecoder.decode(deeplink, StandardCharsets.UTF_8.name());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (deepLink == null) {
                    return;
                }

                // 签名验证模式
                boolean shouldProcess = signCode.equals(Util.md5(deepLink + "&key=YOUR_REFERRER_SIGN_KEY"));

                if(shouldProcess){
                    handleClipboardInstallReferrer(deepLink);
                }

            }
        }
    }

    private void processInstallReferrer(String referrer) {
        // Handles the referrer read in onCreate. It stores the referrer and its landing page,
        // queues an ad_callback report for after config, and, if the referrer has query
        // parameters, runs a new-device check. Both outcomes try to navigate to it, and neither
        // changes deepLinkState.
        if (TextUtils.isEmpty(referrer) || referrer == "") {
            return;
        }

        AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(Uri.parse(referrer)));
        AppLocalConfig.getInstance().setInstallReferrer(referrer);
        pendingAction = () -> trackAdCallback(referrer);

        final DeepLinkUtils.DeepLinkData data = DeepLinkUtils.parseUrl(referrer);
        // Without parameters, only the stored values and the queued report remain.
        if (data == null || !data.hasParams) {
            return;
        }
        if (data.params.get("web_landing_page") != null) {
            AppLocalConfig.getInstance().setWebLandingPage(data.params.get("web_landing_page"));
        }

        // checkNewDevice2 asks the server whatever the parameters are.
        subscription = Observable.just(data.params)
                .flatMap(map -> checkNewDevice2(map))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(
                        resp -> onInstallReferrerChecked(referrer, resp),
                        e -> onInstallReferrerError(referrer, e));
    }

    private void handleClipboardInstallReferrer(String referrer) {
        // Stores any clipboard referrer. Only an obmeza link becomes homeIntent's data and
        // supplies adlk_id and ex_id when present.
        AppLocalConfig.getInstance().setInstallReferrer(referrer);
        if (!TextUtils.isEmpty(referrer) && referrer.startsWith("obmeza")) {
            homeIntent.setData(Uri.parse(referrer));
            HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(referrer));
            String adLinkId = "";
            String exId = "";
            if(params.containsKey("adlk_id")){
                adLinkId = params.get("adlk_id");
                AppLocalConfig.getInstance().setAdLinkId(adLinkId);
            }
            if(params.containsKey("ex_id")){
                exId = params.get("ex_id");
                AppLocalConfig.getInstance().setExId(exId);
            }
        }
    }

    /**
     * Referrer ad_callback report, run after config succeeds if pendingAction still holds it then.
     */
    private void trackAdCallback(String referrer) {
        TrackPageBean targetBean = new TrackPageBean("obmeza://guide", referrer, getPageName());
        targetBean.setEventId("ad_callback");
        TrackDispatcher.trackPage(targetBean);
    }

    private void onInstallReferrerChecked(String referrer, CheckNewDeviceResp resp) throws Exception {
        // A new-device answer is recorded before navigating. The error path skips the record but
        // still navigates.
        if (resp.is_new_device == 1) {
            AppLocalConfig.getInstance().setIsNewDevice();
        }
        handleInstallReferrerDeepLink(referrer);
    }

    private void onInstallReferrerError(String referrer, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        handleInstallReferrerDeepLink(referrer);
    }

    private void handleInstallReferrerDeepLink(String referrer) {
        // Applies the referrer's tracking parameters. If DeepLinkUtils.navigate reports that an
        // action ran, the referrer also becomes homeIntent's data.
        if(!TextUtils.isEmpty(referrer)){
            Uri referrerUri = Uri.parse(referrer);
            DeepLinkUtils.applyTrackingParams(referrerUri);

            boolean hasActionRun = DeepLinkUtils.navigate(this, referrer);
            if (hasActionRun) {
                launchHomeWithUri(referrerUri, false);
            }
        }
    }

    /**
     * Shared end of the signed-clipboard check. It navigates as the referrer path does, drops the
     * stream reference, and marks detection DONE once, which lets advanceFlow start login and
     * config.
     */
    private void finishInstallReferrerStep(String referrer) {
        if(!TextUtils.isEmpty(referrer)){
            Uri referrerUri = Uri.parse(referrer);

            boolean hasActionRun = DeepLinkUtils.navigate(this, referrer);
            if (hasActionRun) {
                launchHomeWithUri(referrerUri, false);
            }
        }

        // Only the reference is cleared; the stream has already delivered its result by now.
        subscription = null;
        if (deepLinkState != STATE_DONE) {
            deepLinkState = STATE_DONE;
            advanceFlow();
        }
    }

    /**
     * Records a signed AppsFlyer clipboard link: tracking, stored value, landing pages and a page
     * report. Only links with parameters start the new-device check that ends detection; a link
     * without parameters leaves deepLinkState unchanged.
     */
    private void handleSignedDeepLink(String url) {
        HashMap<String, String> params = DeepLinkUtils.applyTrackingParams(Uri.parse(url));
        AppLocalConfig.getInstance().setAppsflyerDeeplinkValue(url);

        TrackPageBean bean = new TrackPageBean("obmeza://guide", url, getPageName());
        bean.setEventId("ad_callback");
        TrackDispatcher.trackPage(bean);

        AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(Uri.parse(url)));
        if (params != null && params.containsKey("web_landing_page")) {
            AppLocalConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
        }

        if (params != null && params.size() > 0) {
            subscription = Observable.just(params)
                    .flatMap(map -> checkNewDeviceIfInvited(map))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(
                            resp -> onNewDeviceChecked(params, url, resp),
                            e -> handleDeepLinkError(url, e));
        }
    }

    /**
     * For a new device with an inviter, it stores the invite task only when both task_id and
     * lottery_id are non-empty, and always stores the inviter id. For example, task_id 7 with no
     * lottery_id stores just the inviter. Detection then finishes either way.
     */
    private void onNewDeviceChecked(HashMap<String, String> params, String url, CheckNewDeviceResp resp) throws Exception {
        if (resp.is_new_device == 1) {
            if (params.containsKey("inviter_user_id") && !TextUtils.isEmpty(params.get("inviter_user_id"))) {
                String taskId = "";
                String lotteryId = "";

                if (params.containsKey("task_id")) {
                    taskId = params.get("task_id");
                }

                if (params.containsKey("lottery_id")) {
                    lotteryId = params.get("lottery_id");
                }

                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(lotteryId)) {
                    InviteTaskInfo inviteTaskInfo = new InviteTaskInfo(taskId, lotteryId);
                    AppLocalConfig.getInstance().setInviteTaskInfo(inviteTaskInfo);
                }

                AppLocalConfig.getInstance().setInvitedUserId(Util.parseLongSafe(params.get("inviter_user_id")));
            }
            AppLocalConfig.getInstance().setIsNewDevice();
        }
        finishInstallReferrerStep(url);
    }

    private void handleDeepLinkError(String url, Throwable e) throws Exception {
        e.printStackTrace();
        finishInstallReferrerStep(url);
    }

    /**
     * A failed check is handled like a result: the link is still applied and detection ends.
     */
    private void onDeepLinkCheckError(DeepLink deepLink, Throwable e) throws Exception {
        e.printStackTrace();
        applyDeepLinkResult(deepLink);
    }

    /**
     * Navigates to the AppsFlyer link value if there is one, then marks detection DONE once and
     * advances the flow.
     */
    private void applyDeepLinkResult(DeepLink deepLink) {
        String url = deepLink.getDeepLinkValue();
        if (!TextUtils.isEmpty(url)) {
            Uri installReferrerUri = Uri.parse(url);

            boolean hasActionRun = DeepLinkUtils.navigate(this, url);
            if (hasActionRun) {
                launchHomeWithUri(installReferrerUri, false);
                appsflyerHandled = true; // 启动成功也置为true，防止后续剪贴板链路再次启动
            }
        }

        subscription = null;

        if (deepLinkState != STATE_DONE) {
            deepLinkState = STATE_DONE;
            advanceFlow();
        }
    }

    private static ObservableSource<CheckNewDeviceResp> checkNewDeviceForDeepLink(HashMap<String, String> params) throws Exception {
        // Calls the server only when inviter_user_id parses to a value above zero. Otherwise it
        // yields a locally built default response.
        if (params.containsKey("inviter_user_id") && !TextUtils.isEmpty(params.get("inviter_user_id")) && Util.parseLongSafe(params.get("inviter_user_id")) > 0L) {
            return ApiServices.getSettingService().checkNewDevice();
        }
        return Observable.just(new CheckNewDeviceResp());
    }

    /**
     * Same invite bookkeeping as onNewDeviceChecked, but it ends in applyDeepLinkResult instead of
     * finishInstallReferrerStep.
     */
    private void handleNewDeviceDeepLink(HashMap<String, String> params, DeepLink deepLink, CheckNewDeviceResp resp) throws Exception {
        if (resp.is_new_device == 1) {
            if (params.containsKey("inviter_user_id") && !TextUtils.isEmpty(params.get("inviter_user_id"))) {
                String taskId = "";
                String lotteryId = "";

                if (params.containsKey("task_id")) {
                    taskId = params.get("task_id");
                }

                if (params.containsKey("lottery_id")) {
                    lotteryId = params.get("lottery_id");
                }

                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(lotteryId)) {
                    InviteTaskInfo inviteTaskInfo = new InviteTaskInfo(taskId, lotteryId);
                    AppLocalConfig.getInstance().setInviteTaskInfo(inviteTaskInfo);
                }

                AppLocalConfig.getInstance().setInvitedUserId(Util.parseLongSafe(params.get("inviter_user_id")));
            }
            AppLocalConfig.getInstance().setIsNewDevice();
        }
        applyDeepLinkResult(deepLink);
    }

    private static ObservableSource<CheckNewDeviceResp> checkNewDevice2(HashMap<String, String> params) throws Exception {
        // Ignores params, so the install-referrer path always asks the server.
        return ApiServices.getSettingService().checkNewDevice();
    }

    private static ObservableSource<CheckNewDeviceResp> checkNewDeviceIfInvited(HashMap<String, String> params) throws Exception {
        // Same inviter rule as checkNewDeviceForDeepLink, used by the signed clipboard path.
        if (params.containsKey("inviter_user_id") && !TextUtils.isEmpty(params.get("inviter_user_id")) && Util.parseLongSafe(params.get("inviter_user_id")) > 0L) {
            return ApiServices.getSettingService().checkNewDevice();
        }
        return Observable.just(new CheckNewDeviceResp());
    }

    private static ObservableSource<List<NothingBean>> uploadDeviceInfo(UploadedDeviceInfo deviceInfo) throws Exception {
        // Sends both fields as built in uploadDeviceInfoIfNeeded, including any that were left
        // unset.
        return ApiServices.getSettingService().setDeviceInfo(deviceInfo.ad_id,deviceInfo.install_token);
    }
}
