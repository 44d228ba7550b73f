/*
 * Pager adapter for a home module with several tabs, each a two-column staggered grid of modules
 * that grows page by page. The constructor reads the nav list and margins, subscribes to favorite
 * and refresh bus events, and builds one recycler view, footer and exposure logger per tab up
 * front. instantiateItem and destroyItem only attach and detach these prebuilt views. Loads start
 * when a footer attaches or an empty tab is selected, are gated by an integer state tag on each
 * view, and go through the subclass's requestLoadMore. release merges the shared pending exposure
 * map against the sent map and dispatches the result.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.CurrentViewPagerAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.basic.product.ProductViewHolderFactory;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.decoration.StaggerItemDecoration;
import com.sytavel.obmeza.ui.home.basic.ModuleAdapter;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterBelieveLoadView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import api2.ApiServices;
import event.ProductLikeEvent;
import event.RefreshListEvent;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import page.DarkModeProvider;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;
import app.ui.NumberFormatter;

import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 瀑布流多tab 列表
 */
public abstract class ModuleViewPagerHomeStaggerAdapter extends CurrentViewPagerAdapter {
    /**
     * Index-aligned with navList and loggers: initPageViews adds the view for tab i at index i.
     */
    private final List<FooterWrapperRecycleView> pageViews = new ArrayList<>();
    /**
     * One logger per tab, added inside createPresenter in the same order as pageViews, so release
     * and clear index both lists by tab position.
     */
    private final List<ModuleExposureLogger> loggers = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    private final RecyclerView.ItemDecoration staggerDecoration;
    private final RecyclerView.ItemDecoration edgeDecoration;
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    public EventTracker exposureTracker;
    private final ModuleInfo<CrossNav> moduleInfo;
    private final List<NavList> navList;
    /**
     * Holds the bus subscriptions and every load request; clear disposes the held ones but leaves
     * the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keyed by module tag; release passes the entry for a tag to EventParams.mergeAndCollectRefs
     * along with the pending map, and the same map instance is also handed to every logger.
     */
    private final Map<String, Map<String, Object>> sentExposures = new HashMap<>();
    /**
     * Keyed by module tag, each value an event map that the module's listener fills; release
     * dispatches and then empties each non-empty map but keeps its key.
     */
    private final Map<String, Map<String, Object>> pendingExposures = new HashMap<>();
    private final HomeListHost pageTracker;

    /**
     * Order matters: navList, pageTracker and both decorations must be assigned before
     * initPageViews, because createPageView and the footers read them.
     */
    public ModuleViewPagerHomeStaggerAdapter(@NonNull Context context, @NonNull ModuleInfo<CrossNav> moduleInfo, @NonNull HomeListHost pageTracker) {
        this.context = context;
        this.pageTracker = pageTracker;
        this.exposureTracker = new EventTracker(pageTracker);
        this.moduleInfo = moduleInfo;
        navList = moduleInfo.mapping.data.getNav_list();
        inflater = LayoutInflater.from(context);
        staggerDecoration = new StaggerItemDecoration(18, 8);
        // The default of 10 applies when there is no margin or a side is not positive; a positive
        // margin is halved, so a top margin of 25 gives 12.
        int top = 10;
        int bottom = 10;
        Margin margin = moduleInfo.mapping.data.getMargin();
        if (margin != null) {
            if (margin.getTop() > 0) {
                top = margin.getTop() >> 1; // top/2
            }
            if (margin.getBottom() > 0) {
                bottom = margin.getBottom() >> 1; // bottom/2
            }
        }
        edgeDecoration = new EdgeOffsetDecoration(context, top, bottom);
        // View building comes last, once every field it reads is set.
        subscribeEvents();
        initPageViews();
    }

