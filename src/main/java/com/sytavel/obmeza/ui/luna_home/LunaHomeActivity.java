/*
 * Activity that shows a two-column grid home page of content modules followed by paged product
 * rows, inside a swipe-to-refresh list with a load-more footer. On create, setupRefresh issues the
 * index request. bindIndex then builds the module list and, if it contains a product module,
 * starts loadProducts. appendProducts adds each product page and advances the shared page counter.
 * Scrolling switches the title bar between a full and a compact style and shows a back-to-top
 * button. Video autoplay runs on the first draw after the index binds, whenever scrolling stops,
 * and on resume after a pause; it stops on pause and on destroy.
 */
package com.sytavel.obmeza.ui.luna_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home_new.widget.HomeGridItemDecoration;
import com.sytavel.obmeza.ui.luna_home.adapter.LunaHomeModuleAdapter;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.OffsetGridLayoutManager;
import com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView;
import com.obmeza.lib_patui.utils.ViewUtils;

import api2.ApiServices;

import app.function.Consumer2;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import event.CountryChangedEvent;
import event.FlagSet;

import country.CountryCode;

import navigation.CartNavigator;

import luna.home.module.LunaHomeModuleBuilder;

import moduletype.ModuleTypeMapper;

import navLists.CacheAnnotation;
import navLists.Keep2;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 页面名称
 * go_glow
 */
