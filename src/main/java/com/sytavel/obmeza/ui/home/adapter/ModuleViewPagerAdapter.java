/*
 * Shows one two-column product grid per menu entry inside a pager, and loads more products for a
 * grid as its footer comes into view. Each grid is a FooterWrapperRecycleView; all grids share one
 * view pool, the decorations and one scroll listener. Products are kept per menu index in
 * productsByPage, which the grid adapters read directly; index 0 starts with the recommends given
 * to the constructor. Each grid keeps its state in three view tags: recyclerview_position holds
 * the menu index and recyclerview_page the last loaded page. recyclerview_tag is the preload
 * state: 0 ready, 1 loading, 2 no more data, -1 footer waiting to be folded. Like and refresh bus
 * events update the grids, release() reports exposure of visible products, and clear() stops
 * subscriptions and listeners.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.CurrentViewPagerAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import api2.ApiServices;

import event.ProductLikeEvent;
import event.RefreshProductsEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.function.ThrowingFunction;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract because subclasses must supply fetchPage; they may also override isHomePageMode and
 * getProductCellLayout.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Deprecated
public abstract class ModuleViewPagerAdapter extends CurrentViewPagerAdapter {


    private final Context context;
    private final List<MenuPojo> menus;
    private final LayoutInflater inflater;
    private final RecyclerView.ItemDecoration gridDecoration;
    private final RecyclerView.ItemDecoration edgeDecoration;
    private final float density;
    // One grid per menu entry, created in initPages; the list index equals the menu index and the
    // productsByPage key.
    private final List<FooterWrapperRecycleView> footerViews = new ArrayList<>();
    // Shared by every grid, so product cell holders scrolled out of one page can be reused by
    // another.
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    // Holds the bus subscriptions and every page load, so clear() can stop them all together.
    private final CompositeDisposable disposables = new CompositeDisposable();
    // A single listener instance is added to every grid, and clear() removes that same instance.
    private final RecyclerView.OnScrollListener scrollListener = createScrollListener();
    // Menu index to the mutable product list shown by that grid; the adapters read these lists
    // live, so adding to a list and notifying the adapter updates the screen.
    private final ConcurrentHashMap<Integer, List<ProductPojo>> productsByPage = new ConcurrentHashMap<>();
    private final ModuleExposureLogger tracker;
    private final int moduleType;
    // Base JSON that each exposure entry in release() copies before adding its own fields.
    private JSONObject extras;

    public ModuleViewPagerAdapter(@NonNull Context context, @NonNull List<MenuPojo> menus,
                                  @NonNull List<ProductPojo> recommends, @NonNull ModuleExposureLogger tracker, JSONObject extras, Object... args) {
        this.context = context;
        this.menus = menus;
        this.extras = extras;
        productsByPage.put(0, recommends);
        this.tracker = tracker;

        // The first extra argument sets the module type when it is an Integer; a missing or
        // non-Integer argument leaves it -1.
        if (args != null && args.length > 0) {
            Object val = args[0];
            if (val instanceof Integer) {
                moduleType = (int) val;
            } else {
                moduleType = -1;
            }
        } else {
            moduleType = -1;
        }
        density = context.getResources().getDisplayMetrics().density;
        // Keeps at most ten recycled holders of view type 0 in the shared pool.
        recycledViewPool.setMaxRecycledViews(0, 10);
        inflater = LayoutInflater.from(context);
        gridDecoration = new GridCardDecoration();
        edgeDecoration = new EdgeOffsetDecoration(context, 10, 10);
        // Runs last because the grids built by initPages need the inflater, decorations, pool and
        // density set above.
        registerBusEvents();
        initPages(menus.size());
    }

    /**
     * extract recommends from {@link HomeCategoryResp}
     */
    private ObservableSource<Pair<Long, List<ProductPojo>>> extractRecommends(HomeCategoryResp response) throws Exception {
        // When the response belongs to a different menu set, nav id -1 with no products marks it
        // as stale.
        if (!menus.equals(response.topmenus)) {
            return Observable.just(new Pair<Long, List<ProductPojo>>(-1L, null));
        }
        // A null or empty recommends block gives nav id 0 with no products, which appendProducts
        // turns into a count of 0.
        if (response.recommends == null || response.recommends.products == null || response.recommends.products.size() <= 0) {
            return Observable.just(new Pair<Long, List<ProductPojo>>(0L, null));
        }
        // Otherwise the pair carries the response's nav id and its products, so appendProducts can
        // check that they belong to the requested menu.
        return Observable.just(new Pair<Long, List<ProductPojo>>(response.recommends.nav_id, response.recommends.products));
    }

    /**
     * this method will be invoked when favorite button state changed
     */
    private void onFavoriteChanged(ProductLikeEvent event) throws Exception {
        // Searches every page, because the same product can be listed under several menus.
        final int size = menus.size();
        for (int page = 0; page < size; page++) {
            List<ProductPojo> products = productsByPage.get(page);
            if (products == null || products.size() == 0) {
                continue;
            }

            for (int index = 0, count = products.size(); index < count; index++) {//find the target product from page
                ProductPojo product = products.get(index);
                if (product.product_id == event.productId) {
                    // Does nothing when the stored state already matches, so repeated events cause
                    // no redraw.
                    if (product.is_favorite != (event.liked ? 1 : 0)) {//is favorite state changed ?
                        product.is_favorite = event.liked ? 1 : 0;
                        // Only a cell that is currently laid out is updated in place; off-screen
                        // cells bind the new is_favorite value the next time they are bound.
                        RecyclerView.LayoutManager layoutManager = footerViews.get(page).getLayoutManager();
                        if (layoutManager != null) {
                            View itemView = layoutManager.findViewByPosition(index);
                            if (itemView != null) {//find the favorite view
                                View likeView = itemView.findViewById(R.id.lottie_fave);
                                // The like animation view is set straight to its final frame;
                                // cells without it are rebound through the adapter instead.
                                if (likeView instanceof FaveView) {
                                    ((FaveView) likeView).setFrameInit(event.liked);
                                } else {
                                    footerViews.get(page).getInnerAdapter().notifyItemChanged(index);
                                }
                            }
                        }
                    }
                    // Stops after the first match on this page and moves on to the next page.
                    break;
                }
            }
        }
    }

    /**
     * refresh all pages content
     */
    private void onRefreshAll(RefreshProductsEvent event) throws Exception {
        FooterWrapperRecycleView recycler;
        for (int i = 0, len = footerViews.size(); i < len; i++) {
            recycler = footerViews.get(i);
            RecyclerView.Adapter<?> adapter = recycler.getInnerAdapter();
            // Skips empty grids so their empty view is left as it is.
            if (adapter.getItemCount() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * append loaded products to the product list of the page when the nav id matches,
     * otherwise clear the list;
     * return the number of added items, 0 when nothing was loaded, -1 when the list was cleared
     */
    private ObservableSource<Integer> appendProducts(int page, long navId, Pair<Long, List<ProductPojo>> recommends) throws Exception {
        // With no products the list is kept and 0 is returned, including for a stale response
        // whose nav id is -1.
        if (recommends.second != null && recommends.second.size() > 0) {
            List<ProductPojo> products = productsByPage.get(page);
            // Products are added only when the response's nav id is the one that was requested.
            // Example: requesting nav id 12 and receiving nav id 15 with 20 products clears the
            // list and returns -1.
            if (recommends.first != -1L && recommends.first == navId) {
                products.addAll(recommends.second);
                return Observable.just(recommends.second.size());
            }
            products.clear();
            return Observable.just(-1);
        }
        return Observable.just(0);
    }

    /**
     * @param recycler the page list that was loaded
     * @param page     the page number when load next page invoked
     * @param number   the number of added products, 0 when nothing was loaded, -1 when the list was cleared
     */
    private void onPageLoaded(FooterWrapperRecycleView recycler, int page, Integer number) throws Exception {
        // 0 means nothing was loaded and -1 means the list was cleared; positive values are the
        // number of products added.
        if (number <= 0) {
            // Removes the footer and sets state 2, so onFooterVisible will not start another load
            // for this grid.
            if (number == 0) {//case 1
                recycler.removeFooterLoadingView(recycler.getFooterView());
                if (recycler.getInnerAdapter().getItemCount() == 0) {
                    recycler.setEmptyView(R.layout.lo_default_empty);
                }
                recycler.setTag(R.id.recyclerview_tag, 2);
            } else {//case 2
                recycler.getInnerAdapter().notifyDataSetChanged();
                recycler.setEmptyView(R.layout.lo_default_empty);
                recycler.setTag(R.id.recyclerview_page, 0);
                recycler.setTag(R.id.recyclerview_tag, 0);
                // Posted so exposure is reported after the grid has laid out the changed items.
                recycler.post(this::release);
            }
        } else {
            // Stores the loaded page number for the next request. Example: page tag 1, request
            // page 2, 20 products added, so the tag becomes 2 and the next request is page 3.
            recycler.getInnerAdapter().notifyDataSetChanged();
            recycler.removeEmptyView(recycler.getEmptyView());
            recycler.setTag(R.id.recyclerview_page, page);
            recycler.setTag(R.id.recyclerview_tag, 0);
            recycler.post(this::release);
        }
    }

    /**
     * called when page load failed
     */
    private void onPageLoadError(FooterWrapperRecycleView recycler, Throwable e) throws Exception {
        // The error is not shown; the footer is folded so that scrolling back to it can retry the
        // load.
        resetFooterState(recycler);
    }

    /**
     * called when the footer of a page recyclerView is attached to the window;
     * starts loading the next page when the preload state allows it
     */
    private void onFooterVisible(ListFooterLoadView footerView, FooterWrapperRecycleView recycler) {
        // A positive state (1 loading, 2 no more data) blocks loading; 0 and -1 allow it.
        Object mark = recycler.getTag(R.id.recyclerview_tag);//whether can start preload or not
        if (!(mark instanceof Integer) || (int) mark > 0) {
            return;
        }
        Object tag = recycler.getTag(R.id.recyclerview_position);
        if (tag instanceof Integer) {
            int position = (Integer) tag;
            // The menu index must point to an existing menu; otherwise no load starts and the
            // footer does not show loading.
            if (position < 0 || position >= menus.size()) {//invalid position
                return;
            }
            footerView.onLoadingStart();
            loadNextPage(recycler.getContext(), recycler);
        }
    }

    /**
     * start preload next page
     */
    private void loadNextPage(Context context, FooterWrapperRecycleView recycler) {
        //store the current preload state
        recycler.setTag(R.id.recyclerview_tag, 1);
        // Checks repeated here because loadNextPage does not rely on its caller having checked the
        // tag; on failure the state is reset to -1 so it is not left stuck at 1.
        Object tag = recycler.getTag(R.id.recyclerview_position);
        if (!(tag instanceof Integer)) {
            resetFooterState(recycler);
            return;
        }
        int position = (int) tag;//position must less than pages count
        if (position < 0 || position >= menus.size()) {
            resetFooterState(recycler);
            return;
        }
        final MenuPojo menu = menus.get(position);
        final long navId = menu.nav_id;
        tag = recycler.getTag(R.id.recyclerview_page);
        // Requests the page after the stored one; a missing page tag counts as 0, so page 1 is
        // requested.
        final int page = 1 + (tag instanceof Integer ? (int) tag : 0);//query next page

        // Mapping runs before the main-thread switch, but appendProducts changes the product list
        // on the main thread, where the adapter reads it; position, not nav id, selects which list
        // to change.
        final Disposable subscription = fetchPage(navId, page)
                .flatMap(recommendMapper())
                .compose(ApiServices.mainThreadTransformer())
                .flatMap(pair -> appendProducts(position, navId, pair))
                .subscribe(count -> onPageLoaded(recycler, page, count), e -> onPageLoadError(recycler, e));
        // Kept so that clear() can cancel a load that is still running.
        disposables.add(subscription);
    }

    /**
     * fold the empty footer view, state < 0
     */
    private void updateFooterOnIdle(RecyclerView recycler) {
        // Ignores any other RecyclerView, because footer state exists only on
        // FooterWrapperRecycleView.
        if (!(recycler instanceof FooterWrapperRecycleView)) {
            return;
        }
        FooterWrapperRecycleView footerRecycler = (FooterWrapperRecycleView) recycler;
        View footerView = footerRecycler.getFooterView();
        if (!(footerView instanceof ListFooterLoadView)) {//foot loading view not set
            return;
        }

        ListFooterLoadView loadView = (ListFooterLoadView) footerView;
        Object tag = footerRecycler.getTag(R.id.recyclerview_tag);
        if (!(tag instanceof Integer)) {
            return;
        }
        // The footer counts as visible when it says it is seen, or when the last visible position
        // reaches the last adapter position.
        boolean lastVisible = loadView.mVisibleToUser;//previous view visible
        if (!lastVisible) {
            //check whether the footer view becoming visible
            GridLayoutManager manager = (GridLayoutManager) footerRecycler.getLayoutManager();
            lastVisible = manager.findLastVisibleItemPosition() >= footerRecycler.getAdapter().getItemCount() - 1;
        }

        // Only state -1, set by resetFooterState during a scroll, is changed here; other states
        // are left alone.
        int state = (int) tag;
        if (lastVisible) {//the empty footer view was visible
            if (state == -1) {//recover the footer state to normal , invisible
                // Scrolls back by the footer height to hide it again. Example: a 48 px footer
                // gives smoothScrollBy(0, -48).
                int offset = loadView.getMeasuredHeight();
                if (offset == 0) {//if it is not measured
                    // measure(0, 0) passes unspecified size specs, so the footer reports its
                    // natural height.
                    loadView.measure(0, 0);//force to measure
                    offset = loadView.getMeasuredHeight();
                }
                footerRecycler.smoothScrollBy(0, -offset);
                footerRecycler.setTag(R.id.recyclerview_tag, 0); //set tag to trigger preload
            }
        } else {
            // When the footer is already off screen, only the state is cleared so that its next
            // attachment can load.
            if (state == -1) {
                footerRecycler.setTag(R.id.recyclerview_tag, 0); //set tag to trigger preload
            }
        }
    }

    private GridLayoutManager createGridLayoutManager(Context context) {
        // Two columns; recycling children on detach returns their holders to the shared pool when
        // a grid leaves the window.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setRecycleChildrenOnDetach(true);
        return manager;
    }

    /**
     * create page {@link RecyclerView} and it's {@link RecyclerView.LayoutManager}
     */
    private FooterWrapperRecycleView createPageRecycler(Context context) {
        // Every grid gets the same decorations, pool and scroll listener, but its own layout
        // manager, because a layout manager can belong to only one RecyclerView.
        FooterWrapperRecycleView recycler = new FooterWrapperRecycleView(context);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.addItemDecoration(gridDecoration);
        recycler.addItemDecoration(edgeDecoration);
        recycler.setRecycledViewPool(recycledViewPool);
        recycler.setLayoutManager(createGridLayoutManager(context));
        recycler.addOnScrollListener(scrollListener);
        return recycler;
    }

    /**
     * fold the footer view
     */
    private void resetFooterState(FooterWrapperRecycleView recycler) {
        //prepare for running next loaded task
        recycler.setTag(R.id.recyclerview_tag, -1);

        ListFooterLoadView footer = (ListFooterLoadView) recycler.getFooterView();
        // While scrolling, the recyclerview_tag preload state stays -1 and updateFooterOnIdle
        // folds the footer once scrolling stops.
        if (footer == null || recycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {// the footerView not set or scroll state is not idle
            return;
        }

        boolean visible = footer.mVisibleToUser;
        if (!visible) {
            //check whether the footer view becoming visible
            GridLayoutManager manager = (GridLayoutManager) recycler.getLayoutManager();
            // Same visibility test as in updateFooterOnIdle: the footer is seen, or the last
            // visible position reaches the end of the adapter.
            visible = manager.findLastVisibleItemPosition() >= recycler.getAdapter().getItemCount() - 1;
        }

        // An off-screen footer keeps state -1; both onFooterVisible and updateFooterOnIdle still
        // allow loading from that state.
        if (!visible) {//the footer view does not to be visible
            return;
        }
        int offset = footer.getMeasuredHeight();
        if (offset == 0) {//if it is not measured
            footer.measure(0, 0);//force to measure
            offset = footer.getMeasuredHeight();
        }

        recycler.smoothScrollBy(0, -offset);
        recycler.setTag(R.id.recyclerview_tag, 0); //set footer state: can preload the next page
    }

    /**
     * product adapter for a page recyclerView
     */
    @NonNull
    private RecyclerView.Adapter<BasicViewHolder<ProductPojo>> createProductAdapter(List<ProductPojo> products) {
        // The adapter holds the same list object kept in productsByPage, so its item count follows
        // appends and clears.
        return new RecyclerView.Adapter<BasicViewHolder<ProductPojo>>() {
            @Override
            public int getItemCount() {
                return products.size();
            }

            @Override
            public void onBindViewHolder(@NonNull BasicViewHolder<ProductPojo> holder, int position) {
                holder.onBindViewHolder(position, products.get(position));
            }

            @NonNull
            @Override
            public BasicViewHolder<ProductPojo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BasicViewHolder<ProductPojo>(ProductCellVH.inflate(parent, getProductCellLayout()),
                        new ProductCellVH(moduleType, isHomePageMode()) {
                            @Override
                            public String getPageUrl() {
                                return tracker.page.getPageUrl();
                            }

                            @Override
                            public String getPitPosition() {
                                // Without bound data the pit position is an empty string.
                                if (sData == null) {
                                    return "";
                                }
                                // Uses the pager's current page, not this grid's index, together
                                // with the module adapter's count plus one and the cell's
                                // position.
                                return tracker.buildNavigationId(menus.get(getCurrentPosition()), getCurrentPosition(),
                                        tracker.getModuleAdapter().getItemCount() + 1, sPosition);
                            }

                            @Override
                            public String getPreUrl() {
                                return tracker.page.getPreUrl();
                            }

                            @Override
                            public boolean isShowInHome() {
                                return tracker.page.isShowInHome();
                            }
                        }) {
                    // Binds through the card helper and clears its home position content for every
                    // cell.
                    @Override
                    public void onBindViewHolder(int position, ProductPojo data) {
                        mProductCardVH.setData(position, data);
                        mProductCardVH.setHomePositionContent(null);
                    }
                };
            }
        };
    }

    @NotNull
    private ThrowingFunction<HomeCategoryResp, ObservableSource<Pair<Long, List<ProductPojo>>>> recommendMapper() {
        // Wraps extractRecommends so it can be passed to flatMap, which accepts a function that
        // throws.
        return response -> extractRecommends(response);
    }

    /**
     * trigger page preload when this view visible
     */
    private ListFooterLoadView createFooterView(Context context) {
        // A temporary FrameLayout supplies layout params during inflation; attach is false, so the
        // footer is added only when set on a grid.
        ListFooterLoadView footerView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view,
                new FrameLayout(context), false);
        footerView.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterLoadView view) {
                ViewParent parent = view.getParent();
                // Only footers placed in a FooterWrapperRecycleView can load, because the paging
                // state lives in that view's tags.
                if (!(parent instanceof FooterWrapperRecycleView)) {//must added to FooterWrapperRecycleView
                    return;
                }
                // Attaching to the window is used as the sign that the user has reached the end of
                // the grid.
                onFooterVisible(view, (FooterWrapperRecycleView) parent);//which view visible then pre-load it next page
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView view) {

            }
        });
        return footerView;
    }

    /**
     * subclass to provides page load task
     */
    protected abstract Observable<HomeCategoryResp> fetchPage(long navId, int page);

    /**
     * update the corresponding {@link ProductPojo} favorite state when it changed
     * <p>
     * refresh all page contents
     */
    private void registerBusEvents() {
        // Both subscriptions go into disposables, so clear() ends them with the page loads.
        Disposable disposable = RxBus.getInstance().toObservable(ProductLikeEvent.class).subscribe(this::onFavoriteChanged);
        disposables.add(disposable);

        disposable = RxBus.getInstance().toObservable(RefreshProductsEvent.class).subscribe(this::onRefreshAll);
        disposables.add(disposable);
    }

    /**
     * override this to set whether is homepage mode or not
     *
     * @return true for homepage mode
     */
    protected boolean isHomePageMode() {
        // Passed to each ProductCellVH when product cells are created.
        return false;
    }

    /**
     * create page recyclerView used by page view
     */
    private FooterWrapperRecycleView createPageView(Context context, int navIndex, List<ProductPojo> products) {
        FooterWrapperRecycleView recycler = createPageRecycler(context);
        recycler.setTag(R.id.recyclerview_position, navIndex);//relate to menus index
        // Every grid starts ready to load, state 0.
        recycler.setTag(R.id.recyclerview_tag, 0);  //preload state
        // Index 0 already holds the constructor's recommends; if they are empty it gets only an
        // empty view and no footer, so it never loads more.
        if (navIndex == 0) {
            if (products.size() == 0) {//empty content
                recycler.setTag(R.id.recyclerview_page, 0);//page number
                recycler.setEmptyView(R.layout.lo_default_empty);
            } else {
                // Non-empty initial recommends count as page 1, so the first load asks for page 2.
                recycler.setTag(R.id.recyclerview_page, 1);//page number
                recycler.setFooterLoadingView(createFooterView(context));
            }
        } else {
            // Other menus start empty at page 0 with a footer, so the footer coming into view
            // loads page 1.
            recycler.setTag(R.id.recyclerview_page, 0);//page number
            recycler.setEmptyView(R.layout.lo_default_flashsale_lastchance);
            recycler.setFooterLoadingView(createFooterView(context));
        }
        RecyclerView.Adapter adapter = createProductAdapter(products);
        recycler.setAdapter(adapter);
        return recycler;
    }

    /**
     * fold the footer and report exposure when the scroll state of the {@link RecyclerView} is idle
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, a pending footer fold is done and the visible products are
                // reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFooterOnIdle(recyclerView);
                    release();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A zero vertical delta is also reported; RecyclerView sends onScrolled with zero
                // deltas after a layout changes the visible range.
                if (dy == 0) {
                    release();
                }
            }
        };
    }

    /**
     * report exposure of the visible products on the current page
     */
    @Override
    public void release() {
        // Reports only the pager's current page; an out-of-range position reports nothing.
        int currentPosition = getCurrentPosition();
        if (currentPosition > -1 && currentPosition < getCount()) {
            FooterWrapperRecycleView recyclerView = footerViews.get(currentPosition);
            MenuPojo menuPojo = menus.get(currentPosition);
            List<ProductPojo> products = productsByPage.get(currentPosition);

            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            // -1 means nothing is laid out yet, so there is nothing to report.
            if (firstVisibleItem == -1) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // Clamping to the last product leaves out adapter positions past the products, such as
            // the footer. Example: visible 2..5 with 4 products reports items 2 and 3.
            int min = Math.min(lastVisibleItem, products.size() - 1);
            for (; firstVisibleItem <= min; firstVisibleItem++) {
                JSONObject params = new JSONObject();
                if (extras != null) {
                    try {
                        // Copies extras by serialising and parsing, so the fields added per item
                        // never change the shared object.
                        params = new JSONObject(extras.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    params.put("ref_id", products.get(firstVisibleItem).product_id);
                    params.put("type", EventParams.pageTypeName("1"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each item is keyed by its navigation id; the same function is used in
                // getPitPosition, so exposure and click ids match.
                String buildNavigationId =
                        tracker.buildNavigationId(menuPojo, currentPosition, tracker.getModuleAdapter().getItemCount() + 1, firstVisibleItem);
                map.put(buildNavigationId, params);
            }
            if (tracker != null) {
                tracker.trackExposureParams(map);
            }

        }
    }

    @Override
    public void clear() {
        // clear() rather than dispose(), so the composite still accepts later subscriptions.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        for (int i = 0, len = footerViews.size(); i < len; i++) {
            FooterWrapperRecycleView view = footerViews.get(i);
            // The grids and their product lists are kept; only the shared scroll listener is
            // removed.
            view.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only removes the view from the pager; the grid stays in footerViews and instantiateItem
        // adds it back again.
        container.removeView(footerViews.get(position));
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        MenuPojo menu;
        // In right-to-left locales titles are mirrored. Example: with 3 menus, position 0 shows
        // the title of menu 2.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            menu = menus.get(menus.size()-1-position);
        } else {
            menu = menus.get(position);
        }
        return menu.display_name;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Grids are built up front in initPages, so the page view itself serves as the key that
        // isViewFromObject matches by identity.
        View view = footerViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // productsByPage has one entry per menu after initPages, so this bounds check equals one
        // against the menu count.
        if (position < 0 || position >= productsByPage.size()) {
            return;
        }
        List<ProductPojo> recommends = productsByPage.get(position);
        // A page that already has products is left alone; only an empty page tries to load when
        // selected.
        if (recommends != null && recommends.size() != 0) {
            return;
        }//empty products

        FooterWrapperRecycleView recycler = footerViews.get(position);
        View footerView = recycler.getFooterView();
        if (!(footerView instanceof ListFooterLoadView)) {//no footer loading view
            return;
        }//trigger pre-load
        // Starts the same load that an attached footer would, for pages whose footer may already
        // be attached and so will not attach again.
        onFooterVisible((ListFooterLoadView) footerView, recycler);
    }

    protected int getProductCellLayout() {
        // Layout passed to ProductCellVH.inflate for every product cell; subclasses override it to
        // change the cell layout.
        return 4352;
    }

    /**
     * initialize all pages in the time of data source setup
     */
    public void initPages(int count) {
        // Index i links menus, productsByPage and footerViews; the existing list at index 0 is
        // reused, so the constructor's recommends are shown on the first grid.
        for (int i = 0; i < count; i++) {//create page recycler
            List<ProductPojo> products = productsByPage.get(i);
            if (products == null) {
                products = new ArrayList<>();
                productsByPage.put(i, products);
            }
            FooterWrapperRecycleView page = createPageView(context, i, products);
            footerViews.add(page);
        }
    }
}
