/*
 * Shows a custom event page as one product feed in two interchangeable layouts: a single-column
 * list, used while the header sort icon is selected, and a two-column grid otherwise. The page
 * loads in two steps. loadCustomEvent fetches the event definition, sets the title and picks out
 * the product-list module, then chains into loadProducts, which fetches one page of products and
 * appends it to both adapters. Both adapters always hold the same items, so switching layouts only
 * swaps visibility, exposure trackers and video autoplay. The same instance also reacts to bus
 * events for country changes, cart adds, cart count updates and favorites.
 */
package com.sytavel.obmeza.ui.home.activities;

import accessibility.AccessibilityUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api2.ApiServices;

import butterknife.BindView;

import navigation.CartNavigator;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.decoration.LunaGridCardDecoration;
import com.sytavel.obmeza.ui.home.adapter.CustomLunaAdapter;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import country.CountryCode;

import event.CartAddOutcome;
import event.CountryChangedEvent;
import event.FlagSet;
import event.ProductLikeEvent;

import app.function.Consumer2;

import app.home.HomeModules;

import app.track.TrackDispatcher;

import java.util.HashMap;
import java.util.List;

/**
 * Each layout has its own adapter and exposure tracker, but only the tracker for the visible
 * layout is kept alive. Paging state (pageIndex, pageSize) is shared by both lists.
 */
public class CustomLunaActivity extends BaseAct {
    @BindView(R.id.product_list)
    LoadMoreRecyclerView productList;
    @BindView(R.id.grid_product_list)
    LoadMoreRecyclerView gridProductList;
    @BindView(R.id.out_refresh)
    SwipeRefreshLayout outRefresh;
    @BindView(R.id.custom_shimmer_liner)
    ShimmerFrameLayout skeletonLine;
    @BindView(R.id.custom_shimmer_grid)
    ShimmerFrameLayout skeletonGrid;

    private CustomLunaAdapter productAdapter;
    private LoadMoreRecycleAdapter productLoadMoreAdapter;
    private CustomLunaAdapter gridProductAdapter;
    private LoadMoreRecycleAdapter gridLoadMoreAdapter;
    /**
     * Product-list module taken from the event response. Its content and recommend content become
     * the two request bodies of loadProducts.
     */
    private ProductX lunaModule;
    private long customEventId;
    private String customEventName, simulationPageType, moduleId, category;
    /**
     * Next page to request. It starts at 1, goes up by one per successful response, and is reset
     * by refreshProducts.
     */
    private int pageIndex = 1;
    /**
     * Number of products the last response returned. The load-more listeners treat 0 as the end of
     * the feed.
     */
    private int pageSize = 20;
    /**
     * Set in onPause and cleared in onResume, so autoplay is re-run only when returning from a
     * pause.
     */
    private boolean paused3 = false;
    // 0: nothing loaded yet, 1: pending check on next draw, 2: checked
    private int exposureState = 0;
    private ImageView cartIcon, sortIcon;
    private Animation cartIconAnimation;
    private Vibrator vibrator;
    private CartItemPop cartAddPopup;
    private BadgeView cartBadge;
    private ExposureTracker productExposureTracker;
    private ExposureTracker gridExposureTracker;
    /**
     * True when the page was opened from the cart page. The cart icon is then hidden, and the
     * badge, animation, vibrator and popup are never created.
     */
    private boolean fromCart = false;

    /**
     * Runs video autoplay on whichever list is showing: the linear list when the sort icon is
     * selected, the grid otherwise. It is called after scrolling stops, on the first draw after
     * new data or a layout switch, and on resume.
     */
    private void trackCurrentListExposure() {
        if (sortIcon.isSelected()) {
            VideoAutoPlayHelper.autoPlayOnScroll(productList);
        } else {
            VideoAutoPlayHelper.autoPlayOnScroll(gridProductList);
        }
    }

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * 切换列表的显示
     */
    private void switchProductList() {
        // The sort click handler has already flipped the selection, so selected here means the
        // linear list has just become visible. The new tracker inherits the outgoing tracker's
        // collected exposure params before the old one is detached and dropped.
        if (sortIcon.isSelected()) {
            productExposureTracker = new ExposureTracker(productAdapter, productList, this, "1");
            if (gridExposureTracker != null) {
                productExposureTracker.addExposureParams(gridExposureTracker.getExposureParams());
                gridExposureTracker.detachListeners();
                gridExposureTracker = null;
            }
            // Copies the other adapter's list so the newly shown layout matches the one just
            // hidden.
            productAdapter.setDataList(gridProductAdapter.getDataList());
        } else {
            gridExposureTracker = new ExposureTracker(gridProductAdapter, gridProductList, this, "1");
            if (productExposureTracker != null) {
                gridExposureTracker.addExposureParams(productExposureTracker.getExposureParams());
                productExposureTracker.detachListeners();
                productExposureTracker = null;
            }
            gridProductAdapter.setDataList(productAdapter.getDataList());
        }

    }

