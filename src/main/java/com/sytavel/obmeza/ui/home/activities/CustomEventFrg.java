/*
 * Shows a configurable event page: header modules, category tabs and cross-navigation product
 * pages come from the home service, and an optional filter bar plus an end-side drawer change each
 * product page request. addToContainer stores every launch value in the arguments. onAttach reads
 * the loading layout id, and onViewReady reads the rest, wires the drawer, clicks, scrolling and
 * bus subscriptions. showIndex, showDestinations, showCategories and showCrossNav then lay out
 * what the loader from getHomeLoader delivers. Filter state lives in filterData, filterList and
 * priceFilter, and loadMore turns it into request fields on every page fetch. Video autoplay,
 * exposure logging, an optional countdown task and sharing hang off scroll, draw and lifecycle
 * callbacks.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.NestedScrollingContainer;
import com.selvenor.view.nestedScrolling.StateBitmask;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.EventFilterData;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.KeyValueBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FrgCustomEventBinding;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.category_detail.DrawerFilterView;
import com.sytavel.obmeza.ui.category_detail.ProductCategoryFilterView;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter2;
import com.sytavel.obmeza.ui.home.basic.BasicCustomConfigFrg;
import com.sytavel.obmeza.ui.home.basic.BaseHomePresenter;
import com.sytavel.obmeza.ui.home.basic.HomeLoader;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.bean.PageBgPojo;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.Img;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home.widget.FloatingWindowController;
import com.sytavel.obmeza.ui.home.widget.HomeLittleFloatWindow;
import com.sytavel.obmeza.ui.home.widget.MyLinearLayout;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagTipHelper;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ShareHelper;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;
import com.sytavel.obmeza.widget.PureJzVideoView;
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import accessibility.AccessibilityUtils;

import api2.ApiServices;

import callback.ActionCallback;

import display.DisplayUtils;

import event.BooleanValue;
import event.CartAddOutcome;
import event.DrawResetEvent;
import event.HomeBuoyEvent;
import event.ItemLayout;
import event.ViewWrapper;

import app.function.Consumer2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.track.TrackDispatcher;

import app.ui.NumberFormatter;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;
import vp.aspectjlibrary.util.TopActUtil;

/**
 * Listens to both the inline category filter panel and the drawer filter view, so their hide,
 * dismiss, filter and sort callbacks all land in this fragment.
 */
