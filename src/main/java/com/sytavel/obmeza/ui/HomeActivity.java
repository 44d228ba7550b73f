/*
 * Hosts the five-tab home screen: a pager that cannot be swiped, whose pages are built lazily into
 * fragmentCache, with the bottom TabLayout bound to it and its icons replaced by downloaded ones
 * when a cached icon folder is complete. onCreate starts the home request, and its reply, success
 * or failure, triggers loadHomeContent, which in turn requests config, splash, hot words and a
 * one-time device info upload; the splash overlay, the launch deep link and any shortcut action
 * are handled during the same start. Page switches, tab unselection, onResume and onPause share
 * the pageResumeTime and pageViewDuration fields that page-view tracking reports. Bus
 * subscriptions and a listener on ActivityTracker refresh tabs, pages and session state while the
 * activity exists.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.EventMessage;
import com.selvenor.rxbus.RxBus;
import com.selvenor.rxbus.RxBusBase;
import com.selvenor.view.RtlViewPager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.SplashView;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.DownloadInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.bean.SetRemindResponse;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.SplashBean;
import com.sytavel.obmeza.bean.Token;
import com.sytavel.obmeza.bean.UpdateInstallSourceBean;
import com.sytavel.obmeza.bean.UploadedDeviceInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.CoreActivity;
import com.sytavel.obmeza.core.PageTrackingCallbacks;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.receiver.NetWorkStatusReceiver;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.services.KeepLifeService;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.services.VideoUploadUtils;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.EmarsysHelper;
import com.sytavel.obmeza.ui.adapter.ReplaceableFragmentPagerAdapter;
import com.sytavel.obmeza.ui.home.HomeViewModel;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home_new.data.event.IndexRespEvent;
import com.sytavel.obmeza.ui.home_new.fragment.HomeFlutterFragment;
import com.sytavel.obmeza.ui.home_new.fragment.HomeNewFragment;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;
import com.sytavel.obmeza.ui.homecategory.HomeCategoryAllFragment;
import com.sytavel.obmeza.ui.homecategory.HomeCategoryFragment;
import com.sytavel.obmeza.ui.homelife.HomePatLifeAllFragment;
import com.sytavel.obmeza.ui.homewishlist.HomeWishListFragment;
import com.sytavel.obmeza.ui.homewishlist.WishListActivity;
import com.sytavel.obmeza.ui.orders.OrdersActivity;
import com.sytavel.obmeza.ui.wallet.DotImageView;
import com.sytavel.obmeza.utils.AppIconAliasUtils;
import com.sytavel.obmeza.utils.AppSettingRecorder;
import com.sytavel.obmeza.utils.CardBinCache;
import com.sytavel.obmeza.utils.CrashReportHelper;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FacebookLoginHelper;
import com.sytavel.obmeza.utils.FileJsonUtil;
import com.sytavel.obmeza.utils.IdleTaskRunner;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.LogUtil;
import com.sytavel.obmeza.utils.LoginResultHandler;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.TimerManager;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.LocalEventStore;
import com.sytavel.obmeza.utils.collectdata.viewdata.TrackEventCache;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import api2.ApiServices;
import callback.Callback;
import navigation.CartNavigator;
import app.ui2.ViewProvider;
import event.UserCenterRefreshEvent;
import event.BooleanFlag;
import event.BooleanValue;
import event.BrandCodeEvent;
import event.ChannelChangedEvent;
import event.ClassHolder;
import event.ConfigFetchedEvent;
import event.ConfigReloadEvent;
import event.ConfigUpdatedEvent;
import event.DialogHolder;
import event.FlagSet;
import event.BackToTopEvent;
import event.IndexValue;
import event.ScrollToTopEvent;
import event.LoadingEvent;
import event.NameValue;
import event.NoteText;
import event.OneSignalTagEvent;
import event.RedPointEvent;
import event.RemindSetEvent;
import event.SiteCheckedEvent;
import event.StateDrawableStore;
import event.UserInfoChangedEvent;
import event.UserLevelEvent;
import event.VideoUploadEvent;
import imagerequest.ImageRequest;
import navigation.ActivityIntentBuilder;
import navLists.CacheAnnotation;
import navLists.HomePage;
import navLists.Keep2;
import navLists.RxEventFinish;
import preference.PreferenceDialog;
import result.ResultCode;
import category.routing.CategoryRouteBuilder;
import startup.AppLifecycleMonitor;
import app.track.TrackDispatcher;
import page.PageTrackable;
import page.PageUri;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.util.NeedPermissionsUtil;
import vp.aspectjlibrary.util.TopActUtil;

@Keep2
@HomePage
@CacheAnnotation
@RxEventFinish
public class HomeActivity extends BaseAct implements PageTrackable, ViewProvider {
    private static final String TAG = "HomeActivity";
    /**
     * Bottom tab bar; setupWithViewPager in initViews ties each tab to the pager page with the
     * same index, and applyTabs fills the custom view of each tab with its title, icon and red
     * dot.
     */
    @BindView(R.id.bottomtab)
    TabLayout bottomtab;
    /**
     * Holds the five tab pages. Swiping is turned off in initViews, so only tab taps or code
     * change the page. The offscreen limit starts at 1 and rises to 5 once any tab other than 0 is
     * chosen, after which every page that has been built stays attached.
     */
    @BindView(R.id.viewPager)
    RtlViewPager viewPager;
    /**
     * Returned by getContainer as this screen's ViewProvider container.
     */
    @BindView(R.id.flVideoRoot)
    FrameLayout flVideoRoot;
    /**
     * Start of the current viewing span; set in onResume and whenever a page is selected.
     * onTabUnselected and onPause add the time since this value to pageViewDuration.
     */
    long pageResumeTime;
    /**
     * Viewing time in milliseconds gathered for the page being left. onPageSelected reports it as
     * pageViewTime and then sets it to 0, and onStop also zeroes it. E.g. a span starting at 1000
     * ms that ends when its tab is unselected at 4000 ms adds 3000.
     */
    long pageViewDuration;
    /**
     * Moment of the last leave, read only to compute the span added to pageViewDuration.
     */
    long pageLeaveTime;
    /**
     * Start of the life-tab timer, 0 meaning no timer is running. Set when page 3 is selected
     * while it is 0, and turned into a stay-time event and reset by reportStayTime when another
     * tab is chosen.
     */
    long lifeTabStartTime;
    /**
     * Delay in milliseconds before onHomeReady runs, so 2500 gives 2.5 s after the non-splash
     * config reply or failure.
     */
    private final long splashDelay = 2500L;
    /**
     * Payload built by the last createUploadInfoObservable call; the upload's success callback
     * reads it to store the ad id and install token that were sent.
     */
    private UploadedDeviceInfo uploadedDeviceInfo;
    /**
     * Created in initViewModel, which onCreate runs before loadHomeInfo, because the home and
     * hot-word callbacks write state into it: 1 after success and 2 after failure.
     */
    private HomeViewModel homeViewModel;
    /**
     * Not assigned in this class; when it is non-null, onActivityResult asks it to confirm the
     * current account email after a successful reset-password result.
     */
    public LoginResultHandler webViewBridge;
    /**
     * Downloaded selector icons in tab order, stored by applyIcons after the list is matched to
     * the tab count. When it is null or holds other than four or five items, the resource icons in
     * tabIconRes are used instead.
     */
    private ArrayList<StateListDrawable> tabIconDrawables;
    /**
     * Loaded from R.array.main_tab_titles in onCreate before initViews, because the adapter's
     * getPageTitle and applyTabs index it by tab.
     */
    private String[] tabTitles;
    /**
     * Resource icons by tab index 0 to 4. Index 2 is also inserted into a four-item downloaded
     * list when the bar has five tabs, and the last entry is the account fallback used by
     * refreshAccountTabIcon.
     */
    private final int[] tabIconRes = {
            R.drawable.home_selector_new_style,
            R.drawable.home_category_selector_new_style,
            R.drawable.wishlist_select,
            R.drawable.home_life_new_style,
            R.drawable.home_me_new_style
    };
    /**
     * Fetched in onCreate before initViews registers the tab listener that vibrates for 26 ms.
     */
    private Vibrator vibrator;
    /**
     * Set only when createHomeFragment builds the non-native home page; getScreenName takes the
     * page name from it and onBackPressed lets it consume back presses first.
     */
    private HomeFlutterFragment homeFlutterFragment;
    /**
     * Brand code read by handleLaunchIntent from the launch URI or intent extra; reset to empty on
     * every call and passed to HomeCategoryFragment as an argument.
     */
    private String brandCode2;
    /**
     * Name of the cached icon folder that loadCachedIcons last read.
     */
    private String iconFolderName;
    /**
     * Main-looper handler for the delayed onHomeReady and for opening a deferred deep link;
     * onDestroy removes all its pending callbacks so neither runs after the activity is gone.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean sFirstLaunch;
    /**
     * Tab pages by tab index, filled lazily by the adapter's getItem and reused from then on;
     * getCurrentFragment reads it and onPageSelected does nothing while it is empty.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>(5);
    /**
     * True when loadCachedIcons produced four or five drawables; onCreateDeferred then skips
     * setupTabs because applyIcons has already filled the tabs.
     */
    private boolean iconsLoaded = false;
    /**
     * Last page index seen by onPageSelected; getCurrentFragment, and through it the landing page,
     * page id and page title, depend on it.
     */
    private int currentPosition = 0;
    /**
     * Set to 15 minutes after the app goes to background; coming back at or after it restarts into
     * a fresh home task. 0 means no deadline is pending.
     */
    private long backgroundExpireTime = 0L;
    /**
     * True while the splash overlay is shown, cleared when it is skipped or finishes.
     */
    private boolean splashShowing = false;
    /**
     * Set to 5 minutes after the app goes to background; coming back at or after it starts a new
     * tracking session id. 0 means no deadline is pending.
     */
    private long backgroundCheckTime = 0L;
    /**
     * Work queued by a ConfigReloadEvent; onResume runs it once and clears it.
     */
    private Runnable pendingSplashTask = null;
    /**
     * Makes the cold-start transaction end only on the first draw, and only when the launch is not
     * hot.
     */
    private boolean coldStartPending = true;
    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy.
     */
    private NetWorkStatusReceiver networkReceiver;
    /**
     * Time of the back press that last showed the exit hint; exit finishes only if the next press
     * comes within 2000 ms of it.
     */
    private long lastBackPressTime = 0L;
    private long lastRefreshTime = 0L;
    private int lastTabPosition = 0;
    /**
     * Makes the account-tab transaction start only on the first selection of page 4 while not
     * paused.
     */
    private boolean firstAccountVisit = true;
    /**
     * Kept so updateAccountVisibility can reach the account page once it has been built.
     */
    private HomeAccountFragment homeAccountFragment;
    /**
     * True from going to background until the next return; it gates the restart, global dialog and
     * session-id checks so they only run on a real return from background.
     */
    private boolean wasBackgrounded = false;
    /**
     * Reset to null by each loadHomeInfo call and set again by its reply; read through
     * getIndexRespEvent.
     */
    private IndexRespEvent indexRespEvent;

    /**
     * Maps a tab index to a page index: 1 to 4 map to themselves and every other value, negatives
     * included, maps to 0. E.g. 7 gives 0.
     */
    private int tabIndexToPosition(int tabIndex) {
        switch (tabIndex) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            default: return 0;
        }
    }

    /**
     * Turns a KEY_HomeTag value into the page to open. -1, the value when the extra is absent,
     * returns -1 and leaves sessionIndex unchanged; any other value is stored in sessionIndex
     * first, then 0 to 4 map to themselves and the rest to -1. E.g. 9 is stored but opens no page.
     */
    private int positionFromIntent(int homeTag) {
        if (homeTag == -1) return -1;
        ObmezaApplication.sessionIndex = homeTag;
        switch (homeTag) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 0: return 0;
            default: return -1;
        }
    }

    // Tab index and page index are the same in the current layout
    private int mapTabPosition(int position) {
        return position;
    }

    /**
     * Posted to the tab bar in initViews so it runs after layout; tries the cached downloaded
     * icons first and falls back to setupTabs when they did not load.
     */
    private void onCreateDeferred() {
        loadCachedIcons();
        if (!iconsLoaded) {
            setupTabs();
        }
    }

    /**
     * Opens the page chosen by the launch intent without animation and stores it. For any tab past
     * 0 the offscreen limit is raised to 5 first, the same step the tab listener takes on a first
     * switch away from tab 0.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex > 0) {
            viewPager.setOffscreenPageLimit(5);
        }
        viewPager.setCurrentItem(tabIndex, false);
        PrefStore.putInt("home_page_fragment_position", tabIndex);
    }

    /**
     * Work queued after a ConfigReloadEvent: resets session state, hides the splash, reloads
     * config in splash mode, which also shows a loading dialog, and sets up crash reporting again.
     */
    private void runDeferredInit() {
        ObmezaApplication.sessionFlag = true;
        ObmezaApplication.resetSession();
        SplashView.hide();
        loadConfig(true);
        initCrashReporting();
    }

    /**
     * Builds the listener run on every page change. It updates currentPosition, posts the tab kind
     * on the bus, passes the previous landing page to the new page, refreshes account data on page
     * 4 and, while not paused, sends the tab-click event, the page-view event and the page's own
     * tracking events.
     */
    @NonNull
    private ViewPager.SimpleOnPageChangeListener createPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Until the adapter has built a page there is nothing to report, so such early
                // selections are ignored entirely, including the position update.
                if (fragmentCache.size() == 0) return;
                pageResumeTime = System.currentTimeMillis();
                // Read before currentPosition changes, so this is the landing page of the page
                // being left.
                String previousPage = getLandingPage();
                currentPosition = position;

                // Tab kind posted on the bus: page 0 is home, page 2 is new and all others are
                // other.
                String tabName;
                if (mapTabPosition(currentPosition) ==0) {
                    tabName = "home";
                } else if (mapTabPosition(currentPosition) == 2) {
                    tabName = "new";
                } else {
                    tabName = "other";
                }
                RxBus.getInstance().post(new NameValue(tabName));
                // Read after currentPosition is updated, so this is the landing page of the newly
                // selected page.
                String currentPage = getLandingPage();
                PrefStore.putInt("home_page_fragment_position", position);
                Fragment fragment = getCurrentFragment();
                // A page that implements PageUri is told which page the user came from, and its
                // own page id goes into the page-view event below.
                boolean isAnalyticsPage = fragment instanceof PageUri;
                if (isAnalyticsPage) {
                    PageUri exposure = (PageUri) fragment;
                    exposure.setFromPage(previousPage);
                }
                // Selecting the account page refreshes user info without forcing it, and posts a
                // user-center refresh event first when PrefStore asks for one.
                if (position == 4) {
                    if (PrefStore.shouldRefreshAccount()) {
                        RxBus.getInstance().post(new UserCenterRefreshEvent());
                    }
                    UserInfoRefresher.refresh(false);
                }
                // Tracking is skipped while the base class's paused flag is set, so a page change
                // made then sends no click or page-view events.
                if (!paused) {
                    String clickEvent = null;
                    String clickPageId = null;
                    
                    int realIndex = mapTabPosition(position);
                    // Leaving for any page other than 3 closes a running life-tab timer through
                    // reportStayTime; page 3 only starts the timer when none is running, so
                    // switching back and forth keeps the first start time.
                    switch (realIndex) {
                        case 0:
                            reportStayTime();
                            clickEvent = "click_home";
                            clickPageId = "home-tab-home-001";
                            break;
                        case 1:
                            reportStayTime();
                            clickEvent = "click_category";
                            clickPageId = "home-tab-category-001";
                            break;
                        case 2:
                            reportStayTime();
                            clickEvent = "click_fave_tab";
                            clickPageId = "home-tab-fave-001";
                            break;
                        case 3:
                            if (lifeTabStartTime == 0L) {
                                lifeTabStartTime = System.currentTimeMillis();
                            }
                            clickEvent = "click_life";
                            clickPageId = "home-tab-life-001";
                            break;
                        case 4:
                            reportStayTime();
                            if (firstAccountVisit) {
                                firstAccountVisit = false;
                                SentryTransactionUtil.getInstance().startTransaction("start_rn_account", "Record_RN");
                            }
                            clickEvent = "click_account";
                            clickPageId = "home-tab-account-001";
                            break;
                        // An index outside 0 to 4 sends nothing.
                        default:
                            return;
                    }
                    
                    if (clickEvent != null) {
                        TrackClickBean clickBean = new TrackClickBean(HomeActivity.this, "home_bottom_tab", clickPageId, clickEvent);
                        TrackDispatcher.trackClick(clickBean);
                    }

                    if(!paused) {
                        // One id ties together the page-view event and the page-specific events
                        // sent for this switch.
                        String tid = TrackDispatcher.newTid();
                        // The stored home position and its content are cleared on each tracked
                        // switch before the page view is sent.
                        AppLocalConfig.getInstance().setCurrentHomePosition("");
                        AppLocalConfig.getInstance().setCurrentHomePositionContent(null);
                        
                        if (isAnalyticsPage) {
                            PageUri exposure = (PageUri) fragment;
                            String pageId = exposure.getPageId();
                            // Page view from the previous to the current landing page, carrying
                            // the time spent on the previous page; the duration is zeroed right
                            // after so the next page starts counting from 0.
                            TrackPageBean pageBean = new TrackPageBean(currentPage, previousPage, pageId);
                            pageBean.setRealSwitchFromActivity(true);
                            pageBean.setTid(tid);
                            pageBean.setPageViewTime("" + pageViewDuration);
                            TrackDispatcher.trackPage(pageBean);
                            Log.d(TAG, "onPageSelected: pageViewTime->" + previousPage + ": " + pageViewDuration);
                            pageViewDuration = 0L;
                        } else {
                            // Same event with an empty page id for a page that does not implement
                            // PageUri.
                            TrackPageBean pageBean = new TrackPageBean(currentPage, previousPage, "");
                            pageBean.setRealSwitchFromActivity(true);
                            pageBean.setTid(tid);
                            pageBean.setPageViewTime("" + pageViewDuration);
                            TrackDispatcher.trackPage(pageBean);
                            Log.d(TAG, "onPageSelected: pageViewTime->" + previousPage + ": " + pageViewDuration);
                            pageViewDuration = 0L;
                        }
                        
                        // A page that implements PageTrackable also gets its own view and exposure
                        // events, each sent only when its event name is non-empty.
                        if (fragment instanceof PageTrackable) {
                            PageTrackable pageTrackable = (PageTrackable) getCurrentFragment();
                            if (!TextUtils.isEmpty(pageTrackable.getPageTitle2())) {
                                AnalyticsTracker.trackAppsFlyerEvent(pageTrackable.getPageTitle2(), pageTrackable.getViewParams(), tid);
                            }
                            if (!TextUtils.isEmpty(pageTrackable.getExposureName())) {
                                AnalyticsTracker.trackAppsFlyerEvent(pageTrackable.getExposureName(), pageTrackable.getExposureParams(), tid);
                            }
                        }
                    }
                }
            }
        };
    }

    private void initCrashReporting() {
        CrashReportHelper.init();
    }

    /**
     * Sends the given channel together with the stored ad link id; an empty channel sends nothing.
     * The reply is ignored and the request is dropped when the activity is destroyed.
     */
    private void updateInstallSource(String adLinkId) {
        if (TextUtils.isEmpty(adLinkId)) return;
        ApiServices.getSettingService()
                .updateSource(adLinkId, AppLocalConfig.getInstance().getAdLinkId())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<UpdateInstallSourceBean>(null) {
                    @Override
                    public void onResponse(UpdateInstallSourceBean response) {
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    /**
     * Builds the payload on an io thread and uploads it only when something is new; when nothing
     * is, the stream completes without a request. On success the sent ad id and install token are
     * stored, so later calls leave out whatever was already sent.
     */
    private void uploadDeviceInfo() {
        io.reactivex.Observable.<UploadedDeviceInfo>create(emitter -> createUploadInfoObservable(emitter))
                .flatMap(info -> requestDeviceInfoUpload(info))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NothingBean>>(null) {
                    @Override
                    public void onResponse(List<NothingBean> response) {
                        if (uploadedDeviceInfo != null) {
                            AppLocalConfig.getInstance().setUploadedGoogleID(uploadedDeviceInfo.ad_id);
                            AppLocalConfig.getInstance().setUploadedInstallToken(uploadedDeviceInfo.install_token);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    /**
     * Runs off the main thread because fetching the advertising id blocks. The ad id is included
     * only when it differs from the last one uploaded, and the encoded device id only while no
     * install token has been uploaded; the payload is then emitted if needUpload says so,
     * otherwise the stream completes.
     */
    private void createUploadInfoObservable(ObservableEmitter<UploadedDeviceInfo> emitter) throws Exception {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ObmezaApplication.getInstance());
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
            e.printStackTrace();
        }

        UploadedDeviceInfo uploadData = new UploadedDeviceInfo();
        if (adInfo != null) {
            if (TextUtils.isEmpty(AppLocalConfig.getInstance().getUploadedGoogleID()) ||
                    !AppLocalConfig.getInstance().getUploadedGoogleID().equals(adInfo.getId())) {
                uploadData.ad_id = adInfo.getId();
            }
        }

        if (TextUtils.isEmpty(AppLocalConfig.getInstance().getUploadedInstallToken())) {
            String token = DeviceInfo.getInstance().deviceId;
            uploadData.install_token = Util.encode(token);
        }

        uploadedDeviceInfo = uploadData;
        if (uploadedDeviceInfo.needUpload()) {
            emitter.onNext(uploadedDeviceInfo);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Turns the payload into the device-info upload request.
     */
    private static ObservableSource<List<NothingBean>> requestDeviceInfoUpload(final UploadedDeviceInfo uploadData) throws Exception {
        return ApiServices.getSettingService()
                .setDeviceInfo(uploadData.ad_id, uploadData.install_token);
    }

    /**
     * Publishes launcher shortcuts on API 25 and later, called from a pool thread in onCreate.
     * When shortcuts are enabled, orders and faves are added only for signed-in users while cart
     * and search are added for everyone, so a guest gets 2 and a signed-in user 4. When they are
     * disabled the empty list replaces the current set. The list is applied only if it fits the
     * per-activity maximum, and any error is ignored.
     */
    private void setupShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;

        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcuts = new ArrayList<>(4);

        if (PrefStore.isShortcutEnabled()) {
            if (!ObmezaApplication.isGuest()) {
                ShortcutInfo order = createShortcutInfo2(
                        getString(R.string.shortcut_title_order),
                        getString(R.string.shortcut_title_order),
                        R.drawable.shortcut_order, SHORTCUT_ORDER);
                shortcuts.add(order);
            }
            ShortcutInfo cart = createShortcutInfo2(
                    getString(R.string.shortcut_title_bag),
                    getString(R.string.shortcut_title_bag),
                    R.drawable.shortcut_cart, SHORTCUT_CART);
            shortcuts.add(cart);

            if (!ObmezaApplication.isGuest()) {
                ShortcutInfo faves = createShortcutInfo2(getString(R.string.shortcut_title_faves),
                        getString(R.string.shortcut_title_faves),
                        R.drawable.shortcut_faves, SHORTCUT_FAVES);
                shortcuts.add(faves);
            }

            ShortcutInfo search = createShortcutInfo2(getString(R.string.shortcut_title_search),
                    getString(R.string.search),
                    R.drawable.shortcut_search, SHORTCUT_SEARCH);
            shortcuts.add(search);
        }

        int i = shortcutManager.getMaxShortcutCountPerActivity();
        if (shortcuts.size() <= i) {
            try {
                shortcutManager.setDynamicShortcuts(shortcuts);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each shortcut carries an intent from ActivityIntentBuilder with clear-top set and the
     * shortcut id as its action, the same ids handleShortcutAction switches on. The log line uses
     * CoreActivity's name as its tag.
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private ShortcutInfo createShortcutInfo2(String shortTitle,
                                             String longTitle,
                                             int iconRes,
                                             String shortcutId) {
        LogUtil.d(CoreActivity.class.getSimpleName(),
                "createShortcutInfo(" + shortTitle + ", " + longTitle + ", " + iconRes + ", " + shortcutId + ")");

        Intent intent = new ActivityIntentBuilder(this).setClearTop(true).setAction(shortcutId).build();
        return new ShortcutInfo.Builder(this, shortcutId)
                .setShortLabel(shortTitle)
                .setLongLabel(longTitle)
                .setIcon(Icon.createWithResource(this, iconRes))
                .setIntent(intent)
                .build();
    }

    /**
     * These ids double as intent actions, matched in handleShortcutAction.
     */
    private static final String SHORTCUT_ORDER = "shortcut_id_order";
    private static final String SHORTCUT_CART = "shortcut_id_cart";
    private static final String SHORTCUT_FAVES = "shortcut_id_faves";
    private static final String SHORTCUT_SEARCH = "shortcut_id_search";

    /**
     * Runs when no splash is shown, when it is skipped, or when it finishes without a followed
     * action: handles the launch deep link, then shows the pending global dialogs.
     */
    private void onSplashFinished() {
        handleDeepLink(false);
        GlobalDialogMgr.getInstance().showPendingDialogs();
    }

    /**
     * Delays onHomeReady by 2.5 s; called after the non-splash config reply or failure. onDestroy
     * removes the pending call if the activity goes away first.
     */
    private void scheduleHomeInit() {
        mainHandler.postDelayed(() -> onHomeReady(), splashDelay);
    }

    /**
     * Only stores the task; it waits for the next onResume, so a reload requested now does not run
     * until the activity resumes again.
     */
    private void deferSplashTask() {
        pendingSplashTask = () -> runDeferredInit();
    }

    /**
     * Deferred start work: push status upload, scheduling a flush of locally stored events, the
     * app-open event for the current page and the install source update with the persistent
     * channel.
     */
    private void onHomeReady() {
        ActivityRefresher.uploadPushStatusOnStart(getActivity());
        LocalEventStore.getInstance(ObmezaApplication.getInstance()).scheduleFlush();
        TrackDispatcher.trackOpen(getLandingPage(), getFromPage(), getPageId(), System.currentTimeMillis());
        updateInstallSource(AppLocalConfig.getInstance().getPersistentChannel());
    }

    /**
     * Called once from onCreate: prepends this launch time, forces a user info refresh and reports
     * status 1, the foreground value onBackgroundChanged also sends, for the current uid.
     */
    private void reportAppForeground() {
        recordLaunchTime();
        UserInfoRefresher.refresh(true);
        ApiServices.getAppStatusService().reportAppStatus(ObmezaApplication.getUid(), "1")
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.ioTransformer())
                .subscribe(new BaseObserver<List<NothingBean>>(this) {
                    @Override
                    public void onResponse(List<NothingBean> cashBackListBeanBeanl) {
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    /**
     * Turns video upload on app-wide, then starts it; package-visible so VideoUploadRunnable can
     * call it.
     */
    final void uploadVideos() {
        ObmezaApplication.setVideoUploadEnabled(true);
        VideoUploadUtils.getInstance(ObmezaApplication.getInstance()).upload();
    }

    /**
     * Swaps the stored user token for a new one and saves the account with it; onCreate calls this
     * only for tokens of 1 to 32 characters. A reply arriving after destroy is dropped.
     */
    private void exchangeToken2() {
        ApiServices.getAccountService()
                .exchangeToken()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Token>(getApplicationContext()) {
                    @Override
                    public void onResponse(Token l_) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        ObmezaApplication.getAccount().getUserInfo().user_token = l_.getToken();
                        PrefStore.saveUser(ObmezaApplication.getAccount());
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                    }
                });
    }

    /**
     * Runs IdleTaskRunner once, the first time the main queue goes idle after onCreate. Returning
     * false removes the handler, so it never runs again, and nothing runs if the activity is
     * already destroyed by then.
     */
    private void registerIdleHandler() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (HomeActivity.this.isActivityDestroyed()) return false;
                IdleTaskRunner.run();
                return false;
            }
        });
    }

    /**
     * Sends the life-tab stay time in whole seconds and resets the timer; does nothing when no
     * timer is running. E.g. start at 10000 ms and now at 73500 ms gives 63500 / 1000 = 63 by
     * integer division.
     */
    private void reportStayTime() {
        if (lifeTabStartTime > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("staytime", ((System.currentTimeMillis() - lifeTabStartTime) / 1000L));
                TrackDispatcher.trackClick(new TrackClickBean(getLandingPage(), getFromPage(), "patlife-staytime-001", jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lifeTabStartTime = 0L;
        }
    }

    /**
     * Reports the pending push type with a need_toast status; called after the push settings
     * screen returns and after the notification permission result.
     */
    private void markNotifyToast() {
        ActivityRefresher.uploadPushStatus(ObmezaApplication.pendingPushType, "need_toast");
    }

    /**
     * Logs in as a guest when config loads while uid is 0, saves the login, then syncs push status
     * and contact data again. Unlike most requests here, the subscription is not bound to the
     * activity lifecycle.
     */
    private void guestLogin3() {
        ApiServices.getAccountService()
                .guestLogin()
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse loginAndRegisterResponse) {
                        ObmezaApplication.saveLogin(loginAndRegisterResponse);
                        ActivityRefresher.uploadPushStatusOnStart(HomeActivity.this.getApplicationContext());
                        EmarsysEventTracker.updateContact();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    private Fragment createAccountFragment() {
        homeAccountFragment = new HomeAccountFragment();
        return homeAccountFragment;
    }

    /**
     * Marks the account page user-visible when position 4 is current; other positions change
     * nothing, so the hint is not set back to false here.
     */
    private void updateAccountVisibility(int fragmentPosition) {
        if (fragmentPosition == 4 && homeAccountFragment != null) {
            homeAccountFragment.setUserVisibleHint(true);
        }
    }

    /**
     * Adapter with a fixed count of 5 whose pages come from fragmentCache, so each tab's page is
     * built on first request and then reused.
     */
    @NonNull
    private ReplaceableFragmentPagerAdapter createPagerAdapter() {
        return new ReplaceableFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isFragmentObsolete(@NonNull Fragment fragment) {
                // Returns true for each of the home page classes this adapter can create.
                return fragment instanceof HomeNewFragment ||
                        fragment instanceof HomeFlutterFragment ||
                        fragment instanceof HomeCategoryAllFragment ||
                        fragment instanceof HomeCategoryFragment ||
                        fragment instanceof HomePatLifeAllFragment ||
                        fragment instanceof HomeWishListFragment ||
                        fragment instanceof HomeAccountFragment;
            }

            @Override
            public Fragment getItem(int position) {
                // Cache first: a page is built only on its first request.
                final int mappedTab = mapTabPosition(position);
                Fragment fragment = fragmentCache.get(mappedTab);
                if (fragment != null) {
                    return fragment;
                }

                // Pages 0 and 1 depend on the brand-recovered flag, pages 2 and 3 are plain, and
                // page 4 also keeps a reference for updateAccountVisibility.
                if (mappedTab == 0) {
                    fragment = createHomeFragment();
                } else if (mappedTab == 1) {
                    fragment = createCategoryFragment();
                } else if (mappedTab == 2) {
                    fragment = new HomeWishListFragment();
                } else if (mappedTab == 3) {
                    fragment = new HomePatLifeAllFragment();
                } else if (mappedTab == 4) {
                    fragment = createAccountFragment();
                }

                fragmentCache.put(mappedTab, fragment);
                return fragment;
            }

            @Override
            public long getItemId(int position) {
                // The stable id equals the tab index, so each position keeps one page identity.
                return mapTabPosition(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                final int mappedTab = mapTabPosition(position);
                // tabTitles must already be loaded, which onCreate does before initViews sets this
                // adapter.
                return tabTitles[mappedTab];
            }
        };
    }

    /**
     * Shows the red dot only on the account tab, and there only for a signed-in user while the
     * stored flag is 1, which is also its default when unset; every other tab's dot is hidden.
     * Tabs without a custom view or a dot view are skipped.
     */
    private void updateRedPoints() {
        int count = bottomtab.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = bottomtab.getTabAt(i);
            if (tab == null) continue;
            View customView = tab.getCustomView();
            if (customView == null) continue;
            View redPoint = customView.findViewById(R.id.red_point);
            if (redPoint == null) continue;
            final int mappedTab = mapTabPosition(i);
            if (mappedTab == 4) {
                boolean notifyShown = PrefStore.getInt("SP_KEY_ENTER_NEW_PAT_POINT_PAGE_ALREADY", 1) == 1;
                boolean shouldShowPoint = !ObmezaApplication.isGuest();
                if (notifyShown && shouldShowPoint) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Redraws the account tab's icon; runs only with exactly five tabs. The last downloaded icon
     * is used when the list holds four or five, otherwise the last resource icon, and
     * setAccountIcon uses it for guests and unknown levels.
     */
    private void refreshAccountTabIcon() {
        if (bottomtab == null || bottomtab.getTabCount() != 5) return;
        int lastTabIndex = bottomtab.getTabCount() - 1;
        int mappedTab = mapTabPosition(lastTabIndex);
        if (mappedTab != 4) return;
        
        Drawable accountIcon;
        if (tabIconDrawables != null && (tabIconDrawables.size() == 4 || tabIconDrawables.size() == 5)) {
            accountIcon = tabIconDrawables.get(tabIconDrawables.size() - 1);
        } else {
            accountIcon = ContextCompat.getDrawable(getActivity(), tabIconRes[tabIconRes.length - 1]);
        }
        
        if (bottomtab.getTabAt(lastTabIndex) != null && bottomtab.getTabAt(lastTabIndex).getCustomView() != null) {
            DotImageView tabIcon = (DotImageView) bottomtab.getTabAt(lastTabIndex).getCustomView().findViewById(R.id.iv_tab);
            setAccountIcon(tabIcon, accountIcon);
        }
    }

    /**
     * Reads the brand code, preferring the URI query over the brand_code extra, then posts it: tag
     * 1 with a non-empty code posts a BrandCodeEvent, and tag 0 always posts a NoteText, even with
     * an empty code. E.g. a URI with brand_code=x and an extra y gives x.
     */
    private void handleLaunchIntent(Intent intent, int homeTag) {
        brandCode2 = "";
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                HashMap<String, String> params = DeepLinkUtils.getQueryParams(uri);
                if (params.containsKey("brand_code")) {
                    brandCode2 = params.get("brand_code");
                }
            }
            if (TextUtils.isEmpty(brandCode2)) {
                brandCode2 = intent.getStringExtra("brand_code");
            }
        }
        if (homeTag == 1 && !TextUtils.isEmpty(brandCode2)) {
            RxBus.getInstance().post(new BrandCodeEvent(brandCode2));
        }
        if (homeTag == 0) {
            RxBus.getInstance().post(new NoteText(brandCode2));
        }
    }

    /**
     * Puts the current time first in the stored comma-separated list and drops empty entries. E.g.
     * stored "200,,100" at time 300 becomes "300,200,100".
     */
    private void recordLaunchTime() {
        StringBuilder builder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        String[] timestamps = PrefStore.getLaunchTimes().split(",");
        for (String ts : timestamps) {
            if (TextUtils.isEmpty(ts)) continue;
            builder.append(",").append(ts);
        }
        PrefStore.setLaunchTimes(builder.toString());
    }

    /**
     * Brand-recovered mode uses the all-category page; otherwise the brand page receives
     * brandCode2, which initViews reads from the intent before it sets the adapter.
     */
    private Fragment createCategoryFragment() {
        if (AppLocalConfig.getInstance().isBrandRecovered()) {
            return new HomeCategoryAllFragment();
        } else {
            Fragment fragment = new HomeCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("brand_code", brandCode2);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Signed-in users at levels 1 to 5 get that level's icon; guests and every other level get
     * defaultIcon. E.g. level 0 or 6 shows the default.
     */
    private void setAccountIcon(DotImageView imageView, Drawable defaultIcon) {
        if (imageView == null) return;
        if (ObmezaApplication.isGuest()) {
            imageView.setImageDrawable(defaultIcon);
            return;
        }
        
        int level = ObmezaApplication.getAccount().getUserInfo().level;
        switch (level) {
            case 1:
                imageView.setImageResource(R.drawable.home_account_selector_lv1_new_style);
                break;
            case 2:
                imageView.setImageResource(R.drawable.home_account_selector_lv2_new_style);
                break;
            case 3:
                imageView.setImageResource(R.drawable.home_account_selector_lv3_new_style);
                break;
            case 4:
                imageView.setImageResource(R.drawable.home_account_selector_lv4_new_style);
                break;
            case 5:
                imageView.setImageResource(R.drawable.home_account_selector_lv5_new_style);
                break;
            default:
                imageView.setImageDrawable(defaultIcon);
                break;
        }
    }

    /**
     * Fetches app config in one of two modes. Splash mode, from runDeferredInit, shows a loading
     * dialog, stores the config, posts ConfigUpdatedEvent and always re-records app settings.
     * Normal mode also saves country, SMS and chat settings, preloads images, applies a forced
     * site or language, may log in as guest and schedules onHomeReady. In both modes threads
     * waiting on AppLocalConfig are woken, even on error.
     */
    private void loadConfig(boolean isFromSplash) {
        // Marked stale until this request's reply or error sets it back to true.
        AppLocalConfig.getInstance().isConfigUpdated = false;
        if (isFromSplash) {
            showLoadingDialog();
        }
        ApiServices.getSettingService()
                .getConfig()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<ConfigBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(ConfigBean configBean) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        if (configBean == null) return;
                        
                        // Card logos replace the shared list in place and are persisted, in both
                        // modes.
                        if (configBean.card_logos != null) {
                            List<String> cardList = ObmezaApplication.cardLogos;
                            cardList.clear();
                            cardList.addAll(configBean.card_logos);
                            PrefStore.getInstance().saveCardLogos(cardList);
                        }
                        
                        if (!isFromSplash) {
                            if (configBean != null && configBean.country_list != null && configBean.country_list.size() > 0) {
                                PrefStore.saveCountryList(configBean.country_list);
                            }
                            if (configBean != null && configBean.preloading_images != null) {
                                PreloadingImage[] images = configBean.preloading_images;
                                for (PreloadingImage image : images) {
                                    if (image == null || image.invalid()) continue;
                                    // Each valid preload image is fetched at its parsed width;
                                    // null or invalid entries are skipped.
                                    ImageRequest req = new ImageRequest.Builder()
                                            .setWidth(image.parsedWidth())
                                            .setUrl(image.getUrl())
                                            .build();
                                    ImageLoaderManager.getInstance().preload(ObmezaApplication.getInstance(), req);
                                }
                            }
                            PrefStore.save("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", configBean.mobile_register_country);
                            PrefStore.save("SMS_SUBSCRIBE_INFO", configBean.mobile_register_reward_info);
                            PrefStore.save("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", configBean.is_product_detail_chat_on == 1);
                            // Both flags are stored inverted: a server value of 0 is saved as
                            // true.
                            PrefStore.getInstance().putBoolean("USE_LOCAL_WEBVIEW_RESOURCES", configBean.use_local_webview_resources == 0);
                            PrefStore.getInstance().putBoolean("ONLY_CHECK_IN_USE_LOCAL_RESOURCES", configBean.only_check_in_use_local_resources == 0);
                            AppLocalConfig.getInstance().updateNetConfigInfo(configBean);
                            // Set before notifyAll so a thread waiting on AppLocalConfig sees the
                            // new value when it wakes.
                            AppLocalConfig.getInstance().isConfigUpdated = true;
                            try {
                                synchronized (AppLocalConfig.getInstance()) {
                                    AppLocalConfig.getInstance().notifyAll();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            AppLocalConfig.getInstance().updateNetConfigInfo(configBean);
                            AppLocalConfig.getInstance().isConfigUpdated = true;
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                            RxBus.getInstance().post(new ConfigUpdatedEvent(configBean));
                        }
                        
                        if (!isFromSplash) {
                            RxBus.getInstance().post(new ConfigFetchedEvent());
                            // A forced language that differs from the current one wins: the site
                            // is updated without notification if it also changed, the language is
                            // set and the task restarted, and the rest of this callback is
                            // skipped. Otherwise a changed site or a forced country name is
                            // applied in place. Site comparison ignores case, so a forced "ABC"
                            // against a current "abc" counts as unchanged.
                            if (configBean.site_info != null) {
                                boolean siteChanged = false;
                                String newSiteAbb = configBean.site_info.getForce_site_abb();
                                if (newSiteAbb != null && !TextUtils.isEmpty(newSiteAbb)) {
                                    siteChanged = !newSiteAbb.equalsIgnoreCase(DeviceInfo.getInstance().siteAbbreviation);
                                }
                                
                                String newLangAbb = configBean.site_info.getForce_language_abb();
                                if (newLangAbb != null && !TextUtils.isEmpty(newLangAbb) && !newLangAbb.equalsIgnoreCase(LanguageUtils.getLanguageCode())) {
                                    if (siteChanged) {
                                        SiteInfo.updateSiteInfoWithoutNotify(newSiteAbb);
                                    }
                                    LanguageUtils.setLanguage(HomeActivity.this, LanguageUtils.getLanguageIndex(newLangAbb));
                                    new ActivityIntentBuilder(HomeActivity.this).setClearTop(true).setRestart(true)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                                    return;
                                }
                                
                                if (siteChanged) {
                                    SiteInfo.updateSiteInfo(newSiteAbb);
                                }
                                String countryName = configBean.site_info.getForce_country_name();
                                if (!TextUtils.isEmpty(countryName)) {
                                    SiteInfo.updateSiteInfoWhenCountryNameUpdate(countryName);
                                }
                            }
                            // Posted after any site change so listeners see the final site, then
                            // the 2.5 s home init is scheduled.
                            RxBus.getInstance().post(new SiteCheckedEvent());
                            scheduleHomeInit();
                        }
                        
                        // True only when a currency symbol exists, the setting is new, applying it
                        // succeeds and the currency differs from the current one. Evaluation stops
                        // at the first false, so the setting is applied only when it is new.
                        boolean currencyChanged = configBean.global_setting != null &&
                                configBean.global_setting.currency_symbol != null &&
                                ObmezaApplication.getInstance().getSettingManager().exactlyNewOne(configBean.global_setting) &&
                                ObmezaApplication.getInstance().updateGlobalSetting(configBean.global_setting, true) &&
                                !configBean.global_setting.currency.equals(ObmezaApplication.getCurrency());
                        
                        Boolean uploadedFlag = PrefStore.getInstance().getBoolean("APP_INFO_UPLOADED");
                        Boolean uploadNeeded = PrefStore.getInstance().getBoolean("SHOULD_UPLOAD_APP_INFO");
                        // App settings are recorded again when never uploaded, on a currency
                        // change, in splash mode or when an upload was requested; both flags are
                        // reset before recording.
                        if (uploadedFlag == null || !uploadedFlag || currencyChanged || isFromSplash || uploadNeeded) {
                            PrefStore.setBoolean("APP_INFO_UPLOADED", true);
                            PrefStore.setBoolean("SHOULD_UPLOAD_APP_INFO", false);
                            AppSettingRecorder.INSTANCE.recordAppSettings(HomeActivity.this, null);
                        }
                        
                        if (!isFromSplash) {
                            // uid 0 means there is no account yet, so a guest login is made;
                            // otherwise the contact is updated once per new version code. E.g. the
                            // stored default 0 differs from any positive version code, so the
                            // first run triggers it.
                            if (ObmezaApplication.getUid() == 0) {
                                guestLogin3();
                            } else {
                                int currentVersionCode = Util.getAppVersionCode();
                                int storedVersionCode = PrefStore.getInt(VERSION_CODE, 0);
                                if (storedVersionCode != currentVersionCode) {
                                    EmarsysEventTracker.updateContact();
                                    PrefStore.putInt(VERSION_CODE, currentVersionCode);
                                }
                            }
                        }
                        
                        // The preference dialog shows for a new profile, or when config sets
                        // either preference flag.
                        if (AppLocalConfig.getInstance().isNewProfile()) {
                            PreferenceDialog.Companion.show(null, false, "");
                        } else if (configBean.is_show_category_preference || configBean.is_show_crowd_preference) {
                            PreferenceDialog.Companion.show(null, false, "");
                        }
                        
                        if (isFromSplash) {
                            HomeActivity.this.dismissDialog();
                        }
                        
                        // Loading is ended both as a sticky and as a plain event so both kinds of
                        // subscriber see it.
                        RxBus.getInstance().postSticky(new LoadingEvent(false));
                        RxBus.getInstance().post(new LoadingEvent(false));
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure the config still counts as updated so waiting threads are
                        // released, and in normal mode onHomeReady is still scheduled, so start-up
                        // work does not depend on config success.
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        RxBus.getInstance().postSticky(new LoadingEvent(false));
                        RxBus.getInstance().post(new LoadingEvent(false));
                        if (isFromSplash) {
                            HomeActivity.this.dismissDialog();
                            AppLocalConfig.getInstance().isConfigUpdated = true;
                            synchronized (AppLocalConfig.getInstance()) {
                                AppLocalConfig.getInstance().notifyAll();
                            }
                        } else {
                            AppLocalConfig.getInstance().isConfigUpdated = true;
                            try {
                                synchronized (AppLocalConfig.getInstance()) {
                                    AppLocalConfig.getInstance().notifyAll();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            scheduleHomeInit();
                        }
                    }
                });
    }

    /**
     * Taps that Util.isFastClick rejects within 400 ms are dropped; otherwise tracks the stored
     * splash action and opens the tapped url.
     */
    private void onSplashClick(String actionUrl) {
        if (Util.isFastClick(400L)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", PrefStore.getStoredString("splash_act_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackClick(new TrackClickBean(this, "home_splash_screen", "home-splash_screen-default-001", "click_splash_screen", jsonObject));
        DeepLinkUtils.handleAction(this, actionUrl);
    }

    /**
     * Native home page in brand-recovered mode; otherwise the embedded page is kept in
     * homeFlutterFragment for back handling and the screen name.
     */
    private Fragment createHomeFragment() {
        if (AppLocalConfig.getInstance().isBrandRecovered()) {
            return new HomeNewFragment();
        } else {
            homeFlutterFragment = new HomeFlutterFragment();
            return homeFlutterFragment;
        }
    }

    /**
     * Fills the tabs with downloaded icons when four or five are stored, first matching the list
     * to the tab count by removing index 2 for four tabs or inserting the resource icon at 2 for
     * five; otherwise uses the resource icons. Then sets the bar height to 61 dp.
     */
    private void setupTabs() {
        if (tabIconDrawables != null && (tabIconDrawables.size() == 4 || tabIconDrawables.size() == 5)) {
            int tabCount = bottomtab.getTabCount();
            int iconCount = tabIconDrawables.size();
            if (tabCount == 4) {
                if (iconCount == 5) {
                    tabIconDrawables.remove(2);
                }
            } else if (tabCount == 5 && iconCount == 4) {
                Drawable drawable = ContextCompat.getDrawable(this, tabIconRes[2]);
                tabIconDrawables.add(2, (StateListDrawable) drawable);
            }
            applyTabs(tabTitles, null, tabIconDrawables);
        } else {
            applyTabs(tabTitles, tabIconRes, null);
        }
        ViewGroup.LayoutParams layoutParams = bottomtab.getLayoutParams();
        layoutParams.height = ViewUtils.dp2px(61.0f);
        bottomtab.setLayoutParams(layoutParams);
    }

    /**
     * Called from onCreate after the view model exists. Clears the previous outcome, resets
     * session flags, moves the timing records into the request phase, shows loading for guests,
     * then requests home data. Success and failure both run loadHomeContent before storing state 1
     * or 2 and posting the IndexRespEvent that pages listen for.
     */
    private void loadHomeInfo() {
        indexRespEvent = null;
        ObmezaApplication.sessionFlag = false;
        ObmezaApplication.visibleFlag = true;
        ObmezaApplication.startedFlag = false;
        
        SentryTransactionUtil.getInstance().endSentryRecord(getClass().getSimpleName(),
                SentryRecordKey.BEFORE_API_REQUEST_TIME);
        SentryTransactionUtil.getInstance().startSentryApiRecord(getClass().getSimpleName());
        
        if (ObmezaApplication.isGuest()) {
            RxBus.getInstance().postSticky(new LoadingEvent(true));
            RxBus.getInstance().post(new LoadingEvent(true));
        }
        
        ApiServices.getHomeService()
                .getHomeInfo(null)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<IndexResp>(this) {
                    @Override
                    public void onResponse(IndexResp indexResp) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        SentryTransactionUtil.getInstance().endSentryRecord(HomeActivity.this.getActivity().getClass().getSimpleName(),
                                SentryRecordKey.API_REQUEST_TIME);
                        // Dependent requests start first; the state and the event are published
                        // afterwards.
                        loadHomeContent();
                        homeViewModel.setHomeState(1);
                        homeViewModel.setIndexResp(indexResp);
                        indexRespEvent = new IndexRespEvent(true, indexResp);
                        RxBus.getInstance().post(indexRespEvent);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        loadHomeContent();
                        homeViewModel.setHomeState(2);
                        indexRespEvent = new IndexRespEvent(false);
                        RxBus.getInstance().post(indexRespEvent);
                    }
                });
    }

    /**
     * Fills each tab's custom view: title, and icon from resource ids or from drawables, so one of
     * the two must be non-null; the account tab goes through setAccountIcon with the same dot rule
     * as updateRedPoints. Each tab also gets an accessibility label, e.g. the tab at index 1 of 5
     * becomes "<text>,tab,2 of 5", and tab 0 is selected when nothing is.
     */
    private void applyTabs(String[] titles, int[] iconRes, ArrayList<StateListDrawable> iconDrawables) {
        int tabCount = bottomtab.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = bottomtab.getTabAt(i);
            if (tab == null) continue;
            
            if (tab.getCustomView() == null) {
                // Inflated only once per tab; later calls reuse it, so the ids read below must
                // exist in that layout.
                tab.setCustomView(R.layout.home_tab_item_new_style);
            }
            
            final int mappedIndex = mapTabPosition(i);
            View customView = tab.getCustomView();
            TextView tabTitle = customView.findViewById(R.id.tv_tab);
            tabTitle.setText(titles[mappedIndex]);
            
            DotImageView tabIcon = customView.findViewById(R.id.iv_tab);
            View redPoint = customView.findViewById(R.id.red_point);
            // Downloaded icons are used when no resource ids are given
            Drawable drawable = iconRes != null
                    ? ContextCompat.getDrawable(this, iconRes[mappedIndex])
                    : iconDrawables.get(mappedIndex);
            
            if (mappedIndex == 4) {
                setAccountIcon(tabIcon, drawable);
                boolean notifyShown = PrefStore.getInt("SP_KEY_ENTER_NEW_PAT_POINT_PAGE_ALREADY", 1) == 1;
                boolean shouldShowPoint = !ObmezaApplication.isGuest();
                if (notifyShown && shouldShowPoint) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
            } else {
                tabIcon.setImageDrawable(drawable);
                redPoint.setVisibility(View.GONE);
            }
            
            String contentDesc = tab.getText() + ",tab," + (i + 1) + " of " + tabCount;
            tab.setContentDescription(contentDesc);
            
            if (i == 0 && bottomtab.getSelectedTabPosition() == -1) {
                tab.select();
            }
        }
    }

    private void openDeepLink(String url) {
        DeepLinkUtils.handleAction(this, url);
    }

    /**
     * Runs for each RxBusBase event the bus emits, refreshing the embedded routing.
     */
    private void onFlutterRouteEvent(RxBusBase event) throws Exception {
        FlutterRouting.refresh(HomeActivity.this);
    }

    /**
     * Removes the sticky index first so it is handled only once; a null event only clears it.
     */
    private void onFlutterRouteDataEvent(IndexValue event) throws Exception {
        RxBus.getInstance().removeSticky(IndexValue.class);
        if (event == null) return;
        FlutterRouting.route(HomeActivity.this, event.index, null);
    }

    private void onRefreshRedPointEvent(RedPointEvent event) throws Exception {
        updateRedPoints();
    }

    /**
     * Forwards the account's shopping cart record on each FlagSet event.
     */
    private static void reportShoppingCartRecord(FlagSet event) throws Exception {
        FlutterConfigHelper.sendEvent("shopping_cart_record", ObmezaApplication.getAccount().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Sticky subscription, so a tag event posted before subscribing still sets the push tags.
     */
    private void onAccountTagEvent(OneSignalTagEvent event) throws Exception {
        UploadOneSignalPlayerIdUtil.setOneSignalTag(HomeActivity.this);
    }

    /**
     * Plain subscription on the main thread for tag events posted later.
     */
    private void onLoginTagEvent(OneSignalTagEvent event) throws Exception {
        UploadOneSignalPlayerIdUtil.setOneSignalTag(HomeActivity.this);
    }

    /**
     * Logs a BAD_PARCELABLE_EXCEPTION record with the event's key and value as its page fields and
     * the event's attributes; runs on the posting thread.
     */
    private void logParcelableError(EventMessage msg) throws Exception {
        UploadOneSignalPlayerIdUtil.log2Kibana("BAD_PARCELABLE_EXCEPTION", new EventPageAdapter(HomeActivity.this, msg), msg.attributes);
    }

    /**
     * On a channel change, refreshes every built page that implements Refreshable, then passes the
     * new channel to the global dialog manager.
     */
    private void refreshFragments(ChannelChangedEvent event) throws Exception {
        for (int i = 0; i < fragmentCache.size(); i++) {
            Fragment fragment = fragmentCache.valueAt(i);
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).refresh();
            }
        }
        GlobalDialogMgr.getInstance().onChannelChanged(AppLocalConfig.getInstance().getChannel());
    }

    /**
     * Applies icons the app cached in cachedTabIcons; applyIcons then clears that field, so they
     * are applied once.
     */
    private void onCachedIconsEvent(StateDrawableStore event) throws Exception {
        ArrayList<StateListDrawable> icons = ObmezaApplication.cachedTabIcons;
        if (icons != null) {
            applyIcons(icons);
        }
    }

    /**
     * Queues runDeferredInit for the next onResume.
     */
    private void onSplashPendingEvent(ConfigReloadEvent event) throws Exception {
        deferSplashTask();
    }

    /**
     * Starts the video upload on the UI thread.
     */
    private void onRefreshVideoEvent(VideoUploadEvent event) throws Exception {
        runOnUiThread(new VideoUploadRunnable(this));
    }

    /**
     * User info changes can alter guest status and level, which drive both the account icon and
     * its red dot.
     */
    private void onRefreshTabsEvent(UserInfoChangedEvent event) throws Exception {
        refreshAccountTabIcon();
        updateRedPoints();
    }

    private void onTabsRefreshEvent(UserLevelEvent event) throws Exception {
        refreshAccountTabIcon();
    }

    /**
     * Accepts only four or five icons; any other size is dropped and the shared cache cleared. The
     * list is matched to the tab count as in setupTabs, e.g. five icons on four tabs drops index 2
     * and four icons on five tabs inserts the resource icon there, then stored and drawn.
     */
    private void applyIcons(ArrayList<StateListDrawable> iconDrawables) {
        if (iconDrawables.size() != 4 && iconDrawables.size() != 5) {
            if (ObmezaApplication.cachedTabIcons != null) {
                ObmezaApplication.cachedTabIcons = null;
            }
            return;
        }
        
        int tabCount = bottomtab.getTabCount();
        int iconCount = iconDrawables.size();
        if (tabCount == 4) {
            if (iconCount == 5) {
                iconDrawables.remove(2);
            }
        } else if (tabCount == 5 && iconCount == 4) {
            Drawable drawable = ContextCompat.getDrawable(this, tabIconRes[2]);
            iconDrawables.add(2, (StateListDrawable) drawable);
        }
        tabIconDrawables = iconDrawables;
        applyTabs(tabTitles, null, tabIconDrawables);
        
        if (ObmezaApplication.cachedTabIcons != null) {
            ObmezaApplication.cachedTabIcons = null;
        }
    }

    /**
     * Starts the work that follows the home request: config in normal mode, crash reporting,
     * splash, hot words, the hook, a device info upload guarded by a flag on AppLocalConfig so it
     * is requested once, and the keep-alive service, whose start failure is ignored.
     */
    private void loadHomeContent() {
        loadConfig(false);
        initCrashReporting();
        loadSplash();
        loadHotWords();
        onHomeLoadedHook();
        if (!AppLocalConfig.getInstance().hasDeviceInfoUploaded) {
            AppLocalConfig.getInstance().hasDeviceInfoUploaded = true;
            uploadDeviceInfo();
        }
        try {
            Intent serviceIntent = new Intent(this, KeepLifeService.class);
            startService(serviceIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Empty here; a subclass can override it to add work once home content starts loading.
     */
    public void onHomeLoadedHook() {
    }

    private static final String VERSION_CODE = "version_code";

    /**
     * Consumes a stored deferred deep link once: the flag and the link are cleared before opening,
     * and the opening is posted to the main handler so it runs after onCreate returns.
     */
    private void handleDeferredDeepLink() {
        Boolean hasDeferredLink = PrefStore.getInstance().getBoolean("DEFERRED_DEEP_LINK_EXIST");
        if (hasDeferredLink != null && hasDeferredLink) {
            PrefStore.getInstance().putBoolean("DEFERRED_DEEP_LINK_EXIST", false);
            final String deepLink = PrefStore.getInstance().getString("DEFERRED_DEEP_LINK");
            if (!TextUtils.isEmpty(deepLink)) {
                PrefStore.getInstance().putString("DEFERRED_DEEP_LINK", null);
                mainHandler.post(() -> openDeepLink(deepLink));
            }
        }
    }

    /**
     * Builds selector icons from the files under filesDir/icon/<folder> listed in contents.json.
     * Any entry with an empty name or a missing file aborts without applying anything and leaves
     * iconsLoaded false; parse and file errors are ignored. Otherwise iconsLoaded is set for four
     * or five icons and applyIcons runs.
     */
    private void loadCachedIcons() {
        String cachedFolder = PrefStore.getIconFolder();
        if (TextUtils.isEmpty(cachedFolder)) return;
        
        iconFolderName = cachedFolder;
        File iconRoot = new File(ObmezaApplication.getInstance().getFilesDir().getAbsolutePath(), "/icon");
        File iconDir = new File(iconRoot, "/" + cachedFolder);
        File contentsFile = new File(iconDir, "contents.json");
        
        if (iconRoot.exists() && iconDir.exists() && contentsFile.exists()) {
            try {
                String json = FileJsonUtil.readFileAsString(contentsFile.getAbsolutePath());
                DownloadInfo downloadInfo = GsonUtils.fromJson(json, DownloadInfo.class);
                ArrayList<StateListDrawable> drawables = new ArrayList<>();
                
                if (downloadInfo != null && downloadInfo.images != null && downloadInfo.images.size() > 0) {
                    for (int i = 0; i < downloadInfo.images.size(); i++) {
                        if (TextUtils.isEmpty(downloadInfo.images.get(i).name) || 
                            TextUtils.isEmpty(downloadInfo.images.get(i).high_name)) {
                            return;
                        }
                        
                        File lowResFile = new File(iconDir, downloadInfo.images.get(i).name);
                        File highResFile = new File(iconDir, downloadInfo.images.get(i).high_name);
                        
                        if (!lowResFile.exists() || !highResFile.exists()) {
                            return;
                        }
                        
                        Drawable highResDrawable = Drawable.createFromPath(highResFile.getAbsolutePath());
                        Drawable lowResDrawable = Drawable.createFromPath(lowResFile.getAbsolutePath());
                        // The high-res drawable is passed first and the low-res second;
                        // createSelectorDrawable decides which state each one marks.
                        StateListDrawable stateDrawable = DensityUtils.createSelectorDrawable(highResDrawable, lowResDrawable);
                        drawables.add(stateDrawable);
                    }
                    
                    iconsLoaded = drawables.size() == 4 || drawables.size() == 5;
                    applyIcons(drawables);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void initViewModel() {
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    }

    /**
     * Registers every bus handler once, from onCreate. Most are bound to the activity lifecycle
     * and delivered on the main thread; the EventMessage and ChannelChangedEvent handlers run on
     * the posting thread, and the two sticky subscriptions go through subscribeSticky with no
     * lifecycle binding here.
     */
    @SuppressLint("CheckResult")
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(RxBusBase.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onFlutterRouteEvent(event));
        RxBus.getInstance().subscribeSticky(IndexValue.class, event -> onFlutterRouteDataEvent(event));
        RxBus.getInstance().toObservable(RedPointEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onRefreshRedPointEvent(event));
        RxBus.getInstance().toObservable(FlagSet.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> reportShoppingCartRecord(event));
        RxBus.getInstance().toObservable(EventMessage.class)
                .compose(bindToLifecycle())
                .subscribe(event -> logParcelableError(event));
        RxBus.getInstance().toObservable(ChannelChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> refreshFragments(event));
        RxBus.getInstance().subscribeSticky(OneSignalTagEvent.class, event -> onAccountTagEvent(event));
        RxBus.getInstance().toObservable(OneSignalTagEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onLoginTagEvent(event));
        RxBus.getInstance().toObservable(StateDrawableStore.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onCachedIconsEvent(event));
        RxBus.getInstance().toObservable(ConfigReloadEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onSplashPendingEvent(event));
        RxBus.getInstance().toObservable(VideoUploadEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onRefreshVideoEvent(event));
        RxBus.getInstance().toObservable(UserInfoChangedEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onRefreshTabsEvent(event));
        RxBus.getInstance().toObservable(UserLevelEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> onTabsRefreshEvent(event));
    }

    /**
     * Stores hot words in the view model and app-wide and posts them; on failure an empty
     * SearchHotWordBean is posted so listeners still receive a bean.
     */
    private void loadHotWords() {
        ApiServices.getCategoryService()
                .getSearchHotWords()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SearchHotWordBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(SearchHotWordBean searchHotWordBean) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        homeViewModel.setHotWordState(1);
                        homeViewModel.setHotWord(searchHotWordBean);
                        if (searchHotWordBean != null) {
                            ObmezaApplication.searchWords = searchHotWordBean.search_words;
                        }
                        RxBus.getInstance().post(searchHotWordBean);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (HomeActivity.this.isActivityDestroyed()) return;
                        homeViewModel.setHotWordState(2);
                        RxBus.getInstance().post(new SearchHotWordBean());
                    }
                });
    }

    /**
     * Handles the current intent's data URI: one whose query has an isFromPay key goes to the
     * payment result handler, which toasts any non-empty message; any other URI is passed to
     * DeepLinkUtils.
     */
    private void handleDeepLink(boolean fromNewIntent) {
        Uri data = getIntent().getData();
        if (data != null) {
            HashMap<String, String> params = DeepLinkUtils.getQueryParams(data);
            if (params.containsKey("isFromPay")) {
                ThirdEntryActivity.handlePayResult(this, params, new Callback<String>() {
                    @Override
                    public void onCall(String message) {
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        ToastUtils.show(HomeActivity.this, message);
                    }
                });
            } else {
                DeepLinkUtils.handleAction(this, data.toString());
            }
        }
    }

    /**
     * Wires pager and tabs before anything selects a page: adapter, page listener, tab binding and
     * tab listener, then posts icon setup and the intent's start tab so both run after layout.
     * Without a start tab the stored position is reset to 0.
     */
    private void initViews() {
        int launchTag = getIntent().getIntExtra("KEY_HomeTag", -1);
        handleLaunchIntent(getIntent(), launchTag);
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(createPagerAdapter());
        viewPager.addOnPageChangeListener(createPageChangeListener());
        bottomtab.setupWithViewPager(viewPager);
        bottomtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // The first switch away from tab 0 raises the offscreen limit to 5, keeping every
                // visited page alive.
                if (viewPager.getOffscreenPageLimit() == 1 && tabPosition != 0) {
                    viewPager.setOffscreenPageLimit(5);
                }
                
                int currentItem = viewPager.getCurrentItem();
                // Haptic tick only when the page really changes.
                if (currentItem != tabPosition) {
                    vibrator.vibrate(26L);
                }
                
                int realPosition = tabIndexToPosition(tabPosition);
                ObmezaApplication.sessionIndex = realPosition;
                viewPager.setCurrentItem(tabPosition, false);
                PrefStore.putInt("home_page_fragment_position", tabPosition);
                updateAccountVisibility(realPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pageLeaveTime = System.currentTimeMillis();
                pageViewDuration += pageLeaveTime - pageResumeTime;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-tapping tab 0 scrolls home to the top and posts a DialogHolder; tabs 2 and 3
                // scroll to the top; other tabs do nothing.
                int tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case 0:
                        RxBus.getInstance().post(new BackToTopEvent());
                        RxBus.getInstance().post(new DialogHolder());
                        break;
                    case 2:
                        RxBus.getInstance().post(new ScrollToTopEvent());
                        break;
                    case 3:
                        RxBus.getInstance().post(new ScrollToTopEvent());
                        break;
                    default:
                        break;
                }
            }
        });
        
        bottomtab.post(() -> onCreateDeferred());
        
        int targetPosition = positionFromIntent(launchTag);
        if (targetPosition >= 0) {
            viewPager.post(() -> selectTab(targetPosition));
        } else {
            PrefStore.putInt("home_page_fragment_position", 0);
        }
    }

    /**
     * Acts on a shortcut id in the intent action: tracks the tap and opens orders, cart, faves or
     * search; other actions are ignored. Search uses request code 256, whose result
     * onActivityResult turns into a category search.
     */
    private void handleShortcutAction() {
        if (getIntent() == null || getIntent().getAction() == null) return;
        
        String action = getIntent().getAction();
        switch (action) {
            case SHORTCUT_ORDER:
                TrackDispatcher.trackClick(new TrackClickBean(HomeActivity.this, "home_shortcut", "home-shortcut-orders-001", "click_app_orders"));
                OrdersActivity.launch(getActivity(), "obmeza://home");
                break;
            case SHORTCUT_CART:
                TrackDispatcher.trackClick(new TrackClickBean(HomeActivity.this, "home_shortcut", "home-shortcut-bag-001", "click_app_bag"));
                CartNavigator.open(getActivity(), "obmeza://home");
                break;
            case SHORTCUT_FAVES:
                startActivity(new Intent(getActivity(), WishListActivity.class));
                TrackDispatcher.trackClick(new TrackClickBean(HomeActivity.this, "home_shortcut", "home-shortcut-faves-001", "click_app_faves"));
                break;
            case SHORTCUT_SEARCH:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("search_type", "");
                    jsonObject.put("search_keyword", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackDispatcher.trackClick(new TrackClickBean(HomeActivity.this, "home_shortcut", "home-shortcut-search-001", "click_app_search", jsonObject));
                TrackDispatcher.trackClick(new TrackClickBean(HomeActivity.this, "home_shortcut", "home-shortcut-search-001", "click_desktop_search", jsonObject));
                ProductSearchCategoryAct.launchSearchFromHome(this, true, "obmeza://home", 256);
                break;
            default:
                break;
        }
    }

    /**
     * Preloads the splash when the reply has a banner, otherwise hides it; errors are ignored.
     */
    public void loadSplash() {
        ApiServices.getHomeService()
                .getSplash()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<SplashBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(SplashBean splashBean) {
                        if (splashBean != null && !TextUtils.isEmpty(splashBean.banner)) {
                            SplashView.preload(HomeActivity.this, splashBean);
                        } else {
                            SplashView.hide();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    /**
     * True when the selected tab is the last one, the account tab in the five-tab layout.
     */
    public boolean isOnAccountTab() {
        return bottomtab != null && bottomtab.getTabCount() > 0 && 
               bottomtab.getSelectedTabPosition() == bottomtab.getTabCount() - 1;
    }

    @Override
    public ViewGroup getContainer() {
        return flVideoRoot;
    }

    @Override
    public String getLandingPage() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PageUri) {
            return ((PageUri) fragment).getLandingPage();
        }
        return "obmeza://home";
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppLifecycleMonitor.INSTANCE.onAttach();
        super.attachBaseContext(newBase);
    }

    /** The last home request's outcome, null while one is pending; the home page reads it when made after the reply. */
    @Nullable
    public IndexRespEvent getIndexRespEvent() {
        return indexRespEvent;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return fragmentCache.get(mapTabPosition(currentPosition));
    }

    @Override
    public String getScreenName() {
        String name = null;
        if (!ObmezaApplication.useNativeHome && viewPager.getCurrentItem() == 0 && homeFlutterFragment != null) {
            name = homeFlutterFragment.getPageName();
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "obmeza";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == EventCode.reset_password_then_login_auto.getRequestCode() && resultCode == RESULT_OK) {
            if (webViewBridge != null) {
                webViewBridge.confirmCurrentAccountEmail();
            }
        } else if (requestCode == EventCode.H5_REFRESH_CART.getRequestCode() && resultCode == ResultCode.H5_REFRESH_CART.getCode()) {
            CartNavigator.open(HomeActivity.this, getLandingPage());
            return;
        }
        
        // Keeps the low 16 bits, so a code with upper bits set still matches, e.g. 0x10100 becomes
        // 0x100 = 256.
        int baseRequestCode = requestCode & 0xFFFF;
        if (resultCode != RESULT_OK) {
        } else {
            switch (baseRequestCode) {
                // Search result: the action holds the keyword and the extras carry the chosen word
                // and word list.
                case 256:
                    new CategoryRouteBuilder()
                            .setContext(getActivity())
                            .setSearchKeyword(data.getAction())
                            .setSearchWord((SearchHotWordBean.SearchWordBean) data.getSerializableExtra("searchWord"))
                            .setSearchWordList((ArrayList) data.getSerializableExtra("searchWordList"))
                            .setLastUrl("obmeza://search")
                            .setLaunchContent(new JSONObject())
                            .launch();
                    break;
                // Shows the rating dialog unless the result carried popup info.
                case 12:
                    if (data == null || data.getExtras() == null || !data.getExtras().containsKey("data_popup_info")) {
                        PopupDialogs.showRateAppDialog(getActivity(), getLandingPage(), "home_membership-evaluation_popup");
                    }
                    break;
                default:
                    break;
            }
        }
        
        // Share results close the progress dialog; the third share code also toasts success or
        // cancellation.
        if (baseRequestCode == EventCode.post_share_normal.getRequestCode() || 
            baseRequestCode == EventCode.post_share_instagram.getRequestCode()) {
            dismissDialog();
        } else if (baseRequestCode == EventCode.post_share_twitter.getRequestCode()) {
            dismissDialog();
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT).show();
            }
        } else {
            switch (baseRequestCode) {
                case 17:
                    ActivityRefresher.uploadPushStatus(1);
                    break;
                case 64206:
                    // Results with this code go to the login helper's callback manager.
                    FacebookLoginHelper.getInstance().getCallbackManager().onActivityResult(baseRequestCode, resultCode, data);
                    break;
                default:
                    // After the push settings screen: records the toast status, and when
                    // notifications are now enabled turns the reminder on and notifies listeners;
                    // a failed request toasts an error. The events are posted without waiting for
                    // the reply.
                    if (baseRequestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
                        markNotifyToast();
                        if (!Util.isNotificationEnabled()) return;
                        
                        ApiServices.getAccountService()
                                .setRemind(1)
                                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                                .compose(ApiServices.mainThreadTransformer())
                                .subscribe(new BaseObserver<SetRemindResponse>(this) {
                                    @Override
                                    public void onResponse(SetRemindResponse setRemindResponse) {
                                    }

                                    @Override
                                    public void onErrors(Throwable e) {
                                        ToastUtils.show(HomeActivity.this.getApplicationContext(), 
                                                HomeActivity.this.getResources().getString(R.string.daily_check_in_remind_no));
                                    }
                                });
                        RxBus.getInstance().post(new RemindSetEvent());
                        RxBus.getInstance().post(new BooleanFlag(true));
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NeedPermissionsUtil.getNotifyRequestCode()) {
            markNotifyToast();
            if (!Util.isNotificationEnabled()) return;
            ApiServices.getAccountService()
                    .setRemind(1)
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<SetRemindResponse>(this) {
                        @Override
                        public void onResponse(SetRemindResponse setRemindResponse) {
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            ToastUtils.show(HomeActivity.this.getApplicationContext(), HomeActivity.this.getResources().getString(R.string.daily_check_in_remind_no));
                        }
                    });
            RxBus.getInstance().post(new RemindSetEvent());
            RxBus.getInstance().post(new BooleanFlag(true));
        }
    }

    @Override
    public void onBackPressed() {
        if (homeFlutterFragment != null && !homeFlutterFragment.handleBackPressed()) {
            return;
        }
        exit();
    }

    /**
     * Double-press exit: a press more than 2000 ms after the last hint shows the hint, flushes
     * stored events and starts a new window; a press within it clears the sync flag and finishes.
     * E.g. presses at 0 and 1500 ms exit, while at 0 and 2500 ms the second shows the hint again.
     */
    public void exit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtils.show(getActivity(), getString(R.string.Press_the_exit_procedure_again));
            LocalEventStore.getInstance(getApplicationContext()).sendFlushMessage();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ObmezaApplication py = ObmezaApplication.getInstance();
            py.isSyncDone = false;
            finish();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SentryTransactionUtil.getInstance().startSentryRecord(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Exposes this instance app-wide.
        ObmezaApplication.homeActivity = this;
        TrackEventCache.getInstance().clearAll();
        
        // Only tokens of 1 to 32 characters are exchanged.
        if (!TextUtils.isEmpty(ObmezaApplication.getToken()) && ObmezaApplication.getToken().length() <= 32) {
            exchangeToken2();
        }
        
        vibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
        initViewModel();
        loadHomeInfo();
        
        // Checked on every draw but acts once per flag: the cold-start transaction ends on the
        // first draw of a launch that is not hot, and the page-loaded record ends on the first
        // draw after startedFlag is set.
        SentryDrawWatcher.watch(getWindow().getDecorView(), new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (coldStartPending && !ObmezaApplication.isHotLaunch) {
                    SentryTransactionUtil.getInstance().endTransaction("obmeza_cold_start_time_android");
                    coldStartPending = false;
                }
                if (ObmezaApplication.startedFlag) {
                    ObmezaApplication.startedFlag = false;
                    SentryTransactionUtil.getInstance().endSentryRecord(HomeActivity.class.getSimpleName(),
                            SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                }
            }
        });
        
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        if (DensityUtils.isHuaweiChannel() && TextUtils.isEmpty(PrefStore.getStoredString("emars_set_huawei_token"))) {
            EmarsysHelper.registerHuaweiToken(this);
        }
        
        // Shortcut setup, the user agent lookup and card-bin loading run off the main thread; the
        // user agent is looked up only when none is stored.
        ObmezaApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                setupShortcuts();
                if (TextUtils.isEmpty(AppLocalConfig.getInstance().getUserAgent())) {
                    AppLocalConfig.getInstance().setUserAgent(getUserAgent2());
                }
                CardBinCache.loadMadaCardBins(HomeActivity.this);
                CardBinCache.loadMirCardBins(HomeActivity.this);
            }
        });
        
        handleDeferredDeepLink();
        networkReceiver = new NetWorkStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        
        AnalyticsTracker.logFacebookEventIfEnabled(getApplicationContext(), "fb_mobile_activate_app");
        AnalyticsTracker.logFirebaseEvent(this, "app_open", null);
        
        tabTitles = getResources().getStringArray(R.array.main_tab_titles);
        initViews();
        subscribeRxBus();
        
        ActivityTracker.getInstance().addListener(appLifecycleCallback);
        reportAppForeground();
        
        // The splash counts as valid when the intent says so; otherwise now, in seconds, must lie
        // within the stored start and end times inclusive. E.g. start 100, end 200, now 150 is
        // valid, while unset times of 0 and 0 make it invalid.
        boolean splashValidFromIntent = getIntent().getBooleanExtra("splash_valid", false);
        boolean fromSettingLanguage = getIntent().getBooleanExtra("IS_FROM_SETTING_LANGUAGE", false);
        boolean splashValid = false;
        if (!splashValidFromIntent) {
            long splashStartTime = PrefStore.getLong("splash_start_at", 0L);
            long splashEndTime = PrefStore.getLong("splash_end_at", 0L);
            long currentTime = System.currentTimeMillis() / 1000;
            splashValid = currentTime >= splashStartTime && currentTime <= splashEndTime;
        } else {
            splashValid = true;
        }
        
        // -1 when no type is stored; SplashBean.isShowSplash decides from it and the intent data.
        int splashShowType = PrefStore.getInt("splash_show_type", -1);
        Intent intent = getIntent();
        boolean shouldShowSplash = SplashBean.isShowSplash(splashShowType, intent.getData());
        
        // The splash is skipped when the activity comes back from a language change.
        if (splashValid && shouldShowSplash && !fromSettingLanguage) {
            splashShowing = SplashView.show(this, 3, null, new SplashView.SplashListener() {
                @Override
                public void onClick(String actionUrl) {
                    onSplashClick(actionUrl);
                }

                @Override
                public void onSkip() {
                    onSplashFinished();
                    splashShowing = false;
                }

                @Override
                public void onFinish(boolean validAction) {
                    if (!validAction || TextUtils.isEmpty(PrefStore.getStoredString("splash_act_url"))) {
                        onSplashFinished();
                    }
                    splashShowing = false;
                }
            });
        } else {
            onSplashFinished();
        }
        
        handleShortcutAction();
        registerIdleHandler();
        AnalyticsTracker.trackYeahTargeter("401", null, null);
        FlutterConfigHelper.sendInitialData();
    }

    @Override
    protected void onDestroy() {
        TimerManager.cancelAll();
        getSupportFragmentManager().getFragments();
        mainHandler.removeCallbacksAndMessages(null);
        ActivityTracker.getInstance().removeListener(appLifecycleCallback);
        unregisterReceiver(networkReceiver);
        super.onDestroy();
        if (TopActUtil.getTopActivity() == this) {
            TopActUtil.setTopActivity(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("NotTrackPage")) {
            intent.removeExtra("NotTrackPage");
        }
        setIntent(intent);
        int homeTag = intent.getIntExtra("KEY_HomeTag", -1);
        handleLaunchIntent(intent, homeTag);
        final int targetPosition = positionFromIntent(homeTag);
        if (targetPosition >= 0) {
            // Unlike selectTab this does not raise the offscreen limit; the position is stored by
            // onPageSelected.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(targetPosition, false);
                }
            });
        }
        Log.v("GotoMainEvent", "onNewIntent current position:" + targetPosition);
        handleDeepLink(true);
        handleShortcutAction();
        // A non-empty scroll_to_recommended_product_list extra posts BooleanValue(false).
        if (!TextUtils.isEmpty(intent.getStringExtra("scroll_to_recommended_product_list"))) {
            RxBus.getInstance().post(new BooleanValue(false));
        }
    }

    @Override
    public String getPageId() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PageUri) {
            return ((PageUri) fragment).getPageId();
        }
        return "home";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_home_new;
    }

    @Override
    public String getPageTitle2() {
        if (getCurrentFragment() instanceof PageTrackable) {
            return ((PageTrackable) getCurrentFragment()).getPageTitle2();
        }
        return "view_home";
    }

    @Override
    protected void onPause() {
        pageLeaveTime = System.currentTimeMillis();
        pageViewDuration = pageViewDuration + (pageLeaveTime - pageResumeTime);
        super.onPause();
    }

    @Override
    protected void onResume() {
        pageResumeTime = System.currentTimeMillis();
        super.onResume();
        
        if (pendingSplashTask != null) {
            pendingSplashTask.run();
            pendingSplashTask = null;
        }
        
        final String landingPage = getIntent().getStringExtra("ORDER_PAY_FAILED_TEXT");
        if (!TextUtils.isEmpty(landingPage)) {
            ToastUtils.show(this, landingPage);
            getIntent().removeExtra("ORDER_PAY_FAILED_TEXT");
        }
        
        updateAccountVisibility(ObmezaApplication.sessionIndex);
    }

    @Override
    protected void onStop() {
        pageViewDuration = 0L;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            AppLifecycleMonitor.INSTANCE.onFocus();
        }
        super.onWindowFocusChanged(hasFocus);
        AppLifecycleMonitor.INSTANCE.onReady();
    }

    /**
     * Up to API 30 returns the WebView default user agent, after that the http.agent system
     * property; any failure gives an empty string. Called on a pool thread from onCreate.
     */
    public String getUserAgent2() {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                return WebSettings.getDefaultUserAgent(ObmezaApplication.getInstance());
            } else {
                return System.getProperty("http.agent");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Selects the last tab, the account tab in the five-tab layout; does nothing before tabs
     * exist.
     */
    public void selectLastTab() {
        if (bottomtab != null && bottomtab.getTabCount() > 0) {
            bottomtab.selectTab(bottomtab.getTabAt(bottomtab.getTabCount() - 1));
        }
    }

    public long getPageViewDuration() {
        return pageViewDuration;
    }

    /**
     * Pages implementing this are refreshed when the channel changes.
     */
    public interface Refreshable {
        void refresh();
    }

    /**
     * A page shown under a home tab, told when its tab is selected.
     */
    public interface HomeTabCallback {
        default void onTabSelected() {
        }
    }

    /**
     * App-wide listener added in onCreate and removed in onDestroy.
     */
    private final ActivityTracker.ActivityListener appLifecycleCallback = new ActivityTracker.ActivityListener() {
        @Override
        public void onActivityResumed(Activity activity) {
            // While a ClassHolder route is pending, each resumed activity checks whether it is the
            // route's target.
            if (RxBus.getInstance().hasStickyEvent(ClassHolder.class)) {
                RxBus.getInstance().subscribeSticky(ClassHolder.class, event -> handleRouteEvent(activity, event));
            }
        }

        // Only the target activity records its landing page and clears the sticky route; other
        // activities leave it for a later resume.
        private void handleRouteEvent(Activity activity, ClassHolder event) throws Exception {
            Class<?> targetClass = event.getType();
            if (activity.getClass().equals(targetClass)) {
                if (activity instanceof BaseAct) {
                    AppLocalConfig.getInstance().setLandingPage(((BaseAct) activity).getLandingPage());
                    RxBus.getInstance().removeSticky(ClassHolder.class);
                }
            }
        }

        @Override
        public void onBackgroundChanged(boolean inBackground) {
            ApiServices.getAppStatusService().reportAppStatus(ObmezaApplication.getUid(), inBackground ? "0" : "1")
                    .compose(HomeActivity.this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<List<NothingBean>>(HomeActivity.this) {
                        @Override
                        public void onResponse(List<NothingBean> list) {
                        }

                        @Override
                        public void onErrors(Throwable e) {
                        }
                    });
            
            if (!inBackground) {
                // E.g. going to background at 0 ms sets the deadline to 900000; returning at
                // 1000000 ms restarts, returning at 600000 ms refreshes instead.
                if (wasBackgrounded && backgroundExpireTime != 0 && backgroundExpireTime <= System.currentTimeMillis()) {
                    new ActivityIntentBuilder(HomeActivity.this)
                            .setClearTop(true)
                            .setRestart(false)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .start();
                    backgroundExpireTime = 0;
                } else {
                    UserInfoRefresher.refresh(false);
                    // The dialog shows only for a user whose newuser value is 0, with dialogs
                    // enabled, who really came back from background.
                    if (ObmezaApplication.getAccount().getNoticeInfo().newuser == 0 && PrefStore.isDialogEnabled() && wasBackgrounded) {
                        GlobalDialogMgr.getInstance().show(null, 1);
                    }
                }
                
                if (wasBackgrounded && backgroundCheckTime != 0 && backgroundCheckTime <= System.currentTimeMillis()) {
                    ObmezaApplication.trackingSessionId = TrackDispatcher.newTid();
                    backgroundCheckTime = 0;
                }
                wasBackgrounded = false;
            } else {
                Activity topActivity = TopActUtil.getTopActivity();
                // Only when icon info exists and HomeActivity is on top: an empty homeicon
                // restores the icon if it was changed, otherwise the named icon is switched in.
                if (AppLocalConfig.getInstance().iconInfo != null &&
                    AppLocalConfig.getInstance().iconInfo.appIconInfo != null &&
                    topActivity instanceof HomeActivity) {
                    if (TextUtils.isEmpty(AppLocalConfig.getInstance().iconInfo.appIconInfo.homeicon)) {
                        AppIconAliasUtils.restoreAppIconIfChanged(ObmezaApplication.getInstance());
                    } else {
                        AppIconAliasUtils.switchAppIcon(ObmezaApplication.getInstance(), AppLocalConfig.getInstance().iconInfo.appIconInfo.homeicon);
                    }
                }
                
                wasBackgrounded = true;
                RxBus.getInstance().removeSticky(ClassHolder.class);
                
                JSONObject bgJson = new JSONObject();
                TrackClickBean clickBean = new TrackClickBean(HomeActivity.this, "app_switch_to_background", "app-switch_to_background-default-001",
                        "app_switch_to_background", bgJson);
                clickBean.setNotAddToEventList(true);
                clickBean.setIgnoreFromHomePosition(true);
                TrackDispatcher.trackClick(clickBean);
                
                TrackPageBean pageBean = new TrackPageBean("obmeza://enter_background", PageTrackingCallbacks.getCurrentUrl(), "enter_background");
                pageBean.setPageViewTime("" + PageTrackingCallbacks.getPageDuration());
                pageBean.setUpLoadImmediately(true);
                pageBean.setEventId("user_exit");
                TrackDispatcher.trackPage(pageBean);
                
                // 900000 ms is 15 minutes and 300000 ms is 5 minutes from now.
                backgroundExpireTime = System.currentTimeMillis() + 900000L;
                backgroundCheckTime = System.currentTimeMillis() + 300000L;
                LocalEventStore trackManager = LocalEventStore.getInstance(ObmezaApplication.getInstance());
                trackManager.sendFlushMessage();
            }
        }
    };
}
