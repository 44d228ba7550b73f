/*
 * Shows a flash-sale screen. It requests the sale index for one event, turns each returned event
 * into a tab labelled with its local start time and a status (ended, a date, ongoing, coming
 * soon), and hands the events to a pager adapter that shows one page per tab. Control runs from
 * onCreate through getData; its success path rebuilds the tabs, binds the adapter, starts a
 * one-second timer that rewrites ongoing tabs as countdowns, and sets drawPending so the next
 * window draw reveals the lists. Pull-to-refresh, a bus event or a new intent go through
 * onRefresh, which tears down the in-flight request and the timer before calling getData again.
 * The header wires close, cart and share buttons; share passes a login check and may fetch an
 * invite code before its dialog opens.
 */
package com.sytavel.obmeza.ui.newflashsale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.RtlViewPager;
import com.selvenor.view.badgeview.BadgeView;
import com.facebook.CallbackManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.newflashsale.adapter.FlashSaleViewPagerAdapter;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import com.sytavel.obmeza.ui.newflashsale.widget.FlashSaleTopLayout;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.ProportionalLineHeightSpan;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ShareUrlBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackingTimer;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.pagecontainer.CoordinatorSwipeRefreshLayout;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import page.PageTrackable;

import event.CartAddOutcome;
import event.FlagSet;
import event.RefreshEvent;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import navLists.CacheAnnotation;
import navLists.Keep2;

import accessibility.AccessibilityUtils;
import api2.ApiServices;
import app.function.ThrowingAction;
import functions.ThrowingConsumer;
import app.track.TrackDispatcher;
import navigation.CartNavigator;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import singleton.InstanceHolder;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

/**
 * <h2>Extra</h2>
 * <ul>
 *     <li>event_id</li>: id of the flash sale event.
 *     <li>event_name</li>: name for the fs.
 *     <li>select_product_id</li>: which product id will be focused
 *     <li>from_url</li>: invoked from a deeplink
 * </ul>
 */
@Keep2
@CacheAnnotation
public class FlashSaleNewActivity extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, PageTrackable {
    @BindView(R.id.flash_sale_top)
    FlashSaleTopLayout flashSaleTop;
    @BindView(R.id.fs_pager)
    RtlViewPager fsPager;
    @BindView(R.id.fs_tab)
    TabLayout mFsTabLayout;
    /**
     * Created in initPager and also registered there as the page-change listener of fsPager;
     * onDestroy clears it and sets it to null.
     */
    private FlashSaleViewPagerAdapter pagerAdapter;
    /**
     * Share data from the last successful index response; eventShareBody does nothing while it is
     * null.
     */
    ShareBeans shareBeans;
    @BindView(R.id.swipe_refresh)
    CoordinatorSwipeRefreshLayout           swipeRefresh;
    @BindView(R.id.top_abl)
    AppBarLayout                            topAbl;
    /**
     * Badge over the cart icon; updateCartBadge takes its count from the login response's cart
     * record count.
     */
    private BadgeView cartBadge;
    /**
     * The timer and its task are created together in getRefreshTimer and cancelled and nulled
     * together in onRefresh, so each load schedules a fresh task, since a java.util.TimerTask
     * cannot be scheduled a second time.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Subscription of the index request in flight; disposed by onRefresh and onDestroy, and set to
     * null when the request completes.
     */
    private Disposable pendingRequest;
    /**
     * Ids already logged as viewed, while pendingTrackItems holds ids seen since the last flush;
     * an id is queued only if it is in neither list.
     */
    private List<String> trackedItems;
    private List<String> pendingTrackItems;
    /**
     * Set once toggleShimmer has posted a stop; read through isShimmerStopped.
     */
    private boolean shimmerStopped = false;
    /**
     * Set after a successful response; the next draw of the window consumes it in watchFirstDraw.
     */
    private boolean drawPending = false;
    private CallbackManager callbackManager;
    /**
     * where the fs is invoked:
     * 0 from the home page or a deep link
     * 1 from anywhere else
     */
    private int                     sourceType = 0;
    /**
     * Events of the last response, one per tab in the same order; refreshCountdowns relies on that
     * match, and getData uses it to request the event of the tab now shown.
     */
    private List<FlashSaleResp.IndexBean> indexBeans;
    private long eventId;
    private long selectProductId;
    private String eventName;

    private boolean useV1Layout = AppLocalConfig.getInstance().isFlashSaleV1();
    /**
     * Page url reported by the pager adapter; when set it replaces the default url built from
     * eventId.
     */
    private String currentUri = null;
    /**
     * Set when a response or an error arrives; showLoadError does nothing before that.
     */
    private boolean hasLoaded = false;
    /**
     * Runs the queued shimmer stop; onDestroy removes everything still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True only until the first onRefresh, so the page-load timing record is closed only for the
     * first load.
     */
    private boolean isFirstLoad = true;