public class CustomEventFrg extends BasicCustomConfigFrg<FrgCustomEventBinding>
        implements ProductCategoryFilterView.FilterViewListener, DrawerFilterView.DismissListener {

    /**
     * Entry source and position, copied from the arguments in readArguments; null when the
     * launcher passed none.
     */
    @Nullable
    private String entryPage, entryPosition;

    /**
     * Product ids seen on screen but not yet logged. reportProductListView flushes them on pause
     * and moves them to loggedProductIds, so each id is logged at most once per fragment instance.
     */
    private List<String> pendingProductIds;
    private List<String> loggedProductIds;

    /**
     * Created on the first add-to-cart event and reused after that.
     */
    private AddBagTipHelper addBagAnimator;

    /**
     * The float window and its controller are created together on the first buoy event. A removal
     * event clears only floatWindow, so the next buoy event rebuilds both.
     */
    private HomeLittleFloatWindow floatWindow;
    private FloatingWindowController floatWindowCloseHelper;
    /**
     * Index of the pager page last handed to page-level autoplay, or -1 after the header list
     * started a video. onPageSelected uses it to avoid re-checking the same page.
     */
    private int lastPageIndex = -1;
    /**
     * Event id from the CustomEventID argument. It is sent with every service request here and
     * forms the share uri.
     */
    protected long customEventId;
    private String customEventName;
    /**
     * Set once the page-loaded performance record has ended, so showCrossNav ends it only the
     * first time.
     */
    private boolean sentryPageLoaded;

    /**
     * Copies the binding's views into the base class and local fields. Methods in this class reach
     * views only through these fields, so none of them may run before this hook.
     */
    @Override
    protected void initViewsHook() {
        recyclerView = getBinding().content.recyclerView;
        tabLayout = getBinding().content.tabLayout;
        viewPager = getBinding().content.viewPager;
        scrollingContainer = getBinding().content.scrollingContainer;
        refreshLayout = getBinding().content.refreshLayout;
        touchFrame = getBinding().content.touchFrame;
        hazyLayer = getBinding().content.hazyLayer;
        flowLayout = getBinding().content.flowLayout;
        headerImage = getBinding().content.ivExpandArrow;
        titleView = getBinding().content.titleView;
        toolBar = getBinding().toolBar;
        contentContainer = getBinding().contentContainer;
        backToTopButton = getBinding().action;
        countdownView = getBinding().countdownView;

        drawerLayout = getBinding().drawerLayout;
        filterContainer = getBinding().content.filterContainer;
        categoryFilterView = getBinding().categoryFilterView;
        drawerFilterView = getBinding().drawerFilterView;
        sortButton = getBinding().content.sortBtn;
        sizeButton = getBinding().content.sizeBtn;
        colorButton = getBinding().content.colorBtn;
        filterButton = getBinding().content.filterBtn;
        filterCountView = getBinding().content.filterCount;
        outShadowView = getBinding().outShadow;

    }

    /**
     * Assigned in initViewsHook, like the fields from hazyLayer to outShadowView below; all of
     * them are null before that hook.
     */
    TranslucentToolBar toolBar;

    /** Bound by CustomEventFrg_ViewBinding; the same views as the binding fields above. */
    TranslucentToolBar translucentToolBar;
    com.selvenor.view.nestedScrolling.ClipTouchFrameLayout mExpandableTabs;
    ImageView mIvExpandArrow;
    com.selvenor.view.tabs.ClipFlowLayout mClipFlowLayout;
    View mHazyLayer;
    FrameLayout content;
    TopActionButton actionButton;
    MyLinearLayout mLlFloat;

    /** Expand arrow and hazy layer taps, bound by CustomEventFrg_ViewBinding. */
    void onIvExpandArrowClicked(View view) {
        clickListener.onClick(view);
    }

    /** Back-to-top button tap, bound by CustomEventFrg_ViewBinding. */
    void onViewClicked() {
        clickListener.onClick(actionButton);
    }
    View hazyLayer;
    FrameLayout contentContainer;
    TopActionButton backToTopButton;
    MyLinearLayout countdownView;
    DrawerLayout drawerLayout;
    View filterContainer;
    ProductCategoryFilterView categoryFilterView;
    DrawerFilterView drawerFilterView;
    TextView sortButton, sizeButton, colorButton, filterButton, filterCountView;
    View outShadowView;
    /**
     * Set while the sort panel is being prepared, and cleared when new filter options arrive in
     * loadFilterPage.
     */
    private boolean filterRefreshing;
    /**
     * Price range entry shown among the chosen filters. It is created on the first applied price
     * filter and cleared by every reset.
     */
    private KeyValueBean priceFilter;
    /**
     * Recomputed in updateFilterUi from the chosen filters. setFilterTextState applies it to the
     * size and color buttons only while the panel is gone.
     */
    private boolean sizeSelected;
    private boolean colorSelected;
    /**
     * Filter options from the last loadFilterPage response; null until the first response arrives.
     */
    private FilterBeanList filterList;
    /**
     * True when the referrer is the cart uri. It hides the toolbar's right views and skips
     * add-to-cart animations.
     */
    private boolean fromCartPage = false;
    /**
     * Taken from the cross-nav module. When true, each tab has its own filter options, which are
     * reloaded when the page changes.
     */
    private boolean filterNeedChange = false;
    /**
     * True when the cross-nav module asks for the filter bar. It also makes pages reload when they
     * are selected or become ready.
     */
    private boolean showFilter = false;
    /**
     * Holds the current selections, sort value and applied price bounds. The field is never
     * reassigned, so loadMore, the drawer and the buttons all share this one object.
     */
    private EventFilterData filterData = new EventFilterData();
    /**
     * Passed to the drawer's applyFilter, and run directly on a full reset. It clears the price
     * bounds and priceFilter.
     */
    public final ActionCallback resetCallback = this::resetPriceFilter;
    /**
     * Custom loading layout id from the arguments. It is null before onAttach, and 0 counts as
     * absent.
     */
    private Integer loadingLayoutId = null;
    /**
     * One listener shared by every header and filter button; onHeaderButtonClicked dispatches on
     * the view id.
     */
    private View.OnClickListener clickListener = this::onActionClicked;

    /**
     * The simulation page type, module id and category are passed unchanged to the index request
     * in getHomeLoader.
     */
    private String simulationPageType;
    private String moduleId, category;

    /**
     * Creates the fragment with every launch value in its arguments and adds it to the given
     * container. commitAllowingStateLoss lets the add proceed even after the host has saved its
     * state, but the add is lost if that saved state is later restored. Luna style also sets the
     * application-wide page locale to US before the fragment exists.
     */
    public static void addToContainer(@NonNull FragmentManager fragmentManager, @IdRes int containerViewId, long customEventId, String customEventName, String simulationPageType, String moduleId, String category, String isFromH5, String task_id, String time, String lottery_id, String entryPage, String entryPosition, int loadingLayoutId,String tab_id,boolean isLunaStyle) {
        Fragment customEventFragment = new CustomEventFrg();
        Bundle args = new Bundle();
        args.putLong("CustomEventID", customEventId);
        args.putString("CustomEventName", customEventName);
        args.putString("isFromH5", isFromH5);
        args.putString("task_id", task_id);
        args.putString("time", time);
        args.putString("lottery_id", lottery_id);
        args.putString("simulation_page_type", simulationPageType);
        args.putString("module_id", moduleId);
        args.putString("category", category);
        args.putString("tab_id", tab_id);
        args.putString("entryPage", entryPage);
        args.putString("entryPosition", entryPosition);
        args.putInt("BUNDLE_KEY_LOADING_LAYOUT_ID", loadingLayoutId);
        args.putBoolean("BUNDLE_KEY_IN_LUNA_STYLE",isLunaStyle);
        if (isLunaStyle) {
            ObmezaApplication.pageInitialLocale = Locale.US;
        }
        customEventFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, customEventFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read here, before the view exists, so getLoadingLayoutId and onViewCreated already see
        // the custom layout id.
        readLoadingLayoutArg();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Arguments are read first, so the countdown and the cart-entry toolbar state exist before
        // the listeners, scroll handling and bus subscriptions are set up.
        readArguments();
        setupDrawer();
        bindClickListeners();
        toolBar.setPageUri(this);
        // The back button reports a close click; onDestroyView removes this listener.
        toolBar.setIvBackListener(new TranslucentToolBar.IvBackListener() {
            @Override
            public void onUploadTrack() {
                String pageKey = getTrackPage();
                String itemKey = String.format("%s_top_close", pageKey);
                String trackName = String.format("%s-top-close-001", pageKey);
                TrackDispatcher.trackClick(new TrackClickBean(CustomEventFrg.this, itemKey, trackName, "custom_activity_pop_btn"));
            }
        });
        // Lets the expanded flow layout follow the tab strip's selection.
        tabLayout.addOnTabSelectedListener(flowLayout.createTabSelectedListener());
        backToTopButton.showDrawable(true);

        scrollingContainer.addScrollListener(new NestedScrollingContainer.ScrollListener() {
            @Override
            public void onScrolled(View v, int dx, int dy) {
                toolBar.onPageScroll(dy);
                RecyclerView child = scrollingContainer.getBottomRecyclerView();
                // Back-to-top appears once the bottom list has scrolled more than twice its
                // visible height. With an extent of 1000 px it shows at offset 2001 and hides
                // again at 2000 or less.
                if (child != null && child.computeVerticalScrollOffset() > (child.computeVerticalScrollExtent() << 1)) {
                    if (backToTopButton.getVisibility() != View.VISIBLE) {
                        backToTopButton.setVisibility(View.VISIBLE);
                    }
                } else if (backToTopButton.getVisibility() == View.VISIBLE) {
                    backToTopButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(View v, int newState) {
                // Autoplay is re-evaluated only when scrolling comes to rest, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVideoPlay();
                }
            }

            @Override
            public void onScrollUpdate(@Nullable NestedScrollingContainer scrolling, @Nullable RecyclerView top, @Nullable RecyclerView bottom, StateBitmask state) {
                // When the container reports every state bit as zero, the toolbar drops its
                // accumulated scroll offset.
                if (state.hasAllBit0()) {
                    toolBar.clearScrollOffset();
                }
            }
        });

        // The second right icon starts as a 32 design-dp square with the reward image. After 4000
        // ms initShareIcon switches it to wrap-content with the share image.
        ImageView right2IV = toolBar.findViewById(R.id.right2IV);
        int designWidth = ViewUtils.designDpToPx(32);
        FrameLayout.LayoutParams right2LP = new FrameLayout.LayoutParams(designWidth, designWidth);
        right2IV.setLayoutParams(right2LP);

        ImageLoaderManager.getInstance().loadResource(getContext(), right2IV, R.drawable.share_gain_reward_btn);
        getHandler().postDelayed(() -> initShareIcon(right2IV), 4000L);
        subscribeRxBus();
        // Runs reportVideoPlay on the first draw after showDestinations has set listReady.
        // drawHandled then blocks later draws until a DrawResetEvent clears it.
        SentryDrawWatcher.watch(view, new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (!listReady) {
                    return;
                }
                if (drawHandled) {
                    return;
                }
                drawHandled = true;
                reportVideoPlay();
            }
        });
    }

    /**
     * Keeps the draw watcher to one autoplay check per reset.
     */
    private boolean drawHandled;
    /**
     * Becomes true at the end of showDestinations and is never cleared in this class.
     */
    private boolean listReady;

    @Override
    public void showIndex(@NonNull IndexResp indexResp) {
        if (indexResp == null || toolBar == null) {
            return;
        }
        toolBar.setTitleNewStyle(indexResp.getTitle());
        tabLayout.setCustomLayout(isLunaStyle() ? R.layout.tab_item_custom_luna : R.layout.tab_item_custom);
        tabLayout.adjustTabLayout();
        if (isLunaStyle()) {
            tabLayout.setBackgroundColor(Color.BLACK);
            tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        ViewGroup.LayoutParams layoutParams = touchFrame.getLayoutParams();
        layoutParams.height = ViewUtils.designDpToPx(61);
        touchFrame.setLayoutParams(layoutParams);
        flowLayout.setNewStyle(true);
        flowLayout.setVerticalOverlapping(0);
        flowLayout.setTabHorizontalPadding(ViewUtils.designDpToPx(18));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void showTitle(@Nullable String title) {
        if (isPageDestroyed()) {
            return;
        }
    }

    /**
     * Applies the Luna black backgrounds and connects both filter views to this fragment. The
     * drawer is locked closed, so it opens only through openDrawer from the filter button. However
     * the drawer closes, restoreFilter runs on the drawer view and the button states are resynced.
     */
    private void setupDrawer() {
        if (isLunaStyle()) {
            toolBar.setBackgroundColor(Color.BLACK);
            toolBar.setDarkMode();
            drawerLayout.setBackgroundColor(Color.BLACK);
            refreshLayout.setBackgroundColor(Color.BLACK);
            scrollingContainer.setBackgroundColor(Color.BLACK);
        }
        categoryFilterView.setIView(this);
        drawerFilterView.setIView(this);
        drawerFilterView.adjustTopBarHeight();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.parseColor("#66000000"));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerFilterView != null) {
                    drawerFilterView.restoreFilter();
                    updateFilterUi();
                }
            }
        });

    }

    @NotNull
    @Override
    public String getPageTag() {
        return "custom_activity";
    }

    @Override
    public void setColorFilterAvailable(boolean available) {
        setFilterTextState(colorButton, available, colorSelected);
    }

    @Override
    public void setSizeFilterAvailable(boolean available) {
        setFilterTextState(sizeButton, available, sizeSelected);
    }

    /**
     * An unavailable button is disabled and also removed from layout.
     */
    private void setFilterTextState(TextView textView, boolean available, boolean selected) {
        textView.setEnabled(available);
        if (available) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Only keep the selected state while the filter panel is closed
        if (categoryFilterView != null && categoryFilterView.getVisibility() == View.GONE) {
            textView.setSelected(selected);
        }
    }

    private void readLoadingLayoutArg() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // getInt returns 0 for a missing key, which hasLoadingLayout treats as no custom layout.
        loadingLayoutId = args.getInt("BUNDLE_KEY_LOADING_LAYOUT_ID");
    }

    /**
     * Runs when the countdown completes. It clears countdownPending so onPause no longer treats
     * the countdown as interrupted, and reports the task with the current user id; onTaskResponse
     * and onTaskError leave the outcome unused. It then sets the host's result to OK, returning
     * the launching intent as data when that intent has a non-empty event method extra.
     */
    private void finishWithTaskResult() {
        countdownPending = false;
        Bundle mBundle = getArguments();
        if (null != mBundle) {
            String taskId = mBundle.getString("task_id");
            String lotteryId = mBundle.getString("lottery_id");
            ApiServices.getProductService().makeTask(taskId, lotteryId, null, String.valueOf(ObmezaApplication.getUid()))
                    .compose(bindToLifecycle()).compose(ApiServices.ioTransformer())
                    .subscribe(CustomEventFrg::onTaskResponse, CustomEventFrg::onTaskError);
            if (getHostActivity() != null) {
                if (!TextUtils.isEmpty(getHostActivity().getIntent().getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD"))) {
                    getHostActivity().setResult(Activity.RESULT_OK, getHostActivity().getIntent());
                } else {
                    getHostActivity().setResult(Activity.RESULT_OK);
                }
            }
        }
    }

    @Override
    protected void setTabAndPagerVisibility(int touchFrameVisibility, int viewPagerVisibility) {
        touchFrame.setVisibility(touchFrameVisibility);
        viewPager.setVisibility(viewPagerVisibility);
    }

    /**
     * Skipped when the page was opened from the cart. Otherwise the item animates into the toolbar
     * bag icon and success is announced for accessibility.
     */
    private void onAddToCartEvent(CartAddOutcome cartEvent) throws Exception {
        if (fromCartPage) {
            return;
        }
        animateAddToBag(cartEvent.getProducts(), cartEvent.getCartResult(), cartEvent.getMessage());
        AccessibilityUtils.announce(getHostActivity(), getString(R.string.add_to_cart_successfully));
    }

    /**
     * The float window and its close controller are built on first use, and the controller is
     * attached to the scrolling container and drawer. Later events only cancel any running
     * animation and rebind the module.
     */
    private void onFloatWindowEvent(HomeBuoyEvent buoyEvent) throws Exception {
        if (buoyEvent == null) {
            return;
        }
        ModuleInfo<HomeBuoy> module = buoyEvent.getModule();
        if (module == null) {
            return;
        }
        if (floatWindow == null || floatWindowCloseHelper == null) {
            String pageKey = getTrackPage();
            floatWindow = new HomeLittleFloatWindow(getContext(), "click_home_floatingwindow", String.format("%s-floatingwindow-default-001", pageKey));
            String itemKey = "click_home_floatingwindow_close";
            String trackName = String.format("%s-floatingwindow-close-001", pageKey);
            floatWindowCloseHelper = new FloatingWindowController(floatWindow, itemKey, trackName);
            floatWindowCloseHelper.attach(scrollingContainer, drawerLayout);
        }
        floatWindowCloseHelper.cancelAnimation();
        floatWindow.bind(module, "");
    }

    /**
     * Acts only when the event carries this exact float window instance. It detaches the window
     * from its parent and clears the reference, so the next buoy event rebuilds the window and its
     * controller.
     */
    private void onFloatWindowRemoved(ViewWrapper viewEvent) throws Exception {
        if (floatWindow == null) {
            return;
        }
        View removingView = viewEvent.getView();
        if (removingView == null) {
            return;
        }
        if (floatWindow != removingView) {
            return;
        }
        ViewParent parent = floatWindow.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(floatWindow);
        }
        floatWindow = null;
    }

    /**
     * A null or disabled value always scrolls to the bottom. An enabled value scrolls only when
     * the application's last page name ends with this context's hash code, and that stored name is
     * cleared whether or not it matched.
     */
    private void onScrollResetEvent(BooleanValue booleanValue) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        if (scrollingContainer == null) {
            return;
        }
        if (booleanValue == null || !booleanValue.enabled) {
            scrollingContainer.smoothScrollToBottom();
            return;
        }
        if (getContext() != null && ObmezaApplication.lastPageName != null) {
            if (ObmezaApplication.lastPageName.endsWith("" + getContext().hashCode())) {
                scrollingContainer.smoothScrollToBottom();
            }
        }
        ObmezaApplication.lastPageName = null;
    }

    /**
     * Ignores clicks that arrive within 400 ms of the previous one. Sort, size and color open the
     * inline panel with list types 2, 1 and 3 just below the button row. The filter button hides
     * that panel and opens the end drawer with the current selections. Every filter button does
     * nothing until filterData holds options.
     */
    private void onHeaderButtonClicked(View v) {
        if (Util.isDebouncedShort(400L)) {
            return;
        }
        switch (v.getId()) {
            // Tapping the shadow outside the panel closes it.
            case R.id.out_shadow:
                outShadowView.setVisibility(View.GONE);
                categoryFilterView.hide();
                break;
            case R.id.hazy_layer:
            case R.id.iv_expand_arrow:
                toggleTabs(v);
                break;
            case R.id.action:
                scrollingContainer.smoothScrollToTop();
                backToTopButton.setVisibility(View.INVISIBLE);
                String pageKey2 = getTrackPage();
                String itemKey2 = String.format("%s_back_top", pageKey2);
                String trackName2 = String.format("%s-back-top-001", pageKey2);
                TrackDispatcher.trackClick(new TrackClickBean(this, itemKey2, trackName2, "back_to_top"));
                break;
            case R.id.sort_btn: {
                if (!hasActiveFilters()) {
                    return;
                }
                // The shadow is sized from the sort button's position before the panel is placed
                // under the row.
                positionOutShadow();
                categoryFilterView.toggleListType(2);
                categoryFilterView.setY(getOutShadowY());
                updateFilterUi();
                TrackDispatcher.trackClick(
                        new TrackClickBean(this, formatTrackName("%s_sort"), formatTrackName("%s-category-sort-001"))
                );
                // Read after updateFilterUi, so selected means the panel now shows this list.
                sortButton.setContentDescription("Sort," + (sortButton.isSelected() ? "expand" : "collapsed"));

                return;
            }

            case R.id.size_btn: {
                if (!hasActiveFilters()) {
                    return;
                }
                positionOutShadow();
                categoryFilterView.toggleListType(1);
                categoryFilterView.setY(getOutShadowY());
                updateFilterUi();
                TrackDispatcher.trackClick(
                        new TrackClickBean(this, formatTrackName("%s_size"), formatTrackName("%s-category-size-001"))
                );
                sizeButton.setContentDescription("Size," + (sizeButton.isSelected() ? "expand" : "collapsed"));
                return;
            }

            case R.id.color_btn: {
                if (!hasActiveFilters()) {
                    return;
                }
                positionOutShadow();
                categoryFilterView.toggleListType(3);
                categoryFilterView.setY(getOutShadowY());
                updateFilterUi();
                TrackDispatcher.trackClick(
                        new TrackClickBean(this, formatTrackName("%s_color"), formatTrackName("%s-category-color-001"))
                );
                colorButton.setContentDescription("Color," + (colorButton.isSelected() ? "expand" : "collapsed"));
                return;
            }

            case R.id.filter_btn: {
                if (!hasActiveFilters()) {
                    return;
                }
                outShadowView.setVisibility(View.GONE);
                categoryFilterView.hide();
                drawerFilterView.setFilterDataWithPrice(filterList, filterData.getFilterObjData(), filterData.getFilterKey(), 0, false);
                drawerLayout.openDrawer(Gravity.END);
                updateFilterUi();
                TrackDispatcher.trackClick(
                        new TrackClickBean(this, formatTrackName("%s_filter"), formatTrackName("%s-category-filter-001"))
                );
                return;
            }
        }
    }

    /**
     * Every pattern passed here takes the page key as its only argument; for example "%s_sort"
     * gives "custom_activity_sort".
     */
    private String formatTrackName(String format) {
        return String.format(format, getTrackPage());
    }

    /**
     * The panel top is the sort button's window y plus 61 design dp. For example, a button at y
     * 400 with 61 dp mapping to 183 px gives 583.
     */
    private float getOutShadowY() {
        int[] location = new int[2];
        sortButton.getLocationInWindow(location);
        return location[1] + ViewUtils.designDpToPx(61f);
    }

    /**
     * Falls back to 25 design dp when the device reports a height of 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        if (statusBarHeight == 0) {
            statusBarHeight = ViewUtils.designDpToPx(25);
        }
        return statusBarHeight;
    }

    /**
     * The shadow is as tall as the distance from the window top to the sort button, so it covers
     * everything above the filter row.
     */
    private void positionOutShadow() {
        int[] location = new int[2];
        sortButton.getLocationInWindow(location);
        ViewGroup.LayoutParams shadowLp = outShadowView.getLayoutParams();
        shadowLp.height = location[1];
        outShadowView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the chosen-filter list from every selected bean plus the price entry, then derives
     * the button states from it. The filter button is selected and activated whenever anything is
     * chosen. sizeSelected and colorSelected follow entries whose parent is "Size" or "Color".
     * Sort, size and color are selected only while the panel shows list type 2, 1 or 3.
     */
    private void updateFilterUi() {
        int filterType = categoryFilterView.getShowListType();
        List<KeyValueBean> filterItems = new ArrayList<>();
        if (filterData.getFilterObjData() != null) {
            for (Map.Entry<String, ArrayList<FilterBean>> entry : filterData.getFilterObjData().entrySet()) {
                ArrayList<FilterBean> innerList = entry.getValue();
                if (innerList == null) {
                    continue;
                }
                for (FilterBean bean : innerList) {
                    if (null == bean) {
                        continue;
                    }
                    if (!bean.getIsSelected()) {
                        continue;
                    }
                    filterItems.add(new KeyValueBean(entry.getKey(), bean.id, bean.getValue()));
                }
            }
        }
        if (priceFilter != null) {
            filterItems.add(priceFilter);
        }
        sizeSelected = false;
        colorSelected = false;
        if (filterItems.size() > 0) {
            for (KeyValueBean kB : filterItems) {
                if ("Size".equals(kB.getParent())) {
                    sizeSelected = true;
                }
                if ("Color".equals(kB.getParent())) {
                    colorSelected = true;
                }
            }
            filterButton.setSelected(true);
            filterButton.setActivated(true);
        } else {
            filterButton.setSelected(false);
            filterButton.setActivated(false);
        }
        sortButton.setSelected(filterType == 2);
        sizeButton.setSelected(filterType == 1);
        colorButton.setSelected(filterType == 3);
    }

    /**
     * Counts the chosen filter groups through getFilterGroupSize and adds one for an applied price
     * range, so chosen Color and Size groups plus a price range give 3. A positive count replaces
     * the filter icon with the badge, and zero restores the icon. loadMore calls this before every
     * page request.
     */
    private void updateFilterCount() {
        int filterGroupSize;
        if (!filterData.getFilterObjData().isEmpty()) {
            filterGroupSize = FilterBean.getFilterGroupSize(filterData.getFilterObjData());
        } else {
            filterGroupSize = 0;
        }
        if (filterData != null && (filterData.getApplyLValue() != 0 || filterData.getApplyRValue() != 0)) {
            filterGroupSize++;
        }
        if (filterGroupSize > 0) {
            filterCountView.setVisibility(View.VISIBLE);
            filterCountView.setText(String.valueOf(filterGroupSize));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(filterButton, 0, 0, 0, 0);
        } else {
            filterCountView.setVisibility(View.GONE);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(filterButton, 0, 0,
                    R.drawable.filter_icon_4, 0);
        }
    }

    /**
     * The map has options only after setFilterData has filled it from a loaded filterList.
     */
    private boolean hasActiveFilters() {
        return filterData.getFilterObjData() != null && !filterData.getFilterObjData().isEmpty();
    }

    /**
     * Clears the drawer, the selections and the price entry. Used on refresh and when a tab with
     * its own filters is selected.
     */
    private void resetFilters() {
        drawerFilterView.resetFilter();
        filterData.clearFilter();
        priceFilter = null;
        drawerFilterView.setPriceText(true);
    }

    /**
     * Uses the arrow drawable's level as the expansion state: 0 means collapsed, 10000 means
     * expanded, and any level in between means an animation is running, so the tap is ignored.
     * Expanding shows the hazy layer and lets children draw outside their bounds; collapsing hides
     * the layer and clips again.
     */
    public void toggleTabs(View view) {
        RotateDrawable d = (RotateDrawable) (headerImage.getDrawable());
        int lv = d.getLevel();
        if (lv == 0) {
            expandTargetLevel = 10000;
            hazyLayer.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);
            if (flowLayout.hasTitle()) {
                titleView.setVisibility(View.GONE);
            }
            headerImage.setSelected(true);
            headerImage.setContentDescription("tabs expanded");
            scrollingContainer.setClipChildren(false);
        } else if (lv == 10000) {
            expandTargetLevel = 0;
            hazyLayer.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            headerImage.setSelected(false);
            headerImage.setContentDescription("tabs collapsed");
            scrollingContainer.setClipChildren(true);
        } else {
            return;
        }
        // Change per step: going from 0 to 10000 gives (10000 / 200) * 50 = 2500, so four steps 50
        // ms apart complete the turn. Collapsing uses -2500.
        animStepDelta = ((expandTargetLevel - lv) / 200) * animStep;
        getHandler().postDelayed(levelAnimator, animStep);
    }

    /**
     * Level change per animation step, set by toggleTabs.
     */
    private int animStepDelta;
    /**
     * Delay in milliseconds between animation steps.
     */
    private final int animStep = 50;
    private final int animDelay = 200;
    /**
     * The level the arrow animates towards, 0 or 10000.
     */
    private int expandTargetLevel;
    // Steps the arrow drawable level towards expandTargetLevel until it reaches 0 or 10000
    private final Runnable levelAnimator = new Runnable() {
        @Override
        public void run() {
            RotateDrawable d = (RotateDrawable) (headerImage.getDrawable());
            int lv = d.getLevel();
            if (lv == expandTargetLevel) {
                return;
            }
            lv += animStepDelta;
            // Clamping makes an overshooting delta end exactly at a bound, which stops the loop.
            lv = Math.min(10000, Math.max(0, lv));
            d.setLevel(lv);
            if (lv == 0 || lv == 10000) {
                return;
            }
            getHandler().postDelayed(levelAnimator, animStep);
        }
    };

    /**
     * Clears only the drawer and the price bounds; attribute selections are kept.
     */
    private void resetPriceFilter() {
        drawerFilterView.resetFilter();
        filterData.setApplyLValue(0);
        filterData.setApplyRValue(0);
        priceFilter = null;
    }

    /**
     * Logs all pending ids in one list-view event, then moves them to the logged list so
     * addPendingProductIds never queues them again.
     */
    private void reportProductListView() {
        if (pendingProductIds != null && pendingProductIds.size() > 0) {
            AnalyticsTracker.logListView("af_list_view", null, "custom activity product list", pendingProductIds);
            if (loggedProductIds == null) {
                loggedProductIds = new ArrayList<>();
            }
            loggedProductIds.addAll(pendingProductIds);
            pendingProductIds.clear();
        }
    }

    private void animateAddToBag(Products products, CartAddResultBean cartResult, String message) {
        if (addBagAnimator == null) {
            addBagAnimator = new AddBagTipHelper();
        }
        // The add-to-bag tip is anchored on the toolbar's bag icon.
        ImageView iv_bag = toolBar.findViewById(R.id.iv_bag);
        addBagAnimator.showTipOnImage(getHostActivity(), iv_bag, products, cartResult, message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a custom loading layout, toggleShimmerLoading is registered as the layout state
        // callback.
        if (hasLoadingLayout()) {
            setLayoutState(this::toggleShimmerLoading);
        }
    }

    private boolean hasLoadingLayout() {
        if (loadingLayoutId == null || loadingLayoutId == 0) {
            return false;
        }
        return true;
    }

    /**
     * Flushes the exposure logs and stops the countdown. countdownPaused records whether a
     * countdown was still pending, so onResume can restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        reportProductListView();
        countdownView.cancelCountdown();
        countdownPaused = countdownPending;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts from the full "time" argument rather than from the remaining time, and at most
        // once per pause.
        if (countdownPaused) {
            countdownPaused = false;
            Bundle args = getArguments();
            if (args != null) {
                countdownView.startCountdownWhenReady(Util.parseIntSafe(args.getString("time")), CustomEventFrg.this::finishWithTaskResult);
                countdownView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops the countdown, resets the arrow to collapsed, removes the back listener and stops the
     * float window animation, all before the base tears down the view.
     */
    @Override
    public void onDestroyView() {
        countdownView.cancelCountdown();
        ((RotateDrawable) headerImage.getDrawable()).setLevel(0);
        toolBar.setIvBackListener(null);
        if (floatWindowCloseHelper != null) {
            floatWindowCloseHelper.cancelAnimation();
        }
        super.onDestroyView();
    }

    /**
     * Copies the arguments into fields and marks a cart entry when the referrer uri starts with
     * the cart prefix. The countdown starts only when isFromH5 is "1" and time parses to a
     * positive value; in every other case the countdown view is hidden.
     */
    private void readArguments() {

        Bundle mBundle = getArguments();
        customEventId = mBundle.getLong("CustomEventID");
        customEventName = mBundle.getString("CustomEventName");
        entryPage = mBundle.getString("entryPage");
        entryPosition = mBundle.getString("entryPosition");
        simulationPageType = mBundle.getString("simulation_page_type");
        moduleId = mBundle.getString("module_id");
        category = mBundle.getString("category");
        tabId = mBundle.getString("tab_id");

        if (!TextUtils.isEmpty(getReferrerUri()) && getReferrerUri().startsWith("obmeza://cart?luna_page=")) {
            fromCartPage = true;
            toolBar.setVisibleRightView(View.GONE);
            toolBar.setBadgeGone();
        }

        String isFromH5 = mBundle.getString("isFromH5");
        int duration = Util.parseIntSafe(mBundle.getString("time"));
        if ("1".equals(isFromH5) && duration > 0) {
            countdownView.startCountdownWhenReady(duration, CustomEventFrg.this::finishWithTaskResult);
            countdownPending = true;
            countdownView.setVisibility(View.VISIBLE);
        } else {
            countdownView.setVisibility(View.GONE);

        }
    }

    /**
     * The tab_id argument: the 1-based page that showCrossNav selects.
     */
    private String tabId;
    /**
     * True from the countdown's start until finishWithTaskResult runs.
     */
    private boolean countdownPending;
    /**
     * Set on pause when a countdown was still pending.
     */
    private boolean countdownPaused;

    /**
     * The header image and the hazy layer both toggle the tabs; the other views go to the filter
     * and back-to-top cases.
     */
    private void bindClickListeners() {
        backToTopButton.setOnClickListener(clickListener);
        sizeButton.setOnClickListener(clickListener);
        sortButton.setOnClickListener(clickListener);
        colorButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        outShadowView.setOnClickListener(clickListener);
        headerImage.setOnClickListener(clickListener);
        hazyLayer.setOnClickListener(clickListener);
    }

    /**
     * Every subscription is bound to the lifecycle and kept in disposables. ItemLayout offsets
     * carry drawer commands: 0 clears every selection, reapplies the loaded options and reloads
     * the page, and -1 applies the drawer's price range.
     */
    private void subscribeRxBus() {
        disposables.add(
                RxBus.getInstance()
                        .toObservable(CartAddOutcome.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::onAddToCartEvent)
        );
        disposables.add(
                RxBus.getInstance()
                        .toObservable(HomeBuoyEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::onFloatWindowEvent)
        );
        disposables.add(
                RxBus.getInstance()
                        .toObservable(ViewWrapper.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::onFloatWindowRemoved)
        );
        disposables.add(
                RxBus.getInstance()
                        .toObservable(BooleanValue.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::onScrollResetEvent)
        );
        disposables.add(
                RxBus.getInstance().toObservable(DrawResetEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<DrawResetEvent>() {
                            @Override
                            public void accept(DrawResetEvent event) throws Exception {
                                drawHandled = false;
                            }
                        })
        );
        disposables.add(
                RxBus.getInstance().toObservable(ItemLayout.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<ItemLayout>() {
                            @Override
                            public void accept(ItemLayout itemLayout) throws Exception {
                                int offset = itemLayout.getOffset();
                                switch (offset) {
                                    case 0: {
                                        // A full reset clears the selections, the drawer and the
                                        // price bounds, then rebuilds the filter views from
                                        // filterList and reloads the current page.
                                        filterData.clearFilter();
                                        if (drawerFilterView != null) {
                                            resetCallback.onCall();
                                        }
                                        applyFilterAndRefresh();
                                        refreshModuleAdapter();
                                        return;
                                    }
                                    case -1: {
                                        // A null flag asks the drawer to apply its state and
                                        // report whether it did; a non-null flag is used directly
                                        // as that answer.
                                        boolean consumed;
                                        Boolean flag = itemLayout.flag;
                                        if (flag == null) {
                                            consumed = drawerFilterView.applyFilter(resetCallback);
                                        } else {
                                            consumed = flag;
                                        }
                                        // When the filter is applied, the drawer's current bounds
                                        // become the request's price range, and priceFilter
                                        // carries their text for the chosen-filter list.
                                        if (consumed) {
                                            filterData.setApplyLValue(drawerFilterView.getCurLValue());
                                            filterData.setApplyRValue(drawerFilterView.getCurRValue());
                                            if (priceFilter == null) { //第一次筛选
                                                priceFilter = new KeyValueBean(
                                                        getString(R.string.price),
                                                        "-1",
                                                        drawerFilterView.getAssembleResult()
                                                );
                                            } else { //替换原来的筛选值
                                                priceFilter.value = drawerFilterView.getAssembleResult();
                                            }
                                        }
                                        // The current page reloads even when nothing was applied.
                                        refreshModuleAdapter();
                                        return;
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Loads filterList into filterData and rebuilds both filter views from it.
     */
    private void applyFilterAndRefresh() {
        filterData.setFilterData(filterList);
        refreshFilterResults();
    }

    private void refreshFilterResults() {
        refreshFilterViews(false);
    }

    /**
     * Both views receive the same options. When shouldFormatPrice is false, the drawer is also
     * reset after its options are set.
     */
    private void refreshFilterViews(boolean shouldFormatPrice) {
        drawerFilterView.setFilterData(filterList, filterData.getFilterObjData(), filterData.getFilterKey(), 0);
        if (!shouldFormatPrice) {
            drawerFilterView.resetFilter();
        }
        categoryFilterView.updateFromFilterList(filterList, filterData.getFilterObjData(), filterData.getSortValue(), 0);
    }

    /**
     * Only cross-nav pagers use ModuleViewPagerAdapter2; with any other adapter nothing reloads.
     */
    private void refreshModuleAdapter() {
        if (viewPager != null && viewPager.getAdapter() instanceof ModuleViewPagerAdapter2) {
            ((ModuleViewPagerAdapter2) viewPager.getAdapter()).reloadCurrent();
        }
    }

    @Override
    public void onHide() {
        updateFilterUi();
    }

    @Override
    public void onDismiss() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
            updateFilterUi();
        }
    }

    @Override
    public void onFilterChanged(int sortbyType, boolean isFromMoreFilter) {
        filterData.setSortValue(sortbyType);
        updateFilterUi();
        refreshFilterViews(isFromMoreFilter);
        refreshModuleAdapter();
    }

    @Override
    public void onSortChanged(String cateId, String sortId) {
        TrackDispatcher.trackClick(
                new TrackClickBean(this, getTrackPage() + cateId, getTrackPage() + sortId + "-001")
        );
    }

    @Override
    public void onSortPrepared() {
        filterRefreshing = true;
        sortButton.setSelected(true);
    }

    /**
     * Requests filter options for one nav tab, sending that tab's load-more content as the body,
     * or an empty object when it has none. On success it resets the cached size and color flags,
     * stores filterList and rebuilds the filter views. Errors are dropped, and so is any response
     * that arrives after the page is destroyed.
     */
    private void loadFilterPage(ProductX productX) {
        JsonObject jo = new JsonObject();
        if (null != productX && null != productX.getContent() && productX.getContent().isJsonObject()) {
            jo = productX.getContent().getAsJsonObject();
        }
        ApiServices.getHomeService().getActivityPageFilter(jo, customEventId, customEventName)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<FilterBeanList>(getContext()) {
                    @Override
                    public void onResponse(FilterBeanList fB) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        sizeSelected = false;
                        colorSelected = false;
                        filterRefreshing = false;
                        filterList = fB;
                        updateFilterUi();
                        applyFilterAndRefresh();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    @Override
    @NotNull
    public Observable<LoadMore> loadMore(@NotNull ProductX productX, int pageNumber) {
        updateFilterCount();
        JsonObject content = productX.getContent() != null && productX.getContent().isJsonObject()
                ? productX.getContent().getAsJsonObject() : new JsonObject();
        if (!filterData.getFilterObjData().isEmpty()) {
            content.addProperty("filter", FilterBean.getFilterValueString(filterData.getFilterObjData()));
            content.addProperty("sort_type", filterData.getSortValue());
            content.addProperty("start_price", Util.toPriceValue(filterData.getApplyLValue()));
            content.addProperty("end_price", Util.toPriceValue(filterData.getApplyRValue()));
        } else {
            content.remove("filter");
            content.remove("start_price");
            content.remove("end_price");
        }
        JsonObject recommendContent = productX.getRecommendContent() != null && productX.getRecommendContent().isJsonObject()
                ? productX.getRecommendContent().getAsJsonObject() : new JsonObject();
        return ApiServices.getHomeService().layoutActivityProducts(isLunaStyle() ? 1 : 0, content, recommendContent,
                pageNumber, 20, customEventId, customEventName);
    }

    @Override
    public String getTrackPage() {
        return "custom_activity";
    }

    @Override
    @Nullable
    protected FrgCustomEventBinding createBinding(@Nullable View view) {
        return FrgCustomEventBinding.bind(view);
    }

    @Override
    public void onNavigate(String url) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.frg_custom_event;
    }

    @Override
    public HomeLoader getHomeLoader() {
        if (presenter == null) {
            presenter = new BaseHomePresenter(this) {

                @Override
                protected Observable<IndexResp> createIndexSource() {
                    int type = isLunaStyle() ? 1 : 0;
                    return ApiServices.getHomeService().getCustomEvent(getEventId(), type, customEventName, moduleId, category,simulationPageType);
                }

                @Override
                protected Observable<HomeCategoryResp> createCategorySource() {
                    return ApiServices.getHomeService().getCustomEventCategoryNavigation(getEventId(), 0L, 1, 20);
                }
            };
        }
        return presenter;
    }

    @Override
    protected ModuleViewPagerAdapter createMenuAdapter(Context context, List<MenuPojo> categories, List<ProductPojo> products, ModuleExposureLogger page, JSONObject menuExtraData) {
        return new ModuleViewPagerAdapter(context, categories, products, page, menuExtraData) {
            @Override
            protected Observable<HomeCategoryResp> fetchPage(long categoryId, int lastPageNumber) {
                return ApiServices.getHomeService().getCustomEventCategoryNavigation(getEventId(), categoryId, lastPageNumber, 20);
            }
        };
    }

    @Override
    protected ModuleViewPagerAdapter2 createCrossNavAdapter(Context context, ModuleInfo<CrossNav> moduleInfo, ModuleExposureLogger page) {
        ModuleViewPagerAdapter2 adapter = new ModuleViewPagerAdapter2(context, moduleInfo, page.page) {
            @Override
            protected Observable<LoadMore> requestPage(ProductX productX, int pageNumber) {
                return loadMore(productX, pageNumber);
            }

            @Override
            public boolean shouldReloadOnSelect() {
                return showFilter;
            }

            @Override
            public void onFooterStateUpdated() {
                super.onFooterStateUpdated();
                if (VideoAutoPlayHelper.getPlayingVideoTag() != null && videoAutoPlayed) {
                    return;
                }
                VideoAutoPlayHelper.stopAllVideos();
                reportVideoPlay();
            }

            @Override
            public void onPageReady() {
                super.onPageReady();
                if (showFilter) {
                    reloadCurrent();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With per-tab filters, the selections are cleared and the new tab's options are
                // loaded. When the position has no nav entry, the current filterList is reapplied
                // instead.
                if (filterNeedChange) {
                    resetFilters();
                    if (NumberFormatter.isValidIndex(moduleInfo.mapping.data.getNav_list(), position)) {
                        loadFilterPage(moduleInfo.mapping.data.getNav_list().get(position).getLoadMoreInfo());
                    } else {
                        applyFilterAndRefresh();
                    }
                }
                super.onPageSelected(position);

                if (VideoAutoPlayHelper.getPlayingVideoTag() != null && videoAutoPlayed) {
                    return;
                }

                // Empty pages, and the page already handed to autoplay, skip the check; otherwise
                // it runs after 200 ms.
                if (viewPager.getCurrentView() instanceof FooterWrapperRecycleView && ((FooterWrapperRecycleView) viewPager.getCurrentView()).getInnerAdapter().getItemCount() == 0) {
                    return;
                }

                if (lastPageIndex == viewPager.getCurrentItem()) {
                    return;
                }

                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoAutoPlayHelper.stopAllVideos();
                        reportVideoPlay();
                    }
                }, 200);

            }

        };
        return adapter;
    }

    private boolean videoAutoPlayed = false;

    /**
     * Chooses what to autoplay after scrolling or a page change by walking the visible children of
     * the header list. The top video wins if it is more than half visible before any list video
     * has been counted. List videos that are more than half visible are collected, and once two
     * are found they are queued. Only when no list video was found does it fall back to the
     * current pager page, recording that page in lastPageIndex.
     */
    public void reportVideoPlay() {

        List<String> videos = new ArrayList<>();

        int videoSize = 0;

        if (recyclerView != null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (gridLayoutManager != null) {
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                for (int childIndex = 0; firstVisibleItemPosition != RecyclerView.NO_POSITION && childIndex <= lastVisibleItemPosition - firstVisibleItemPosition; childIndex++) {
                    PatLifeJzVideoView top_video_view = (PatLifeJzVideoView) recyclerView.getChildAt(childIndex).findViewWithTag("custom_top_video");
                    if (videoSize == 0 && top_video_view != null && top_video_view.getVisibility() == View.VISIBLE && ViewUtils.getVisibleHeightRatio(top_video_view) > 0.5F) {
                        VideoAutoPlayHelper.playVideoAt("custom_top_video", recyclerView.getChildAt(childIndex));
                        videoAutoPlayed = true;
                        lastPageIndex = -1;
                        return;
                    }

                    // The list video tag comes from the adapter position: the first visible
                    // position plus the child index.
                    PureJzVideoView jzVideoView = (PureJzVideoView) recyclerView.getChildAt(childIndex).findViewWithTag(UrlUtils.listVideoTag(firstVisibleItemPosition + childIndex));
                    if (jzVideoView != null && jzVideoView.getVisibility() == View.VISIBLE && ViewUtils.getVisibleHeightRatio(jzVideoView) > 0.5f) {
                        videoSize++;
                        videos.add(UrlUtils.listVideoTag(firstVisibleItemPosition + childIndex));
                        if (videoSize == 2) {
                            VideoAutoPlayHelper.updatePlayQueue(recyclerView, videos);
                            videoAutoPlayed = true;
                            lastPageIndex = -1;
                            return;
                        }
                    }
                }
            }
        }

        // No visible video in the header list: hand over to the current page of the view pager
        if (videoSize == 0 && viewPager != null && viewPager.getCurrentView() != null) {
            videoAutoPlayed = false;
            lastPageIndex = viewPager.getCurrentItem();
            VideoAutoPlayHelper.autoPlayOnScroll(viewPager.getCurrentView());
        }


    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    /**
     * Prefers the custom layout id from the arguments. shouldShowToolbar always returns true here,
     * so the fallback is always the toolbar loading layout.
     */
    @Override
    public int getLoadingLayoutId() {
        if (hasLoadingLayout()) {
            return loadingLayoutId;
        }
        if (shouldShowToolbar()) {
            return R.layout.custom_activity_loading;
        }
        return R.layout.base_loading;
    }

    @Override
    public void showPageBackground(@Nullable PageBgPojo pageBgPojo) {
        if (isPageDestroyed()) {
            return;
        }
        if (isLunaStyle()) {
            recyclerView.setBackgroundColor(Color.BLACK);
            return;
        }
        if (pageBgPojo == null) {
            recyclerView.setBackgroundColor(Color.WHITE);
            return;
        }
        if (!TextUtils.isEmpty(Util.parseHexColor(pageBgPojo.color))) {
            try {
                int color = Color.parseColor(Util.parseHexColor(pageBgPojo.color));
                recyclerView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(pageBgPojo.image)) {
            ImageRequestFactory.display(recyclerView, pageBgPojo.image);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void showDestinations(@NonNull List<ModuleInfo<?>> modules) {
        if (isPageDestroyed()) {
            return;
        }

        if (getHostActivity() instanceof CustomEventAct) {
            SentryTransactionUtil.getInstance().endSentryRecord(
                    CustomEventAct.class.getSimpleName(),
                    SentryRecordKey.API_REQUEST_TIME);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        ModuleInfo<?> firstModuleInfo = modules.size() > 0 ? modules.get(0) : null;
        if (firstModuleInfo != null) {
            Object mappingInfo = firstModuleInfo.mapping.data;
            if (mappingInfo instanceof Img) {
                ((Img) mappingInfo).getMargin();
            } else if (mappingInfo instanceof Carousel) {
                ((Carousel) mappingInfo).getMargin();
            }
        }
        toolBar.measure(0, 0);
        scrollingContainer.setInnerAsTopOffset(0);
        toolBar.setupToolBarStyle(false);

        int actionBarHeight = ViewUtils.designDpToPx(61);
        int statusBarHeight = getStatusBarHeight();
        int toolBarHeight = actionBarHeight + statusBarHeight;
        layoutParams.setMargins(0, toolBarHeight, 0, 0);
        contentContainer.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        mlp.setMargins(0, 0, 0, modules.isEmpty() ? 0 : getResources().getDimensionPixelSize(R.dimen.px_20));
        super.showDestinations(modules);
        if (modules.isEmpty()) {
            touchFrame.onOffsetChanged(touchFrame.getY(), true);
        }
        listReady = true;
    }

    @Override
    protected void onReload() {
        super.onReload();
        // The pull-to-refresh spinner is stopped after the base reload; the loading state shows instead.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCategories(@NonNull List<MenuPojo> menus, @NonNull List<ProductPojo> products, JSONObject menuExtraData) {
        if (isPageDestroyed()) {
            return;
        }
        super.showCategories(menus, products, menuExtraData);
        String[] tabTitles = new String[menus.size()];
        for (int i = 0; i < menus.size(); i++) {
            tabTitles[i] = menus.get(i).display_name;
        }
        setTabTitles(tabTitles);
    }

    @Override
    public void showCrossNav(@NonNull ModuleInfo<CrossNav> module) {
        if (isPageDestroyed()) {
            return;
        }

        if (module.mapping.data.is_show_filter() != null && module.mapping.data.is_show_filter()) {
            showFilter = true;
            filterContainer.setVisibility(View.VISIBLE);
            viewPager.setCanScroll(false);
        }

        filterNeedChange = module.mapping.data.is_filter_need_change() != null && module.mapping.data.is_filter_need_change();

        List<NavList> navLists = module.mapping.data.getNav_list();

        // Calendar modules drop tabs whose quantity is 0 or less. The i-- keeps the index on the
        // element that shifted into the removed slot, so quantities 5, 0, 0, 3 leave 5, 3.
        if (module.getCalendar_nav_in_last()) {
            for (int i = 0; i < navLists.size(); i++) {
                if (Integer.parseInt(navLists.get(i).getQuantity()) <= 0) {
                    navLists.remove(i);
                    i--;
                }
            }
            module.mapping.data.setNav_list(navLists);
        }

        super.showCrossNav(module);

        String[] tabTitles = new String[navLists.size()];
        for (int i = 0; i < navLists.size(); i++) {
            tabTitles[i] = navLists.get(i).getTitle();
        }

        if (module.getCalendar_nav_in_last()) {
            tabLayout.setCustomLayout(R.layout.calendar_tab_item);
            tabLayout.adjustTabLayout();
            // Each tab gets the calendar item layout, filled with its date, quantity and title.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tabView = tabLayout.getTabAt(i).getCustomView();
                if (tabView == null) {
                    tabView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_tab_item, null, false);
                }
                TextView date = tabView.findViewById(R.id.date);
                TextView quantity = tabView.findViewById(R.id.quantity);
                TextView title = tabView.findViewById(R.id.title);
                date.setText(navLists.get(i).getDate_title());
                quantity.setText(navLists.get(i).getQuantity());
                title.setText(navLists.get(i).getTitle());
                tabLayout.getTabAt(i).setCustomView(tabView);
                tabLayout.getTabAt(i).view.setPadding(0, 0, 0, 0);
                tabLayout.setTabMode(0);
            }
            flowLayout.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = touchFrame.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPx(getContext(), 53);
            touchFrame.setLayoutParams(layoutParams);
            touchFrame.setPadding(0, 0, 0, 0);
        } else {
            tabLayout.setCustomLayout(R.layout.custom_tab_item4);
            tabLayout.adjustTabLayout();
            flowLayout.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = touchFrame.getLayoutParams();
            layoutParams.height = ViewUtils.designDpToPx(61);
            touchFrame.setLayoutParams(layoutParams);
            setTabTitles(tabTitles);
            tabLayout.setTabMode(0);
        }

        if (!sentryPageLoaded && getContext() instanceof CustomEventAct) {
            sentryPageLoaded = true;
            SentryTransactionUtil.getInstance().endSentryRecord(
                    CustomEventAct.class.getSimpleName(),
                    SentryRecordKey.PAGE_LOADED_SUCCESS_TIME
            );
        }

        int position = 0;

        // tab_id "3" selects page 2; values of 0 or less keep the first page.
        if (!TextUtils.isEmpty(tabId)) {
            position = NumberFormatter.parseIntSafe(tabId);
            if (position > 0) {
                viewPager.setCurrentItem(position - 1);
            }
        }

        // Without the filter bar, no filter options are requested.
        if (filterContainer.getVisibility() == View.GONE) {
            return;
        }

        if (filterNeedChange) {
            // tab_id is 1-based, so the selected page is position - 1
            int selectedIndex = position > 0 ? position - 1 : 0;
            if (!NumberFormatter.isValidIndex(navLists, selectedIndex) || navLists.get(selectedIndex) == null) {
                return;
            }
            loadFilterPage(navLists.get(selectedIndex).getLoadMoreInfo());
        } else {
            // Shared filters always come from the first tab.
            if (!NumberFormatter.isValidIndex(navLists, 0) || navLists.get(0) == null) {
                return;
            }
            loadFilterPage(navLists.get(0).getLoadMoreInfo());
        }

    }

    @Override
    public void onTrackKeys(List<String> keys) {
        List<String> keysToUpdate = keys;
        addPendingProductIds(keysToUpdate);
    }

    @Override
    public void refresh() {
        super.refresh();
        resetFilters();
    }

    public void reloadData() {
        // Asks the presenter for a fresh load of the page data.
        getHomeLoader().getData();
    }

    public long getEventId() {
        return customEventId;
    }

    /**
     * Collapses the flow layout and fills it with titles linked to the tab strip. In tab mode 0 it
     * measures the flow layout at the strip's width and waits for the line count; in any other
     * mode the arrow is hidden and the strip padding cleared.
     */
    protected void setTabTitles(@NonNull String[] tabTitles) {
        flowLayout.setVisibility(View.GONE);
        headerImage.setSelected(false);
        headerImage.setContentDescription("tabs collapsed");
        flowLayout.setTitles(
                tabLayout,
                CustomEventFrg.this::toggleTabs,
                tabTitles
        );
        int tabMode = tabLayout.getTabMode();
        if (tabMode == 0) {
            flowLayout.setLinesCountListener(CustomEventFrg.this::adjustTabLines);
            flowLayout.measure(tabLayout.getMayMeasuredWidth(), 0);
        } else {
            headerImage.setVisibility(View.GONE);
            tabLayout.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Runs once per measurement because the listener removes itself first. Both branches hide the
     * arrow and clear the strip padding; more than one line also resets the arrow to collapsed.
     */
    private void adjustTabLines(int lineCount) {
        flowLayout.setLinesCountListener(null);
        if (lineCount > 1) {
            tabLayout.setPaddingRelative(0, 0, 0, 0);
            headerImage.setVisibility(View.GONE);
            RotateDrawable d = (RotateDrawable) (headerImage.getDrawable());
            d.setLevel(0);
        } else {
            headerImage.setVisibility(View.GONE);
            tabLayout.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Adds only ids that are neither pending nor logged, so a product shown again is not queued
     * twice.
     */
    private void addPendingProductIds(List<String> keysToUpdate) {
        if (keysToUpdate == null || keysToUpdate.size() == 0) {
            return;
        }
        if (pendingProductIds == null) {
            pendingProductIds = new ArrayList<>();
        }
        if (loggedProductIds == null) {
            loggedProductIds = new ArrayList<>();
        }
        for (String id : keysToUpdate) {
            if (!pendingProductIds.contains(id) && !loggedProductIds.contains(id)) {
                pendingProductIds.add(id);
            }
        }
    }

    /**
     * The task's result and errors are not used.
     */
    private static void onTaskResponse(Object response) throws Exception {

    }

    private static void onTaskError(Throwable error) throws Exception {

    }

    @Override
    public String getPageType() {
        return "activity";
    }

    @Override
    public String getPageKey() {
        return "custom_activity";
    }

    @Nullable
    public HashMap<String, String> buildFilterParams() {
        if (filterData == null || filterData.getFilterObjData() == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        if (null != filterData.getFilterObjData().get("Color")) {
            for (FilterBean colorFilterBean : filterData.getFilterObjData().get("Color")) {
                if (colorFilterBean.isSelected) {
                    params.put("Color", colorFilterBean.value_en);
                    break;
                }
            }
        }

        if (null != filterData.getFilterObjData().get("Size")) {
            for (FilterBean sizeFilterBean : filterData.getFilterObjData().get("Size")) {
                if (sizeFilterBean.isSelected && !TextUtils.isEmpty(sizeFilterBean.value_en)) {
                    params.put("Size", sizeFilterBean.value_en);
                    break;
                }
            }
        }
        return params;
    }


    /**
     * Being static, the delayed lambda captures only the image view.
     */
    private static void initShareIcon(ImageView iv) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        iv.setLayoutParams(lp);
        iv.setImageResource(R.drawable.share_35);
    }


    /**
     * Reports the toolbar share click, then takes the login-checked share path with fromPopupShare
     * set to false.
     */
    private void onTopShareClicked(ShareBeans share, View v) {
        String page = getTrackPage();
        String item = String.format("%s_top_share", page);
        String track = String.format("%s-top-share-001", page);
        TrackDispatcher.trackClick(new TrackClickBean(this, item, track, "custom-share_btn"));

        onShareBtnClicked(false, share);
    }

    // The login check runs in the aspect bound to the annotation before this body
    @CheckIfLoginAndLoginAndBackToContinue
    private void onShareBtnClicked(@SkipLogin boolean fromPopupShare, @Nullable ShareBeans shareBeans) {
        fetchInviteCodeAndShare(this, fromPopupShare, shareBeans);
    }

    /**
     * Shares at once when the share bean already has an invite code. When the code is empty it
     * fetches one, and InviteCodeCallback resumes sharing after checking that the page is still
     * alive.
     */
    final static void fetchInviteCodeAndShare(final CustomEventFrg eventFrg, boolean fromPopupShare, ShareBeans shareBeans) {
        String inviteCode = shareBeans.getUser_invite_code();
        if (TextUtils.isEmpty(inviteCode)) {
            ApiServices.getAccountService().getInviteCode()
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new InviteCodeCallback(eventFrg, eventFrg.getHostActivity(), shareBeans));
        } else {
            eventFrg.shareWithInviteCode(shareBeans, inviteCode);
        }
    }

    /**
     * Shares only when the host is a BaseAct, using the event id as the share target; each target
     * picked in the sheet is tracked.
     */
    final void shareWithInviteCode(ShareBeans shareBeans, String inviteCode) {
        CustomShareUtil.ShareTargetListener listener = target -> trackSharePopupClick(shareBeans, target);

        if (getHostActivity() instanceof BaseAct) {
            ShareHelper.INSTANCE.shareWithExtra((BaseAct) getHostActivity(), "custom", null, String.valueOf(customEventId), listener, null);
        }
    }

    /**
     * The track name removes every "_share_" from the target's stat key; the extra joins the
     * bean's page with the full stat key.
     */
    private void trackSharePopupClick(ShareBeans shareBeans, CustomShareUtil.ShareTarget res) {
        String page = getTrackPage();
        String item = String.format("%s_share_popup", page);
        String track = String.format("%s-share-%s-001", page, res.statKey.replaceAll("_share_", ""));
        String extra = shareBeans.page + res.statKey;
        TrackDispatcher.trackClick(new TrackClickBean(this, item, track, extra));
    }

    @Override
    public String getShareUri() {
        return "obmeza://custom/event_detail/" + getEventId();
    }

    @Override
    public void showShareInfo(@Nullable ShareBeans shareBeans) {
        if (isPageDestroyed()) {
            return;
        }

        if (shareBeans == null) {
            if (toolBar != null) {
                toolBar.findViewById(R.id.right2Layout).setVisibility(View.GONE);
            }
        } else {
            View layout = toolBar.right2Layout;
            if (layout == null) {
                layout = toolBar.findViewById(R.id.right2Layout);
            }
            layout.setVisibility(View.VISIBLE);

            layout.setOnClickListener(v -> onTopShareClicked(shareBeans, v));
        }
    }

    @Override
    public void hideActivityEntry() {
        if (isPageDestroyed()) {
            return;
        }
        if (TopActUtil.getTopActivity() instanceof CustomEventAct || TopActUtil.getTopActivity() instanceof HomeActivity) {
            ToastUtils.showToast(getContext(), getString(R.string.share_event_over));
        }
        if (finishRunnable == null) {
            finishRunnable = CustomEventFrg.this::finishActivity;
            getHandler().postDelayed(finishRunnable, 2 * 1000);
        }
    }

    private Runnable finishRunnable = null;

    private void finishActivity() {
        finishRunnable = null;
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    /**
     * On start, the loading layout's own toolbar is styled before the shimmer runs: dark in Luna
     * style, no right views when opened from the cart, and no back button. On stop, the shimmer
     * stop is posted to the handler.
     */
    private void toggleShimmerLoading(View contentView, boolean start) {
        if (contentView == null) {
            return;
        }
        ShimmerFrameLayout shimmerCover = contentView.findViewById(R.id.shimmerFrameLayout);
        if (shimmerCover == null) {
            return;
        }
        if (start) {
            TranslucentToolBar toolBar = contentView.findViewById(R.id.translucent_tool_bar);
            if (toolBar == null) {
                return;
            }
            if (isLunaStyle()) {
                toolBar.setDarkMode();
            }
            toolBar.bagBackTransparent();
            if (fromCartPage) {
                toolBar.setVisibleRightView(View.GONE);
            }
            toolBar.goneBackButton();
            shimmerCover.startShimmer();
        } else {
            getHandler().post(shimmerCover::stopShimmer);
        }
    }

    private void onActionClicked(View v) {
        onHeaderButtonClicked(v);
    }

}
