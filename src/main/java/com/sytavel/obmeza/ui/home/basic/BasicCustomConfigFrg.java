/*
 * Runs a page that shows either a vertical grid of modules or a tabbed ViewPager of category menus
 * or cross-nav pages, filled by a HomeLoader through the HomeView callbacks. onViewReady
 * subscribes to events, wires the views and then starts the loader. The loader's results come back
 * through showDestinations, showCategories, showCrossNav, showEmpty or showError, and each of
 * these returns early once the view is destroyed. The module adapter belongs to the
 * ModuleExposureLogger, so exposure tracking sees the same list the grid shows. pagerAdapter holds
 * the current tab adapter, which is unhooked and cleared before it is replaced.
 */
package com.sytavel.obmeza.ui.home.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.ClipTouchFrameLayout;
import com.selvenor.view.nestedScrolling.CurrentViewPagerAdapter;
import com.selvenor.view.nestedScrolling.NestedScrollingContainer;
import com.selvenor.view.nestedScrolling.NestedScrollingViewPager;
import com.selvenor.view.nestedScrolling.NestedSwipeRefreshLayout;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.selvenor.view.tabs.ClipFlowLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingFragment;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.home.activities.CustomEventAct;
import com.sytavel.obmeza.ui.home.activities.CustomEventFrg;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.list.SlipCountGridLayoutManager;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.HomeBuoyEvent;
import event.PagerScrolledEvent;
import event.ReloadRequestEvent;
import event.ProductLikeEvent;
import event.DataChangedEvent;
import event.RefreshRequestEvent;

import app.track.TrackDispatcher;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the tab adapters through createMenuAdapter and createCrossNavAdapter. The view
 * fields below are dereferenced from setupViews onward, so they must be bound before onViewReady
 * reaches setupViews.
 */
