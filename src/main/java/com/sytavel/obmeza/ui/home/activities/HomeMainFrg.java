/*
 * Drives the shop home screen: the main home tab when created without arguments, or a menu page
 * when arguments are present. It builds a data loader whose home-info request uses the menu id
 * from the arguments, and it switches the loading, retry and content overlays as that loader
 * reports progress. It listens on RxBus for cart, check-in, profile, config, currency, snackbar
 * and refresh events, and most of them trigger a new fetch. Each button click builds a static join
 * point and hands it to an aspect; the matching static action method runs the real work. The
 * fragment also runs the hot-word flipper, the expandable nav tabs with their rotating arrow, the
 * back-to-top button and the first-run check-in dialog.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import result.ResultCode;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CountryDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.AccountRefreshEvent;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import event.AddressChangedEvent;
import event.CartChangedEvent;
import event.CheckInEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import com.sytavel.obmeza.rxEvents.CurrencyRefreshEvent;
import com.sytavel.obmeza.rxEvents.FeedRefreshEvent;
import com.sytavel.obmeza.rxEvents.HideSnackbarEvent;
import event.ProfileRefreshEvent;
import com.sytavel.obmeza.rxEvents.SnackbarDismissEvent;
import com.sytavel.obmeza.rxEvents.SnackbarShowEvent;
import com.sytavel.obmeza.rxEvents.TabResetEvent;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter2;
import com.sytavel.obmeza.ui.home.basic.BasicCustomConfigFrg;
import com.sytavel.obmeza.ui.home.basic.BasicDataLoader;
import com.sytavel.obmeza.ui.home.basic.HomeDataLoader;
import com.sytavel.obmeza.ui.home.bean.HomeSnackbarBean;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.datasource.ProductListLoader;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home.widget.NewPatSnackbar;
import com.sytavel.obmeza.ui.home.widget.ScrollingSearchToolbar;
import com.sytavel.obmeza.ui.notify.AllNotificationAct;
import com.sytavel.obmeza.ui.popwindow.CheckInPopWindow;
import navigation.CartNavigator;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.widget.MarqueeTextView;
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton;

import com.trello.rxlifecycle2.android.FragmentEvent;

import com.selvenor.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DimenUtils;
import pullrefresh.lizhiyun.com.baselibrary.base.PageHost;
import pullrefresh.lizhiyun.com.baselibrary.base.PageHostDefaults;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.ClipTouchFrameLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingContainer;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.ScrollListenerHelper;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.ScrollStateHelper;
import pullrefresh.lizhiyun.com.baselibrary.view.tabs.ClipFlowLayout;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public final class HomeMainFrg extends BasicCustomConfigFrg implements PageHost {
    /**
     * Static join-point descriptors, one per click handler. The static initializer fills them
     * through initJoinPoints, so they are set before any handler can run.
     */
    private static JoinPoint.StaticPart notificationClickPoint;
    private static JoinPoint.StaticPart gotoNotificationPoint;
    private static JoinPoint.StaticPart checkInClickPoint;
    private static JoinPoint.StaticPart searchClickPoint;
    private static JoinPoint.StaticPart cartClickPoint;
    private static JoinPoint.StaticPart actionClickPoint;
    private static JoinPoint.StaticPart retryClickPoint;
    private static JoinPoint.StaticPart expandArrowClickPoint;

    /**
     * 购物车按钮
     */
    @BindView(R.id.iv_shopping_bag)
    ImageView ivShoppingBag;
    @BindView(R.id.home_main)
    ConstraintLayout home_main;
    /**
     * 跑马灯文字内容
     */
    @BindView(R.id.tv_ship_info)
    MarqueeTextView tvShipInfo;
    @BindView(R.id.scrollingSearchToolbar)
    ScrollingSearchToolbar scrollingSearchToolbar;
    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.iv_check_in_left)
    ImageView ivCheckInLeft;
    /**
     * Cart-count badge attached to the shopping bag icon in initNestedScrolling; it stays null
     * until then, and updateNotificationBadge returns early while it is null.
     */
    private BadgeView badgeView;
    /**
     * 搜索热词滚动栏
     */
    @BindView(R.id.hot_words_flipper)
    ViewFlipper old_home_view_flipper;
    @BindView(R.id.marquee_title2)
    MarqueeTextView marqueeTitle2;


    @BindView(R.id.action)
    TopActionButton actionButton;

    @BindView(R.id.v_hazy_layer)
    View mHazyLayer;

    @BindView(R.id.iv_expand_arrow)
    ImageView mIvExpandArrow;

    @BindView(R.id.cft)
    ClipTouchFrameLayout mExpandableTabs;

    @BindView(R.id.ccft)
    ClipFlowLayout mClipFlowLayout;

    @BindView(R.id.new_pat_snack_bar)
    NewPatSnackbar mNewSnackBar;

    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.layout_retry)
    View layoutRetry;
    @BindView(R.id.layout_loading_retry)
    ViewGroup layoutLoadingRetry;

    /**
     * Position in the hot-word flipper. It is saved on pause and on search clicks, and restored on
     * resume, so the same word shows after returning. searchClickAction also uses it to pick the
     * word handed to the search screen.
     */
    private int hotWordIndex;
    /**
     * Words shown in the flipper, in the same order as its child views. loadHotWords sets it to
     * null when the server returns no words, so every reader checks for null as well as empty.
     */
    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords = new ArrayList<>();

    /**
     * Offsets cleared by TabResetEvent: tab 0 clears the right one and tab 1 clears the left one.
     */
    private int savedLeftOffset, savedRightOffset;

    static {
        initJoinPoints();
    }

    /**
     * Body of the back-to-top click, reached after the aspect lets the click through. It
     * smooth-scrolls the nested container to the top and hides the button at once rather than
     * waiting for onScrolled, then logs a back_to_top tracking event.
     */
    static final void scrollToTopAction(HomeMainFrg frg, JoinPoint joinPoint) {
        frg.container.smoothScrollToTop();
        frg.actionButton.setVisibility(View.INVISIBLE);

        EventTracker.track(new TrackEvent(frg.getPageUrl(), frg.getSourcePage(), "back_to_top", new JSONObject()));
    }

    private CountryDialog countryDialog;

    /**
     * Counts onModulesLoaded calls on this fragment instance. Check-in guide type 1 shows the
     * dialog only on the second call.
     */
    private int loadCount;

    /**
     * Handles CartChangedEvent by refreshing both the cart badge and the check-in icon from the
     * current app info.
     */
    private void refreshBadgeAndCheckIn(CartChangedEvent event) throws Exception {
        updateNotificationBadge();
        updateCheckInEntry();
    }

    private void onCheckInStateChanged(CheckInEvent event) throws Exception {
        updateCheckInEntry();
    }

    private void onFeedRefreshEvent(FeedRefreshEvent event) throws Exception {
        getDataLoader().getData();
    }

    /**
     * Refresh queued by ActivityCheckEvent. onResume runs it once and then clears it, so a second
     * event before resume replaces the first instead of adding another fetch.
     */
    private Runnable pendingDataRefresh = null;


    /**
     * Saves the shown child before stopping, so resumeHotWordFlipping can start again from the
     * same word.
     */
    public void pauseHotWordFlipping() {
        if (null != old_home_view_flipper) {
            hotWordIndex = old_home_view_flipper.getDisplayedChild();
            old_home_view_flipper.stopFlipping();
        }
    }

    /**
     * Stops the flipper when there is nothing to rotate: no view, a null or empty word list, or an
     * index of -1. Otherwise it restores the saved child and sets the marquee in/out animations
     * before it starts flipping.
     */
    public void resumeHotWordFlipping() {
        if (hotWordIndex == -1 || null == old_home_view_flipper || null == hotWords || hotWords.isEmpty()) {
            if (null != old_home_view_flipper) {
                old_home_view_flipper.stopFlipping();
            }
        } else {
            old_home_view_flipper.setDisplayedChild(hotWordIndex);
            old_home_view_flipper.setInAnimation(getContext(), R.anim.anim_marquee_in);
            old_home_view_flipper.setOutAnimation(getContext(), R.anim.anim_marquee_out);
            old_home_view_flipper.startFlipping();
        }
    }

    /**
     * True only when the check-in feature is switched on (flag 1) and its read state is still 0.
     * Both the guide dialog and showCheckInDialog use this gate.
     */
    private boolean isCheckInEnabled() {
        return AppConfig.getInstance().getCheckInEnabled() == 1 && AppConfig.getInstance().getCheckInReadState() == 0;
    }

    /**
     * Chooses the check-in icon from the user's isCheckIn flag: 1 gives the read image, anything
     * else the unread image. Only the read-state 0 branch forces the icon visible; with another
     * read state just the image changes and visibility stays as initListeners set it. Example:
     * enabled 1, read state 0, isCheckIn 0 gives the unread image, made visible.
     */
    private void updateCheckInEntry() {
        if (ivCheckInLeft == null)
            return;
        int isCheckIn = ObmezaApplication.getAppInfo().getUserInfo().isCheckIn;
        boolean checkedIn = isCheckIn == 1;
        boolean enabled = AppConfig.getInstance().getCheckInEnabled() == 1;
        if (enabled) {
            int checkInReadState = AppConfig.getInstance().getCheckInReadState();
            if (checkInReadState == 0) {
                ivCheckInLeft.setImageResource(!checkedIn ? R.drawable.profile_tab_check_in_unread
                        : R.drawable.profile_tab_check_in_read);
                ivCheckInLeft.setVisibility(View.VISIBLE);
            } else {
                if (checkedIn) {
                    ivCheckInLeft.setImageResource(R.drawable.profile_tab_check_in_read);
                } else {
                    ivCheckInLeft.setImageResource(R.drawable.profile_tab_check_in_unread);
                }
            }
        } else {
            ivCheckInLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until both the badge and the notification icon exist. The badge count comes
     * from the cart record number in the app's notice info.
     */
    private void updateNotificationBadge() {
        if (badgeView == null || ivNotification == null) {
            return;
        }
        int cartNumber = ObmezaApplication.getAppInfo().getNoticeInfo().shopping_cart_record;
        badgeView.setBadgeCount(cartNumber);
        if (ObmezaApplication.isGuest()) {
            ivNotification.setImageResource(R.drawable.ic_message);
        } else {
            int notification = ObmezaApplication.getAppInfo().getNoticeInfo().notification;
            if (notification == 0) {
                ivNotification.setImageResource(R.drawable.ic_message);
            } else {
                ivNotification.setImageResource(R.drawable.ic_message);
            }
        }

    }

    /**
     * Body of the search click. It reads the flipper's current child and picks the matching hot
     * word, or null when the list is null or the index is out of range. Example: 3 words with
     * child 3 shown gives null. It stores the choice and the full list on the application, opens
     * the search screen with both, and logs the search tracking event with empty type and keyword.
     */
    static final void searchClickAction(HomeMainFrg frg, View view, JoinPoint joinPoint) {
        JSONObject search_input_prop = new JSONObject();
        try {
            search_input_prop.put("search_type", "");
            search_input_prop.put("search_keyword", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int currentView = frg.old_home_view_flipper.getDisplayedChild();
        frg.hotWordIndex = currentView;
        ArrayList<SearchHotWordBean.SearchWordBean> words = frg.hotWords;
        SearchHotWordBean.SearchWordBean selected = ObmezaApplication.lastSearchWord =
                (null == words || currentView < 0 || currentView >= words.size()) ? null : frg.hotWords.get(frg.hotWordIndex);
        ObmezaApplication.searchWords = frg.hotWords;
        ProductSearchCategoryAct.launch(frg.getActivity(), true, frg.getPageUrl(), 256, selected, frg.hotWords);
        EventTracker.track(new TrackEvent(frg.getPageUrl(), frg.getSourcePage(), "home-top-search-001", search_input_prop));
    }


    /**
     * Body of the check-in icon click. It has its own fast-click check from CommonUtils on top of
     * the aspect's, and returns without launching when that check trips.
     */
    static final void checkInClickAction(HomeMainFrg frg, JoinPoint joinPoint) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        frg.launchCheckIn("home-top-checkin-001");
    }

    /**
     * Opens the check-in screen, then logs the given event name against this page.
     */
    private void launchCheckIn(String eventName) {
        CheckInActLauncher.launch(getActivity(), getPageUrl(), false, -1);
        EventTracker.track(new TrackEvent(getPageUrl(), getSourcePage(), eventName, new JSONObject()));
    }

    /**
     * Level change applied on each animation tick, worked out in expandArrowClickAction. It is
     * positive when expanding and negative when collapsing.
     */
    private int arrowAnimStep;
    /**
     * Level the arrow drawable is moving toward: 10000 when expanded, 0 when collapsed.
     */
    private int arrowTargetLevel;
    /**
     * One tick of the arrow rotation. It returns once the level equals the target. Otherwise it
     * adds the step, clamps the result to 0..10000, and reposts itself 50 ms later only while the
     * level is strictly between the two ends. Example: the step 2500 takes 0 through 2500, 5000
     * and 7500 to 10000, and posting stops there.
     */
    private final Runnable tabsAnimRunnable = new Runnable() {

        @Override
        public void run() {

            final RotateDrawable drawable = (RotateDrawable) mIvExpandArrow.getDrawable();
            int currLevel = drawable.getLevel();
            if (currLevel == arrowTargetLevel) {
                return;
            }

            currLevel = Math.min(10000, Math.max(0, currLevel + arrowAnimStep));

            drawable.setLevel(currLevel);
            if (currLevel > 0 && currLevel < 10000) {
                getHandler().postDelayed(tabsAnimRunnable, 50L);
            }
        }
    };

    /**
     * Applies only on the home tab. It hides the snackbar if it is showing and schedules a data
     * reload 1.5 s later.
     */
    private void onSnackbarDismissEvent(SnackbarDismissEvent event) throws Exception {
        if (!isHomeTab()) {
            return;
        }
        if (mNewSnackBar.getVisibility() == View.VISIBLE)
            mNewSnackBar.dismiss();
        scheduleDataReload();
    }

    /**
     * Applies only on the home tab. A visible snackbar takes the event directly; otherwise the
     * whole page is fetched again.
     */
    private void onSnackbarShowEvent(SnackbarShowEvent event) throws Exception {
        if (!isHomeTab()) {
            return;
        }
        if (mNewSnackBar.getVisibility() == View.VISIBLE) {
            mNewSnackBar.showFromEvent(event);
            return;
        }

        getDataLoader().getData();
    }

    /**
     * Queues the reload for the next onResume instead of fetching now.
     */
    private void onRefreshCallbackEvent(ActivityCheckEvent event) throws Exception {
        pendingDataRefresh = new Runnable() {
            @Override
            public void run() {
                HomeMainFrg.this.getDataLoader().getData();
            }
        };
    }

    /**
     * Hides the snackbar without the dismiss animation path and then fetches the page again.
     */
    private void onHideSnackbarEvent(HideSnackbarEvent event) throws Exception {
        mNewSnackBar.setVisibility(View.GONE);
        getDataLoader().getData();
    }

    private void onProfileRefreshEvent(ProfileRefreshEvent event) throws Exception {
        getDataLoader().getData();
    }

    private void onOrderRefreshEvent(AccountRefreshEvent event) throws Exception {
        getDataLoader().getData();
    }

    /**
     * Runs only while the search toolbar is visible, which onCreateView limits to the home tab. It
     * requests home info with a null menu id and updates only the ship text and the promotion
     * title from the reply. The request is dropped on DESTROY, a null reply or a destroyed view is
     * ignored, and errors change nothing.
     */
    private void onHomeInfoRefreshEvent(AddressChangedEvent event) throws Exception {
        if (scrollingSearchToolbar == null || scrollingSearchToolbar.getVisibility() != View.VISIBLE) {
            return;
        }
        ApiClient.getService().getHomeInfo(null)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<IndexResp>(getAttachedActivity()) {

                    @Override
                    public void onResponse(IndexResp indexResp) {
                        if (HomeMainFrg.this.isViewDestroyed()) return;
                        if (indexResp == null) return;
                        HomeMainFrg.this.setShipInfo(indexResp.getTitle());
                        HomeMainFrg.this.setPromotionTitle(indexResp.getInstalment_tips());
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    private void onLanguageRefreshEvent(ConfigRefreshEvent event) throws Exception {
        getDataLoader().getData();
    }

    private void onCurrencyRefreshEvent(CurrencyRefreshEvent event) throws Exception {
        getDataLoader().getData();
    }

    /**
     * Does nothing once the view is gone. It copies the nav titles into an array in list order,
     * shows the tab bar parts, sets the expandable tab area to 55.4 dp high, and then lets
     * setupTabs decide whether the arrow stays.
     */
    @Override
    public void onNavModuleLoaded(@NonNull ModuleInfo<CrossNav> info) {
        if (isViewDestroyed()) return;
        List<NavList> navList = info.mapping.data.getNav_list();
        super.onNavModuleLoaded(info);
        String[] tabTitles = new String[navList.size()];
        for (int i = 0; i < navList.size(); ++i) {
            tabTitles[i] = navList.get(i).getTitle();
        }

        mClipFlowLayout.setVisibility(View.VISIBLE);
        mIvExpandArrow.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams lp = mExpandableTabs.getLayoutParams();
        lp.height = DimenUtils.dpToPx(getContext(), 55.4f);
        mExpandableTabs.setLayoutParams(lp);

        setupTabs(tabTitles);
    }

    /**
     * Resets the tabs to collapsed and fills the flow layout from the same titles. In scrollable
     * mode it measures the flow layout so onTabLinesCounted can decide about the arrow. Any other
     * mode hides the arrow and removes the padding reserved for it.
     */
    protected void setupTabs(@NonNull String[] tabTitles) {
        mClipFlowLayout.setVisibility(View.GONE);
        mIvExpandArrow.setSelected(false);
        mIvExpandArrow.setContentDescription("tabs collapsed");

        mClipFlowLayout.setTabs(tabs, this::onIvExpandArrowClicked, tabTitles);

        // 0 为可滚动模式
        if (tabs.getTabMode() == 0) {
            mClipFlowLayout.setLinesCountListener(this::onTabLinesCounted);
            mClipFlowLayout.measure(tabs.getMayMeasuredWidth(), 0);
        } else {
            mIvExpandArrow.setVisibility(View.GONE);
            tabs.setPaddingRelative(0, 0, 0, 0);
        }
    }

    @OnClick(R.id.iv_expand_arrow)
    public void onIvExpandArrowClicked(View v) {
        // Runs the click through AntiShakeOnClickAspect.beforeJoinPoint. The args array is (this, v, joinPoint),
        // the same order as the parameters of expandArrowClickAction; keep the two in step.
        try {
            // Arguments are the static part, this and the clicked view; the closure receives the
            // same values in array form.
            JoinPoint joinPoint = Factory.makeJP(expandArrowClickPoint, this, this, v);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.beforeJoinPoint(new ExpandArrowClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Connects the horizontal tabs to a listener created by the flow layout, binds the tabs, and
     * logs that the search bar was shown when it is visible.
     */
    @Override
    protected void afterViewBound(View rootView) {
        super.afterViewBound(rootView);

        this.tabs.setTabListener(this.mClipFlowLayout.createTabListener());
        this.bindTabs();
        if (this.scrollingSearchToolbar.getVisibility() == View.VISIBLE)
            this.scrollingSearchToolbar.trackSearchShow();
    }

    /**
     * One-shot callback: it clears itself first, so later measures do not call it again. When the
     * titles wrap onto more than one line, it reserves px_48 of end padding for the arrow and
     * resets the arrow to level 0 (collapsed). One line needs no arrow, so the arrow is hidden and
     * the padding removed.
     */
    private void onTabLinesCounted(int linesCount) {
        this.mClipFlowLayout.setLinesCountListener(null);
        if (linesCount > 1) {
            HorizontalScrollView tabs = this.tabs;
            tabs.setPaddingRelative(
                    0, 0, tabs.getResources().getDimensionPixelSize(R.dimen.px_48), 0);

            mIvExpandArrow.setVisibility(View.VISIBLE);
            RotateDrawable dr = (RotateDrawable) mIvExpandArrow.getDrawable();
            dr.setLevel(0);
        } else {
            mIvExpandArrow.setVisibility(View.GONE);
            this.tabs.setPaddingRelative(0, 0, 0, 0);
        }
    }

    public NestedScrollingContainer getNestedContainer() {
        return this.container;
    }

    /**
     * After the parent has handled the modules, it counts the load. On the second load with guide
     * type 1, when the host is HomeActivity that has not shown the dialog and check-in is enabled,
     * it waits for the next layout of the check-in icon and then shows the dialog, so the popup
     * has a laid-out anchor.
     */
    @Override
    public void onModulesLoaded(@NonNull List<ModuleInfo<?>> listInfo) {
        super.onModulesLoaded(listInfo);

        this.loadCount++;
        FragmentActivity activity = this.getActivity();
        if (activity instanceof HomeActivity
                && !((HomeActivity) activity).isCheckInDialogShown()
                && this.loadCount == 2
                && CurrencySettingHelper.getCheckInGuideType() == 1
                && isCheckInEnabled()) {
            final ViewTreeObserver treeObserver = this.ivCheckInLeft.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call. If the captured observer is
                    // no longer alive, it uses a fresh one from the view, since a dead observer
                    // cannot remove listeners.
                    if (treeObserver != null && treeObserver.isAlive()) {
                        treeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        if (ivCheckInLeft != null) {
                            ViewTreeObserver viewTreeObserver = ivCheckInLeft.getViewTreeObserver();
                            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                    // Checks the enabled flag again at layout time, because config may have
                    // changed since the listener was added.
                    if (AppConfig.getInstance().getCheckInEnabled() == 1) {
                        showCheckInDialog();
                    }
                }
            };
            treeObserver.addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Guards in order: check-in enabled and unread, an attached activity, no arguments (home tab
     * only), a HomeActivity host, and no dialog shown yet.
     */
    public void showCheckInDialog() {
        if (!isCheckInEnabled()) {
            return;
        }
        if (getActivity() == null || getArguments() != null) {
            return;
        }

        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }

        if (((HomeActivity) getActivity()).isCheckInDialogShown()) {
            return;
        }


        ((HomeActivity) getActivity()).dialogFlags |= 1;

        if (getActivity() instanceof HomeActivity) {
            if ((((HomeActivity) getActivity()).dialogFlags & (1 << 1)) == 0) {
                return;
            }
        }

        // The popup is anchored to the check-in icon. It is skipped when the activity is
        // finishing, so show is never called on a closing window.
        Dialog dialog = new CheckInPopWindow(getActivity(), R.style.check_in_dialog, ivCheckInLeft);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The home tab is the instance created without an arguments bundle; menu pages get a bundle
     * with their menu id, name and position.
     */
    private boolean isHomeTab() {
        return getArguments() == null;
    }

    /**
     * Passes country and language picker results to the country dialog, but only while that dialog
     * is showing and the intent has data. A country result also needs a non-null selected country
     * string. A language result passes the position (-1 when missing) and the name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventCode.SELECT_COUNTRY.getRequestCode() && resultCode == Activity.RESULT_OK) {
            Dialog dialog = this.countryDialog;
            if (dialog != null && dialog.isShowing() && data != null
                    && data.getStringExtra("BUNDLE_KEY_COUNTRY_SELECTED") != null) {
                countryDialog.onCountryError(data.getStringExtra("BUNDLE_KEY_COUNTRY_SELECTED"));
                return;
            }
        }

        if (requestCode == EventCode.SELECT_LANGUAGE.getRequestCode() && resultCode == ResultCode.LANGUAGE_SELECTED.getCode()) {
            Dialog dialog = this.countryDialog;
            if (dialog != null && dialog.isShowing() && data != null) {
                int selectedIndex = data.getIntExtra("SELECTED_LANGUAGE_POSITION", -1);
                String selectedName = data.getStringExtra("SELECTED_LANGUAGE_NAME");

                countryDialog.onCountryStatus(selectedIndex, selectedName);
                return;
            }
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Only the home tab shows the scrolling search toolbar. Menu pages hide it, and
        // onHomeInfoRefreshEvent checks this visibility.
        scrollingSearchToolbar.setVisibility(getArguments() == null ? View.VISIBLE : View.GONE);
        getArguments();

        if (this.getArguments() == null) {
            // On the home tab the hazy layer starts 44 dp lower than on menu pages.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mHazyLayer.getLayoutParams();

            layoutParams.topMargin = DimenUtils.dpToPxInt(getContext(), 44);
            mHazyLayer.setLayoutParams(layoutParams);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Hides the snackbar before the parent tears the view down.
        mNewSnackBar.setVisibility(View.GONE);
        super.onDestroyView();
    }

    /**
     * Reloads the page 1.5 s later on the fragment handler. Both a snackbar dismiss event and the
     * end of the snackbar's own run use it.
     */
    private void scheduleDataReload() {
        getHandler().postDelayed(() -> reloadData(), 1500L);
    }

    /**
     * One page of products for a layout module, at a fixed size of 20 per page.
     */
    @Override
    public Observable<LoadMore> loadHomeProducts(ProductX productX, int page) {
        return ApiClient.getService().layoutHomeProducts(productX, page, 20);
    }

    /**
     * One page of category navigation for the given category id, 20 items per page. The data
     * loader asks for category 0, page 1.
     */
    private Observable<HomeCategoryResp> requestHomeCategories(long categoryId, int page) {
        return ApiClient.getService().getHomeCategoryNavigation(categoryId, page, 20);
    }

    @Override
    protected ModuleViewPagerAdapter2 createProductAdapter(Context context, ModuleInfo<CrossNav> module, ProductListLoader loader) {
        // The adapter's product paging goes back to this fragment's home-product request, so pages
        // come from the same endpoint and page size.
        return new ModuleViewPagerAdapter2(context, module, loader.source) {
            @Override
            protected Observable<LoadMore> loadProducts(ProductX productX, int page) {
                return HomeMainFrg.this.loadHomeProducts(productX, page);
            }
        };
    }

    @Override
    protected ModuleViewPagerAdapter createMenuAdapter(Context context,
                                                       List<MenuPojo> tabs,
                                                       List<ProductPojo> trackingData,
                                                       ProductListLoader loader,
                                                       JSONObject prop) {
        // The menu adapter's category requests go through this fragment, passing the id and its
        // second argument as the page.
        return new ModuleViewPagerAdapter(context, tabs, trackingData, loader, prop) {
            @Override
            protected Observable<HomeCategoryResp> requestCategories(long id, int menuInterval) {
                return HomeMainFrg.this.requestHomeCategories(id, menuInterval);
            }
        };
    }

    @Override
    protected boolean isRetryLayoutShown() {
        return layoutRetry.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setShipInfo(@Nullable String info) {
        // Returns once the view is destroyed, so late network replies never touch released views.
        if (isViewDestroyed()) return;
        setFormattedText(tvShipInfo, info);
    }

    @Override
    public void setPromotionTitle(String promotionTitle) {
        if (isViewDestroyed()) return;
        setFormattedText(marqueeTitle2, promotionTitle);
    }

    /**
     * 将文本中第一个 $金额 替换为格式化后的价格。
     */
    private void setFormattedText(TextView target, String text) {
        if (text == null) {
            text = "";
        }
        StringBuilder sb = new StringBuilder(text);
        Pattern pattern = Pattern.compile("\\$[0-9]+(\\.[0-9]+)?");
        Matcher matcher = pattern.matcher(sb);
        if (matcher.find()) {
            String m = matcher.group();
            final String str = m.substring(1);
            sb.replace(matcher.start(), matcher.end(), CommonUtils.formatPrice(str));
        }
        target.setText(sb);
    }

    @Override
    public void onResume() {
        // Runs the queued refresh once and clears it, then restarts the hot-word flipper.
        super.onResume();
        if (this.pendingDataRefresh != null) {
            this.pendingDataRefresh.run();
            this.pendingDataRefresh = null;
        }

        resumeHotWordFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the flipper position and stops it while the page is not in front.
        pauseHotWordFlipping();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void setTabVisibility(int tabsBarVisibility, int tabVpVisibility) {
        this.mExpandableTabs.setVisibility(tabsBarVisibility);
        this.viewPager.setVisibility(tabVpVisibility);
    }

    @Override
    protected void initNestedScrolling() {
        applyTopPadding();

        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(ivShoppingBag);
        updateNotificationBadge();

        this.actionButton.showDrawable(true);

        this.container.addScrollListener(new NestedScrollingContainer.ScrollListener() {
            @Override
            public void onStatesChanged(boolean canScrollUp, boolean canScrollDown, boolean shouldInterceptTouches) {
                // Forwards state and scroll-state changes to ScrollListenerHelper, passing this
                // listener.
                ScrollListenerHelper.notifyStatesChanged(this, canScrollUp, canScrollDown, shouldInterceptTouches);
            }

            @Override
            public void onScrollStateChanged(View container, int state) {
                ScrollListenerHelper.notifyScrollStateChanged(this, container, state);
            }

            @Override
            public void onViewsBound(@Nullable NestedScrollingContainer container, @Nullable RecyclerView topView, @Nullable RecyclerView bottomView, ScrollStateHelper topViewHelper) {
                // Applies the state worked out from the top view's helper, but only when a
                // container is supplied.
                if (container != null) {
                    ScrollStateHelper.applyState(ScrollStateHelper.computeState(topViewHelper.getState()));
                }
            }

            @Override
            public void onScrolled(View container, int dx, int dy) {
                // The back-to-top button shows once the bottom list has scrolled past twice its
                // visible height and hides again below that. Example: extent 1000 px and offset
                // 2001 px shows it; offset 2000 px hides it. The visibility checks avoid setting a
                // value that is already in place.
                RecyclerView recyclerView = HomeMainFrg.this.container.getBottomRecyclerView();
                // 滚动超过两屏时显示返回顶部按钮
                if (recyclerView != null
                        && recyclerView.computeVerticalScrollOffset() > recyclerView.computeVerticalScrollExtent() << 1) {
                    if (actionButton.getVisibility() != View.VISIBLE) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                } else if (actionButton.getVisibility() == View.VISIBLE) {
                    actionButton.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Home tab only. The whole home layout is pushed below the status bar by its height, and
     * nothing changes when that height is 0 or less.
     */
    private void applyTopPadding() {
        if (this.getArguments() != null) return;

        int value = DensityUtils.getStatusBarHeight(this.getContext());
        if (value > 0) {
            this.getView().findViewById(R.id.home_main).setPaddingRelative(0, value, 0, 0);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Prepares the layout helper, then hands it the list on each global layout. The helper
        // receives the listener as well.
        this.layoutHelper.prepare();
        this.rvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HomeMainFrg.this.layoutHelper.onLayoutReady(HomeMainFrg.this.rvList, this);
            }
        });

        FragmentActivity activity = getActivity();
        // Check-in guide type 2 shows the dialog on the first layout of the check-in icon, for
        // guests or new check-in users, when the host is HomeActivity, the dialog has not been
        // shown and check-in is enabled. Type 1 is handled in onModulesLoaded instead.
        if (activity instanceof HomeActivity
                && !((HomeActivity) activity).isCheckInDialogShown()
                && CurrencySettingHelper.getCheckInGuideType() == 2
                && (ObmezaApplication.isGuest() || ObmezaApplication.getAppInfo().getUserInfo().checkInNewBie)
                && isCheckInEnabled()
        ) {
            final ViewTreeObserver treeObserver = this.ivCheckInLeft.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Same self-removal as in onModulesLoaded: the listener uses the captured
                    // observer if it is alive, otherwise a fresh one from the view.
                    if (treeObserver != null && treeObserver.isAlive()) {
                        treeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        if (ivCheckInLeft != null) {
                            ViewTreeObserver viewTreeObserver = ivCheckInLeft.getViewTreeObserver();
                            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                    showCheckInDialog();
                }
            };
            treeObserver.addOnGlobalLayoutListener(listener);
        }

        // Only the home tab reloads data when the snackbar finishes on its own.
        if (isHomeTab()) {
            HomeMainFrg frg = this;
            mNewSnackBar.setEndCallBack(() -> frg.scheduleDataReload());
        }
        // Sets the check-in icon's first visibility from the enabled flag alone;
        // updateCheckInEntry later changes the image.
        this.ivCheckInLeft.setVisibility(AppConfig.getInstance().getCheckInEnabled() == 1 ? View.VISIBLE : View.GONE);
        // Hot words load only when the application's showHotWords flag is set.
        if (ObmezaApplication.showHotWords) {
            loadHotWords();
        }
    }

    private void loadHotWords() {
        // Requests search hot words on the io thread and handles the reply on the main thread. The
        // request is dropped when the view is destroyed.
        ApiClient.getSearchService().getSearchHotWords().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<SearchHotWordBean>(getActivity()) {

                    @Override
                    public void onResponse(SearchHotWordBean searchHotWordBean) {
                        if (HomeMainFrg.this.isViewDestroyed()) return;
                        // Clears the old children first so child positions line up with the new
                        // word list.
                        old_home_view_flipper.removeAllViews();
                        if (searchHotWordBean == null || searchHotWordBean.search_words == null || searchHotWordBean.search_words.isEmpty()) {
                            // No words: one placeholder item is shown, flipping stops and the list
                            // becomes null, which resumeHotWordFlipping and searchClickAction
                            // check for.
                            View view = LayoutInflater.from(HomeMainFrg.this.getContext()).inflate(R.layout.home_item_hot_word, new LinearLayout(HomeMainFrg.this.getContext()));
                            old_home_view_flipper.addView(view);
                            old_home_view_flipper.stopFlipping();
                            hotWords = null;
                        } else {
                            hotWords = searchHotWordBean.search_words;
                            // One inflated item per word, added in list order, so child index i
                            // shows word i.
                            for (SearchHotWordBean.SearchWordBean data : searchHotWordBean.search_words) {
                                View view = LayoutInflater.from(HomeMainFrg.this.getContext())
                                        .inflate(R.layout.home_item_hot_word, new LinearLayout(HomeMainFrg.this.getContext()));
                                ((TextView) view.findViewById(R.id.hot_word_title)).setText(data.getWord());
                                old_home_view_flipper.addView(view);
                            }
                            old_home_view_flipper.setAutoStart(true);
                            old_home_view_flipper.startFlipping();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (HomeMainFrg.this.isViewDestroyed()) return;
                        // On error the flipper gets the same placeholder item and stops. The
                        // earlier word list is kept.
                        old_home_view_flipper.removeAllViews();

                        View view = LayoutInflater.from(HomeMainFrg.this.getContext()).inflate(R.layout.home_item_hot_word, new LinearLayout(HomeMainFrg.this.getContext()));
                        old_home_view_flipper.addView(view);
                        old_home_view_flipper.stopFlipping();
                    }
                });
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void showSnackbar(@Nullable HomeSnackbarBean snackbarBean) {
        // Shows the snackbar only on the home tab with a non-null bean; menu pages and null beans
        // hide it.
        if (isViewDestroyed()) return;
        if (this.getArguments() == null && snackbarBean != null) {
            if (snackbarBean != null) {
                mNewSnackBar.setVisibility(View.VISIBLE);
            }
            mNewSnackBar.show(snackbarBean);
        } else {
            mNewSnackBar.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void subscribeEvents() {
        // Every subscription is bound to the fragment lifecycle and ends with it. Most events just
        // fetch the page again through the data loader.
        super.subscribeEvents();
        RxBus.getInstance().toObservable(SnackbarDismissEvent.class).compose(bindToLifecycle()).subscribe(this::onSnackbarDismissEvent);
        RxBus.getInstance().toObservable(SnackbarShowEvent.class).compose(bindToLifecycle()).subscribe(this::onSnackbarShowEvent);
        RxBus.getInstance().toObservable(ProfileRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onProfileRefreshEvent);
        RxBus.getInstance().toObservable(AccountRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onOrderRefreshEvent);
        RxBus.getInstance().toObservable(AddressChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onHomeInfoRefreshEvent);
        RxBus.getInstance().toObservable(ConfigRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onLanguageRefreshEvent);
        RxBus.getInstance().toObservable(CurrencyRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onCurrencyRefreshEvent);
        RxBus.getInstance().toObservable(CartChangedEvent.class).compose(bindToLifecycle()).subscribe(this::refreshBadgeAndCheckIn);
        RxBus.getInstance().toObservable(CheckInEvent.class).compose(bindToLifecycle()).subscribe(this::onCheckInStateChanged);
        RxBus.getInstance().toObservable(FeedRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onFeedRefreshEvent);
        // Only tabs 0 and 1 reset an offset; other tab values are ignored.
        RxBus.getInstance().toObservable(TabResetEvent.class).compose(bindToLifecycle()).subscribe(new Consumer<TabResetEvent>() {
            @Override
            public void accept(TabResetEvent event) throws Exception {
                final int tab = event.tab;
                if (tab == 0) {
                    savedRightOffset = 0;
                } else if (tab == 1) {
                    savedLeftOffset = 0;
                }
            }
        });
        RxBus.getInstance().toObservable(ActivityCheckEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshCallbackEvent);
        RxBus.getInstance().toObservable(HideSnackbarEvent.class).compose(bindToLifecycle()).subscribe(this::onHideSnackbarEvent);
    }

    @Override
    public BasicDataLoader getDataLoader() {
        // The loader is created on first use and kept. Its home-info request passes the menu id
        // from the arguments, or null on the home tab.
        if (dataLoader == null) {
            dataLoader = new HomeDataLoader(this) {
                @Override
                protected Observable<HomeCategoryResp> requestCategoryNavigation() {
                    return HomeMainFrg.this.requestHomeCategories(0L, 1);
                }

                @Override
                protected Observable<IndexResp> requestHomeInfo() {
                    Bundle arguments = HomeMainFrg.this.getArguments();
                    String menuId = arguments == null ? null : arguments.getString("BUNDLE_KEY_HOME_MENU_ID");
                    return ApiClient.getService().getHomeInfo(menuId);
                }
            };
        }
        return dataLoader;
    }

    /**
     * 点击控件，返回顶部。
     */
    @OnClick(R.id.action)
    public void onActionClicked() {
        try {
            // The arguments are the static part and this. The back-to-top work itself is in
            // scrollToTopAction.
            JoinPoint joinPoint = Factory.makeJP(actionClickPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new ActionClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    protected void showErrorState() {
        // Disables pull-to-refresh, hides the spinner and shows the retry layout inside the shared
        // overlay. It sets the same views as showRetryState.
        refresh.setEnabled(false);
        layoutLoading.setVisibility(View.GONE);

        layoutRetry.setVisibility(View.VISIBLE);
        layoutLoadingRetry.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showRetryState() {
        refresh.setEnabled(false);
        layoutLoading.setVisibility(View.GONE);

        layoutRetry.setVisibility(View.VISIBLE);
        layoutLoadingRetry.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showContentState() {
        // Hiding the overlay container hides both the spinner and the retry layout.
        // Pull-to-refresh is enabled only in this state.
        layoutLoadingRetry.setVisibility(View.GONE);
        refresh.setEnabled(true);
    }

    @Override
    protected void showLoadingState() {

        // Pull-to-refresh is disabled and the retry layout hidden while the spinner shows inside
        // the overlay.
        refresh.setEnabled(false);
        layoutRetry.setVisibility(View.GONE);

        layoutLoading.setVisibility(View.VISIBLE);
        layoutLoadingRetry.setVisibility(View.VISIBLE);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoNotification() {
        try {
            // Opening notifications goes through DoCheckIfLoginBeforeAspect, not AntiShakeOnClickAspect.
            JoinPoint joinPoint = Factory.makeJP(gotoNotificationPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure carries this and the join point. gotoNotificationAction runs once the
            // login check lets the call through.
            aspect.beforeJoinPoint(new NotificationGotoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Starts the notification list, but only while the fragment is attached to an activity.
     */
    static final void gotoNotificationAction(HomeMainFrg frg, JoinPoint joinPoint) {
        if (frg.getActivity() != null) {
            frg.getActivity().startActivity(new Intent(frg.getActivity(), AllNotificationAct.class));
        }
    }

    /**
     * Fetches the page again through the data loader. Delayed reloads post this method.
     */
    private void reloadData() {
        getDataLoader().getData();
    }

    @OnClick(R.id.layout_retry)
    public void onLayoutRetryClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(retryClickPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new RetryClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Body of the retry click: it asks the parent to fetch the data again.
     */
    static final void retryClickAction(HomeMainFrg frg, JoinPoint joinPoint) {
        frg.getData();
    }

    /**
     * 购物车图标被点击了。
     */
    @OnClick(R.id.iv_shopping_bag)
    public void onIvShoppingBagClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(cartClickPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new ShoppingBagClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Opens the cart with the home page as its source, then logs the cart tracking event.
     */
    static final void cartClickAction(HomeMainFrg frg, JoinPoint joinPoint) {
        CartNavigator.open(frg.getActivity(), "obmeza://home");

        EventTracker.track(new TrackEvent(frg.getPageUrl(), frg.getSourcePage(), "home-top-cart-001", new JSONObject()));
    }

    /**
     * 消息图标被点击了。
     */
    @OnClick(R.id.iv_notification)
    public void onIvNotificationClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(notificationClickPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new NotificationClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 签到被点击了。
     */
    @OnClick(R.id.iv_check_in_left)
    public void onIvCheckInLeftClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(checkInClickPoint, this, this);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.beforeJoinPoint(new CheckInClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 触摸搜索框的时候。
     */
    @OnClick(R.id.marquee_title)
    public void onClickSearch(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(searchClickPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new SearchClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * @return 页面地址，供埋点使用。
     */
    @Override
    public String getPageUrl() {
        // Menu pages add their name and position to the base home address, for example "women" and
        // "2" give the base address followed by /women/2. If either value is empty or missing, or
        // on the home tab, the base address alone is returned.
        String enName = null;
        String navPosition = null;
        if (getArguments() != null) {
            enName = getArguments().getString("BUNDLE_KEY_HOME_MENU_EN_NAME");
            navPosition = getArguments().getString("BUNDLE_KEY_HOME_MENU_POSITION");
        }

        return TextUtils.isEmpty(enName) || TextUtils.isEmpty(navPosition) ? "obmeza://home" : String.format("%s/%s/%s", "obmeza://home", enName, navPosition);
    }

    /**
     * Builds one static join point for each click handler. Each records the method name, its
     * modifier code and the parameter type and name where there is one; gotoNotification is the
     * only one marked with modifier code 2.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeMainFrg.java", HomeMainFrg.class);
        notificationClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onIvNotificationClicked", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "", "", "", "void"), 248);
        gotoNotificationPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gotoNotification", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "", "", "", "void"), 255);
        checkInClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onIvCheckInLeftClicked", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "", "", "", "void"), 282);
        searchClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickSearch", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "android.view.View", "view", "", "void"), 298);
        cartClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onIvShoppingBagClicked", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "", "", "", "void"), 324);
        actionClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActionClicked", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "", "", "", "void"), 334);
        retryClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLayoutRetryClicked", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "", "", "", "void"), 857);
        expandArrowClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onIvExpandArrowClicked", "com.sytavel.obmeza.ui.home.activities.HomeMainFrg", "android.view.View", "v", "", "void"), 950);
    }

    /**
     * Logs the notification tracking event before the login-checked navigation, so the event is
     * recorded even when login interrupts.
     */
    static final void notificationClickAction(HomeMainFrg frg, JoinPoint joinPoint) {
        EventTracker.track(new TrackEvent(frg.getPageUrl(), frg.getSourcePage(), "home-top-notification-001", new JSONObject()));
        frg.gotoNotification();
    }

    /**
     * Toggles the tabs only when the arrow is at rest. Level 0 expands: the hazy layer and flow
     * layout show and the container stops clipping children. Level 10000 collapses and reverses
     * each of those. Any level in between means an animation is running, and the click is ignored.
     */
    static final void expandArrowClickAction(HomeMainFrg frg, View v, JoinPoint joinPoint) {
        final RotateDrawable dr = (RotateDrawable) frg.mIvExpandArrow.getDrawable();
        int currLevel = dr.getLevel();
        if (currLevel == 0) {
            frg.arrowTargetLevel = 10000;

            frg.mHazyLayer.setVisibility(View.VISIBLE);
            frg.mClipFlowLayout.setVisibility(View.VISIBLE);

            frg.mIvExpandArrow.setSelected(true);
            frg.mIvExpandArrow.setContentDescription("tabs expanded");

            frg.container.setClipChildren(false);
        } else if (currLevel == 10000) {
            frg.arrowTargetLevel = 0;
            frg.mHazyLayer.setVisibility(View.GONE);
            frg.mClipFlowLayout.setVisibility(View.GONE);
            frg.mIvExpandArrow.setSelected(false);
            frg.mIvExpandArrow.setContentDescription("tabs collapsed");

            frg.container.setClipChildren(true);
        } else {
            return;
        }

        final int DURATION = 200;
        // Integer division runs first: 10000 / 200 = 50, then times 50 gives a step of 2500, or
        // -2500 when collapsing, which makes four 50 ms ticks of about 200 ms in total.
        frg.arrowAnimStep = (frg.arrowTargetLevel - currLevel) / DURATION * 50;
        frg.getHandler().postDelayed(frg.tabsAnimRunnable, 50L);
    }

    @Override
    public boolean isPageTrackEnabled() {
        // The tracking flags and parameter maps come from PageHostDefaults; only the page name,
        // type, source and screen name are fixed here.
        return PageHostDefaults.isPageTrackEnabled(this);
    }

    @Override
    public String getPageName() {
        return "view_home";
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_home_main;
    }

    @Override
    public String getPageTitle() {
        return PageHostDefaults.getPageTitle(this);
    }

    @Override
    public boolean isMainPage() {
        return true;
    }

    @Override
    public HashMap getPageParams() {
        return PageHostDefaults.getPageParams(this);
    }

    @Override
    public String getPageType() {
        return "home";
    }

    @Override
    public boolean isScreenTracked() {
        return PageHostDefaults.isScreenTracked(this);
    }

    @Override
    public HashMap getExtraParams() {
        return PageHostDefaults.getExtraParams(this);
    }

    @Override
    public String getPageSource() {
        return "default";
    }

    @Override
    public HashMap getTrackParams() {
        return PageHostDefaults.getTrackParams(this);
    }

    @Override
    public String getScreenName() {
        return "view_home";
    }

    /**
     * T is erased, so the cast does nothing at runtime and any Throwable, checked or not, is
     * thrown unchanged. The RuntimeException return type lets callers write "throw rethrow(th)" so
     * the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
