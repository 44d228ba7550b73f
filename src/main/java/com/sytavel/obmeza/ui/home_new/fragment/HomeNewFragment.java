/*
 * Shows the home screen as a two-column grid: the home info response is turned into module beans,
 * and a product feed is then paged in 20 items at a time through load-more. A response reaches
 * bindHomeInfo in one of three ways: it is cached on HomeActivity, it arrives as an IndexRespEvent
 * on RxBus, or it comes from loadHomeInfo, which refresh, retry and several RxBus refresh events
 * trigger. bindHomeInfo stores config flags, sets the search-bar spacer and bottom banner, fills
 * the adapter and starts loadProducts, which feeds appendProducts. pageIndex, loadMoreInfo,
 * modulesCount and refreshTipShown are shared between these steps. The buoy, search-header and
 * scroll helpers, and the adapters, must exist before any response is bound.
 */
package com.sytavel.obmeza.ui.home_new.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.ScreenUtils2;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.RefreshListBinding3;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home_new.adapter.HomeModuleAdapter;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.ui.home_new.data.event.IndexRespEvent;
import com.sytavel.obmeza.ui.home_new.utils.SyncScrollHelper;
import com.sytavel.obmeza.ui.home_new.utils.HomeBuoyFloatController;
import com.sytavel.obmeza.ui.home_new.utils.HomeSearchHeaderAlt;
import com.sytavel.obmeza.ui.home_new.widget.HomeGridItemDecoration;
import com.sytavel.obmeza.ui.notify.AllNotificationAct;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagTipHelper;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.RetryView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import accessibility.AccessibilityUtils;
import api2.ApiServices;
import navigation.CartNavigator;
import app.function.Consumer2;
import app.home.HomeModules;
import moduletype.ModuleTypeMapper;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import event.BackToTopEvent;
import event.CartAddOutcome;
import event.CartInfoRefreshEvent;
import event.FlagSet;
import event.HomeRefreshEvent;
import event.HomeSearchResetEvent;
import event.LoadingEvent;
import event.LoginRefreshEvent;
import event.OrderInfoRefreshEvent;
import event.RefreshCouponsEvent;
import event.ViewWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class HomeNewFragment extends BaseFrg {

    /**
     * Created in getContentView; every view the fragment touches is reached through this binding,
     * so no method that uses it may run before the content view is built.
     */
    private RefreshListBinding3 binding;

    private HomeModuleAdapter moduleAdapter;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Product-list module taken from the last bound response; its JSON content becomes the filter
     * body of every product page request, and null means the grid has no product feed.
     */
    private ProductX loadMoreInfo;

    private EventTracker tracker;
    /**
     * Next product page to request. It starts at 1, only reload resets it, and only appendProducts
     * advances it, after a page arrives with a non-null product list.
     */
    private int pageIndex = 1;
    /**
     * Set by refreshWithToast and cleared by bindHomeInfo after it shows the refresh toast. A
     * response with null modules leaves it set, so the toast appears on the next bind that has
     * modules.
     */
    private boolean refreshTipShown = false;
    /**
     * Number of home modules before the trailing margin bean is added; appendProducts passes it to
     * toProductModules along with each product page.
     */
    private int modulesCount = 0;

    private HomeBuoyFloatController buoyHelper;
    private HomeSearchHeaderAlt searchHelper;
    private SyncScrollHelper scrollHelper;
    private AddBagTipHelper addBagTipHelper;
    /**
     * onDestroyView clears this handler's pending callbacks and messages.
     */
    private Handler handler = new Handler();

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public String getPageName() {
        return "home";    }

    @Override
    public String getPageUrl() {
        return "obmeza://home";
    }

    @Override
    public View getRetryView() {
        RetryView retryView = new RetryView(getContext());
        retryView.setErrorType(1);
        return retryView;
    }

    @Override
    public int getContentLayoutId() {
        // Returns -1 instead of a layout id; the content comes from getContentView below.
        return -1;
    }

    @Nullable
    @Override
    public View getContentView() {
        // Inflates against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params resolve without the view being attached to that parent.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.home_fragment_new, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    @Override
    protected void onContentViewReady(View rootView) {
        // The tracker is created first because initRecyclerView hands it to HomeModuleAdapter and
        // initHelpers hands it to the search header; created later, both would get null.
        tracker = new EventTracker(this);
        setupStatusBar();
        showNotificationIcon();
        // initRecyclerView and initHelpers must run before the cached response is bound below,
        // since bindHomeInfo uses moduleAdapter, loadMoreAdapter and scrollHelper without null
        // checks.
        initRecyclerView();
        setupRefresh();
        initHelpers();
        subscribeRxBus();
        bindClickListeners();
        // Skeleton rows are drawn before any cached response is bound, so they are already in
        // place behind the shimmer.
        showSkeleton();
        // The activity's home request may have answered before the pager made this page.
        if (getActivity() instanceof HomeActivity) {
            IndexRespEvent indexRespEvent = ((HomeActivity) getActivity()).getIndexRespEvent();
            if (indexRespEvent != null) {
                if (indexRespEvent.isSuccess()) {
                    bindHomeInfo(indexRespEvent.getResp(), false);
                } else {
                    // A failed cached request shows the error state; its retry view then calls
                    // loadHomeInfo(false).
                    showErrorCode(0, "error");
                }
            }
        }
    }

    @Override
    public void onClickRetryLayout(View v) {
        // Retry uses the non-silent path, so the search bar is hidden and the shimmer runs until
        // the response or error comes back.
        loadHomeInfo(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops anything posted to this handler so nothing runs against a destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchHelper != null) {
            // Hot-word flipping is paused while the page is not visible and restarted in onResume;
            // the helper is null until onContentViewReady has run.
            searchHelper.stopHotWordFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchHelper != null) {
            searchHelper.startHotWordFlipping();
        }
    }

    private void handleBackToTopEvent(BackToTopEvent event) throws Exception {
        hideBackToTopAndScroll();
    }

    private void refreshWithToast() {
        // The flag is set before reload so that the bind which follows shows the refresh-success
        // toast.
        refreshTipShown = true;
        reload();
    }

    /**
     * bindHomeInfo passes its colorFlashing argument here: a silent refresh scrolls smoothly to
     * the top, while the first or cached bind jumps there at once.
     */
    private void scrollToTop(boolean smooth) {
        if (smooth) {
            binding.recycler.smoothScrollToPosition(0);
        } else {
            binding.recycler.scrollToPosition(0);
        }
    }

    private void hideBackToTopAndScroll() {
        // The back-to-top button is hidden at once instead of waiting for the scroll to reach the
        // top.
        binding.topButton.setVisibility(View.INVISIBLE);
        binding.recycler.smoothScrollToPosition(0);
    }

    private void setViewSize(View view, int width, int height) {
        // Changes the view's existing layout params in place, so the view must already have
        // params; the skeleton image gets them from its inflated row.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private void showNotificationIcon() {
        // The service button is hidden and the notification button is shown; showNotificationIcon
        // is also run again on every LoadingEvent.
        binding.loadingState.serviceButton.setVisibility(View.GONE);
        binding.loadingState.notificationButton.setVisibility(View.VISIBLE);
    }

    private void setupStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        // Top padding is added only when a status-bar height is known; a height of 0 leaves the
        // content root unpadded.
        if (statusBarHeight > 0) {
            binding.contentRoot.setPaddingRelative(0, statusBarHeight, 0, 0);
        }
        binding.loadingState.logoImage.setImageResource(R.drawable.brand_obmeza);
    }

    private void reload() {
        // Shows both refresh indicators, restarts paging at page 1 and clears the tracker's params
        // before a silent home request.
        binding.recycler.setRefreshing(true);
        binding.refreshLayout.setRefreshing(true);
        pageIndex = 1;
        tracker.clearParams();
        loadHomeInfo(true);
    }

    private void showBuoy(final IndexResp indexResp, List<HomeModuleBean> moduleList) {
        // The floating-window module is taken from the converted module list; nothing is shown
        // when no such module exists or the helper is not yet created.
        ModuleInfo<HomeBuoy> buoyModule = HomeModules.extractFloatingWindow(moduleList, this);
        if (buoyModule != null) {
            if (buoyHelper != null) {
                buoyHelper.showBuoy(buoyModule);
            }
        }
    }


    private void loadHomeInfo(boolean silentRefresh) {
        // A silent refresh only shows the swipe spinner; otherwise the search bar is hidden and
        // the toolbar shimmer runs until bindHomeInfo restores both.
        if (silentRefresh) {
            binding.refreshLayout.setRefreshing(true);
        } else {
            binding.errorState.searchBar.setVisibility(View.INVISIBLE); // hide search bar
            binding.toolbar.shimmerLayout.setVisibility(View.VISIBLE);
            binding.toolbar.shimmerLayout.startShimmer();
        }
        // The request is unsubscribed on DESTROY_VIEW, and each callback also checks
        // isViewDestroyed, so no result reaches a destroyed binding.
        ApiServices.getHomeService().getHomeInfo(null)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<IndexResp>(getContext()) {
                    @Override
                    public void onResponse(IndexResp response) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        bindHomeInfo(response, silentRefresh);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        // When a silent refresh fails, the current content stays on screen and
                        // only the spinner is stopped; a non-silent failure shows the error state.
                        if (!silentRefresh) {
                            showError(e);
                        }
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void bindHomeInfo(IndexResp indexResp, boolean colorFlashing) {
        // The flags are stored first because the next lines read them back: animateItems comes
        // from isHomeIp, and updateBarLayout runs after them.
        PrefStore.getInstance().setOptimizeHomeSearch(indexResp.getOptimize_home_search());
        AppLocalConfig.getInstance().setAbProductListAddToBag(indexResp.getAb_product_list_add_to_bag());
        AppLocalConfig.getInstance().setAbHomeIpStyle(indexResp.getAb_home_ip_v1());
        moduleAdapter.animateItems = AppLocalConfig.getInstance().isHomeIp();
        scrollHelper.updateBarLayout();
        // When optimize_home_search is 1, the search-bar spacer header is removed; otherwise one
        // is added only if none exists. For example, the spacer from initRecyclerView is removed
        // by a response with 1, and a later response with 0 adds exactly one back.
        if (indexResp.getOptimize_home_search() == 1) {
            loadMoreAdapter.removeAllHeaderView();
        } else if (loadMoreAdapter.getHeaderCount() == 0) {
            if (getContext() != null) {
                View header = new View(getContext());
                int h = (int) getResources().getDimension(R.dimen.home_search_bar_height);
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                loadMoreAdapter.addHeaderView(header);
            }
        }
        // The bottom banner appears only when the response carries one; its click tracks the event
        // and runs the banner's deep-link action.
        if (indexResp.getBottom_banner() != null) {
            binding.emptyState.bannerLayout.setVisibility(View.VISIBLE);
            binding.emptyState.contentText.setText(indexResp.getBottom_banner().getContent());
            binding.emptyState.actionButton.setText(indexResp.getBottom_banner().getButton_title());
            if (tracker != null) {
                tracker.trackEventSimple("home_bottom_banner", "home-bottom_banner-default-001", Util.toTrackContent(indexResp.getBottom_banner().getPosition_content()));
            }
            binding.emptyState.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() != null) {
                        TrackDispatcher.trackClick(new TrackClickBean(HomeNewFragment.this,
                                "home_bottom_banner",
                                "home-bottom_banner-default-001",
                                Util.toTrackContent(indexResp.getBottom_banner().getPosition_content())));
                        DeepLinkUtils.handleAction(getContext(), indexResp.getBottom_banner().getAction());
                    }
                }
            });
            // Loads the banner icon into iconImage with transform 3.
            ImageLoaderManager.getInstance().loadWithTransform(getContext(), binding.emptyState.iconImage, indexResp.getBottom_banner().getIcon(), 3);
            binding.emptyState.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackDispatcher.trackClick(new TrackClickBean(HomeNewFragment.this,
                            "home_bottom_banner",
                            "home-bottom_banner-close-001",
                            Util.toTrackContent(indexResp.getBottom_banner().getPosition_content())));
                    binding.emptyState.bannerLayout.setVisibility(View.GONE);
                }
            });
            // Hides the banner after 20000 ms unless it was already closed. The runnable is posted
            // on the banner view, so it checks isViewDestroyed before touching the binding.
            if (binding.emptyState.bannerLayout.getVisibility() == View.VISIBLE) {
                binding.emptyState.bannerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewDestroyed()) {
                            return;
                        }
                        if (binding.emptyState.bannerLayout.getVisibility() == View.VISIBLE) {
                            binding.emptyState.bannerLayout.setVisibility(View.GONE);
                        }
                    }
                }, 20000);
            }
        }
        // Loading UI is cleared before the module check, so a response without modules still stops
        // the spinner and shimmer and brings the search bar back.
        binding.refreshLayout.setRefreshing(false);
        binding.toolbar.shimmerLayout.setVisibility(View.GONE);
        binding.toolbar.shimmerLayout.stopShimmer();
        binding.errorState.searchBar.setVisibility(View.VISIBLE);
        showEmpty();
        // With no modules the content state is shown, and the adapter, buoy and product feed keep
        // whatever was bound before.
        if (indexResp.getGetModules() == null) {
            showContent();
            return;
        }
        // The toast is shown only once per refreshWithToast, because the flag is cleared right
        // after it is shown.
        if (refreshTipShown) {
            ToastUtils.showToastWithIcon(getContext(), getString(R.string.new_comer_refresh_success), false);
            refreshTipShown = false;
        }
        List<HomeModuleBean> moduleList = HomeModules.toHomeModules(indexResp.getGetModules(), getPageName());
        showBuoy(indexResp, moduleList);
        // The count is taken before the margin bean is appended, so modulesCount covers the home
        // modules only.
        modulesCount = moduleList.size();
        loadMoreInfo = HomeModules.extractProductList(moduleList);
        HomeModuleBean margin = HomeModules.createProductListMargin();
        if (margin != null) {
            moduleList.add(margin);
        }
        // Replacing the data list drops any product pages appended after the previous bind.
        moduleAdapter.setDataList(moduleList);
        scrollToTop(colorFlashing);
        if(scrollHelper != null) {
            // The trigger position is the list size including the margin bean, so it points just
            // past the last home item, where product cards begin.
            scrollHelper.setTriggerPosition(moduleList.size());
        }
        // Whether a product-list module exists decides load-more: with one, the first page is
        // requested at once; without one, the list is marked as having no more items.
        if (loadMoreInfo != null) {
            binding.recycler.setNoMoreWithEmpty(false);
            loadProducts();
        } else {
            binding.recycler.setNoMoreWithEmpty(true);
        }
    }

    private void loadProducts() {

        ProductX param = loadMoreInfo;
        JsonObject filters;
        // Falls back to empty filters when there is no product module, no content, or content that
        // is not a JSON object.
        if (param == null || param.getContent() == null || !param.getContent().isJsonObject()) {
            filters = new JsonObject();
        } else {
            filters = param.getContent().getAsJsonObject();
        }
        // Requests pageIndex with a page size of 20; appendProducts treats a shorter page as the
        // end of the feed.
        ApiServices.getHomeService().layoutHomeProducts(filters, pageIndex, 20)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoadMore>(getContext()) {
                    @Override
                    public void onResponse(LoadMore loadMore) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        appendProducts(loadMore);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The load-more state is completed and pageIndex is not advanced, so the
                        // next load-more asks for the same page again.
                        if (isViewDestroyed()) {
                            return;
                        }
                        binding.recycler.refreshComplete(0);
                    }
                });
    }

    private void appendProducts(LoadMore loadMore) {
        // A null response or product list returns without advancing pageIndex and without
        // completing the load-more state.
        if (loadMore == null || loadMore.getProducts() == null) {
            return;
        }
        // For example, the first bind requests page 1, and on success pageIndex becomes 2 so the
        // next load-more asks for page 2. A page with 20 items keeps load-more open, while one
        // with 13 marks the feed as finished.
        pageIndex++;
        List<ProductPojo> productPojos = loadMore.getProducts();
        // Product beans are built with modulesCount, which is the number of home modules ahead of
        // the products.
        List<HomeModuleBean> beans = HomeModules.toProductModules(productPojos, modulesCount, getPageName());
        moduleAdapter.addAll(beans);
        binding.recycler.refreshComplete(0);
        if (productPojos.size() < 20) {
            binding.recycler.setNoMoreWithEmpty(true);
        }
    }

    private void gotoNotification() {
        if (getHostActivity() != null) {
            Intent intent = new Intent(getHostActivity(), AllNotificationAct.class);
            startActivity(intent);
        }
    }

    /**
     * The annotation runs a login check first; the body continues through
     * openOnlineCustomer(HomeNewFragment, JoinPoint) once that check lets it continue.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoService() {
       openOnlineCustomer();
    }

    /**
     * Same login-gated pattern as gotoService; the body continues through
     * launchCheckIn(HomeNewFragment, JoinPoint).
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoCheckIn() {
        launchCheckIn();
    }

    /** Body of gotoCheckIn once the login check lets it continue (HomeNewCheckInAction). */
    static final void launchCheckIn(HomeNewFragment _this, org.aspectj.lang.JoinPoint joinPoint) {
        _this.launchCheckIn();
    }

    /** Body of gotoService once the login check lets it continue (HomeNewOnlineCustomerAction). */
    static final void openOnlineCustomer(HomeNewFragment _this, org.aspectj.lang.JoinPoint joinPoint) {
        _this.openOnlineCustomer();
    }

    private void launchCheckIn() {
        if (getHostActivity() != null) {
            CheckInActLauncher.launchWithFlags(getHostActivity(), getPageUrl(), -1);
        }
    }

    private void openSearch() {
        if(getHostActivity() == null) {
            return;
        }
        // Search opens with the hot word currently shown and the full hot-word list; nothing
        // happens before the search helper exists.
        if(searchHelper != null) {
            ProductSearchCategoryAct.launchSearchWithWord(getHostActivity(),
                    true, getPageUrl(), 256,
                    searchHelper.selectCurrentHotWord(), searchHelper.getHotWords());
        }
    }

    private void openOnlineCustomer() {
        // Opens the online-customer URL stored in AppLocalConfig in the in-app web view.
        new WebViewLauncher(getContext())
                .setUrl(AppLocalConfig.getInstance().onlineCustomInfo())
                .launchWebView();
    }

    private void bindClickListeners() {
        binding.loadingState.notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short-interval debounce drops repeated taps; the service button below has no
                // such check.
                if (Util.isDebouncedShort()) {
                    return;
                }
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), "home_top_notification",
                        "home-top-notification-001", "home-top-notification-001"));
                gotoNotification();
            }
        });
        binding.loadingState.serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), "home_top_service", "home-top-service-001"));
                gotoService();
            }
        });
        binding.loadingState.checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), "home_top_checkin",
                        "home-top-checkin-001", "home-top-checkin-001"));
                gotoCheckIn();
            }
        });
        binding.loadingState.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                final String page = getPageName();
                // With page name "home", the tag is "home_top_cart" and the id is
                // "home-top-cart-001".
                String tag = String.format("%s_top_cart", page);
                String id = String.format("%s-top-cart-001", page);
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), tag, id, "home-top-cart-001"));
                if (getHostActivity() != null) {
                    CartNavigator.open(getHostActivity(), "obmeza://home");
                }
            }
        });
        binding.errorState.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                final String page = getPageName();
                String tag = String.format("%s_top_search", page);
                String id = String.format("%s-top-search-001", page);
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), tag, id,
                        "home-top-search-001"));
                openSearch();
            }
        });
        binding.topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                final String page = getPageName();
                String tag = String.format("%s_back_top", page);
                String id = String.format("%s-back-top-001", page);
                TrackDispatcher.trackClick(new TrackClickBean(HomeNewFragment.this, tag, id, "back_to_top"));
                hideBackToTopAndScroll();
            }
        });
    }

    private void initRecyclerView() {
        moduleAdapter = new HomeModuleAdapter(getContext(), tracker);
        loadMoreAdapter = new LoadMoreRecycleAdapter(moduleAdapter);
        // Two spans per row; the span lookup below decides which items take half width.
        layoutManager = new GridLayoutManager(getContext(), 2);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(loadMoreAdapter);
        // Adds a spacer the height of the search bar above the first module; bindHomeInfo later
        // removes or re-adds it depending on the response.
        if(loadMoreAdapter.getHeaderCount() == 0) {
            if (getContext() != null) {
                View header = new View(getContext());
                int h = (int) getResources().getDimension(R.dimen.home_search_bar_height);
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                loadMoreAdapter.addHeaderView(header);
            }
        }
        binding.recycler.addItemDecoration(new HomeGridItemDecoration());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Converts the adapter position, which counts the header, into a module index.
                // When no bean is found there, as for headers or footers, the item takes the full
                // row.
                int adjustedIndex = loadMoreAdapter.getRealPosition(true, position);
                HomeModuleBean bean = moduleAdapter.getValue(adjustedIndex);
                if (bean != null) {
                    int viewType = ModuleTypeMapper.mapToViewType(bean.getType());
                    // these module types take one of the two grid columns
                    if (viewType == 1000 || viewType == 13) {
                        return 1;
                    }
                }
                return layoutManager.getSpanCount();
            }
        });
        binding.recycler.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Each load-more requests pageIndex, which appendProducts advances only after a
                // successful page.
                loadProducts();
            }
        });
    }

    private void subscribeRxBus() {
        disposables.add(RxBus.getInstance().toObservable(IndexRespEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new app.function.Consumer2<IndexRespEvent>() {
                    @Override
                    public void accept(IndexRespEvent indexRespEvent) throws Exception {
                        // Handles the event the same way as the cached response in
                        // onContentViewReady: success binds without a smooth scroll, failure shows
                        // the error state.
                        if (isViewDestroyed() || indexRespEvent == null) {
                            return;
                        }
                        if (indexRespEvent.isSuccess()) {
                            bindHomeInfo(indexRespEvent.getResp(), false);
                        } else {
                            showErrorCode(0, "error");
                        }
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(SearchHotWordBean.class)
                .compose(bindToLifecycle())
                .subscribe(new app.function.Consumer2<SearchHotWordBean>() {
                    @Override
                    public void accept(SearchHotWordBean indexRespEvent) throws Exception {
                        if (isViewDestroyed()) {
                            return;
                        }
                        if (searchHelper != null) {
                            searchHelper.setHotWords(indexRespEvent);
                        }
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(CartAddOutcome.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<CartAddOutcome>() {
                    @Override
                    public void accept(CartAddOutcome event) throws Exception {
                        onAddToCartEvent(event);
                    }
                }));

        // Switched to the main thread because removing the float window changes the view
        // hierarchy.
        disposables.add(RxBus.getInstance().toObservable(ViewWrapper.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<event.ViewWrapper>() {
                    @Override
                    public void accept(ViewWrapper viewWrapper) throws Exception {
                        if (buoyHelper != null) {
                            buoyHelper.removeFloatWindow(viewWrapper);
                        }
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<FlagSet>() {
                    @Override
                    public void accept(FlagSet event) throws Exception {
                        if (searchHelper != null) {
                            searchHelper.refreshBadges();
                        }
                    }
                }));
        disposables.add(RxBus.getInstance()
                .toObservable(HomeSearchResetEvent.class)
                .compose(bindToLifecycle())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new Consumer2<HomeSearchResetEvent>() {
                    @Override
                    public void accept(HomeSearchResetEvent homeSearchReset) throws Exception {
                        onSearchResetEvent(homeSearchReset);
                    }
                }));
        subscribeRefreshEvents();
    }

    private void subscribeRefreshEvents() {
        disposables.add(RxBus.getInstance()
                .toObservable(HomeRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<HomeRefreshEvent>() {
                    @Override
                    public void accept(HomeRefreshEvent reflash) throws Exception {
                        onRefreshEvent(reflash);
                    }
                }));

        // Registered as a sticky-once listener instead of a disposable, so a login event posted
        // before this page existed is still delivered; onLoginEvent then removes the sticky.
        RxBus.getInstance().registerStickyOnce(LoginRefreshEvent.class, new Consumer2<LoginRefreshEvent>() {
            @Override
            public void accept(LoginRefreshEvent event) throws Exception {
                onLoginEvent(event);
            }
        });
        disposables.add(RxBus.getInstance()
                .toObservable(RefreshCouponsEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<RefreshCouponsEvent>() {
                    @Override
                    public void accept(RefreshCouponsEvent refreshCoupons) throws Exception {
                        onCouponRefreshEvent(refreshCoupons);
                    }
                }));

        disposables.add(RxBus.getInstance().toObservable(OrderInfoRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<OrderInfoRefreshEvent>() {
                    @Override
                    public void accept(OrderInfoRefreshEvent orderInfoReflash) throws Exception {
                        onOrderRefreshEvent(orderInfoReflash);
                    }
                }));

        disposables.add(RxBus.getInstance().toObservable(CartInfoRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<CartInfoRefreshEvent>() {
                    @Override
                    public void accept(CartInfoRefreshEvent shoppingCartInfoReflash) throws Exception {
                        onCartRefreshEvent(shoppingCartInfoReflash);
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(LoadingEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<LoadingEvent>() {
                    @Override
                    public void accept(LoadingEvent loadingEvent) throws Exception {
                        onNotificationUpdated(loadingEvent);
                    }
                }));
        disposables.add(RxBus.getInstance()
                .toObservable(BackToTopEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer2<BackToTopEvent>() {
                    @Override
                    public void accept(BackToTopEvent event) throws Exception {
                        handleBackToTopEvent(event);
                    }
                }));

    }

    private void showSkeleton() {
        binding.toolbar.skeletonContainer.removeAllViews();
        int margin = getResources().getDimensionPixelOffset(R.dimen.home_margin_horizontal);
        int translucentW = getResources().getDimensionPixelOffset(R.dimen._13dp);
        // The size fits two and a half items across the screen after the margin and two
        // translucent widths. For example, a 1080 px screen with margin 40 and width 39 gives
        // (1080-40-78)/2.5 = 384 px.
        int crossPixel = (int) ((ScreenUtils2.getScreenWidth(getContext()) - margin - translucentW * 2) / 2.5);
        for (int i = 0; i < 3; i++) {
            View row = View.inflate(getContext(), R.layout.skeleton_home_item_cross, null);
            View p1 = row.findViewById(R.id.iv1);
            setViewSize(p1, crossPixel, crossPixel);
            binding.toolbar.skeletonContainer.addView(row);
        }
    }

    private void initHelpers() {
        buoyHelper = new HomeBuoyFloatController(binding, this);
        searchHelper = new HomeSearchHeaderAlt(binding, tracker);
        searchHelper.refreshBadges();
        scrollHelper = new SyncScrollHelper(binding);
        scrollHelper.loadToolbarHeight();
        scrollHelper.bindScrollListener();
    }

    private void setupRefresh() {
        // The spinner starts 100 px from the top and settles at 200 px; these values are raw
        // pixels and are not scaled for density.
        binding.refreshLayout.setProgressViewOffset(false, 100, 200);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    /**
     * True only when the host is HomeActivity and its current fragment is this home fragment type.
     */
    private boolean isHomeActive() {
        FragmentActivity activity = getHostActivity();
        if (!(activity instanceof HomeActivity)) {
            return false;
        }
        if (((HomeActivity) activity).getCurrentFragment() instanceof HomeNewFragment) {
            return true;
        }
        return false;
    }

    private void onAddToCartEvent(CartAddOutcome event) throws Exception {
        // The add-to-bag tip is shown only while home is the current fragment and resumed; the
        // helper is created on first use and reused after that.
        if (!isHomeActive() || !isResumed()) {
            return;
        }
        if (addBagTipHelper == null) {
            addBagTipHelper = new AddBagTipHelper();
        }
        // The tip is anchored to the toolbar cart icon and uses the event's products, cart result
        // and message; an accessibility announcement follows.
        addBagTipHelper.showTipOnImage(getHostActivity(), binding.loadingState.cartIcon, event.getProducts(), event.getCartResult(), event.getMessage());
        AccessibilityUtils.announce(getContext(), getString(R.string.add_to_cart_successfully));
    }

    private void onSearchResetEvent(HomeSearchResetEvent homeSearchReset) throws Exception {
        if (searchHelper != null) {
            searchHelper.updateCheckInIcon();
        }
    }

    private void onRefreshEvent(HomeRefreshEvent reflash) throws Exception {
        refreshWithToast();
    }

    private void onLoginEvent(LoginRefreshEvent event) throws Exception {
        // The sticky event is removed after the refresh so that it does not replay on a later
        // sticky registration.
        refreshWithToast();
        RxBus.getInstance().removeSticky(LoginRefreshEvent.class);
    }

    private void onCouponRefreshEvent(RefreshCouponsEvent refreshCoupons) throws Exception {
        // Coupon, order and cart refresh events all run a plain reload, which shows no success
        // toast because refreshTipShown is not set.
        reload();
    }

    private void onOrderRefreshEvent(OrderInfoRefreshEvent orderInfoReflash) throws Exception {
        reload();
    }

    private void onCartRefreshEvent(CartInfoRefreshEvent shoppingCartInfoReflash) throws Exception {
        reload();
    }

    private void onNotificationUpdated(LoadingEvent loadingEvent) throws Exception {
        showNotificationIcon();
    }
}
