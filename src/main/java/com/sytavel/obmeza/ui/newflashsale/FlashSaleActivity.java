/*
 * Shows flash sale events as tabbed pages at the top and a recommendation pager below, inside a
 * nested scrolling container with pull-to-refresh. onCreate reads the event and product ids from
 * the intent, builds the header and pagers, subscribes to bus events and calls getData, which
 * chains the index request into a recommendation request. onIndexLoaded works out each event's
 * status and tab title before binding the top adapter, and showRecommend then builds the lower
 * adapter. Product ids shown in the pagers are gathered into a pending list, reported to analytics
 * on pause, and then moved to a viewed list so each is reported once until a refresh.
 * refreshDisposable holds the running request so that a refresh can cancel it and refreshIfIdle
 * can tell whether one is running.
 */
package com.sytavel.obmeza.ui.newflashsale;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.flashsale.FlashSaleRecommend;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.Apis;
import event.CartChangedEvent;
import com.sytavel.obmeza.rxEvents.CartEvent;
import com.sytavel.obmeza.rxEvents.FlashSaleStatusEvent;
import com.sytavel.obmeza.ui.newflashsale.adapter.FlashSaleViewPagerAdapter;
import com.sytavel.obmeza.ui.newflashsale.adapter.RecommendViewPagerAdapter;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import singleton.InstanceHolder;
import com.sytavel.obmeza.ui.newflashsale.widget.ScrollingTabsToolbar;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import navigation.CartNavigator;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ShareUrlBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import accessibility.AccessibilityUtils;
import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;
import common.base.library.core.annotation.marker.PageTrack;
import common.base.library.core.annotation.marker.ScreenName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseActivityDefaults;
import pullrefresh.lizhiyun.com.baselibrary.base.PageConfig;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingContainer;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedSwipeRefreshLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;

@PageTrack
@ScreenName
public class FlashSaleActivity extends BaseAct implements SwipeRefreshLayout.OnRefreshListener, PageConfig {