public abstract class BasicCustomConfigFrg<T extends ViewBinding> extends BaseBindingFragment<T>
        implements  HomeView, HomeListHost, HomeActivity.Refreshable, HomeModuleApi {

    protected AdaptiveTabLayout tabLayout;
    protected NestedScrollingViewPager viewPager;
    protected ImageView headerImage;
    protected NestedSwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected ClipTouchFrameLayout touchFrame;
    protected NestedScrollingContainer scrollingContainer;
    protected ClipFlowLayout flowLayout;
    protected TextView titleView;
    /** Bound by BasicCustomConfigFrg_ViewBinding. */
    protected RecyclerView rvList;
    protected AdaptiveTabLayout tabs;
    protected NestedScrollingContainer container;
    protected NestedSwipeRefreshLayout refresh;
    protected HomeLoader presenter;
    /**
     * The logger receives this fragment as both of its first two arguments and owns the module
     * adapter. It must be declared before adapter, because field initializers run in order and
     * adapter reads it.
     */
    private final ModuleExposureLogger moduleController = new ModuleExposureLogger(this, this);
    protected final ModuleAdapter adapter = moduleController.getModuleAdapter();
    /**
     * Holds the tab pager adapter from either categories or cross nav. It is null when only
     * modules are shown, and showError uses that to judge whether anything is on screen.
     */
    private CurrentViewPagerAdapter pagerAdapter;
    /**
     * Created lazily by getHandler. Its pending callbacks and messages are dropped in
     * onDestroyView.
     */
    private Handler handler;
    /**
     * Starts true and is set true again by showCrossNav, so the next tab selection passes through
     * the listener untracked; only later selections are reported.
     */
    private boolean ignoreTabSelect = true;
    /**
     * Set by showDestinations. Until then, the tab listener leaves tab text styling alone.
     */
    private boolean hasData = false;

    /**
     * Updates the favourite mark of one row in place, and only if that row is currently laid out.
     * When findViewByPosition returns null, the new status already sits in the data and appears
     * when the row binds again. A row holding a FaveView gets its frame set directly, with no
     * rebind. Any other row is rebound through notifyItemChanged.
     */
    private void refreshFaveItem(RecyclerView recyclerView, boolean checked, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            View view = itemView.findViewById(R.id.lottie_fave);
            if (view instanceof FaveView) {
                ((FaveView) view).setFrameInit(checked);
            } else {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Refresh requests go straight to the loader, while reload requests pass through the
     * overridable onReload.
     */
    private void onRefreshRequest(RefreshRequestEvent ignore) throws Exception {
        getHomeLoader()
                .getData();
    }

    private void onReloadRequest(ReloadRequestEvent ignore) throws Exception {
        onReload();
    }

    /** Loads the page's modules again, on a ReloadRequestEvent. */
    protected void onReload() {
        getHomeLoader()
                .getData();
    }

    /** Products of a custom event page are shown in a custom event. */
    @Override
    public boolean isShowInCustomEvent() {
        return true;
    }

    /** Whether the page shows its own toolbar (and so the toolbar loading layout); false here. */
    public boolean shouldShowToolbar() {
        return false;
    }

    /**
     * Rebinds every row, because the event carries no position.
     */
    private void onDataChanged(DataChangedEvent ignore) throws Exception {
        adapter.notifyDataSetChanged();
    }

    /**
     * Syncs one product's favourite status into the module list. The event's clickPosition is
     * tried first. The scan below runs only if that position is out of range, holds no product, or
     * holds a different product. Example: clickPosition 4 holds product 9 and the event names
     * product 12, so control falls through to the scan, which updates the first module whose
     * product_id is 12 and stops. A matching product whose status already agrees is not redrawn.
     */
    private void onFavoriteChanged(ProductLikeEvent event) {
        List<ModuleInfo<?>> moduleInfoList = adapter.getData();

        if (event.clickPosition >= 0 && event.clickPosition < moduleInfoList.size() &&
                moduleInfoList.get(event.clickPosition).mapping.data instanceof ProductPojo) {
            ProductPojo product = (ProductPojo) moduleInfoList.get(event.clickPosition).mapping.data;
            if (product.product_id == event.productId) {
                // The event's boolean is mapped to the 1 or 0 that is_favorite stores.
                int faveStatus = event.fave ? 1 : 0;
                if (product.is_favorite != faveStatus) {
                    product.is_favorite = faveStatus;
                    //刷新列表收藏状态
                    refreshFaveItem(recyclerView, product.is_favorite == 1, event.clickPosition);
                }
                // Returning here skips the full scan, even when the status was unchanged.
                return;
            }
        }

        int size = moduleInfoList.size();
        for (int i = 0; i < size; i++) {
            if (moduleInfoList.get(i).mapping.data instanceof ProductPojo) {
                ProductPojo product = (ProductPojo) moduleInfoList.get(i).mapping.data;
                if (product.product_id == event.productId) {
                    int faveStatus = event.fave ? 1 : 0;
                    if (product.is_favorite != faveStatus) {
                        product.is_favorite = faveStatus;
                        refreshFaveItem(recyclerView, product.is_favorite == 1, i);
                    }
                    return;
                }
            }

        }
    }

    /**
     * Leaves pager mode. Tabs and pager are hidden, the pager is detached from its adapter, and
     * that adapter's listener is removed and the adapter cleared, so later page events cannot
     * reach it. The empty layout appears only if the module list is empty too; otherwise the
     * existing modules stay visible.
     */
    @Override
    public void showEmpty() {
        if (isViewDestroyed()) return;
        if (pagerAdapter != null) {
            setTabAndPagerVisibility(View.GONE, View.GONE);

            viewPager.setAdapter(null);
            viewPager.removeOnPageChangeListener(pagerAdapter);
            pagerAdapter.clear();
            pagerAdapter = null;
        }

        if (adapter.isEmpty()) {
            showEmptyLayout();
        } else {
            showContent();
        }

        // Pull-to-refresh is ended in both branches.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isLoadingDisabled() {
        return false;
    }

    @Nullable
    @Override
    public List<ModuleInfo<?>> getModuleInfos() {
        return adapter.getData();
    }

    /**
     * Hook run in onViewReady before the RxBus subscriptions; empty here.
     */
    protected void onBeforeSubscribe() {

    }

    /**
     * Does nothing here, so the title passed in is dropped.
     */
    @Override
    public void showTitle(@Nullable String title) {

    }

    /**
     * Tab strip and pager visibility are set separately, so the pager can show without tabs, as
     * showCategories does when no menu has a display name.
     */
    protected void setTabAndPagerVisibility(int tabVisibilty, int vpVisibility) {
        tabLayout.setVisibility(tabVisibilty);
        viewPager.setVisibility(vpVisibility);
    }

    /**
     * Reloads through getData, with its loading screen, only while the view exists and canRefresh
     * allows it.
     */
    @Override
    public void refresh() {
        if (isViewDestroyed()) return;
        if (canRefresh()) {
            getData();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first calls this, so a first
     * call on the main thread makes later posts run on the UI thread.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Hook run after the subscriptions and just before setupViews; empty here.
     */
    protected void onBeforeSetupViews() {

    }

    /**
     * Shows the module grid. The tab strip is styled according to whether this is a CustomEventFrg
     * and whether Luna style applies, and then the touch frame, flow layout and list margins are
     * set. The first floating_window module, if there is one, is taken out of the list, tracked,
     * and posted as a HomeBuoyEvent instead of being shown as a row.
     */
    @Override
    public void showDestinations(@NonNull List<ModuleInfo<?>> modules) {
        if (isViewDestroyed()) return;
        // From now on the tab listener restyles tab text on selection changes.
        hasData = true;

        if (this instanceof CustomEventFrg) {
            tabLayout.setCustomLayout(isLunaStyle() ? R.layout.tab_item_custom_luna : R.layout.tab_item_custom);
            tabLayout.adjustTabLayout();
            if (isLunaStyle()) {
                tabLayout.setBackgroundColor(0xFF000000);
            }
        } else {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(),
                    isLunaStyle() ? R.color.white : R.color.pat_black_1));
            tabLayout.setCustomLayout(isLunaStyle() ? R.layout.custom_tab_item4_luna : R.layout.custom_tab_item4_new_style);
            if (isLunaStyle()) {
                tabLayout.applyHighlightTextStyle();
            } else {
                tabLayout.applyNormalTextStyle();
            }
            tabLayout.setTabIndicatorFullWidth(false);
            tabLayout.setSelectedTabIndicatorHeight(ViewUtils.designDpToPx(2.2f));
        }

        // The touch frame height is fixed at 61 design dp, converted to pixels by designDpToPx.
        ViewGroup.LayoutParams frameLayoutParams = touchFrame.getLayoutParams();
        frameLayoutParams.height = ViewUtils.designDpToPx(61);
        touchFrame.setLayoutParams(frameLayoutParams);

        flowLayout.setNewStyle(true);
        flowLayout.setVerticalOverlapping(0);
        flowLayout.setTabHorizontalPadding(ViewUtils.designDpToPx(18));

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(lp);

        // Only the first floating_window module is handled here; any later ones stay in the list
        // and reach the adapter.
        for (ModuleInfo<?> moduleInfo : modules) {
            if ("floating_window".equals(moduleInfo.getType())) {

                // The exposure payload starts from the module's position_content JSON and adds
                // buoy fields only where the image, remark, action or action value exist. A
                // JSONException from any put skips the puts after it in the try block.
                JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
                HomeBuoy buoy = (HomeBuoy) moduleInfo.mapping.data;

                try {
                    if (buoy != null && buoy.getImg() != null && buoy.getImg().getRemark() != null) {
                        jsonObject.put("cms_data_tag", buoy.getImg().getRemark());
                    }
                    if (buoy != null && buoy.getAction() != null && buoy.getAction().getValue() != null) {
                        jsonObject.put("ref_id", buoy.getAction().getValue().getId());
                    }
                    if (buoy != null && buoy.getImg() != null) {
                        jsonObject.put("image_id", buoy.getImg().getId());
                    }

                    jsonObject.put("type", EventParams.pageTypeName("3"));
                    jsonObject.put(TrackingKeys.eventName, ModuleKeys.floatingWindowModule(getPageId()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The same payload is registered under two keys: the plain tag, and positionId
                // joined to the tag with newTrackTag.
                Map<String, JSONObject> trackMap = new HashMap<>(1);
                String positionId = "home-floatingwindow1-default-001";
                String tag = "show_home_floatingwindow";
                trackMap.put(tag, jsonObject);
                trackMap.put(positionId + TrackingKeys.newTrackTag + tag, jsonObject);

                TrackDispatcher.trackExposure(new TrackExposureBean(BasicCustomConfigFrg.this,
                        EventParams.buildEventPayload(trackMap, "")));
                RxBus.getInstance().post(new HomeBuoyEvent((ModuleInfo) moduleInfo));
                // Removing from the caller's list keeps the buoy out of the adapter. The break
                // that follows is required, because continuing a for-each after remove would throw
                // ConcurrentModificationException.
                modules.remove(moduleInfo);

                break;
            }
        }
        // The exposure cache is cleared before the new data goes in, so modules from this load can
        // be reported again even if they were seen before.
        moduleController.clearExposureCache();
        adapter.setupData(modules);
        // If the list is empty once the buoy is removed, the current screen state is left as it
        // is.
        if (!adapter.isEmpty()) {
            showContent();
        }
        // Called after each content change here, as in showCategories and showCrossNav.
        scrollingContainer.updateScrollHelper();
    }

    /**
     * Overrides must call super. Pull-to-refresh calls the loader directly, with no loading
     * screen, unlike getData.
     */
    @CallSuper
    protected void setupViews() {
        tabLayout.setupWithViewPager(viewPager);

        refreshLayout.setOnRefreshListener(getHomeLoader()::getData);
        scrollingContainer.addScrollListener(new NestedScrollingContainer.ScrollListener() {
            @Override
            public void onScrolled(View view, int dx, int dy) {
                // Acts only in pager mode and only for scroll events reported by a ViewPager with
                // no vertical delta. It then releases the pager adapter and broadcasts a
                // PagerScrolledEvent.
                if (pagerAdapter != null && view instanceof ViewPager && dy == 0) {
                    pagerAdapter.release();
                    RxBus.getInstance().post(new PagerScrolledEvent());
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Category tabs are not tracked; only tabs built from a cross nav module produce
                // click events.
                if (crossNavInfo == null) {
                    return;
                }

                // The first selection after the cross nav is shown is skipped
                if (ignoreTabSelect) {
                    ignoreTabSelect = false;
                    return;
                }

                // Selected tab text gets the bold 16 style, with white text in Luna style.
                // onTabUnselected sets the style16 colour back.
                if (hasData && tab.getCustomView() != null &&
                        tab.getCustomView() instanceof TextView) {
                    TextView tabText = (TextView) tab.getCustomView();
                    TextStyleUtils.setDefaultStyle16Bold(tabText);
                    if (isLunaStyle()) {
                        tabText.setTextColor(0xFFFFFFFF);
                    }
                }

                // The click payload starts from the cross nav's position_content. cms_data_tag is
                // added from the nav entry at the tab's index, but only when nav_list has a
                // non-null entry there.
                JSONObject contentObj = Util.toJsonObject(crossNavInfo.getPosition_content());
                List<NavList> navList = null;

                if (crossNavInfo.mapping != null && crossNavInfo.mapping.data != null) {
                    navList = crossNavInfo.mapping.data.getNav_list();
                }

                if (navList != null && navList.size() > 0
                        && tab.getPosition() >= 0 && tab.getPosition() < navList.size()) {
                    try {
                        if (null != navList.get(tab.getPosition())) {
                            contentObj.put("cms_data_tag", navList.get(tab.getPosition()).getRemark());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Indices are reported 1-based: tab position 2 becomes 3, passed through
                // formatThreeDigits, and placed into an id of the form pageId-crossnav1-tab-index.
                String isTarget = TrackParamsUtil.formatThreeDigits(tab.getPosition() + 1);
                String positionID = String.format("%s-crossnav1-tab-%s", getPageId(), isTarget);
                trackMenuClick(contentObj, positionID, "click_crossnav_menu_item", tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (hasData && tab.getCustomView() != null &&
                        tab.getCustomView() instanceof TextView) {
                    TextView tabText = (TextView) tab.getCustomView();
                    if (isLunaStyle()) {
                        TextStyleUtils.setStyle16Color(tabText, R.color.pat_black_2_);
                    } else {
                        TextStyleUtils.setStyle16Color(tabText, R.color.pat_black_2);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The grid has 12 spans, and each item's span size is adapter.getItemLayoutType. A value
        // of 12 fills a row, 6 puts two items on a row, and 4 puts three.
        SlipCountGridLayoutManager layoutManager = new SlipCountGridLayoutManager(getContext(), 12);
        layoutManager.setInitialPrefetchItemCount(6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemLayoutType(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridCardDecoration());
        // Declares that adapter changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setAdapter(adapter);
        // Exposure tracking starts here only for custom_activity pages. Every page attaches or
        // rebinds it in setUserVisibleHint when visibility changes.
        if ("custom_activity".equals(getPageType())) {
            moduleController.attachTracker();
            moduleController.addScrollListener();
        }
    }

    /**
     * Each subscription is composed with bindToLifecycle, so it ends with the fragment's
     * lifecycle. Overrides must call super to keep these four subscriptions.
     */
    @SuppressLint("CheckResult")
    @CallSuper
    protected void subscribeEvents() {
        RxBus.getInstance().toObservable(RefreshRequestEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onRefreshRequest);

        RxBus.getInstance().toObservable(ReloadRequestEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onReloadRequest);

        RxBus.getInstance().toObservable(DataChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onDataChanged);

        RxBus.getInstance().toObservable(ProductLikeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onFavoriteChanged);
    }

    /**
     * The subclass builds the category pager adapter. It receives the shared logger, so pages
     * report exposures through it.
     */
    protected abstract ModuleViewPagerAdapter createMenuAdapter(Context context, List<MenuPojo> menus, List<ProductPojo> destinations, ModuleExposureLogger logger, JSONObject customName);

    /**
     * Shows category tabs, and falls back to showEmpty when there are no menus. The previous pager
     * adapter is unhooked and cleared before the new one is set, so only one adapter listens to
     * page changes.
     */
    @Override
    public void showCategories(@NonNull List<MenuPojo> menus, @NonNull List<ProductPojo> destinations, JSONObject customName) {
        if (isViewDestroyed()) return;
        if (menus.isEmpty()) {
            showEmpty();
        } else {
            if (pagerAdapter != null) {
                viewPager.removeOnPageChangeListener(pagerAdapter);
                pagerAdapter.clear();
            }
            pagerAdapter = createMenuAdapter(getContext(), menus, destinations, moduleController, customName);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pagerAdapter);
            int position;
            // Each tab's content description joins its text, ",tab,", its 1-based position and
            // then the tab count.
            for (position = 0; tabLayout != null && position < tabLayout.getTabCount(); position++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                if (tabAt != null) {
                    tabAt.setContentDescription(tabAt.getText() + ",tab," + (position + 1) + "" + tabLayout.getTabCount());
                }
            }
            // The currently selected tab is passed to addWhiteTextTab in Luna style and to
            // addStyledTab otherwise.
            if (tabLayout != null) {
                if (isLunaStyle()) {
                    tabLayout.addWhiteTextTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
                } else {
                    tabLayout.addStyledTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
                }
            }

            // Tabs show only if at least one menu has a non-empty display_name. When every menu is
            // unnamed, the strip is GONE while the pager stays VISIBLE.
            int tabVisibility;
            tabVisibility = View.GONE;
            for (MenuPojo menu : menus) {
                if (!TextUtils.isEmpty(menu.display_name)) {
                    tabVisibility = View.VISIBLE;
                    break;
                }
            }
            setTabAndPagerVisibility(tabVisibility, View.VISIBLE);
            showContent();
            refreshLayout.setRefreshing(false);
            scrollingContainer.updateScrollHelper();
        }
    }

    @Override
    public ModuleExposureLogger getLogger() {
        return moduleController;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.base_empty;
    }

    /**
     * Scrolls the nested container smoothly to its bottom.
     */
    public void resetScroll() {
        scrollingContainer.smoothScrollToBottom();
    }

    /**
     * Holds the last cross nav module shown. While it is null, tab selections are not tracked.
     */
    ModuleInfo<CrossNav> crossNavInfo;

    /**
     * The subclass builds the pager adapter for a cross nav module, with the shared logger.
     */
    protected abstract CurrentViewPagerAdapter createCrossNavAdapter(Context context, ModuleInfo<CrossNav> info, ModuleExposureLogger logger);

    /**
     * Shows cross nav tabs, and both tabs and pager are always made visible. Resetting
     * ignoreTabSelect makes the next selection untracked.
     */
    @Override
    public void showCrossNav(@NonNull ModuleInfo<CrossNav> info) {
        if (isViewDestroyed()) return;
        this.crossNavInfo = info;
        ignoreTabSelect = true;
        if (pagerAdapter != null) {
            viewPager.removeOnPageChangeListener(pagerAdapter);
            pagerAdapter.clear();
        }
        pagerAdapter = createCrossNavAdapter(getContext(), info, moduleController);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
        int position = 0;
        while (tabLayout != null && position < tabLayout.getTabCount()) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(position);
            if (tabAt != null) {
                tabAt.setContentDescription(tabAt.getText() + ",tab," + (position + 1) + "" + tabLayout.getTabCount());
            }
            position++;
        }
        // A newly added OnPageChangeListener is not told about the page already showing, so
        // onPageSelected is called by hand for the current item.
        pagerAdapter.onPageSelected(viewPager.getCurrentItem());
        if (tabLayout != null) {
            if (isLunaStyle()) {
                tabLayout.addWhiteTextTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
            } else {
                tabLayout.addStyledTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
            }
        }
        int tabVisibility;
        int vpVisibility;

        tabVisibility = View.VISIBLE;
        vpVisibility =
                View.VISIBLE;
        setTabAndPagerVisibility(tabVisibility, vpVisibility);
        showContent();
        refreshLayout.setRefreshing(false);
        scrollingContainer.updateScrollHelper();
    }

    /**
     * Does a full load with loading UI. It shows the loading layout and, if that layout is
     * visible, loads web_loading into iv_loading. When the host is a CustomEventAct, an API timing
     * record keyed by the activity's simple class name starts before the loader runs.
     */
    @Override
    protected void getData() {
        showLoading();
        if (isLoadingShown()) {
            ImageView ivLoading = null;
            if (getView() != null) {
                ivLoading = getView().findViewById(R.id.iv_loading);
            }
            if (ivLoading != null) {
                ImageLoaderManager.getInstance().loadResource(getContext(), ivLoading, R.drawable.web_loading);
                ivLoading.setContentDescription("loading image");
            }
        }
        if (getHostActivity() instanceof CustomEventAct) {
            final SentryTransactionUtil sentry = SentryTransactionUtil.getInstance();
            sentry.startSentryApiRecord(getHostActivity().getClass().getSimpleName());
        }
        getHomeLoader().getData();
    }

    /**
     * The order is fixed: the pre-subscribe hook, the subscriptions, the pre-setup hook,
     * setupViews, and last the loader's onStart, once the list, tabs and listeners are in place.
     */
    @Override
    @CallSuper
    protected void onViewReady(View view) {
        super.onViewReady(view);
        onBeforeSubscribe();
        subscribeEvents();
        onBeforeSetupViews();
        setupViews();
        getHomeLoader()
                .onStart();
    }

    @Nullable
    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        // The cast holds once setupViews has installed the SlipCountGridLayoutManager. Before that
        // the layout manager is null, and null is returned.
        return (SlipCountGridLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * An error screen appears only when neither the module list nor the pager has content. An
     * ApiException shows its code and message; any other error goes to showErrorView. Otherwise
     * the existing content stays and the error is not displayed.
     */
    @Override
    public void showError(Throwable error) {
        if (isViewDestroyed()) return;
        if (adapter.isEmpty() && pagerAdapter == null) {
            if (error instanceof ApiException) {
                ApiException exception = (ApiException) error;
                showApiErrorView(exception.getErrorCode(), exception.getErrorMessage());
            } else {
                showErrorView(error);
            }
        } else {
            showContent();
        }
        refreshLayout.setRefreshing(false);
    }

    @Nullable
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Pending handler work is dropped, the pager adapter is cleared and released, the logger is
     * rebound and the loader is stopped, all before super tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter = null;
        }
        moduleController.rebind();
        getHomeLoader().onStop();
        super.onDestroyView();
    }

    /**
     * Exposure tracking follows visibility: when shown, the tracker and scroll listener are
     * attached; when hidden, the logger is rebound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getLogger().attachTracker();
            getLogger().addScrollListener();
        } else {
            getLogger().rebind();
        }
    }

    /**
     * Sends one cross nav click. It adds a 1-based menu_item_index to the payload, and a
     * JSONException leaves that key out. The module id comes from ModuleKeys.crossNav, and the
     * bean is marked not to be added to the event list.
     */
    private void trackMenuClick(JSONObject postBody, String itemPositionId, String
            eventName, int pos) {
        try {
            postBody.put("menu_item_index", pos + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String modulePositionId = ModuleKeys.crossNav(getPageId());

        TrackClickBean trackClickBean = new TrackClickBean(this,
                modulePositionId, itemPositionId, eventName, postBody);
        trackClickBean.setNotAddToEventList(true);
        TrackDispatcher.trackClick(trackClickBean);

    }
}