    private static String className = FlashSaleNewActivity.class.getSimpleName();

    static {
        // Builds the join-point static part before any eventShare call can need it.
        initJoinPoints();
    }

    public void setBackgroundUrl(String url) {
        flashSaleTop.setBackgroundUrl(url);
    }

    @Override
    public String getPageUrl() {
        if (currentUri != null) {
            return currentUri;
        }
        return "exampleshop://flashsale_list/" + eventId;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.lo_default_flashsale_lastchance;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.skeleton_flash_sale;
    }

    /**
     * Requests the flash-sale index and rebuilds the tabs and pages from it. Each call overwrites
     * pendingRequest, so onRefresh disposes the older one before calling again. A timing
     * checkpoint is marked before the request starts.
     */
    @Override
    protected void getData() {
        TrackingTimer.getInstance().trackEvent("请求开始");
        long fsId = eventId;
        long productId = selectProductId;
        // Once events are loaded, the event of the tab now shown replaces the intent's event, and
        // the name and product focus are dropped. onNewIntent nulls indexBeans so the new intent's
        // values are used instead.
        if (indexBeans!= null && fsPager.getCurrentItem() < indexBeans.size()) {
            fsId = indexBeans.get(fsPager.getCurrentItem()).event_id;
            eventName = "";
            productId = 0;
        }
        // Flash-Sale-APIChecking
        SentryTransactionUtil.getInstance().startSentryApiRecord(this.getActivity().getClass().getSimpleName());
        // The request is bound to DESTROY and delivered on the main thread; RxHelper's error
        // consumer runs through doOnError before the subscriber's own error callback.
        pendingRequest = ApiServices.getHomeService().flashSaleIndex(fsId, eventName, productId, sourceType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .doOnError(RxHelper.errorConsumer()).subscribe(new ThrowingConsumer<FlashSaleResp>() {
                    @Override
                    public void accept(FlashSaleResp resp) throws Exception {
                        // The response can arrive after the activity has begun finishing; views
                        // are not touched then.
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        TrackingTimer.getInstance().trackEvent("请求结束");
                        //Flash-Sale-APICheckingEnd
                        SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(), SentryRecordKey.API_REQUEST_TIME);
                        // No events means the sale is over: a toast is shown and the screen
                        // closes.
                        if (resp.events == null || resp.events.size() == 0) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.share_event_over));
                            finish();
                            return;
                        }
                        indexBeans = resp.events;
                        shareBeans = resp.share_info;
                        // Tabs are rebuilt from scratch on every load, one per event, in response
                        // order.
                        mFsTabLayout.removeAllTabs();
                        int indexStart = 0;
                        boolean hasOnGoing = false;
                        for (FlashSaleResp.IndexBean entity : resp.events) {
                            long nowTime = System.currentTimeMillis();
                            // The start_at and end_at strings are parsed as UTC; all comparisons
                            // use milliseconds since the epoch.
                            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            // Always parse as UTC
                            f.setTimeZone(TimeZone.getTimeZone("UTC"));
                            long startAtTimestamp = 0L;
                            long endAtTimestamp = 0L;
                            // A parse failure leaves the timestamp at 0; an end of 0 is always at
                            // or before now, so such an event counts as ended.
                            try {
                                startAtTimestamp = f.parse(entity.start_at).getTime();
                            } catch (ParseException ignored) {
                            }
                            try {
                                endAtTimestamp = f.parse(entity.end_at).getTime();
                            } catch (ParseException ignored) {
                            }

                            // -1 ended, 1 not started yet, 0 ongoing
                            if (endAtTimestamp <= nowTime) {
                                entity.status = -1;
                            } else if (nowTime < startAtTimestamp) {
                                entity.status = 1;
                            } else {
                                entity.status = 0;
                            }

                            entity.start_at_millisecond = startAtTimestamp;
                            entity.end_at_millisecond = endAtTimestamp;

                            // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to 00:00
                            // of the next day in the device time zone, which gives the end of
                            // today.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, 24);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            long tonightTimestamp = calendar.getTimeInMillis();  //midnight at the end of today

                            // The same calendar now holds the start time, read in the device time
                            // zone for the date label and the HH:mm title.
                            calendar.setTimeInMillis(startAtTimestamp);

                            String tabContent;
                            boolean isGoing = false;
                            // Labels are checked in order: ended if end <= now; a short
                            // month-and-day date if the start is at or after tonight's midnight;
                            // ongoing if already started; otherwise coming soon. Example: now
                            // 14:00, start 10:00 and end 22:00 today gives ongoing.
                            if (endAtTimestamp <= nowTime) {
                                tabContent = getString(R.string.ended);
                            } else {
                                if (tonightTimestamp <= startAtTimestamp) {
                                    SimpleDateFormat format2 = new SimpleDateFormat("MMM d", Locale.getDefault());
                                    tabContent = format2.format(calendar.getTime());
                                } else if (nowTime >= startAtTimestamp){
                                    // Only ongoing tabs get tabIsGoing, which the countdown timer
                                    // reads; hasOnGoing decides whether the timer starts at all.
                                    hasOnGoing = true;
                                    tabContent = getString(R.string.On_Going);
                                    isGoing = true;
                                } else {
                                    tabContent = getString(R.string.coming_soon);
                                }
                            }

                            // Two-digit hour and minute with US digits; a start at 09:05 local
                            // time gives "09:05".
                            String timeInterval = String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                            SpannableStringBuilder spTabTitle = new SpannableStringBuilder();
                            SpannableString mTabTipSpan = new SpannableString(timeInterval);
                            // TypefaceSpan built from a Typeface needs API 28, so older versions
                            // fall back to a bold StyleSpan; both paths get the 20dp size span
                            // below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                Typeface boldTypeFace = Typeface.create(ResourcesCompat.getFont(getActivity(), R.font.poppins__semi_bold), Typeface.NORMAL);
                                mTabTipSpan.setSpan(new TypefaceSpan(boldTypeFace), 0, mTabTipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTabTipSpan.setSpan(new ProportionalLineHeightSpan(ViewUtils.designDpToPx(28)), 0, mTabTipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                StyleSpan textStyleSpan = new StyleSpan(Typeface.BOLD);
                                mTabTipSpan.setSpan(textStyleSpan, 0, mTabTipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // true makes 20 a dip value rather than pixels.
                            AbsoluteSizeSpan spSize = new AbsoluteSizeSpan(20, true);
                            mTabTipSpan.setSpan(spSize, 0, mTabTipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spTabTitle.append(mTabTipSpan);

                            // The styled title and the ongoing flag are stored on the event; the
                            // tab itself shows plain text through the custom view below.
                            entity.tabTitle = spTabTitle;
                            entity.tabInTitle = timeInterval;
                            entity.tabIsGoing = isGoing;
                            TabLayout.Tab tab = mFsTabLayout.newTab();

                            // Inflated with a null parent. tab_title shows the start time and
                            // tab_content the status label, which refreshCountdowns later
                            // overwrites for ongoing tabs.
                            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fs_tab_text, null);
                            TextView tabTitle = (TextView) customView.findViewById(R.id.tab_title);
                            TextView tabContentT = (TextView) customView.findViewById(R.id.tab_content);
                            tabTitle.setText(timeInterval);
                            tabContentT.setText(tabContent);
                            tab.setCustomView(customView);
                            mFsTabLayout.addTab(tab);
                        }

                        // Each event starts on its first category, when it has any.
                        for (FlashSaleResp.IndexBean entity : resp.events) {
                            if (entity.categories != null && entity.categories.size() > 0) {
                                entity.cur_category = entity.categories.get(0).id;
                            }
                        }

                        //Update event_title/category_id/status according to current_event
                        if (resp.current_event != null
                            && resp.current_event.products != null) {
                            // Finds the event matching current_event: its products take that
                            // event's status and category, its title is copied, and its index
                            // becomes the tab to open. With no match, indexStart stays 0.
                            int size = resp.events.size();
                            for (int i = 0; i < size; i++) {
                                FlashSaleResp.IndexBean entity = resp.events.get(i);
                                if (entity.event_id == resp.current_event.event_id) {
                                    for (FlashSaleProductBean product : resp.current_event.products) {
                                        product.status = entity.status;
                                        product.category_id = entity.cur_category;
                                    }

                                    if (entity.categories != null && entity.categories.size() > 0) {
                                        resp.current_event.category_id = entity.cur_category;
                                    }
                                    indexStart = i;

                                    entity.event_title = resp.current_event.event_title;
                                    break;
                                }
                            }
                        }

                        TrackingTimer.getInstance().trackEvent("初始处理");

                        // Create the adapter if needed, then bind the events.
                        if (pagerAdapter == null) {
                            // initPager normally has created the adapter already; this builds an
                            // equal one if not. The adapter reports page url changes to currentUri
                            // and viewed item ids to addTrackedItems.
                            fsPager.setAdapter(pagerAdapter = new FlashSaleViewPagerAdapter(FlashSaleNewActivity.this, getPreviousPageUrl(), new Consumer<String>() {
                                @Override
                                public void accept(String newUrl) {
                                    currentUri = newUrl;
                                }
                            }, (list) -> addTrackedItems(list), mFsTabLayout));
                        }
                        // Pages are bound in the same order as the tabs just added, and indexStart
                        // picks the current event's page.
                        pagerAdapter.bindIndexBeans(resp.events, indexStart, resp.current_event);

                        TrackingTimer.getInstance().trackEvent("内容注入");
                        // Accessibility labels need the final tab count, so they are set after
                        // every tab is added.
                        labelTabs(mFsTabLayout);
                        // Keeps every page alive, so switching tabs does not rebuild pages.
                        fsPager.setOffscreenPageLimit(pagerAdapter.getCount());
                        fsPager.setCurrentItem(indexStart);

                        if (hasOnGoing) {
                            // Init timer
                            getRefreshTimer().scheduleAtFixedRate(refreshTask, 0, 1000);
                        }
                        // drawPending lets the next draw reveal the lists and, on the first load,
                        // close the load timing record.
                        hasLoaded = true;
                        drawPending = true;
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        throwable.printStackTrace();
                        // hasLoaded is set just before showLoadError, so its guard passes here; an
                        // error page appears only if the adapter has no pages, otherwise the old
                        // content stays.
                        hasLoaded = true;
                        showLoadError(throwable);
                        swipeRefresh.setRefreshing(false);
                    }
                }, new ThrowingAction() {
                    // Runs on completion only. After an error only the error consumer runs, so it
                    // clears the refresh indicator itself.
                    @Override
                    public void run() throws Exception {
                        // pendingRequest is cleared here on completion, and by onRefresh and
                        // onDestroy otherwise.
                        fsPager.setVisibility(View.VISIBLE);
                        showContent();
                        swipeRefresh.setRefreshing(false);
                        pendingRequest = null;
                        TrackingTimer.getInstance().trackEvent("请求流程走完");
                    }
                });
    }