    /**
     * Extra key for the "from" value, shared by launch and handleAction so both write the same
     * extra.
     */
    private static final String KEY_QUERY_FROM = "";
    @BindView(R.id.mTabs)
    ScrollingTabsToolbar mTabsTop;
    @BindView(R.id.mViewPager)
    NestedScrollingViewPager mViewPagerTop;
    @BindView(R.id.swipeRefresh)
    NestedSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.loadingView)
    ListFooterLoadView loadingView;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    NestedScrollingViewPager viewPager;
    @BindView(R.id.tabs_title)
    TextView tabsTitle;
    @BindView(R.id.nested_container)
    NestedScrollingContainer nestedContainer;
    /**
     * Assigned in setupHeader; showAddToCartPopup returns early while it is still null.
     */
    private ImageView cartIconView;
    private BadgeView cartBadge;
    private CartItemPop addToCartPopup;
    private Vibrator vibrator;
    private Animation addToBagAnimation;
    private ShareBeans shareInfo;
    /**
     * Events from the last index response; getData uses them to reload the event whose tab is
     * selected, and onNewIntent nulls them so the new intent's ids are used instead.
     */
    private List<FlashSaleResp.IndexBean> events;
    /**
     * Read from the intent with 0 as the default when the extra is missing.
     */
    private long eventId;
    private long selectProductId;
    /**
     * Non-null while the data chain runs; it is cleared on completion, in onRefresh and in
     * onDestroy, which is how refreshIfIdle detects an idle state.
     */
    private Disposable refreshDisposable;
    private FlashSaleViewPagerAdapter topPagerAdapter;
    private RecommendViewPagerAdapter recommendAdapter;
    private CallbackManager callbackManager;
    // set from pager
    private String customPageUrl = null;
    /**
     * Ids seen but not yet reported; viewedProductIds holds ids already reported, and
     * collectPendingViewIds checks both lists so no id is queued twice.
     */
    private List<String> pendingViewProductIds;
    private List<String> viewedProductIds;

    /**
     * Created lazily by getRecycledViewPool and handed to the recommendation adapter so its lists
     * can share item views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = null;

    /**
     * Bound to the main looper for the delayed share icon swap; onDestroy removes all its
     * callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Records the back button tap before closing the screen.
     */
    private void onPopButtonClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "flashsale_list_pop_btn", new JSONObject()));
        finish();
    }

    /**
     * Starts this screen; LaunchContent must be non-null because toString is called on it, and
     * each entry in flags is added to the intent. onCreate reads only the event id and the
     * selected product id back.
     */
    public static void launch(Context context, long eventId, long selectProductId, String from, String LaunchPitPosition, JSONObject LaunchContent, int... flags) {
        Intent intent = new Intent(context, FlashSaleActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("select_product_id", selectProductId);
        intent.putExtra(KEY_QUERY_FROM, from);
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        intent.putExtra("LaunchPitPosition", LaunchPitPosition);
        intent.putExtra("LaunchContent", LaunchContent.toString());
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flashsale;
    }

    /**
     * report viewed product id event
     */
    private void reportViewedProducts() {
        // report analytics
        if (pendingViewProductIds != null && pendingViewProductIds.size() > 0) {
            AnalyticsTracker.logBranchEvent(this, BRANCH_STANDARD_EVENT.VIEW_ITEMS.name(), null, "flash sale list", pendingViewProductIds);
            AnalyticsTracker.logListView("af_list_view", null, "flash sale list", pendingViewProductIds);
            if (viewedProductIds == null) viewedProductIds = new ArrayList<>();
            viewedProductIds.addAll(pendingViewProductIds);
            pendingViewProductIds.clear();
        }
    }

    /**
     * Sets an accessibility description on each tab from its text, a tab marker, its 1-based
     * position and the tab count, so the third of five tabs gets position 3 and count 5. Tabs that
     * come back null are skipped.
     */
    private void addTabPositions(@NonNull TabLayout tabLayout) {
        int n = tabLayout.getTabCount();
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setContentDescription(
                            tab.getText() + ",tab," + (i + 1) + "" + n);
                }
            }
        }
    }

    /**
     * The count comes from the app-wide notice info, so the badge shows whatever that object last
     * held.
     */
    private void refreshCartBadge() {
        cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Spins the cart icon, vibrates at most once per day, and shows the added product in a popup
     * placed next to the cart icon.
     */
    private void showAddToCartPopup(Products products, CartAddResultBean bean, String tag) {
        if (cartIconView == null) {
            return;
        }
        cartIconView.startAnimation(addToBagAnimation);
        // vibrate at most once a day
        try {
            String lastVibrateTime = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            // The stored time must be all digits; a missing or malformed value counts as never
            // having vibrated, so now is stored and the device vibrates.
            if (lastVibrateTime.matches("[0-9]+")) {
                long preTime = Long.parseLong(lastVibrateTime);
                long now = System.currentTimeMillis();
                // With a stored time T, a tap at T plus 25 hours is past INTERVAL_DAY, so the time
                // is updated and the device vibrates; a tap at T plus 23 hours does nothing.
                if (now - preTime > AlarmManager.INTERVAL_DAY) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", now + "");
                    vibrator.vibrate(120);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                vibrator.vibrate(120);
            }
        } catch (Exception e) {

        }
        if (addToCartPopup != null) {
            CharSequence tips;
            // A limited offer text wins over the plain tips; the range returned by findRange is
            // colored red, and a null range leaves the text uncolored.
            if (!TextUtils.isEmpty(bean.limited_offer_info)) {
                SpannableStringBuilder style = new SpannableStringBuilder(bean.limited_offer_info);
                tips = style;
                int[] position = CommonUtils.findRange(bean.limited_offer_info, "");
                if (position != null) {
                    style.setSpan(new ForegroundColorSpan(0xFFF1435A), position[0], position[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tips = bean.tips;
            }
            addToCartPopup.setProduct(products, 1, tag, tips);
            int[] location = new int[2];
            cartIconView.getLocationInWindow(location);
            int x, y;
            // In right-to-left layouts the popup starts 18dp before the icon's center. Otherwise
            // its right edge ends 33dp past the icon's left edge: with the icon at x 1000, a 600
            // pixel wide popup and 33dp equal to 99 pixels, x is 499. In both cases it sits 35dp
            // below the icon's top.
            if (CommonUtils.isRtl()) {
                x = location[0] + cartIconView.getWidth() / 2 - CommonUtils.dp2px(18);
            } else {
                x = location[0] - addToCartPopup.getWidth() + CommonUtils.dp2px(33);
            }
            y = location[1] + CommonUtils.dp2px(35);
            addToCartPopup.showAtLocation(cartIconView, Gravity.TOP | Gravity.START, x, y);
        }
    }

    /**
     * Null or empty input is ignored. With pending [a], viewed [b] and input [a, b, c], only c is
     * added, leaving pending [a, c].
     */
    private void collectPendingViewIds(List<String> itemIds) {
        if (itemIds == null || itemIds.size() == 0) return;
        if (pendingViewProductIds == null) {
            pendingViewProductIds = new ArrayList<>();
        }
        if (viewedProductIds == null) {
            viewedProductIds = new ArrayList<>();
        }
        for (String itemId : itemIds) {
            if (pendingViewProductIds.contains(itemId)) {
                continue;
            }
            if (viewedProductIds.contains(itemId)) {
                continue;
            }
            pendingViewProductIds.add(itemId);
        }
    }

    /**
     * Status comes from FlashSaleStatusEvent. Values 0 and 1 hide the recommendation tabs, title
     * and pager and stop their auto loading, 2 shows them and turns loading on, and any other
     * value changes nothing.
     */
    private void updateViewVisibility(int status) {
        switch (status) {
            case 0:
                tabs.setVisibility(View.GONE);
                tabsTitle.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                if (recommendAdapter != null) {
                    recommendAdapter.setAutoLoadEnabled(false);
                }
                return;
            case 1:
                tabs.setVisibility(View.GONE);
                tabsTitle.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                if (recommendAdapter != null) {
                    recommendAdapter.setAutoLoadEnabled(false);
                }
                return;
            case 2:
                tabs.setVisibility(View.VISIBLE);
                tabsTitle.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                if (recommendAdapter != null) {
                    recommendAdapter.setAutoLoadEnabled(true);
                }
                return;
        }
    }

    /**
     * The top adapter gets callbacks for the page url and for viewed ids, and it is also the
     * pager's page change listener. The lower tabs are bound to a pager that has no adapter yet;
     * showRecommend supplies it.
     */
    private void setupViewPagers() {
        hideLoadingLayout();
        swipeRefresh.setOnRefreshListener(this);

        // setup top view pager
        topPagerAdapter = new FlashSaleViewPagerAdapter(this
                , getLanguage2()
                , (url) -> setPageUrlFromPager(url)
                , (itemIds) -> collectPendingViewIds(itemIds)
                , mTabsTop.getTab()
        );
        mViewPagerTop.setAdapter(this.topPagerAdapter);
        mViewPagerTop.addOnPageChangeListener(topPagerAdapter);
        mTabsTop.getTab().setupWithViewPager(mViewPagerTop);

        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Each subscription is bound to the activity lifecycle so that it ends with the screen. Cart
     * changes update the badge, status events toggle the recommendation section, and cart events
     * show the add-to-cart popup.
     */
    @SuppressLint("CheckResult")
    private void subscribeRxEvents() {
        RxBus.getDefault().toObservable(CartChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(
                        (event) -> onCartUpdated(event)
                        , (e) -> {
                            // no opts
                        }
                );
        RxBus.getDefault().toObservable(FlashSaleStatusEvent.class)
                .compose(bindToLifecycle())
                .subscribe((eventStatus) -> {
                    updateViewVisibility(eventStatus.status);
                });
        RxBus.getDefault().toObservable(CartEvent.class)
                .compose(bindToLifecycle())
                .subscribe((cartEvent) -> {
                    onAddToCartEvent(cartEvent);
                });
    }

    /**
     * The header is owned by the top tabs toolbar; its cart icon and share icon are looked up
     * after the right-side layout is inflated.
     */
    private void setupHeader() {
        CommonHeaderView headerView = mTabsTop.getHead();
        headerView.applyLightStyle();
        headerView.setTitle(R.string.Flash_Sale_activity_title);
        headerView.setRightSpecialView(R.layout.ir_share_right);

        headerView.setLeftClick((view) -> {
            onPopButtonClick(view);
        });
        ImageView shareView = (ImageView) headerView.findViewById(R.id.iv_share);
        headerView.makeTintOpaque(shareView);

        cartIconView = (ImageView) headerView.findViewById(R.id.iv_shoppingcar);
        headerView.makeTintOpaque(cartIconView);

        ImageLoader.load(shareView, R.drawable.share_gain_reward_btn);
        // The reward share image shows for 4 seconds and is then replaced by the plain share icon;
        // posting through mainHandler lets onDestroy cancel the swap.
        mainHandler.postDelayed(() -> shareView.setImageResource(R.drawable.pd_title_share), 4000);

        // The badge is attached to the cart icon, and the cart click is registered on the badge's
        // parent view.
        cartBadge = new BadgeView(this);
        cartBadge.setTargetView(cartIconView);
        ((View) cartBadge.getParent()).setOnClickListener((view) -> {
            onCartClick(view);
        });
        shareView.setOnClickListener((view) -> {
            onShareClick(view);
        });
        refreshCartBadge();
    }

    /**
     * onShareClick passes false for the parameter marked SkipLogin. Nothing happens until an index
     * response has set shareInfo; otherwise a share dialog is built from it, and its results reach
     * callbackManager through onActivityResult.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void eventShare(@SkipLogin boolean skipLogin) {
        ShareBeans shareInfo = this.shareInfo;
        if (shareInfo == null) {
            return;
        }
        CustomShareUtil.ShareTargetListener callback = (platform) -> {
            trackShare(platform);
        };
        CustomShareUtil.ShareDialogBuilder builder = new CustomShareUtil.ShareDialogBuilder(this);
        builder.setTitle(shareInfo.getTitle());
        builder.setImageUrl(this.shareInfo.getIcon());
        builder.setSubject(this.shareInfo.getContent());
        builder.setBody(this.shareInfo.getTitle());
        builder.setShareCode(100);
        builder.setLinkProvider(new ShareUrlBuilder(true, this.shareInfo));
        builder.setTargetListener(callback);
        builder.setCallbackManager(this.callbackManager);
        builder.setHeaderTexts(new String[]{this.shareInfo.getShare_reward_title(), this.shareInfo.getShare_reward_content(), this.shareInfo.getShare_reward_subtitle()});
        builder.show();
    }

    /**
     * The tracked event name is the share info page joined with the chosen platform's stat key.
     */
    private void trackShare(CustomShareUtil.ShareTarget platform) {
        EventTracker.track(new TrackEvent(getPageUrl()
                , getLanguage2()
                , shareInfo.page + platform.statKey
                , new JSONObject()));
        AnalyticsTracker.trackAppsFlyerEvent("af_share", null);
    }

    /**
     * callback to set pager custom page url.
     */
    private void setPageUrlFromPager(String url) {
        this.customPageUrl = url;
    }

    /**
     * callback to set custom page url.
     *
     * @param url custom page url
     */
    private void setPageUrl(String url) {
        this.customPageUrl = url;
    }

    /**
     * Runs inside flatMap after the index loads. No events gives an empty source, so the chain
     * completes without a recommendation; otherwise it requests recommendations with fixed
     * arguments for the field eventId, not for the id getData may have switched to.
     */
    private ObservableSource<FlashSaleRecommend> fetchRecommend(FlashSaleResp it) throws Exception {
        if (it.events == null || it.events.size() == 0) {
            return Observable.empty();
        }
        return ApiClient.getApi().getFlashSaleRecommend(eventId, "category", 0, 1, 20);
    }

    /**
     * Adapts collectPendingViewIds to the ResultCallback shape; both Void arguments are ignored
     * and the result is always -1.
     */
    private Integer loadPendingIds(List<String> itemIds, Void unused1, Void unused2) {
        collectPendingViewIds(itemIds);
        return -1;
    }


    /**
     * Forwards results to the Facebook callback manager so that share dialog outcomes are
     * delivered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The ids are read before getData needs them, the subscriptions and header exist before any
     * cart event can arrive, and getData runs last because it binds the adapters created in
     * setupViewPagers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        eventId = getIntent().getLongExtra("event_id", 0);
        selectProductId = getIntent().getLongExtra("select_product_id", 0);
        addToBagAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
        setupTransparentStatusBar();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        setupTransparentStatusBar();
        addToCartPopup = new CartItemPop(this);
        subscribeRxEvents();
        setupHeader();
        setupViewPagers();
        getData();
    }

    /**
     * Fills the launch intent from the parameters of an external link.
     *
     * @return intent
     */
    @Keep
    public static Object handleAction(Intent it, Context context
            , HashMap<String, String> params
            , String q_
            , String _p
            , String LaunchContent
    ) {
        long eventId = CommonUtils.parseLong(params.get("event_id"));
        long productId = CommonUtils.parseLong(params.get("product_id"));
        it.putExtra("event_id", eventId);
        it.putExtra("select_product_id", productId);
        it.putExtra(KEY_QUERY_FROM, q_);
        return it;
    }

    @Override
    protected void getData() {
        long eventId = this.eventId;
        long selectProductId = this.selectProductId;
        // 如果在Viewpager选中了某个场次，用当前场次的id去刷新
        if (events != null && mViewPagerTop.getCurrentItem() < events.size()) {
            eventId = events.get(mViewPagerTop.getCurrentItem()).event_id;
            selectProductId = 0;
        }


        // The index response goes to onIndexLoaded, and showContent runs when the index request
        // completes. The chain then moves to io for the recommendation request, whose result
        // reaches showRecommend. An error in either step reaches onDataError, and completion
        // clears refreshDisposable. Both requests are bound to DESTROY.
        refreshDisposable = ApiClient.getApi().flashSaleIndex(eventId, selectProductId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .compose(Apis.io_ui())
                .doOnError((error) -> error.printStackTrace())
                .doOnNext((resp) -> onIndexLoaded(resp))
                .doOnComplete(() -> showContent())
                .compose(ApiClient.switchToIo())
                .flatMap((it) -> fetchRecommend(it))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(
                        this::showRecommend
                        , error -> onDataError(error)
                        , () -> clearRefreshDisposable()
                )
        ;

    }

    /**
     * An empty event list means the sale is over, so a toast is shown and the screen finishes;
     * fetchRecommend then yields nothing.
     */
    private void onIndexLoaded(FlashSaleResp it) throws Exception {

        if (it.events == null || it.events.size() == 0) {
            ToastUtils.show(getApplicationContext(), getString(R.string.share_event_over));
            finish();
            return;
        }

        events = it.events;
        shareInfo = it.share_info;
        int selectedIndex = 0;
        for (FlashSaleResp.IndexBean indexBean : it.events) {
            // init status
            long currentTime = System.currentTimeMillis();
            // Times are parsed as UTC, and a value that fails to parse leaves 0. Status is -1 when
            // the end has passed, 1 before the start, and 0 otherwise: start 10:00, end 12:00 and
            // now 11:00 gives 0. An unparseable end leaves endTime 0, which marks the event as
            // ended.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            long startTime = 0, endTime = 0;
            try {
                startTime = dateFormat.parse(indexBean.start_at).getTime();
            } catch (ParseException e) {
            }
            try {
                endTime = dateFormat.parse(indexBean.end_at).getTime();
            } catch (ParseException e) {
            }
            if (endTime <= currentTime) {
                indexBean.status = -1;
            } else if (currentTime < startTime) {
                indexBean.status = 1;
            } else {
                indexBean.status = 0;
            }

            indexBean.start_at_millisecond = startTime;
            indexBean.end_at_millisecond = endTime;

            // tab title
            Calendar assistCalendar = Calendar.getInstance();
            // Setting HOUR_OF_DAY to 24 rolls the calendar to the next local midnight, which marks
            // the end of today; the calendar is then reused to hold the start time.
            assistCalendar.set(Calendar.HOUR_OF_DAY, 24);
            assistCalendar.set(Calendar.MINUTE, 0);
            assistCalendar.set(Calendar.SECOND, 0);
            assistCalendar.set(Calendar.MILLISECOND, 0);
            long endOfDay = assistCalendar.getTimeInMillis();
            assistCalendar.setTimeInMillis(startTime);

            String pref;
            if (endTime <= currentTime) {
                pref = getString(R.string.ended);
            } else {
                // Ended events are labeled ended. A start at or after the next midnight shows its
                // month and day, and a start earlier than that shows coming soon or on going,
                // depending on whether it has begun.
                if (endOfDay <= startTime) { // display month date
                    SimpleDateFormat mdFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
                    pref = mdFormat.format(assistCalendar.getTime());
                } else {
                    if (currentTime < startTime) {
                        pref = getString(R.string.coming_soon);
                    } else {
                        pref = getString(R.string.On_Going);
                    }
                }
            }

            // The tab title is HTML text made from the start hour and minute and the label chosen
            // above.
            indexBean.tabTitle = Html.fromHtml("<font face='scans-serif-condensed'><big><big>" + String.format(Locale.US, "",
                    assistCalendar.get(Calendar.HOUR_OF_DAY),
                    assistCalendar.get(Calendar.MINUTE))
                    + "" +
                    pref);
        }

        // Each event starts on its first category, which the matching loop below copies onto the
        // current event's products.
        for (FlashSaleResp.IndexBean indexBean : it.events) {
            if (indexBean.categories != null && indexBean.categories.size() > 0) {
                indexBean.cur_category = indexBean.categories.get(0).id;
            }
        }

        // Only the event matching current_event takes its products, status and category;
        // selectedIndex points at it and stays 0 when no id matches.
        if (it.current_event != null && it.current_event.products != null) {
            for (int index = 0, size = it.events.size(); index < size; index++) {
                FlashSaleResp.IndexBean indexBean = it.events.get(index);
                if (indexBean.event_id == it.current_event.event_id) {
                    // 状态等需要第一个接口的数据源
                    for (FlashSaleProductBean productBean : it.current_event.products) {
                        productBean.status = indexBean.status;
                        productBean.category_id = indexBean.cur_category;
                    }
                    if (indexBean.categories != null && indexBean.categories.size() > 0) {
                        it.current_event.category_id = indexBean.cur_category;
                    }
                    indexBean.event_title = it.current_event.event_title;
                    selectedIndex = index;
                    break;
                }
            }
        }
        // The adapter normally comes from setupViewPagers. This branch only runs when none exists
        // yet and uses setPageUrl as its callback.
        if (topPagerAdapter == null) {
            topPagerAdapter = new FlashSaleViewPagerAdapter(this
                    , getLanguage2()
                    , (url) -> setPageUrl(url)
                    , (itemIds) -> collectPendingViewIds(itemIds)
                    , mTabsTop.getTab()
            );
            this.mViewPagerTop.setAdapter(topPagerAdapter);
        }
        topPagerAdapter.bindIndexBeans(it.events, selectedIndex, it.current_event);
        addTabPositions(mTabsTop.getTab());
        // An offscreen limit equal to the page count keeps every event page alive while tabs are
        // switched.
        this.mViewPagerTop.setOffscreenPageLimit(topPagerAdapter.getCount());
        this.mViewPagerTop.setCurrentItem(selectedIndex);
        this.mTabsTop.getTab().measureTabs();
    }

    /**
     * Runs when the index request completes. onLoadingStart shows the footer loader while the
     * recommendation request runs; showRecommend or onDataError hides it.
     */
    private void showContent() throws Exception {
        mTabsTop.setVisibility(View.VISIBLE);
        mViewPagerTop.setVisibility(View.VISIBLE);
        hideLoadingLayout();
        swipeRefresh.setRefreshing(false);
        loadingView.onLoadingStart();
    }

    /**
     * Each response builds a fresh adapter with the shared view pool, and viewed ids come back
     * through loadPendingIds. All recommendation pages are kept offscreen, and the adapter sets
     * the title and tab visibility itself.
     */
    private void showRecommend(FlashSaleRecommend it) throws Exception {
        ResultCallback<List<String>, Void, Void, Integer> loadedCallback = (this::loadPendingIds);

        recommendAdapter = new RecommendViewPagerAdapter(this
                , getRecycledViewPool()
                , it
                , eventId
                , loadedCallback);
        viewPager.addOnPageChangeListener(recommendAdapter);
        this.viewPager.setAdapter(recommendAdapter);
        viewPager.setOffscreenPageLimit(recommendAdapter.getCount());
        recommendAdapter.bindTitle(tabsTitle);
        recommendAdapter.bindTabVisibility(tabs);
        recommendAdapter.showPager(viewPager);
        loadingView.hide();
        addTabPositions(this.tabs);
    }

    /**
     * The content layout is shown only when no event pages were bound, so a failed recommendation
     * request leaves the loaded events in place.
     */
    private void onDataError(Throwable error) throws Exception {
        error.printStackTrace();
        loadingView.hide();
        if (topPagerAdapter.getCount() == 0) {
            showContentLayout();
        }
    }

    private void clearRefreshDisposable() throws Exception {
        refreshDisposable = null;
    }

    /**
     * Any cart change re-reads the count into the badge.
     */
    private void onCartUpdated(CartChangedEvent cartChanged) throws Exception {
        refreshCartBadge();
    }

    /**
     * The popup, the accessibility announcement and the toast all report the same addition.
     */
    private void onAddToCartEvent(CartEvent cartEvent) throws Exception {
        showAddToCartPopup(cartEvent.getProduct(), cartEvent.getResult(), cartEvent.getTag());
        AccessibilityUtils.announce(this, getString(R.string.add_to_cart_successfully));
        ToastUtils.show(this, getString(R.string.add_to_cart_successfully));
    }

    /**
     * Opens the cart with this page's url as the source, then tracks the tap.
     */
    private void onCartClick(View view) {
        CartNavigator.open(this, this.getPageUrl());
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "cart", new JSONObject()));
    }

    private void onShareClick(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "flashsale_list_share_btn", new JSONObject()));
        eventShare(false);
    }

    /**
     * Sets the header background from the given picture.
     *
     * @param bg_pic background picture
     */
    public void setHeaderBackground(String bg_pic) {
        mTabsTop.setBgResource(bg_pic);
    }


    /**
     * Ignored once the screen is finishing or destroyed. A refresh starts, with the spinner shown,
     * only when no request is running.
     */
    public void refreshIfIdle() {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            swipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return recycledViewPool;
    }

    /**
     * The default url is built from the launched event id, not from the event in the selected tab.
     */
    @Override
    public String getPageUrl() {
        if (this.customPageUrl != null) {
            return customPageUrl;
        }
        return "obmeza://flashsale_list/" + eventId;
    }

    /**
     * Pending handler callbacks are removed first so that the icon swap cannot run after teardown.
     * Then the request is cancelled, both adapters and their listeners are cleared, the animation
     * and popup are released, the shared instance holder is reset and this screen's countdown
     * listener is removed, all before super runs.
     */
    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        mViewPagerTop.clearOnPageChangeListeners();
        if (topPagerAdapter != null) {
            topPagerAdapter.clear();
            topPagerAdapter = null;
        }
        viewPager.clearOnPageChangeListeners();
        if (recommendAdapter != null) {
            recommendAdapter.clear();
            recommendAdapter = null;
        }

        if (addToBagAnimation != null) {
            addToBagAnimation.cancel();
            addToBagAnimation = null;
        }
        if (addToCartPopup.isShowing()) {
            addToCartPopup.dismiss();
        }
        addToCartPopup = null;

        InstanceHolder.reset();

        RequestCacheManager cacheManager = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool);
        CountdownTimer countdownCache = cacheManager.get("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (countdownCache != null) {
            countdownCache.removeListenerByTag("");
        }

        super.onDestroy();
    }

    /**
     * Reporting on pause sends ids whenever the user leaves the screen, not only when it closes.
     */
    @Override
    protected void onPause() {
        // report viewed items
        reportViewedProducts();
        super.onPause();
    }

    /**
     * Clearing events makes getData use the new intent's ids rather than the previously selected
     * tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        eventId = intent.getLongExtra("event_id", 0);
        selectProductId = intent.getLongExtra("select_product_id", 0);
        events = null;

        // refresh data
        onRefresh();
    }

    /**
     * Cancels any running request, tears down the recommendation section and clears the top
     * adapter before reloading. Clearing viewedProductIds lets products be reported again after a
     * refresh.
     */
    @Override
    public void onRefresh() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }

        loadingView.hide();

        if (recommendAdapter != null) {
            tabsTitle.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            viewPager.setAdapter(null);
            viewPager.removeOnPageChangeListener(recommendAdapter);
            recommendAdapter.clear();
            recommendAdapter = null;

            if (viewedProductIds != null) {
                viewedProductIds.clear();
            }
        }

        topPagerAdapter.clear();
        getData();
    }

    @Override
    public boolean hasImmersiveBar() {
        return BaseActivityDefaults.hasImmersiveBar(this);
    }

    /**
     * getPageName and getPageEventName both return the same name, while the other PageConfig
     * methods delegate to BaseActivityDefaults.
     */
    @Override
    public String getPageName() {
        return "view_event";
    }

    @Override
    public String getEventType() {
        return "flash_sale";
    }

    @Override
    public String getPageTitle() {
        return BaseActivityDefaults.getPageTitle(this);
    }

    @Override
    public HashMap getPageParams() {
        return BaseActivityDefaults.getPageParams(this);
    }

    /**
     * Layout shown in place of the content when the state layout switches to empty.
     */
    @Override
    public int getEmptyLayoutId() {
        return R.layout.lo_default_flashsale_lastchance;
    }

    @Override
    public boolean isLoadingEnabled() {
        return BaseActivityDefaults.isLoadingEnabled(this);
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.onClickLoadingLayout(this, v);
    }

    @Override
    public HashMap getTrackParams() {
        return BaseActivityDefaults.getTrackParams(this);
    }

    @Override
    public HashMap getExtraParams() {
        return BaseActivityDefaults.getExtraParams(this);
    }

    @Override
    public String getPageEventName() {
        return "view_event";
    }

}