@Keep2
@CacheAnnotation
public class LunaHomeActivity extends BaseAct implements BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @BindView(R.id.iv_top_logo)
    ImageView ivTopLogo;

    @BindView(R.id.iv_top_cart)
    ImageView ivTopCart;

    @BindView(R.id.btn_shop_now)
    Button btnShopNow;

    @BindView(R.id.btn_scroll_top)
    View btnScrollTop;

    @BindView(R.id.chat)
    View viewChat;

    @BindView(R.id.chat_logo)
    ImageView chatLogo;

    @BindView(R.id.root_container)
    ConstraintLayout mRootView;

    @BindView(R.id.luna_home_title)
    ConstraintLayout mTitleContainer;

    @BindView(R.id.swipe_luna_home)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_luna_home)
    ExposureLoadMoreRecycleView mLunaHomeRv;

    private LunaHomeModuleAdapter moduleAdapter;

    private LoadMoreRecycleAdapter loadMoreAdapter;

    private OffsetGridLayoutManager layoutManager;

    private EventTracker tracker;

    /**
     * One-based page number shared by the index request and the product requests; refreshData
     * resets it to 1 and appendProducts increments it after each received product page.
     */
    private int page = 1;

    /**
     * Size of the built module list from the last index response, passed to the product module
     * builder when product pages are appended.
     */
    private int moduleCount;

    /**
     * Product module extracted from the index modules; its JSON content object is the query body
     * for every product page request, and null means the list has no product section.
     */
    private ProductX productModule;

    /**
     * Target of the compact title bar's shop-now button, taken from the index response; the button
     * click does nothing while it is null.
     */
    private Action shopNowAction;
    String onlineCustomerUrl;

    /**
     * 购物车数量标记
     */
    private BadgeView cartBadge;

    private boolean enabled = true;

    /**
     * 是否是标题样式二
     */
    private boolean compactTitle = false;

    /**
     * Makes the first-draw autoplay run once per activity instance.
     */
    private boolean autoPlayTriggered = false;

    /**
     * Set only after a non-null index response with modules has been bound; the draw listener
     * waits for it before starting autoplay.
     */
    private boolean indexLoaded = false;

    /**
     * 是否需要继续播放（{@link #onResume()} 方法）
     */
    private boolean needResumePlay;

    @Override
    public EventTracker getTracker() {
        return tracker;
    }

    @Override
    public String getPageName() {
        return "go_glow";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://go_glow";
    }

    @Override
    public boolean isPageTrackEnabled() {
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luna_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is created before setupRecycler because the module adapter receives it in
        // its constructor.
        this.tracker = new EventTracker(this);

        applyStatusBarPadding();
        setupBadge();
        setupRecycler();
        setupRefresh();
        initEmptyHook();
        subscribeRxBus();
        bindListeners();

        // 数据加载后首次绘制时自动播放视频
        SentryDrawWatcher.addOnDrawListener(getWindow().getDecorView(), new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // The draw listener fires on every frame, so these two checks make it start
                // autoplay exactly once, on the first draw after bindIndex has set indexLoaded.
                if (!indexLoaded) return;
                if (autoPlayTriggered) return;
                autoPlayTriggered = true;
                VideoAutoPlayHelper.autoPlayOnScroll(mLunaHomeRv);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 停止所有视频播放
        VideoAutoPlayHelper.stopAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoAutoPlayHelper.stopAllVideos();
        // Marks that playback was stopped here, so the next onResume restarts it; the first
        // onResume after creation skips the restart because the flag starts false.
        needResumePlay = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needResumePlay) {
            needResumePlay = false;
            // 丢失焦点再次播放时
            VideoAutoPlayHelper.autoPlayOnScroll(mLunaHomeRv);
        }
    }

    private void applyStatusBarPadding() {
        // 沉浸式状态栏
        final int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        // Top padding is added only when a positive status bar height is reported, so the content
        // sits below the status bar.
        if (statusBarHeight > 0) {
            mRootView.setPaddingRelative(0, statusBarHeight, 0, 0);
        }
    }

    private void setupRefresh() {
        // 下拉刷新
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 200);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // 加载活动列表
        loadIndex(true);
    }

    private void setupBadge() {
        cartBadge = new BadgeView(this);
        cartBadge.setTargetView(ivTopCart);
        // The initial badge count is read from the cached login response's notice info.
        cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        // Each FlagSet event on the bus re-reads the cart count and hides the badge while the
        // title is compact or the count is zero; the subscription is tied to the activity
        // lifecycle.
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(new Consumer2<FlagSet>() {
            @Override
            public void accept(FlagSet flagSet) throws Exception {
                if (cartBadge != null) {
                    cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
                }
                cartBadge.setVisibility(compactTitle || ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initEmptyHook() {
    }

    private void setupRecycler() {
        moduleAdapter = new LunaHomeModuleAdapter(this, this.tracker);
        loadMoreAdapter = new LoadMoreRecycleAdapter(moduleAdapter);
        layoutManager = new OffsetGridLayoutManager(this, 2);
        mLunaHomeRv.setLayoutManager(layoutManager);
        mLunaHomeRv.setAdapter(loadMoreAdapter);

        mLunaHomeRv.addItemDecoration(new HomeGridItemDecoration());

        // Rows whose module type maps to 100 take one of the two columns, so two such items sit
        // side by side; every other row spans the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Converts the adapter position of the load-more wrapper into the module adapter's
                // position before looking up the module.
                position = loadMoreAdapter.getRealPosition(true, position);

                LunaHomeModuleBean value = moduleAdapter.getValue(position);
                if (value != null && ModuleTypeMapper.map(value.getType()) == 100) {
                    return 1;
                }

                return layoutManager.getSpanCount();
            }
        });

        // 加载更多
        mLunaHomeRv.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                loadProducts();
            }
        });

        mLunaHomeRv.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // when stopped
                        VideoAutoPlayHelper.autoPlayOnScroll(mLunaHomeRv);
                        break;
                    default:
                        // when : SCROLL_STATE_DRAGGING,          SCROLL_STATE_SETTLING
                        break;
                }
            }

            @Override public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The title and back-to-top changes only react to moves where designDpToPx of the
                // delta exceeds 3, which filters out small jitter.
                final int i = layoutManager.findFirstVisibleItemPosition();
                final int abs = Math.abs(dy);

                // Scrolling down the content while the first row is off screen switches to the
                // compact title; scrolling back while the first row is the first visible one
                // restores the full title.
                if (dy > 0 && ViewUtils.designDpToPx(abs) > 3 && i > 0) {
                    // 向上滑动
                    if (!compactTitle) toggleTitleBar();
                } else if (dy < 0 && ViewUtils.designDpToPx(abs) > 3 && i == 0) {
                    // 向下滑动
                    if (compactTitle) toggleTitleBar();
                }

                // 显示"回到顶部"按钮
                if (dy > 0 && ViewUtils.designDpToPx(abs) > 3 && layoutManager.computeVerticalScrollOffsetY() >= (mRootView.getHeight() + Util.getStatusBarHeight()) * 2) {
                    // The exposure event is sent only on the transition from hidden to visible,
                    // not on every scroll callback.
                    if (btnScrollTop.getVisibility() != View.VISIBLE) trackClick(btnScrollTop);
                    btnScrollTop.setVisibility(View.VISIBLE);
                } else if (dy < 0 && ViewUtils.designDpToPx(abs) > 3 && layoutManager.computeVerticalScrollOffsetY() < (mRootView.getHeight() + Util.getStatusBarHeight()) * 2) {
                    btnScrollTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 转换标题栏样式
     * 1. 位置在顶部上方
     * 2. 在顶部下方
     */
    private void toggleTitleBar() {
        // compactTitle false means the full style is showing, so this branch switches to the
        // compact style: shop-now button, darker background, no back or cart icons, and the logo
        // pinned to the start.
        if (!compactTitle) {
            //  在顶部下方
            btnShopNow.setVisibility(View.VISIBLE);
            trackClick(btnShopNow);
            mTitleContainer.setBackgroundColor(getColor(R.color.pat_85_black));
            ivTopBack.setVisibility(View.GONE);
            ivTopCart.setVisibility(View.GONE);
            cartBadge.setVisibility(View.GONE);

            // apply constraint
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivTopLogo.getLayoutParams();
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // Clearing the end constraint leaves the logo attached only to the start, aligning it
            // left instead of centering it.
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            ivTopLogo.setLayoutParams(lp);
        } else {
            // 位置在顶部上方
            btnShopNow.setVisibility(View.GONE);
            mTitleContainer.setBackgroundColor(getColor(R.color.black));
            ivTopBack.setVisibility(View.VISIBLE);
            ivTopCart.setVisibility(View.VISIBLE);

            // The badge is hidden unconditionally when entering compact mode, so it is shown again
            // only if the cart count is nonzero.
            if (ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record != 0) {
                // 购物车有商品显示数字红点
                cartBadge.setVisibility(View.VISIBLE);
            }

            // apply constraint
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivTopLogo.getLayoutParams();
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // Attaching both start and end to the parent centers the logo horizontally.
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            ivTopLogo.setLayoutParams(lp);
        }
        // 取反
        compactTitle = !compactTitle;
    }

    private void bindListeners() {
        // 回到顶部
        btnScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce guard against repeated taps; the click event is sent before scrolling.
                if (Util.isDebouncedShort()) return;
                String pageName = getPageName();
                String p = String.format("%s_back_to_top", pageName);
                String v = String.format("%s-back_to_top-default-001", pageName);
                TrackDispatcher.trackClick(new TrackClickBean(LunaHomeActivity.this, p, v));

                scrollToTop();
            }
        });
        ivTopBack.setOnClickListener(this::onTopBackClick);
        ivTopCart.setOnClickListener(this::onTopCartClick);
        btnShopNow.setOnClickListener(this::onShopNowClick);
        // 联系客服
        viewChat.setOnClickListener(new View.OnClickListener() {
            @Override
            @CheckIfLoginAndLoginAndBackToContinue
            public void onClick(View view) {
                // Does nothing if a tap came too recently or no chat URL arrived with the index
                // response.
                if (Util.isDebouncedShort(600L)) return;
                if (StringUtils.isEmpty(onlineCustomerUrl)) return;

                String p = String.format("%s_online_chat", getPageName());
                String v = String.format("%s-online_chat-default-001", getPageName());
                TrackDispatcher.trackClick(new TrackClickBean(LunaHomeActivity.this, p, v, new JSONObject()));

                new WebViewLauncher(LunaHomeActivity.this)
                        .setEntryPage(getPageUrl())
                        .setEntryPage(v)
                        .setUrl(onlineCustomerUrl)
                        .launchWebView()
                ;
            }
        });
    }

    private void onTopBackClick(View view) {
        if (Util.isDebouncedShort(600L)) return;

        String pageName = getPageName();
        String p = String.format("%s_top_back", pageName);
        String v = String.format("%s-top-back-001", pageName);
        TrackDispatcher.trackClick(new TrackClickBean(this, p, v));

        finish();
    }

    private void onTopCartClick(View view) {
        if (Util.isDebouncedShort(600L)) return;

        // Opens the cart first and then records the click event.
        CartNavigator.open(this, getPageUrl(), false, null);

        String p = String.format("%s_top_cart", getPageName());
        String v = String.format("%s-top-cart-001", getPageName());
        TrackDispatcher.trackClick(new TrackClickBean(this, p, v, new JSONObject()));
    }

    private void onShopNowClick(View view) {
        if (Util.isDebouncedShort(600L)) return;

        final Action action = this.shopNowAction;
        if (action == null) return;

        String pageName = getPageName();
        String p = String.format("%s_top_shopnow", pageName);
        String v = String.format("%s-top-shopnow-001", pageName);
        TrackDispatcher.trackClick(new TrackClickBean(this, p, v, new JSONObject()));

        // 跳转
        DeepLinkUtils.handleAction(this, action.getUri());
    }

    private void subscribeRxBus() {
        // 订阅事件
        RxBus.getInstance().toObservable(CountryChangedEvent.class).compose(bindToLifecycle()).subscribe(event -> {
            onCountryChanged(event);
        });
    }

    private void onCountryChanged(CountryChangedEvent event) throws Exception {
        if (!isPageTrackEnabled()) return;
        // 切离了US都关闭
        if (!CountryCode.United_States.code.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
            finish();
        }
    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> query, String entryPage, String pitPosition, String entryBlockName) {
        // Routing entry point: stores the entry page as an intent extra and returns the same
        // intent object.
        intent.putExtra("entryPage", entryPage);
        return intent;
    }

    private void refreshData() {
        mLunaHomeRv.setRefreshing(true);
        mSwipeRefreshLayout.setRefreshing(true);
        // Restarting at page 1 and clearing the tracker's parameters makes the reload start from
        // the first index and product page.
        this.page = 1;
        this.tracker.clearParams();
        loadIndex(true);
    }

    private void loadIndex(boolean showLoading) {
        // When showLoading is true the refresh spinner is shown during the request; errors are
        // displayed only when it is false, and in both cases the spinner stops on failure.
        if (showLoading) mSwipeRefreshLayout.setRefreshing(true);
        ApiServices.getLunaService().getLunaHomeInfo(page)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<IndexResp>(this) {
                    @Override
                    public void onResponse(IndexResp indexResp) {
                        // Responses arriving after the page is destroyed are dropped, in addition
                        // to the lifecycle binding on DESTROY.
                        if (LunaHomeActivity.this.isPageDestroyed()) return;
                        bindIndex(indexResp, showLoading);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (LunaHomeActivity.this.isPageDestroyed()) return;
                        if (!showLoading) showError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void bindIndex(IndexResp indexResp, boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null response or null module list ends the spinner with the content shown, leaving
        // indexLoaded false so first-draw autoplay does not start.
        if (indexResp == null || indexResp.getGetModules() == null) {
            showContent();
            return;
        }

        final List<LunaHomeModuleBean> list = LunaHomeModuleBuilder.buildModules(indexResp.getGetModules(), getPageName());
        this.moduleCount = list.size();
        // The product module is taken from the same built list, so its content drives the
        // following product requests.
        this.productModule = LunaHomeModuleBuilder.extractProductList(list);

        // 刷新 UI
        moduleAdapter.setDataList(list);

        // Without a product module the list is marked as having no more items; otherwise the first
        // product page is requested at the current page.
        if (this.productModule == null) {
            mLunaHomeRv.setNoMoreWithEmpty(true);
        } else {
            mLunaHomeRv.setNoMoreWithEmpty(false);
            loadProducts();
        }

        this.shopNowAction = indexResp.getShop_now_action();
        this.onlineCustomerUrl = indexResp.getOnline_customer_url();
        updateChatVisibility();
        indexLoaded = true;
    }

    private void updateChatVisibility() {
        viewChat.setVisibility(StringUtils.isEmpty(onlineCustomerUrl) ? View.GONE : View.VISIBLE);
        // The chat icon is set on every bind, whether or not the chat view is visible.
        chatLogo.setImageResource(R.drawable.custom_service_35);
    }

    /**
     * 加载更多
     */
    private void loadProducts() {
        // Falls back to an empty JSON object when there is no product module, no content, or
        // content that is not a JSON object, so the request always has a body; 20 items are
        // requested per page.
        JsonObject content = (this.productModule == null || this.productModule.getContent() == null || !this.productModule.getContent().isJsonObject()) ? new JsonObject() : this.productModule.getContent().getAsJsonObject();

        ApiServices.getLunaService().getLunaHomeProducts(content, page, 20)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoadMore>(this) {
                    @Override
                    public void onResponse(LoadMore loadMore) {
                        if (LunaHomeActivity.this.isPageDestroyed()) return;
                        appendProducts(loadMore);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (LunaHomeActivity.this.isPageDestroyed()) return;
                        // Ends the load-more state without advancing page, so the next load-more
                        // retries the same page.
                        mLunaHomeRv.refreshComplete(0);
                    }
                });
    }

    private void appendProducts(LoadMore loadMore) {
        if (loadMore == null || loadMore.getProducts() == null) return;
        // page advances only after a non-null product list arrives, so the next load-more asks for
        // the following page.
        page++;
        final List<ProductPojo> products = loadMore.getProducts();
        // moduleCount is passed with the products so the builder knows how many index modules
        // precede them.
        final List<LunaHomeModuleBean> list = LunaHomeModuleBuilder.buildProductModules(products, this.moduleCount, getPageName());
        moduleAdapter.addAll(list);
        mLunaHomeRv.refreshComplete(0);
        // A short page ends paging: 20 products leave load-more enabled, 12 mark the list as
        // having no more items.
        if (products.size() < 20) {
            mLunaHomeRv.setNoMoreWithEmpty(true);
        }
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        // The button is hidden at once instead of waiting for the scroll listener, since a
        // programmatic smooth scroll may not cross the hide threshold.
        btnScrollTop.setVisibility(View.GONE);
        mLunaHomeRv.smoothScrollToPosition(0);
    }

    /**
     * 按钮显示时上报埋点
     * @param view view
     */
    private void trackClick(View view) {
        final String pageName = getPageName();
        String p = null;
        String v = null;
        // Only the back-to-top and shop-now buttons have event keys; any other view leaves p null
        // and nothing is sent.
        switch (view.getId()) {
            case R.id.btn_scroll_top:
                p = String.format("%s_back_to_top", pageName);
                v = String.format("%s-back_to_top-default-001", pageName);
                break;
            case R.id.btn_shop_now:
                p = String.format("%s_top_shopnow", pageName);
                v = String.format("%s-top-shopnow-001", pageName);
                break;
        }

        if (StringUtils.isEmpty(p)) return;
        this.tracker.trackEventSimple(p, v, new JSONObject());
    }
}