    /**
     * An ApiException shows its server code and message; any other throwable uses the generic
     * error view.
     */
    private void showLoadError(Throwable throwable) {
        if (!hasLoaded) {
            return;
        }
        if (pagerAdapter.getCount() == 0) {
            if (throwable instanceof ApiException) {
                ApiException apie = (ApiException) throwable;
                showErrorCode(apie.getErrorCode(), apie.getErrorMessage());
            } else {
                showError(throwable);
            }
        }
    }

    /**
     * Error handler for the FlagSet bus subscription; errors are dropped.
     */
    private static void ignoreError(Throwable e) throws Exception {
    }

    /**
     * Shows the loading layout, installs a fresh adapter as both the pager adapter and the
     * page-change listener, and makes a tab tap move the pager to the same position.
     */
    private void initPager() {
        showLoading();
        swipeRefresh.setOnRefreshListener(this);
        fsPager.setAdapter(pagerAdapter = new FlashSaleViewPagerAdapter(this, getPreviousPageUrl(), new Consumer<String>() {
            @Override
            public void accept(String newUrl) {
                currentUri = newUrl;
            }
        }, list ->
                addTrackedItems(list), mFsTabLayout));
        fsPager.addOnPageChangeListener(pagerAdapter);
        mFsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab f) {
                fsPager.setCurrentItem(f.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p0) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab p0) {
            }
        });
    }

    /**
     * The listener fires on every draw but acts only when drawPending is set, that is once per
     * successful load.
     */
    private void watchFirstDraw() {
        SentryDrawWatcher.watch(getWindow().getDecorView(), new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (drawPending) {
                    drawPending = false;
                    if (pagerAdapter != null) {
                        pagerAdapter.showAllLists();
                    }
                    if (isFirstLoad) {
                        SentryTransactionUtil.getInstance().endSentryRecord(FlashSaleNewActivity.class.getSimpleName(),
                                SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                        TrackingTimer.getInstance().trackEvent("完全加载");
                    }
                }
            }
        });
    }

    /**
     * Sets the header title, close on the left, and share and cart icons on the right with the
     * cart count badge. cartIcon is kept for the add-to-bag animation.
     */
    private void initHeader() {
        flashSaleTop.getHead().resetStyle();
        flashSaleTop.getHead().setTitle(R.string.Flash_Sale_activity_title);
        flashSaleTop.getHead().initRightArea();
        flashSaleTop.getHead().setRightSpecialView(R.layout.ir_share_right);
        FlashSaleNewActivity that = this;
        flashSaleTop.getHead().setLeftClick(that::onCloseClick);

        ImageView share = (ImageView) flashSaleTop.getHead().findViewById(R.id.iv_share);
        flashSaleTop.getHead().makeTintOpaque(share);

        cartIcon = (ImageView) flashSaleTop.getHead().findViewById(R.id.iv_shoppingcar);
        flashSaleTop.getHead().makeTintOpaque(cartIcon);
        share.setImageResource(R.drawable.share_35);
        // The cart click is set on the badge's parent view rather than on cartIcon itself.
        cartBadge = new BadgeView(this);
        cartBadge.setTargetView(cartIcon);
        ((View) cartBadge.getParent()).setOnClickListener(that::onCartClick);
        share.setOnClickListener(that::onShareClick);
        updateCartBadge();
    }

    /**
     * Bus handlers: a RefreshEvent reloads the page, a FlagSet refreshes the cart badge, and a
     * CartAddOutcome plays the add-to-bag feedback and announces success for accessibility.
     */
    private void onRefreshEvent(RefreshEvent event) throws Exception {
        onRefresh();
    }

    private void onCartEvent(FlagSet event) throws Exception {
        updateCartBadge();
    }

    private void onAddToCartSuccess(CartAddOutcome e) throws Exception {
        showAddToBagAnimation(e.getProducts(), e.getCartResult(), e.getMessage());
        AccessibilityUtils.announce(this, getString(R.string.add_to_cart_successfully));
    }

    /**
     * Click tracking names come from getPageName; for "flash_sale" this gives
     * "flash_sale_top_close" and "flash_sale-top-close-001".
     */
    private void onCloseClick(View view) {
        String page = getPageName();
        String eventButton = String.format("%s_top_close", page);
        String code = String.format("%s-top-close-001", page);
        TrackDispatcher.trackClick(new TrackClickBean(this, eventButton, code, "flashsale_list_pop_btn"));
        finish();
    }

    /**
     * Opens the cart with this page's url as the source page.
     */
    private void onCartClick(View view) {
        String page = getPageName();
        String eventButton = String.format("%s_top_cart", page);
        String code = String.format("%s-top-cart-001", page);
        TrackDispatcher.trackClick(new TrackClickBean(this, eventButton, code, "cart"));
        CartNavigator.open(this, getPageUrl());
    }

    private void onShareClick(View view) {
        String page = getPageName();
        String eventButton = String.format("%s_top_share", page);
        String code = String.format("%s-top-share-001", page);
        TrackDispatcher.trackClick(new TrackClickBean(this, eventButton, code, "flashsale_list_share_btn"));
        eventShare(false);
    }

    /**
     * Layout-state callback given to setLayoutState. It starts the shimmer in rootView's
     * shimmerFrameLayout, or queues its stop on the main handler and records that it stopped. A
     * missing root or shimmer view is ignored.
     */
    private void toggleShimmer(View rootView, boolean visible) {
        if (rootView == null) {
            return;
        }
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmerFrameLayout);
        if (shimmerLayout == null) {
            return;
        }
        if (visible) {
            shimmerLayout.startShimmer();
        } else {
            mainHandler.post(() -> shimmerLayout.stopShimmer());
            shimmerStopped = true;
        }
    }

    /**
     * Opens the share dialog with the invite code as suffix. The link gets the adapter's current
     * event and category ids as event_id and tab_id, both 0 when there is no adapter. Picking a
     * target is tracked by trackShareItem, and callbackManager receives Facebook results through
     * onActivityResult.
     */
    final void showShareDialog(ShareBeans shareBeans, String suffix) {
        FlashSaleNewActivity that = FlashSaleNewActivity.this;
        CustomShareUtil.ShareTargetListener targetListener = new CustomShareUtil.ShareTargetListener() {
            @Override
            public void onTargetSelected(CustomShareUtil.ShareTarget shareTarget) {
                that.trackShareItem(shareBeans, shareTarget);
            }
        };
        long eventId = 0, catId = 0;
        if (pagerAdapter != null) {
            eventId = pagerAdapter.getEventId();
            catId = pagerAdapter.getCategoryId();
        }
        ShareUrlBuilder builder = new ShareUrlBuilder(true, shareBeans);
        builder.addExtraParam("tab_id", String.valueOf(catId));
        builder.addExtraParam("event_id", String.valueOf(eventId));
        new CustomShareUtil.ShareDialogBuilder(FlashSaleNewActivity.this)
                .setTitle(shareBeans.getTitle())
                .setImageUrl(shareBeans.getIcon())
                .setSubject(shareBeans.getContent())
                .setBody(shareBeans.getTitle())
                .setShareCode(100)
                .setLinkProvider(builder)
                .setTargetListener(targetListener)
                .setCallbackManager(callbackManager)
                .setNewStyle(true)
                .setSuffix(suffix)
                .setProportion(0.66f)
                .setHeaderTexts(new String[]{shareBeans.getShare_reward_title(),
                        shareBeans.getShare_reward_content(), shareBeans.getShare_reward_subtitle()})
                .show();
    }

    /**
     * Example: a target whose statKey is "_share_x" gives the code "flash_sale-share-x-001"; the
     * key is the share data's page followed by the statKey.
     */
    private void trackShareItem(ShareBeans bean, CustomShareUtil.ShareTarget shareTarget) {
        String page = String.format("%s_share_popup", getPageName());
        String code = String.format("%s-share-%s-001", getPageName(), shareTarget.statKey.replaceAll("_share_", ""));
        String key = bean.page + shareTarget.statKey;
        TrackDispatcher.trackClick(new TrackClickBean(this, page, code, key));
    }

    /**
     * cartIcon is set in initHeader; the popup, vibrator and animation are created on first use,
     * and onDestroy releases the popup and the animation.
     */
    private ImageView cartIcon;
    private CartItemPop addToBagPopup;
    private Vibrator vibrator;
    private Animation rotateAnimation;

    /**
     * Describes eventShare for the login-check aspect; set by initJoinPoints.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Rotates the cart icon, vibrates at most once per 24 hours, and shows a popup with the added
     * product next to the cart icon. Returns early until initHeader has set cartIcon.
     */
    private void showAddToBagAnimation(Products product, CartAddResultBean resp, String placeholder) {
        if (cartIcon == null) {
            return;
        }
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        if (addToBagPopup == null) {
            addToBagPopup = new CartItemPop(getActivity());
        }
        cartIcon.startAnimation(rotateAnimation);
        try {
            // The last vibration time is kept as a digit string; a missing or non-numeric value
            // counts as never, so the device vibrates and stores now. The window is 24 * 60 * 60 *
            // 1000 = 86,400,000 ms. Any exception here is swallowed, so the popup still shows.
            String lastVibrateTimeStr = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (lastVibrateTimeStr.matches("[0-9]+")) {
                long lastVibrateTime = Long.parseLong(lastVibrateTimeStr);
                long timeDiff = System.currentTimeMillis() - lastVibrateTime;
                if (timeDiff > 24 * 60 * 60 * 1000) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");

                    vibrator.vibrate(120);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                vibrator.vibrate(120);
            }
        } catch (Exception e) {
        }

        if (addToBagPopup != null) {
            CharSequence tip = null;
            // A limited-offer text takes precedence over tips; the first range matched by the
            // pattern is drawn in a fixed highlight color.
            if (!TextUtils.isEmpty(resp.limited_offer_info)) {
                tip = new SpannableStringBuilder(resp.limited_offer_info);
                int[] range = Util.findRegexRange(resp.limited_offer_info, "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})");
                if (range != null) {
                    ((SpannableStringBuilder) tip).setSpan(new ForegroundColorSpan(0xFFF1435A), range[0], range[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tip = resp.tips;
            }
            addToBagPopup.setProduct(product, 1, placeholder, tip);
            // Horizontal position uses window coordinates. In RTL the popup starts 18dp before the
            // icon's center; otherwise it ends at the icon's left edge. Example LTR: an icon at x
            // 900 and a popup 600 wide give x 300. The top sits 35dp below the icon's top.
            int loc[] = new int[2];
            cartIcon.getLocationInWindow(loc);
            int diff;
            if (Util.isRtl()) {
                int half = cartIcon.getWidth() / 2;
                int offset = ViewUtils.designDpToPx(18);
                diff = loc[0] + half - offset;
            } else {
                diff = loc[0] - addToBagPopup.getWidth();
            }
            addToBagPopup.showAtLocation(cartIcon, Gravity.TOP | Gravity.START, diff, loc[1] + ViewUtils.designDpToPx(35));
        }
    }

    /**
     * Carries the login-check annotation. The call builds a join point and passes it, with the
     * arguments, to the aspect's before advice, which decides whether eventShareBody runs. Any
     * Throwable is rethrown unchecked.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void eventShare(@SkipLogin boolean skipLogin) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, Conversions.booleanObject(skipLogin));
            DoCheckIfLoginBeforeAspect.aspectOf().beforeJoinPoint(new FlashSaleNewActivityInvoker(new Object[]{this, Conversions.booleanObject(skipLogin), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of eventShare, run once the login check has passed.
    static final void eventShareBody(FlashSaleNewActivity activity, boolean skipLogin, JoinPoint joinPoint) {
        // Nothing happens without share data. Without a stored invite code, one is fetched first
        // and InviteCodeCallback opens the dialog; otherwise the dialog opens at once with the
        // stored code.
        ShareBeans beans = activity.shareBeans;
        if (beans != null) {
            String inviteCode = beans.getUser_invite_code();
            if (TextUtils.isEmpty(inviteCode)) {
                ApiServices.getUserService().getInviteCode()
                        .compose(ApiServices.mainThreadTransformer())
                        .subscribe(new InviteCodeCallback(activity, activity));
            } else {
                activity.showShareDialog(activity.shareBeans, inviteCode);
            }
        }
    }

    /**
     * Builds the static part of the eventShare join point from its name, declaring class, boolean
     * skipLogin parameter and void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FlashSaleNewActivity.java", FlashSaleNewActivity.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "eventShare", "com.sytavel.obmeza.ui.newflashsale.FlashSaleNewActivity", "boolean", "skipLogin", "", "void"), 714);
    }

    /**
     * Subscriptions end with the activity lifecycle; only the FlagSet one has an error handler.
     */
    @SuppressLint("CheckResult")
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(this::onCartEvent, FlashSaleNewActivity::ignoreError);
        RxBus.getInstance().toObservable(CartAddOutcome.class).compose(bindToLifecycle()).subscribe(this::onAddToCartSuccess);
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The timing reset and the Sentry start run before super.onCreate, so the record covers
        // everything from here on.
        TrackingTimer.getInstance().resetTimestamp();
        //Flash-Sale-Start
        SentryTransactionUtil.getInstance().startSentryRecord(this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        boolean fromUrl = getIntent().getBooleanExtra("from_url", false);

        // The previous page url must end with "home" exactly; from_url is set by handleAction.
        if (this.getPreviousPageUrl().endsWith("home") || fromUrl) {
            // opened from the home page or a deep link
            sourceType = 0;
        } else {
            sourceType = 1;
        }

        // Missing extras give eventId 0, a null name and no product focus (0).
        eventId = getIntent().getLongExtra("event_id", 0);
        eventName = getIntent().getStringExtra("event_name");
        selectProductId = getIntent().getLongExtra("select_product_id", 0);

        // The request starts before the header and pager are set up; its result is delivered later
        // on the main thread and normally finds the adapter that initPager created.
        getData();
        setLayoutState(this::toggleShimmer);
        AppsFlyerLib.getInstance().sendPushNotificationData(this);

        if (callbackManager == null) {
            // One callback manager per activity, shared by every share dialog it opens.
            callbackManager = CallbackManager.Factory.create();
        }
        subscribeRxBus();
        initHeader();
        initPager();
        watchFirstDraw();
    }

    @Override
    protected void onDestroy() {
        // Drops queued shimmer stops, so none runs after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        // The request and the countdown timer are cancelled first so none of their callbacks runs
        // on torn-down views; then the pager listener is detached, the adapter cleared, the
        // animation stopped and the popup closed.
        if (pendingRequest != null) {
            pendingRequest.dispose();
            pendingRequest = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        fsPager.clearOnPageChangeListeners();
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (addToBagPopup != null && addToBagPopup.isShowing()) {
            addToBagPopup.dismiss();
        }
        addToBagPopup = null;
        InstanceHolder.reset();
        // Removes this screen's listener from the cached new-customer countdown, if one is cached.
        CountdownTimer cdt = RequestCacheManager.Companion.of(ObmezaApplication.threadPool).get("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (cdt != null) {
            cdt.removeListenerByTag("DLG_CD");
        }
        super.onDestroy();
    }

    /**
     * A new intent on the running activity reloads with its extras; indexBeans is cleared so
     * getData uses them instead of the current tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        eventId = intent.getLongExtra("event_id", 0);
        eventName = intent.getStringExtra("event_name");
        selectProductId = intent.getLongExtra("select_product_id", 0);
        indexBeans = null;
        onRefresh();
    }

    public long getSelectProductId() {
        return selectProductId;
    }

    /** The page the sale was opened from: the url handleAction keeps under mPreUri ("" if none). */
    @Override
    public String getPreUrl() {
        String url = getIntent().getStringExtra("mPreUri");
        return url == null ? "" : url;
    }

    /**
     * Turns deep-link params into extras: event_id, event_name (empty when absent), product_id as
     * select_product_id, the link code as mPreUri, and from_url true so sourceType becomes 0.
     * Returns the same intent.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String code, String page, String action) {
        long eventId = Util.parseLongSafe(params.get("event_id"));
        String event_name = params.get("event_name");
        long product_id = Util.parseLongSafe(params.get("product_id"));
        intent.putExtra("event_id", eventId);
        intent.putExtra("event_name", event_name == null ? "" : event_name);
        intent.putExtra("select_product_id", product_id);
        intent.putExtra("mPreUri", code);
        intent.putExtra("from_url", true);
        return intent;
    }

    /**
     * Flushes queued item views whenever the screen leaves the foreground.
     */
    @Override

    protected void onPause() {
        flushTrackedItems();
        super.onPause();
    }

    /**
     * Reload path: disposes the in-flight request, cancels and drops the timer pair so getData can
     * schedule a new task, resets the adapter's lists and requests, and marks later loads as not
     * the first.
     */
    @Override
    public void onRefresh() {
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
            pendingRequest = null;
        }
        // Timer and task are non-null together, because getRefreshTimer creates both.
        if (refreshTimer != null) {
            refreshTask.cancel();
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask = null;
        }
        pagerAdapter.showAllLists();
        pagerAdapter.disposeRequests();
        isFirstLoad = false;
        getData();
    }

    /**
     * Lazily creates the timer and its task; the caller schedules the task, and onRefresh drops
     * the pair before the next schedule.
     */
    public Timer getRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    refreshCountdowns();
                }
            };
        }
        return refreshTimer;
    }

    /**
     * Runs on the Timer thread, so the view updates are posted to the UI thread. Tabs are touched
     * only while indexBeans and the tabs still match one to one.
     */
    private void refreshCountdowns() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                if (indexBeans != null && indexBeans.size() == mFsTabLayout.getTabCount()) {
                    for (int i = 0; i < indexBeans.size(); i++) {
                        if (indexBeans.get(i).tabIsGoing) {
                            TabLayout.Tab tab = mFsTabLayout.getTabAt(i);
                            if (tab != null && tab.getCustomView() != null) {
                                TextView tabContentT = (TextView) tab.getCustomView().findViewById(R.id.tab_content);
                                // Example: 3,725,000 ms left shows "01:02:05"; once the end passes
                                // the tab reads ended, although tabIsGoing stays set.
                                long remaining = indexBeans.get(i).end_at_millisecond - System.currentTimeMillis();
                                tabContentT.setText(remaining > 0 ? formatCountdown(remaining) : getString(R.string.ended));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; hours are not capped at 24, so 100
     * hours reads "100:00:00".
     */
    private String formatCountdown(long timeRemaining) {
        long sec = (timeRemaining / 1000 % 60);
        long min = (timeRemaining / (60 * 1000) % 60);
        long hour = timeRemaining / (60 * 60 * 1000);
        return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
    }

    /**
     * Zero-pads single digits: 7 gives "07", while 12 stays "12".
     */
    private String padTwoDigits(long digit) {
        if (digit > 9) {
            return String.valueOf(digit);
        }
        return "0" + digit;
    }

    @Override
    public String getPageName() {
        return "flash_sale";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flashsale_new;
    }

    /**
     * Gives each tab an accessibility description such as "09:00,tab,2 of 3", using the tab text
     * or else the custom view's title.
     */
    private void labelTabs(@NonNull TabLayout tabLayout) {
        int count = tabLayout.getTabCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    CharSequence label = tab.getText();
                    if (label == null && tab.getCustomView() != null) {
                        label = ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).getText();
                    }
                    tab.setContentDescription(label + ",tab," + (i + 1) + " of " + count);
                }
            }
        }
    }

    /**
     * Reads the cart count from the login response; called from initHeader and on each FlagSet
     * event.
     */
    private void updateCartBadge() {
        int count = ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record;
        cartBadge.setBadgeCount(count);
    }

    /**
     * Logs the queued ids as one list-view event, then moves them to trackedItems so this activity
     * never logs them again.
     */
    private void flushTrackedItems() {
        if (pendingTrackItems != null && pendingTrackItems.size() > 0) {
            AnalyticsTracker.logListView("af_list_view", null, "flash sale list", pendingTrackItems);
            if (trackedItems == null) {
                trackedItems = new ArrayList<>();
            }
            trackedItems.addAll(pendingTrackItems);
            pendingTrackItems.clear();
        }
    }

    /**
     * Queues ids not yet queued or logged; repeats within the same list are dropped too, since
     * pendingTrackItems is checked as it grows.
     */
    private void addTrackedItems(List<String> items) {
        if (items != null && items.size() != 0) {
            if (pendingTrackItems == null) {
                pendingTrackItems = new ArrayList<>();
            }
            if (trackedItems == null) {
                trackedItems = new ArrayList<>();
            }
            for (String id : items) {
                if (!pendingTrackItems.contains(id) && !trackedItems.contains(id)) {
                    pendingTrackItems.add(id);
                }
            }
        }
    }

    public boolean isShimmerStopped() {
        return shimmerStopped;
    }

    /**
     * interface method resides in {@link page.PageTrackable}
     */
    @Override
    public String getScreenName() {
        return "flash_sale";
    }

    @Override
    public String getEventName() {
        return "view_event";
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, is rethrown without
     * being declared; the return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