    private void loadProducts() {

        final JsonObject firstLoadModuleItemsJson;
        // A missing module or non-object content falls back to an empty JSON object, so the
        // request is still sent.
        if (lunaModule != null && lunaModule.getContent() != null && lunaModule.getContent().isJsonObject()) {
            firstLoadModuleItemsJson = lunaModule.getContent().getAsJsonObject();
        } else {
            firstLoadModuleItemsJson = new JsonObject();
        }
        JsonObject lazyLoadModuleItemsJson;
        if (lunaModule != null && lunaModule.getRecommendContent() != null
                && lunaModule.getRecommendContent().isJsonObject()) {
            lazyLoadModuleItemsJson = lunaModule.getRecommendContent().getAsJsonObject();
        } else {
            lazyLoadModuleItemsJson = new JsonObject();
        }

        // With isLunaPage returning true in this class, the first argument is 1. The page size
        // sent is fixed at 20.
        ApiServices.getHomeService().layoutActivityProducts(isLunaPage() ? 1 : 0,
                firstLoadModuleItemsJson, lazyLoadModuleItemsJson,
                pageIndex, 20, customEventId, customEventName)
                .compose(this.lifecycleTransformer())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoadMore>(this) {
                    @Override
                    public void onResponse(LoadMore resp) {
                        if (isPageDestroyed())
                            return;
                        // Spinners and skeletons are cleared before the null check, so a null body
                        // still ends the loading state.
                        outRefresh.setRefreshing(false);
                        productList.refreshComplete(0);
                        gridProductList.refreshComplete(0);
                        skeletonGrid.stopShimmer();
                        skeletonGrid.setVisibility(View.GONE);
                        skeletonLine.stopShimmer();
                        skeletonLine.setVisibility(View.GONE);
                        if (resp == null) {
                            return;
                        }
                        // Example: a first page of 20 items leaves pageIndex 2 and pageSize 20. A
                        // later empty page sets pageSize 0, and the next load-more then shows the
                        // no-more footer instead of requesting.
                        pageIndex += 1;
                        pageSize = resp.getProducts().size();
                        // The adapter is empty on the first load and after refreshProducts clears
                        // it. The page then replaces the list; otherwise it is appended. Both
                        // adapters get the same items so either layout can be shown.
                        if (productAdapter.isEmpty()) {
                            productAdapter.setDataList(resp.getProducts());
                            gridProductAdapter.setDataList(resp.getProducts());
                        } else {
                            productAdapter.addAll(resp.getProducts());
                            gridProductAdapter.addAll(resp.getProducts());
                        }
                        // The wrapping load-more adapters are notified, because they are the ones
                        // attached to the RecyclerViews.
                        gridLoadMoreAdapter.notifyDataSetChanged();
                        productLoadMoreAdapter.notifyDataSetChanged();
                        // Only the first successful load arms the draw listener. Later pages rely
                        // on the scroll-idle listeners instead.
                        if (exposureState == 0) {
                            exposureState = 1;
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed())
                            return;
                        productList.refreshComplete(0);
                        gridProductList.refreshComplete(0);
                        outRefresh.setRefreshing(false);
                        skeletonGrid.stopShimmer();
                        skeletonGrid.setVisibility(View.GONE);
                        skeletonLine.stopShimmer();
                        skeletonLine.setVisibility(View.GONE);
                    }
                });
    }

    private void loadCustomEvent() {
        // Shows the skeleton that matches the layout currently visible.
        if (sortIcon.isSelected()){
            skeletonLine.setVisibility(View.VISIBLE);
            skeletonLine.startShimmer();
        }else {
            skeletonGrid.setVisibility(View.VISIBLE);
            skeletonGrid.startShimmer();
        }
        ApiServices.getHomeService().getCustomEvent(this.customEventId, isLunaPage() ? 1 : 0,
                customEventName, moduleId, category, simulationPageType)
                .compose(this.lifecycleTransformer())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<IndexResp>(this.getActivity()) {
                    @Override
                    public void onResponse(@androidx.annotation.Nullable IndexResp resp) {
                        if (isPageDestroyed())
                            return;
                        if (resp == null) {
                            // A null body goes through the error path, so the skeletons and
                            // spinner are still hidden.
                            onErrors(null);
                            return;
                        }
                        if (getCommonHeaderView() != null) {
                            getCommonHeaderView().setTitle(resp.getTitle());
                        }
                        // Both adapters get the same product-list module, so each layout renders
                        // it the same way.
                        List<HomeModuleBean> logicModels = HomeModules.toHomeModules(resp.getGetModules(), getPageName());
                        productAdapter.setHomeModule(HomeModules.findProductList(logicModels));
                        gridProductAdapter.setHomeModule(HomeModules.findProductList(logicModels));
                        lunaModule = HomeModules.extractProductList(logicModels);
                        // Products are requested only after lunaModule is set, because its content
                        // forms the request body.
                        loadProducts();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed())
                            return;
                        outRefresh.setRefreshing(false);
                        skeletonGrid.stopShimmer();
                        skeletonGrid.setVisibility(View.GONE);
                        skeletonLine.stopShimmer();
                        skeletonLine.setVisibility(View.GONE);
                    }
                });
    }

    private void initRecyclerViews() {
        productAdapter = new CustomLunaAdapter(this);
        // Each CustomLunaAdapter is wrapped in a LoadMoreRecycleAdapter, and the wrapper is what
        // is attached to the list.
        productLoadMoreAdapter = new LoadMoreRecycleAdapter(productAdapter);
        gridProductAdapter = new CustomLunaAdapter(this);
        gridLoadMoreAdapter = new LoadMoreRecycleAdapter(gridProductAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager = new GridLayoutManager(this, 2);

        productList.setLayoutManager(linearLayoutManager);
        productList.setAdapter(productLoadMoreAdapter);

        gridProductList.setLayoutManager(gridLayoutManager);
        gridProductList.addItemDecoration(new LunaGridCardDecoration());
        gridProductList.setAdapter(gridLoadMoreAdapter);

        // The starting tracker watches the linear list. switchProductList replaces it whenever the
        // layout changes.
        productExposureTracker = new ExposureTracker(productAdapter, productList, this, "1");

        outRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshProducts();
            }
        });

        productList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Both listeners share pageSize, so an empty last page ends paging for both
                // layouts.
                if (pageSize == 0) {
                    productList.setNoMoreWithEmpty(true);
                } else {
                    loadProducts();
                }
            }
        });
        gridProductList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                if (pageSize == 0) {
                    gridProductList.setNoMoreWithEmpty(true);
                } else {
                    loadProducts();
                }
            }
        });
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is re-run only after scrolling comes to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackCurrentListExposure();
                }
            }
        });
        gridProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackCurrentListExposure();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "custom_activity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luna_custom;
    }

    @Override
    public String getPageUrl() {
        return String.format("%s?luna_page=%s", "obmeza://custom/event_detail/" + customEventId, isLunaPage() ? 1 : 0);
    }

    @Override
    public boolean isLunaPage() {
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A source page with the cart prefix marks this page as opened from the cart, which
        // initView reads.
        if (!TextUtils.isEmpty(getFromPage()) && getFromPage().startsWith("obmeza://cart?luna_page=")) {
            fromCart = true;
        }
        // A missing event id defaults to 0.
        this.customEventId = getIntent().getLongExtra("CustomEventID", 0);
        this.customEventName = getIntent().getStringExtra("CustomEventName");
        this.simulationPageType = getIntent().getStringExtra("simulation_page_type");
        this.moduleId = getIntent().getStringExtra("module_id");
        this.category = getIntent().getStringExtra("category");
        // initView must run before loadCustomEvent, because that call reads sortIcon to choose a
        // skeleton.
        initView();
        subscribeRxBus();
        initRecyclerViews();
        VideoAutoPlayHelper.stopAllVideos();
        loadCustomEvent();
        // This listener fires on every draw but acts only while exposureState is 1. Switching it
        // to 2 limits the autoplay run to the first frame drawn after new data or a layout switch.
        getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (exposureState == 1) {
                    exposureState = 2;
                    trackCurrentListExposure();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is cancelled and the shown popup dismissed, so neither outlives the
        // window. Both trackers are detached, so no listeners stay attached to the lists.
        if (cartIconAnimation != null) {
            cartIconAnimation.cancel();
            cartIconAnimation = null;
        }
        if (cartAddPopup != null && cartAddPopup.isShowing()) {
            cartAddPopup.dismiss();
        }
        if (productExposureTracker != null) {
            productExposureTracker.detachListeners();
        }
        if (gridExposureTracker != null) {
            gridExposureTracker.detachListeners();
        }
        cartAddPopup = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos stop while the page is hidden. paused3 makes onResume restart autoplay on the
        // visible list.
        VideoAutoPlayHelper.stopAllVideos();
        paused3 = true;

    }

    private void onCountryChanged(CountryChangedEvent event) throws Exception {
        // On a luna page the activity closes whenever the site country is no longer the United
        // States.
        if (isLunaPage() && !CountryCode.United_States.code.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
            finish();
        }
    }

    private void onAddToCartSuccess(CartAddOutcome outcome) throws Exception {
        showAddToCartTip(outcome.getProducts(), outcome.getCartResult(), outcome.getMessage());
        AccessibilityUtils.announce(this, getString(R.string.add_to_cart_successfully));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused3) {
            paused3 = false;
            trackCurrentListExposure();
        }
    }

    /**
     * Paging is reset and both adapters are cleared, so the next products response replaces the
     * lists. The event definition is fetched again, which then reloads page 1.
     */
    private void refreshProducts() {
        pageIndex = 1;
        pageSize = 20;
        productList.setRefreshing(true);
        gridProductList.setRefreshing(true);
        gridProductAdapter.clear();
        productAdapter.clear();
        loadCustomEvent();
    }

    private void showAddToCartTip(Products product, CartAddResultBean result, String itemId) {
        // Returns when the cart icon is missing or hidden. That covers the from-cart case, in
        // which the animation, vibrator and popup were never created.
        if (cartIcon == null || cartIcon.getVisibility() == View.GONE) return;
        cartIcon.startAnimation(cartIconAnimation);
        try {
            String time = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            // The stored time is a millisecond string. Any non-numeric value, including one never
            // stored, counts as never vibrated.
            if (time.matches("[0-9]+")){
                // 如果已经存过时间了
                if (System.currentTimeMillis() - Long.parseLong(time) > 24 * 60 * 60 * 1000){
                    // 与上次一天以外了，震动，并更新当前时间
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                    // This limits vibration to once per 24 hours (86,400,000 ms). Example: a
                    // stored time 90,000,000 ms old vibrates and is overwritten, while one
                    // 1,000,000 ms old does not.
                    vibrator.vibrate(120);
                }
            }else {
                // 没存过时间，震动，并存下当前时间
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                vibrator.vibrate(120);
            }
        } catch (Exception e) {
        }
        // Any exception from the vibrate block is swallowed, so the popup below still shows.
        if (cartAddPopup != null) {
            CharSequence tip;
            // A limited-offer text takes priority over the generic tip. The range that
            // Util.findRegexRange finds in it gets a colored span; without a match, the text is
            // shown plain.
            if (!TextUtils.isEmpty(result.limited_offer_info)) {
                tip = new SpannableStringBuilder(result.limited_offer_info);
                int range[] = Util.findRegexRange(result.limited_offer_info, "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})");
                if (range != null) {
                    ((SpannableStringBuilder) tip).setSpan(new ForegroundColorSpan(0xFFF1435A), range[0], range[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tip = result.tips;
            }
            cartAddPopup.setProduct(product, 1, itemId, tip);
            // RTL: x = icon left + half the icon width − 18 design dp. LTR: x = icon left − popup
            // width, so the popup's right edge meets the icon's left edge. In both cases y = icon
            // top + 35 design dp.
            int loc[] = new int[2];
            cartIcon.getLocationInWindow(loc);
            //右上角弹出
            cartAddPopup.showAtLocation(cartIcon, Gravity.TOP | Gravity.START,
                    com.sytavel.obmeza.utils.Util.isRtl() ? (loc[0] + cartIcon.getWidth() / 2 - ViewUtils.designDpToPx(18f)) : (loc[0] - cartAddPopup.getWidth()),
                    loc[1] + ViewUtils.designDpToPx(35f));
        }
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String entryPage,
                                      String entryPosition, String originPath) {
        intent.putExtra("entryPage", entryPage);
        intent.putExtra("entryPosition", entryPosition);
        // activity_id is parsed with parseLongSafe. A null name becomes "", while the other params
        // are copied as given, null included.
        long custom_event_id = Util.parseLongSafe(params.get("activity_id"));
        String custom_event_name = params.get("activity_name");
        intent.putExtra("CustomEventID", custom_event_id);
        intent.putExtra("CustomEventName", custom_event_name == null ? "" : custom_event_name);
        intent.putExtra("isFromH5", params.get("isFromH5"));
        intent.putExtra("task_id", params.get("task_id"));
        intent.putExtra("time", params.get("time"));
        intent.putExtra("lottery_id", params.get("lottery_id"));
        intent.putExtra("simulation_page_type", params.get("simulation_page_type"));
        intent.putExtra("module_id", params.get("module_id"));
        intent.putExtra("category", params.get("category"));
        intent.putExtra("tab_id", params.get("tab_id"));
        intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", params.get("BLACK_FIVE_2020_H5_EVENT_METHOD"));
        return intent;
    }

    private void initView() {
        // All header wiring depends on the header view existing. Without it, cartIcon and sortIcon
        // stay null.
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().initRightArea();
            getCommonHeaderView().setRightSpecialView(R.layout.layout_luna_custom);
            cartIcon = getCommonHeaderView().findViewById(R.id.iv_cart);
            sortIcon = getCommonHeaderView().findViewById(R.id.iv_change_sort);

            if (fromCart) cartIcon.setVisibility(View.GONE);
            cartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String eventName = String.format("%s_top_cart", getPageName());
                    // Example: if the host activity is not a HomeListHost, the tag is
                    // "cart-top-cart-001".
                    String tag = String.format("%s-top-cart-001", getActivity() instanceof HomeListHost ? ((HomeListHost) getActivity()).getPageTag() : "cart");
                    String key = String.format("%s-top-cart-001", getPageName());
                    TrackDispatcher.trackClick(new TrackClickBean(CustomLunaActivity.this.getActivity(), eventName, key, tag));
                    CartNavigator.open(getActivity(), getPageUrl());
                }
            });
            sortIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackDispatcher.trackClick(new TrackClickBean(CustomLunaActivity.this, "custom_activity_top_switch_style", "custom_activity-top-switch_style-001"));
                    // Toggles the layout. Both lists scroll to the top and videos stop before
                    // switchProductList moves the trackers and data. Setting exposureState to 1
                    // makes the next draw run autoplay on the newly shown list.
                    if (sortIcon.isSelected()) {
                        sortIcon.setSelected(false);
                        productList.scrollToPosition(0);
                        productList.setVisibility(View.GONE);
                        gridProductList.scrollToPosition(0);
                        gridProductList.setVisibility(View.VISIBLE);
                    } else {
                        sortIcon.setSelected(true);
                        productList.scrollToPosition(0);
                        productList.setVisibility(View.VISIBLE);
                        gridProductList.scrollToPosition(0);
                        gridProductList.setVisibility(View.GONE);
                    }
                    VideoAutoPlayHelper.stopAllVideos();
                    switchProductList();
                    exposureState = 1;
                }
            });
            // 获取购物车icon是否存在
            if (!fromCart) {
                // The badge count comes from the cached login response's shopping cart record.
                cartBadge = new BadgeView(this);
                cartBadge.setTargetView(cartIcon);
                cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
                cartIconAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
                vibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
                cartAddPopup = new CartItemPop(getActivity());
            }
        }
    }

    private void subscribeRxBus() {
        // Every subscription passes through lifecycleTransformer, which ties it to this activity's
        // lifecycle.
        RxBus.getInstance().toObservable(CountryChangedEvent.class).compose(this.lifecycleTransformer()).subscribe(this::onCountryChanged);
        RxBus.getInstance().toObservable(CartAddOutcome.class).compose(this.lifecycleTransformer()).subscribe(this::onAddToCartSuccess);
        RxBus.getInstance().toObservable(FlagSet.class).compose(this.lifecycleTransformer()).subscribe(new Consumer2<FlagSet>() {
            @Override
            public void accept(FlagSet updateCartCount) throws Exception {
                // cartBadge is null when the page was opened from the cart, and the update is then
                // skipped.
                if (cartBadge == null) {
                    return;
                }
                cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
            }
        });
        // 商品喜欢的事件订阅
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(this.lifecycleTransformer()).subscribe(event -> {
            // The same updated product object is put at the clicked position in both adapters, so
            // both layouts show the new favorite state.
            ProductPojo product = productAdapter.getValue(event.getClickPosition());
            product.is_favorite = event.fave ? 1 : 0;
            productAdapter.set(product, event.getClickPosition());
            gridProductAdapter.set(product, event.getClickPosition());
        });
    }
}