    /**
     * Inflates the plain footer against a throwaway FrameLayout without attaching it. When the
     * footer attaches to a page view, it is made full span and asks for the next page.
     */
    private ListFooterLoadView createLoadMoreFooter(Context context) {
        //兼容FullSpan Item,LinearLayout和FrameLayout都不能设置LayoutParams,不会报错,上面不会显示
        final ListFooterLoadView footer = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, new FrameLayout(context), false);
        footer.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterLoadView view) {
                // 尝试加载更多
                final ViewParent parent = view.getParent();
                if (parent instanceof FooterWrapperRecycleView) {
                    try {
                        // The cast fails if the footer's params are not staggered-grid params;
                        // that exception is swallowed and the load attempt still runs.
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.setFullSpan(true);
                            footer.setLayoutParams(layoutParams);
                        }
                    } catch (Exception exception) {
                    }
                    // tryLoadMore checks the state tag, so re-attaching while a load is running
                    // does not start a second request.
                    tryLoadMore(view, (FooterWrapperRecycleView) parent);
                }
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView view) {

            }
        });
        return footer;
    }

    private void subscribeEvents() {
        // Both subscriptions stay in disposables until clear is called; after that this adapter no
        // longer reacts to favorite or refresh events.
        disposables.add(RxBus.getInstance().toObservable(ProductLikeEvent.class).subscribe(this::onFavoriteChanged));
        disposables.add(RxBus.getInstance().toObservable(RefreshListEvent.class).subscribe(this::onDataRefresh));
    }

    /**
     * Builds one tab: state and page tags start at 0, a skeleton empty view, a footer chosen by
     * config, a two-span grid, and a ModuleAdapter taken from a fresh logger. setDst stores the
     * adapter's data list on the NavList; appendProducts later adds loaded items to dst and then
     * notifies the adapter of the new range.
     */
    private FooterWrapperRecycleView createPageView(Context context, int position, List<ModuleInfo<?>> moduleInfos) {
        FooterWrapperRecycleView view = createRecyclerView(context);
        // Per-tab state lives in view tags. Position is the tab index. The load state is 0 when
        // idle, 1 while loading, 2 after an empty result and -1 after hideLoadingFooter. Page is
        // the last successfully loaded page number.
        view.setTag(R.id.recyclerview_position, position);
        view.setTag(R.id.recyclerview_tag, 0);
        view.setTag(R.id.recyclerview_page, 0);
        if (context instanceof DarkModeProvider) {
            DarkModeProvider provider = (DarkModeProvider) context;
            if (provider.isLunaStyle()) {
                // The empty view shows a skeleton layout, a separate one when the context is a
                // DarkModeProvider in luna style, until onLoadMoreResult removes or replaces it.
                view.setEmptyView(R.layout.skeleton_recyclerview_luna);
            } else {
                view.setEmptyView(R.layout.skeleton_recyclerview);
            }
        } else {
            view.setEmptyView(R.layout.skeleton_recyclerview);
        }
        // The believe footer needs both the local config switch and the host's enable flag;
        // otherwise the plain load-more footer is used.
        if (AppLocalConfig.getInstance().isShowHomeBelieveBottom() && pageTracker.isBelieveBottomEnabled()) {
            // 兼容老的逻辑，true 新版，false 老版
            view.setFooterLoadingView(createBelieveFooter(context, position));
        } else {
            view.setFooterLoadingView(createLoadMoreFooter(context));
        }
        view.setLayoutManager(createGridLayoutManager(2));
        // attachTracker runs before the adapter is fetched, and createPresenter has already
        // appended the logger, which keeps loggers aligned with pageViews.
        ModuleExposureLogger moduleExposureLogger = createPresenter();
        moduleExposureLogger.attachTracker();
        final ModuleAdapter adapter = moduleExposureLogger.getModuleAdapter();
        adapter.enablePlainBackground();
        adapter.setupData(moduleInfos);
        NavList page = navList.get(position);
        page.setDst(adapter.getData());
        view.setTag(R.id.recyclerview_tag_name, page.getTitle());
        view.setAdapter(adapter);
        return view;
    }

    /**
     * Scans every tab's dst for the event's product id. The break leaves only the inner loop, so
     * the first match in each tab is updated, including the same product shown in several tabs.
     */
    private void onFavoriteChanged(ProductLikeEvent event) throws Exception {
        final int count = navList.size();
        for (int i = 0; i < count; i++) {
            List<ModuleInfo<?>> list = navList.get(i).getDst();
            if (list == null || list.size() == 0) {
                continue;
            }
            final int size = list.size();
            for (int j = 0; j < size; j++) {
                ModuleInfo<?> moduleInfo = list.get(j);
                final Object data = moduleInfo.mapping.data;
                if (data instanceof ProductPojo) {
                    ProductPojo pojo = (ProductPojo) data;
                    if (pojo.product_id == event.productId) {
                        // The event's boolean is stored as 1 or 0; when the stored flag already
                        // matches, nothing changes.
                        final int fave = event.fave ? 1 : 0;
                        if (pojo.is_favorite != fave) {
                            pojo.is_favorite = fave;
                            // holder可能不启用
                            RecyclerView.LayoutManager manager = pageViews.get(i).getLayoutManager();
                            if (manager != null) {
                                View child = manager.findViewByPosition(j);
                                if (child != null) {
                                    View view = child.findViewById(R.id.lottie_fave);
                                    if (view instanceof FaveView) {
                                        ((FaveView) view).setFrameInit(event.fave);
                                    } else {
                                        pageViews.get(i).getInnerAdapter().notifyItemChanged(j);
                                    }
                                }
                            }
                        }
                        // ID不可重复，跳出循环
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebinds every tab that already has items; empty tabs are skipped.
     */
    private void onDataRefresh(RefreshListEvent event) throws Exception {
        for (FooterWrapperRecycleView view : pageViews) {
            RecyclerView.Adapter innerAdapter = view.getInnerAdapter();
            if (innerAdapter.getItemCount() > 0) {
                innerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Used when the section's col_cell_style is 1; the factory picks the holder from the tag and
     * the product's ad type.
     */
    private BasicViewHolder createStaggerProductHolder(String tag, ProductPojo product, ViewGroup parent) {
        return ProductViewHolderFactory.create(parent, isLoadingEnabled(), getItemFlags(), tag, product.ad_type);
    }

    private HomeProductViewHolder createHomeProductHolder(ViewGroup parent) {
        return new HomeProductViewHolder(parent, isLoadingEnabled(), getItemFlags());
    }

    /**
     * Wraps each loaded product in a product_list ModuleInfo that copies tracking settings from
     * this module, takes the section's floor and a running inner index, and gets an
     * ExposureHandler listener, then appends it to tab i's dst. It emits the product count, or 0
     * when the list is null, and onLoadMoreResult reads that as the number of inserted items.
     */
    private ObservableSource<Integer> appendProducts(final int i, final ProductX section, final LoadMore res) throws Exception {
        List<ModuleInfo<?>> nav = navList.get(i).getDst();
        List linkContent = navList.get(i).getContent();
        final List<ProductPojo> products = res.getProducts();
        if (products != null) {
            for (ProductPojo product : products) {
                ModuleInfo<ProductPojo> info = new ModuleInfo<>("", "", "product_list", "", null, null, moduleInfo.getTest_add());
                info.is_v1 = moduleInfo.is_v1;
                info.layout_version = moduleInfo.layout_version;
                info.oldexu = moduleInfo.oldexu;
                info.exu = moduleInfo.exu;
                info.floor = section.lastFloor;
                // lastInnerIndex is advanced on the shared section object, so indices continue
                // across pages: at 20 before a page of 10, the items get 20 to 29 and it ends at
                // 30.
                info.innerIndex = section.lastInnerIndex++;
                info.parent = moduleInfo;
                info.tabIndex = i;
                if (moduleInfo.exu != null) {
                    info.setTrackEventName(ModuleKeys.productListModule(moduleInfo.exu.page.getPageName()));
                }
                // col_cell_style为1时按广告类型创建holder
                if (section.getCol_cell_style() == 1) {
                    // The tag is col_type joined to "_1", since this branch only runs when
                    // col_cell_style is 1.
                    final String tag = section.getCol_type() + "_" + section.getCol_cell_style();
                    info.mapping = new ModuleMapping<>(product, parent -> createStaggerProductHolder(tag, product, parent), section.getSpanSize(), "1", null);
                } else {
                    info.mapping = new ModuleMapping<>(product, parent -> createHomeProductHolder(parent), section.getSpanSize(), "1", null);
                }
                // Each listener gets the tab's link-content list and its own product; release
                // calls it to build exposure entries.
                info.mapping.setListener(new ExposureHandler(this, linkContent, product));
                // The loaded product object itself is given the section's small-UI flag before it
                // is shown.
                product.isSmallUi = section.isSmallUi();
                nav.add(info);
            }
        }
        // The count is emitted after dst has grown, so the adapter's item count already includes
        // the new items when the result handler runs.
        return Observable.just(products == null ? 0 : products.size());
    }

    /**
     * A positive count announces the trailing range: with 30 items after appending 10, positions
     * 20 to 29 are inserted. The empty view is removed, the page tag moves to nextPage, and the
     * state returns to 0.
     */
    private void onLoadMoreResult(FooterWrapperRecycleView pageView, int nextPage, Integer count) throws Exception {
        if (count > 0) {
            // 加载了数据
            pageView.getInnerAdapter().notifyItemRangeInserted(pageView.getInnerAdapter().getItemCount() - count, count);
            // 有数据时移除默认空布局
            pageView.removeEmptyView(pageView.getEmptyView());
            // 更新分页次数
            pageView.setTag(R.id.recyclerview_page, nextPage);
            pageView.setTag(R.id.recyclerview_tag, 0);
        } else if (count == 0) {
            // 已加载所有数据
            if (!AppLocalConfig.getInstance().isShowHomeBelieveBottom() || !pageTracker.isBelieveBottomEnabled() || pageView.getFooterView() == null || !(pageView.getFooterView() instanceof ListFooterBelieveLoadView)) {
                pageView.removeFooterLoadingView(pageView.getFooterView());
            }
            // 已加载所有数据
            if (pageView.getInnerAdapter().getItemCount() == 0) {
                pageView.setEmptyView(R.layout.lo_default_empty);
                pageView.removeFooterLoadingView(pageView.getFooterView());
                pageView.getInnerAdapter().notifyDataSetChanged();
            }
            pageView.setTag(R.id.recyclerview_tag, 2);
        } else {
            // 加载失败
            pageView.getInnerAdapter().notifyDataSetChanged();
            pageView.setEmptyView(R.layout.lo_default_empty);
            pageView.setTag(R.id.recyclerview_page, 0);
            pageView.setTag(R.id.recyclerview_tag, 0);
        }
        // The footer gets the final state: 2 shows the no-more-data view, and any other value
        // stops the loading animation.
        updateFooterState(pageView, pageView.getTag(R.id.recyclerview_tag));
    }


    /**
     * Errors from the request or from appendProducts land here. hideLoadingFooter sets the state
     * to -1, which still lets a later attach or click retry.
     */
    private void onLoadMoreError(FooterWrapperRecycleView pageView, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        hideLoadingFooter(pageView);
    }

    /**
     * A load starts only when the state tag is at most 0 and the position tag is a valid tab;
     * state 1 or 2 blocks it.
     */
    private void tryLoadMoreBelieveFooter(ListFooterBelieveLoadView footer, FooterWrapperRecycleView pageView) {
        // tag<=0 表示空闲或加载失败，可继续加载
        Object tag = pageView.getTag(R.id.recyclerview_tag);
        if (tag instanceof Integer && (Integer) tag <= 0) {
            Object position = pageView.getTag(R.id.recyclerview_position);
            if (position instanceof Integer && (Integer) position >= 0 && (Integer) position < getCount()) {
                footer.onLoadingStart();
                loadMore(pageView.getContext(), pageView);
            }
        }
    }

    /**
     * Same gate as the believe-footer variant, for the plain footer type.
     */
    private void tryLoadMore(ListFooterLoadView footer, FooterWrapperRecycleView pageView) {
        // tag<=0 表示空闲或加载失败，可继续加载
        Object tag = pageView.getTag(R.id.recyclerview_tag);
        if (tag instanceof Integer && (Integer) tag <= 0) {
            Object position = pageView.getTag(R.id.recyclerview_position);
            if (position instanceof Integer && (Integer) position >= 0 && (Integer) position < getCount()) {
                footer.onLoadingStart();
                loadMore(pageView.getContext(), pageView);
            }
        }
    }

    /**
     * The state is set to 1 before anything else, so footer callbacks during the request cannot
     * start a parallel load. Without a load-more section or a valid position, the footer is hidden
     * instead.
     */
    private void loadMore(Context context, final FooterWrapperRecycleView pageView) {
        // 1 loading
        pageView.setTag(R.id.recyclerview_tag, 1);
        final Object tagPosition = pageView.getTag(R.id.recyclerview_position);
        final Object tagName = pageView.getTag(R.id.recyclerview_tag_name);
        if (tagPosition instanceof Integer && (Integer) tagPosition >= 0 && (Integer) tagPosition < getCount()) {
            final int i = (Integer) tagPosition;
            final ProductX section = navList.get(i).getLoadMoreInfo();
            if (section == null) {
                // Hide loading footer
                hideLoadingFooter(pageView);
                return;
            }
            Object tagPage = pageView.getTag(R.id.recyclerview_page);
            // Pages start at 1: the page tag 0 set in createPageView gives nextPage 1. The tag
            // only advances on success, so after a failed request the same page is asked again.
            int nextPage = 1;
            if ((tagPage instanceof Integer)) {
                nextPage = (Integer) tagPage + 1;
            }
            final int finalNextPage = nextPage;
            // The disposable is added to disposables, so clear also disposes a request that is
            // still running.
            Disposable disposable = requestLoadMore(section, nextPage)
                    .compose(ApiServices.mainThreadTransformer())
                    .flatMap(res -> appendProducts(i, section, res))
                    .subscribe(count -> onLoadMoreResult(pageView, finalNextPage, count),
                            throwable -> onLoadMoreError(pageView, throwable));
            disposables.add(disposable);
        } else {
            hideLoadingFooter(pageView);
        }
    }

    /**
     * Replaces the row's children with one image per icon string, sized 48 by 24 design dp, and
     * shows the row. A null row or a null or empty list leaves the row untouched, including its
     * visibility.
     */
    private void bindPayIcons(List<String> payIcons, LinearLayout linearLayout) {
        if (linearLayout != null && payIcons != null && !payIcons.isEmpty()) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            for (int ix = 0; ix < payIcons.size(); ix++) {
                String payType = payIcons.get(ix);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewUtils.designDpToPx(48.0F),
                        ViewUtils.designDpToPx(24.0F)));
                linearLayout.addView(imageView);
                ImageRequestFactory.display(imageView, payType);
            }
        }
    }


    /**
     * The logger's host forwards page identity calls to pageTracker but reads data, layout manager
     * and recycler view from the currently selected tab, not from the tab the logger was built
     * for. Every logger shares the sent and pending maps.
     */
    private ModuleExposureLogger createPresenter() {
        final ModuleExposureLogger logger = new ModuleExposureLogger(new HomeListHost() {
            // Scratch rect reused by each getStaggeredLayoutManager call.
            private final Rect visibleRect = new Rect();

            @Nullable
            @Override
            public List<ModuleInfo<?>> getModuleInfos() {
                int i = getCurrentPosition();
                if (i > -1 && i < getCount()) {
                    RecyclerView.Adapter adapter = pageViews.get(i).getInnerAdapter();
                    if (adapter instanceof ModuleAdapter) {
                        return ((ModuleAdapter) adapter).getData();
                    }
                }
                return null;
            }

            @Override
            public String getPageSource() {
                return pageTracker.getPageSource();
            }

            @Override
            public String getPageCode() {
                return pageTracker.getPageCode();
            }

            @Override
            public StaggeredGridLayoutManager getStaggeredLayoutManager() {
                int i = getCurrentPosition();
                if (i > -1 && i < getCount()) {
                    FooterWrapperRecycleView rv = pageViews.get(i);
                    // Returns null when the current tab's view has no visible area on screen, and
                    // release then stops early.
                    if (rv.getGlobalVisibleRect(visibleRect)) {
                        return (StaggeredGridLayoutManager) rv.getLayoutManager();
                    }
                }
                return null;
            }

            @Nullable
            @Override
            public LinearLayoutManager getLinearLayoutManager() {
                // No tab uses a linear layout; every tab is a staggered grid.
                return null;
            }

            @Override
            public RecyclerView getRecyclerView() {
                int i = getCurrentPosition();
                return i > -1 && i < getCount() ? pageViews.get(i) : null;
            }

            @NotNull
            @Override
            public String getPageTag() {
                return pageTracker.getPageTag();
            }

            @Override
            public String getPageName() {
                return pageTracker.getPageName();
            }

            @Override
            public void onPageChanged(@NonNull String page) {
                pageTracker.onPageChanged(page);
            }

            @Override
            public String getPageKey() {
                return pageTracker.getPageKey();
            }

        }, null, sentExposures, pendingExposures);
        loggers.add(logger);
        return logger;
    }

    /**
     * Every tab shares the same stagger decoration instance and gets its own item animator.
     */
    private FooterWrapperRecycleView createRecyclerView(Context context) {
        FooterWrapperRecycleView view = new FooterWrapperRecycleView(context);
        view.setItemAnimator(new DefaultItemAnimator());
        view.addItemDecoration(staggerDecoration);
        return view;
    }

    private StaggeredGridLayoutManager createGridLayoutManager(int space) {
        return new StaggeredGridLayoutManager(space, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * Sets the state to -1. Then, while the list is idle or settling, if the footer is visible to
     * the user or the last item is on screen, it scrolls up by the footer's height and resets the
     * state to 0. A footer 120 px tall gives smoothScrollBy(0, -120).
     */
    private void hideLoadingFooter(final FooterWrapperRecycleView pageView) {
        pageView.setTag(R.id.recyclerview_tag, -1);
        // The footer type is chosen by the same config and host flags used when the footer was
        // created.
        if (AppLocalConfig.getInstance().isShowHomeBelieveBottom() && pageTracker.isBelieveBottomEnabled() && pageView.getFooterView() != null && pageView.getFooterView() instanceof ListFooterBelieveLoadView) {
            ListFooterBelieveLoadView footer = (ListFooterBelieveLoadView) pageView.getFooterView();
            if (footer == null) {
                return;
            }
            // 收缩加载更多
            if (pageView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || pageView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                boolean performScroll = footer.mVisibleToUser;
                if (!performScroll) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) pageView.getLayoutManager();
                    int[] pos = new int[layoutManager.getSpanCount()];
                    layoutManager.findLastVisibleItemPositions(pos);
                    int maxPosition = findMaxPosition(pos);
                    // This compares against the wrapper adapter's count, so with 31 items a last
                    // visible position of 30 counts as reaching the end.
                    performScroll = maxPosition >= pageView.getAdapter().getItemCount() - 1;
                }
                if (performScroll) {
                    int offset = footer.getMeasuredHeight();
                    if (offset == 0) {
                        // A footer that has not been measured is measured with unspecified specs
                        // (0, 0) to get a height to scroll by.
                        footer.measure(0, 0);
                        offset = footer.getMeasuredHeight();
                    }
                    pageView.smoothScrollBy(0, -offset);
                    // The state goes from -1 back to 0 only when this scroll happens; otherwise it
                    // stays -1, which still passes the load gate.
                    pageView.setTag(R.id.recyclerview_tag, 0);
                }
            }
        } else {
            if (pageView.getFooterView() != null && pageView.getFooterView() instanceof ListFooterLoadView) {
                ListFooterLoadView footer = (ListFooterLoadView) pageView.getFooterView();
                if (footer == null) {
                    return;
                }
                // 收缩加载更多
                if (pageView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || pageView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    boolean performScroll = footer.mVisibleToUser;
                    if (!performScroll) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) pageView.getLayoutManager();
                        int[] pos = new int[layoutManager.getSpanCount()];
                        layoutManager.findLastVisibleItemPositions(pos);
                        int maxPosition = findMaxPosition(pos);
                        performScroll = maxPosition >= pageView.getAdapter().getItemCount() - 1;
                    }
                    if (performScroll) {
                        int offset = footer.getMeasuredHeight();
                        if (offset == 0) {
                            footer.measure(0, 0);
                            offset = footer.getMeasuredHeight();
                        }
                        pageView.smoothScrollBy(0, -offset);
                        pageView.setTag(R.id.recyclerview_tag, 0);
                    }
                }
            }
        }
    }

    /**
     * Uses the same footer-type choice as hideLoadingFooter. A non-integer state or a footer of
     * the other type leaves the footer unchanged.
     */
    private void updateFooterState(FooterWrapperRecycleView pageView, Object state) {
        if (AppLocalConfig.getInstance().isShowHomeBelieveBottom() && pageTracker.isBelieveBottomEnabled() && pageView.getFooterView() != null && pageView.getFooterView() instanceof ListFooterBelieveLoadView) {
            if (state instanceof Integer) {
                ListFooterBelieveLoadView footer = (ListFooterBelieveLoadView) pageView.getFooterView();
                if (footer != null) {
                    if ((Integer) state == 2) {
                        footer.onNoMoreData();
                    } else {
                        footer.stopLoadAnimation();
                    }
                }
            }
        } else {
            if (pageView.getFooterView() != null && pageView.getFooterView() instanceof ListFooterLoadView) {
                if (state instanceof Integer) {
                    ListFooterLoadView footer = (ListFooterLoadView) pageView.getFooterView();
                    if (footer != null) {
                        if ((Integer) state == 2) {
                            footer.onNoMoreData();
                        } else {
                            footer.stopLoadAnimation();
                        }
                    }
                }
            }

        }
    }

    /**
     * 上报当前页可见条目的曝光
     */
    @Override
    public void release() {
        // Works only on the current tab, and needs its logger, a layout manager (null when the tab
        // is off screen) and a visible range that lies inside dst.
        int i = getCurrentPosition();
        if (i < 0 || i >= loggers.size()) {
            return;
        }
        HomeListHost page = loggers.get(i).page;
        StaggeredGridLayoutManager layoutManager = page.getStaggeredLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (i < 0 || i >= navList.size()) {
            return;
        }
        List<ModuleInfo<?>> dst = navList.get(i).getDst();
        int position = layoutManager.getSpanCount();
        int[] firstVisitItemPos = new int[position];
        layoutManager.findFirstVisibleItemPositions(firstVisitItemPos);
        // With two spans whose first visible positions are 4 and 5, the range starts at 4; -1 or
        // the Integer.MAX_VALUE returned for an empty array fails the bound check below.
        int minPosition = findMinPosition(firstVisitItemPos);
        if (minPosition < 0 || minPosition >= dst.size() || i < 0 || i >= pageViews.size()) {
            return;
        }
        position = layoutManager.getSpanCount();
        int[] lastVisitItemPos = new int[position];
        layoutManager.findLastVisibleItemPositions(lastVisitItemPos);
        int maxPosition = findMaxPosition(lastVisitItemPos);
        // The last position is capped at the inner adapter's last index: with 20 items and a last
        // visible position of 20, the range ends at 19.
        maxPosition = Math.min(maxPosition, pageViews.get(i).getInnerAdapter().getItemCount() - 1);
        if (maxPosition < 0 || maxPosition >= dst.size()) {
            return;
        }
        for (int index = minPosition; index <= maxPosition; index++) {
            ModuleInfo info = dst.get(index);
            ModuleMapping mapping = info.mapping;
            if (mapping == null) {
                continue;
            }
            Map<String, Object> eventMap;
            // Modules with a tag and a listener whose exposure is not handled by their view holder
            // write into the pending map for their tag, created on first use; items that share a
            // tag share one map.
            if (mapping.tag != null && mapping.clickListener != null && !info.exposureByVh) {
                eventMap = pendingExposures.get(mapping.tag);
                if (eventMap == null) {
                    eventMap = new HashMap<>();
                    pendingExposures.put(mapping.tag, eventMap);
                }
                mapping.clickListener.onClick(eventMap, index, mapping.data, info);
            } else if (mapping.holder instanceof ModuleRefreshListener) {
                ((ModuleRefreshListener) mapping.holder).refresh();

                // Reached after refreshing a ModuleRefreshListener holder. When the grid's holder
                // at this position is a different object, a diagnostic click event naming the
                // found holder class is sent and kept out of the event list.
                RecyclerView recyclerView = loggers.get(i).page.getRecyclerView();
                RecyclerView.ViewHolder viewHolder = null;
                if (recyclerView != null) {
                    viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                }
                if (mapping.holder != viewHolder) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("holder_class_name", String.format("vh: [%s]", viewHolder == null ? "null" : viewHolder.getClass().getName()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackClickBean clickBean = new TrackClickBean("EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", "EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", "EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", jsonObject);
                    clickBean.setNotAddToEventList(true);
                    TrackDispatcher.trackClick(clickBean);
                }
            }
        }
        // Each non-empty pending map is merged with the sent map for its tag. The returned entries
        // are built into one payload with the tag and dispatched with the current tab's logger
        // page. The pending map is then cleared, so the next release starts empty.
        for (Map.Entry<String, Map<String, Object>> entry : pendingExposures.entrySet()) {
            String moduleId = entry.getKey();
            Map<String, Object> eventMap = entry.getValue();
            if (eventMap.isEmpty()) {
                continue;
            }
            Map<String, Object> sentEvents = sentExposures.get(moduleId);
            if (sentEvents == null) {
                sentEvents = new HashMap<>();
                sentExposures.put(moduleId, sentEvents);
            }
            Map<String, Object> actualXids = EventParams.mergeAndCollectRefs(sentEvents, eventMap);
            ModuleExposureLogger logger = loggers.get(i);
            JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(actualXids, moduleId);
            TrackDispatcher.trackExposure(new TrackExposureBean(logger.page, jsonObject));
            eventMap.clear();
        }
    }

    /**
     * Subclasses may override this to pass a loading flag to both holder factories; here it is
     * false.
     */
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting a tab with no items starts its first load through whichever footer type it has,
     * using the same state-tag gate as footer attachment.
     */
    @Override
    public void onPageSelected(int position) {
        if (!(NumberFormatter.isValidIndex(pageViews, position))) {
            return;
        }
        FooterWrapperRecycleView pageView = pageViews.get(position);
        RecyclerView.Adapter innerAdapter = pageView.getInnerAdapter();
        if (innerAdapter != null && innerAdapter.getItemCount() <= 0) {
            View footer = pageView.getFooterView();
            if (footer instanceof ListFooterLoadView) {
                tryLoadMore((ListFooterLoadView) footer, pageView);
            }
            if (footer instanceof ListFooterBelieveLoadView) {
                tryLoadMoreBelieveFooter((ListFooterBelieveLoadView) footer, pageView);
            }
        }
    }

    /**
     * Starts at 0, so an empty array or all -1 positions yield 0.
     */
    private int findMaxPosition(int[] positions) {
        int max = 0;
        if (positions.length > 0) {
            for (int temp : positions) {
                if (temp > max) {
                    max = temp;
                }
            }
        }
        return max;
    }

    /**
     * Returns Integer.MAX_VALUE for an empty array, which release's bound check rejects.
     */
    private int findMinPosition(int[] positions) {
        int min = Integer.MAX_VALUE;
        if (positions.length > 0) {
            for (int temp : positions) {
                if (temp < min) {
                    min = temp;
                }
            }
        }
        return min;
    }

    /**
     * Create Believe footer
     */
    private View createBelieveFooter(Context context, int i) {
        // Builds the believe footer for tab i: pay icons split into two rows, tab and menu set on
        // the footer, and listeners that load more and send the bottom-services exposure.
        final ListFooterBelieveLoadView footer = (ListFooterBelieveLoadView) inflater.inflate(R.layout.home_believe_footer_item, new FrameLayout(context), false);
        final LinearLayout cardLogo1 = footer.findViewById(R.id.ln_card_logo1);
        final LinearLayout cardLogo2 = footer.findViewById(R.id.ln_card_logo2);
        if (moduleInfo != null) {
            List<String> payList = moduleInfo.home_brand_pay_icons;
            if (payList != null) {
                List<String> list1 = new ArrayList<>();
                List<String> list2 = new ArrayList<>();
                for (int index = 0; index < payList.size(); index++) {
                    String payType = payList.get(index);
                    // Indices 0 to 6 fill the first row, so 9 icons give 7 in row one and 2 in row
                    // two.
                    if (index <= 6) {
                        list1.add(payType);
                    } else {
                        list2.add(payType);
                    }
                }
                bindPayIcons(list1, cardLogo1);
                bindPayIcons(list2, cardLogo2);
            }
        }
        final int[] exposureTracked = {0};
        footer.setTabIndex(i);
        if (moduleInfo != null) {
            footer.setMenuName(moduleInfo.getMenuIndex());
        }
        footer.setOnVisibleToUserListener(new ListFooterBelieveLoadView.OnBelieveVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterBelieveLoadView view) {
                //兼容FullSpan Item,LinearLayout和FrameLayout都不能设置LayoutParams,不会报错,上面不会显示
                // 尝试加载更多
                final ViewParent parent = view.getParent();
                // Loading and exposure only happen when the footer's parent is a page view.
                if (parent instanceof FooterWrapperRecycleView) {
                    try {
                        if (footer.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.setFullSpan(true);
                                footer.setLayoutParams(layoutParams);
                            }
                        }
                    } catch (Exception exception) {
                    }


                    FooterWrapperRecycleView footerWrapper = (FooterWrapperRecycleView) parent;
                    Object tagPage = footerWrapper.getTag(R.id.recyclerview_page);
                    Object tagLoad = footerWrapper.getTag(R.id.recyclerview_tag);
                    // Auto-loading on attach stops once the page tag reaches 3, which happens
                    // after pages 1, 2 and 3 load. From then on, only the view-more click loads.
                    // If either tag is missing, the attempt is made and tryLoadMoreBelieveFooter's
                    // own check decides.
                    if (tagPage instanceof Integer && tagLoad instanceof Integer) {
                        int page = (int) tagPage;
                        int load = (int) tagLoad;
                        if (page < 3 && load <= 0) {
                            // 前3页且未在加载时自动加载更多
                            tryLoadMoreBelieveFooter(view, footerWrapper);
                        }
                    } else {
                        tryLoadMoreBelieveFooter(view, footerWrapper);
                    }
                    if (exposureTracked[0] == 0) {
                        Map<String, Object> eventMap = new HashMap<>();
                        JSONObject jsonObject = null;
                        String homeCode = "";
                        if (moduleInfo != null) {
                            homeCode = moduleInfo.getMenuIndex();
                        }
                        // Tab numbers in the codes are 1-based. For tab 0 the about_us menu code
                        // is "home-menu1-about_us-001". The tab code is "home-tab1-about_us-001"
                        // under the "default" menu, or embeds the menu index, as in
                        // "home-x-tab1_about_us-001" for menu x.
                        int index = i + 1;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                            String homeMenuCode = String.format("home-menu%s-about_us-001", index + "");
                            String homeTabCode;
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-about_us-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_about_us-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            // Each link is stored under its menu code and under its tab code
                            // joined to the menu code by the new-track tag, both keys sharing one
                            // JSON object.
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            jsonObject = new JSONObject();
                            jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                            homeMenuCode = String.format("home-menu%s-shipping_info-001", index + "");
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-shipping_info-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_shipping_info-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            jsonObject = new JSONObject();
                            jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                            homeMenuCode = String.format("home-menu%s-easy_returns-001", index + "");
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-easy_returns-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_easy_returns-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            jsonObject = new JSONObject();
                            jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                            homeMenuCode = String.format("home-menu%s-privacy_policy-001", index + "");
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-privacy_policy-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_privacy_policy-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            jsonObject = new JSONObject();
                            jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                            homeMenuCode = String.format("home-menu%s-terms_conditions-001", index + "");
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-terms_conditions-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_terms_conditions-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            jsonObject = new JSONObject();
                            jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                            homeMenuCode = String.format("home-menu%s-dmca-001", index + "");
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-dmca-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_dmca-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            // The view-more entry has its own event name and uses "viewmore" in
                            // the tab code but "view_more" in the menu code.
                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put(TrackingKeys.eventName, "home_bottom_viewmore");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            homeMenuCode = String.format("home-menu%s-view_more-001", index + "");
                            if ("default".equals(homeCode)) {
                                homeTabCode = String.format("home-tab%s-viewmore-001", index);
                            } else {
                                homeTabCode = String.format("home-%s-tab%s_viewmore-001", homeCode, index);
                            }
                            eventMap.put(homeMenuCode, jsonObject);
                            eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            // The imprint entry is added only when the site abbreviation is "de".
                            if ("de".equals(DeviceInfo.getInstance().siteAbbreviation)) {
                                jsonObject = new JSONObject();
                                jsonObject.put(TrackingKeys.eventName, "home_bottom_services");
                                homeMenuCode = String.format("home-menu%s-imprint-001", index + "");
                                homeTabCode = String.format("home-%s-tab%s_imprint-001", homeCode, index);
                                if ("default".equals(homeCode)) {
                                    homeTabCode = String.format("home-tab%s-imprint-001", index);
                                } else {
                                    homeTabCode = String.format("home-%s-tab%s_imprint-001", homeCode, index);
                                }
                                eventMap.put(homeMenuCode, jsonObject);
                                eventMap.put(homeTabCode + TrackingKeys.newTrackTag + homeMenuCode, jsonObject);
                            }
                            // All entries go out in one payload built with type "4" for
                            // pageTracker; a JSONException anywhere above skips the whole batch.
                            JSONObject object = EventParams.buildEventPayload(eventMap, "4");
                            TrackExposureBean exposureBean = new TrackExposureBean(pageTracker, object);
                            TrackDispatcher.trackExposure(exposureBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onDetachedFromWindow(ListFooterBelieveLoadView view) {

            }
        });
        // A view-more click ignores the page limit above and is gated only by the state tag and
        // the position check.
        footer.setBelieveViewMoreClickListener(new ListFooterBelieveLoadView.OnBelieveViewMoreClickListener() {
            @Override
            public void onClicked(ListFooterBelieveLoadView view) {
                // 尝试加载更多
                final ViewParent parent = view.getParent();
                if (parent instanceof FooterWrapperRecycleView) {
                    tryLoadMoreBelieveFooter(view, (FooterWrapperRecycleView) parent);
                }
            }
        });
        return footer;
    }

    /**
     * 在构造函数里调用
     */
    public void initPageViews() {
        // Builds one page view per nav entry in order, so index i in pageViews matches index i in
        // navList.
        final int count = navList.size();
        for (int i = 0; i < count; i++) {
            List<ModuleInfo<?>> moduleInfos = navList.get(i).getDst();
            FooterWrapperRecycleView view = createPageView(context, i, moduleInfos);
            pageViews.add(view);
        }
    }

    @Override
    public void clear() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        for (int i = 0; i < pageViews.size(); i++) {
            FooterWrapperRecycleView view = pageViews.get(i);
            ModuleExposureLogger logger = loggers.get(i);
            logger.rebindTo(view);
            logger.clearExposureCache();
        }
        pendingExposures.clear();
        sentExposures.clear();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in pageViews, and instantiateItem attaches the same
        // instance again.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        // The tab count comes from navList, and it also bounds every position check in the load
        // paths.
        return navList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // In right-to-left locales the index is mirrored: with 4 tabs, position 0 reads the title
        // of tab 3.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            position = getCount() - 1 - position;
        }
        // When the calendar-nav-in-last flag is set, the base class supplies the title for the
        // mirrored position.
        if (moduleInfo.getCalendar_nav_in_last()) {
            return super.getPageTitle(position);
        } else {
            return navList.get(position).getTitle();
        }

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the prebuilt view itself as the page key, which isViewFromObject compares by
        // identity.
        FooterWrapperRecycleView pageView = pageViews.get(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Subclasses supply the request for one page of a section, with pageIndex starting at 1.
     * Errors from it are handled by onLoadMoreError.
     */
    protected abstract Observable<LoadMore> requestLoadMore(final ProductX section, int pageIndex);

    /**
     * Flags passed to both holder factories; subclasses may override them.
     */
    protected int getItemFlags() {
        return 4369;
    }

}
