/*
 * Shows one two-column product grid per navigation menu inside a ViewPager, loads further pages of
 * products on demand, and reports which items are visible. The constructor builds every page up
 * front. Each page's state lives in view tags: menu index, last loaded page number, and a load
 * flag of -1 failed, 0 idle, 1 loading or 2 no more. When a footer attaches to the window or an
 * empty page is selected, a request starts. The request runs through requestProducts,
 * mapRecommends and mergeProducts, and onPageLoaded or onLoadError then updates the tags. Bus
 * events for favourites and account refreshes update the shared product lists, and clear() ends
 * all subscriptions.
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
import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.AccountRefreshEvent;
import event.ProductLikeEvent;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.CurrentViewPagerAdapter;

/**
 * 首页分类导航的 ViewPager 适配器
 */
public abstract class CategoryNavigationViewPagerAdapter extends CurrentViewPagerAdapter
        implements ViewPager.OnPageChangeListener {
    /**
     * One prebuilt page per menu, indexed like menus and productCache; instantiateItem and
     * destroyItem only attach and detach these same views.
     */
    private final List<FooterWrapperRecycleView> pageViews = new ArrayList<>();
    private final RecyclerView.ItemDecoration edgeDecoration;
    private final RecyclerView.ItemDecoration cardDecoration;
    private final List<MenuPojo> menus;
    /**
     * Shared by every page so product cells scrolled off one tab can be reused by another.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Holds the bus subscriptions and every page request, so clear() can stop all of them
     * together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final RecyclerView.OnScrollListener scrollListener = createScrollListener();
    /**
     * Page index to the mutable product list that the page's adapter reads directly; merges into
     * these lists become visible after a notify call.
     */
    private final ConcurrentHashMap<Integer, List<ProductPojo>> productCache = new ConcurrentHashMap<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Taken from the first vararg when it is an Integer, otherwise -1, and passed to every
     * ProductCellVH.
     */
    private final int sourceType;
    private final TrackingSource tracker;

    /**
     * registerEvents runs before createPages, and createPages needs menus and productCache filled.
     * So page 0 takes initialList, and every other page gets a new empty list.
     */
    public CategoryNavigationViewPagerAdapter(@NonNull Context context, @NonNull List<MenuPojo> menus,
                                              @NonNull List<ProductPojo> initialList, @NonNull TrackingSource source, Object... args) {
        this.context = context;
        this.menus = menus;
        productCache.put(0, initialList);
        this.tracker = source;
        if (args != null && args.length > 0 && args[0] instanceof Integer) {
            this.sourceType = (int) args[0];
        } else {
            this.sourceType = -1;
        }

        float dpi = context.getResources().getDisplayMetrics().density;
        // The inner adapter never overrides getItemViewType, so all product cells use view type 0
        // and this limit applies to them.
        recycledViewPool.setMaxRecycledViews(0, 10);
        inflater = LayoutInflater.from(context);
        cardDecoration = new GridCardDecoration();
        edgeDecoration = new EdgeOffsetDecoration(context, 10, 10);
        registerEvents();
        createPages(menus.size());
    }

    /**
     * Appends a non-empty batch to the page's cached list and emits its size. If the response's
     * nav id is -1 or differs from the id that was requested, it clears the list and emits -1
     * instead. A null or empty list emits 0, which onPageLoaded reads as "no more".
     */
    private ObservableSource<Integer> mergeProducts(int position, long lastNavId, Pair<Long, List<ProductPojo>> resp) throws Exception {
        if (resp.second != null && resp.second.size() > 0) {
            List<ProductPojo> cached = productCache.get(position);
            if (resp.first == -1 || resp.first != lastNavId) {
                cached.clear();
                return Observable.just(-1);
            }
            cached.addAll(resp.second);
            return Observable.just(resp.second.size());
        }
        return Observable.just(0);
    }

    /**
     * Handles the merge result. A positive count means new items arrived, 0 means the end was
     * reached, and a negative value means the list was cleared.
     */
    private void onPageLoaded(FooterWrapperRecycleView recyclerView, int page, Integer result) throws Exception {
        if (result > 0) {
            recyclerView.getInnerAdapter().notifyDataSetChanged();
            recyclerView.removeEmptyView(recyclerView.getEmptyView());
            // Storing the page just loaded makes the next loadNextPage ask for page + 1.
            recyclerView.setTag(R.id.recyclerview_page, page);
            recyclerView.setTag(R.id.recyclerview_tag, 0);
            // Posted so that visibility reporting runs after the grid has laid out the new items.
            recyclerView.post(this::reset);
        } else if (result == 0) {
            // No more data: the footer is dropped and flag 2 blocks loadMoreIfNeeded from now on.
            recyclerView.removeFooterLoadingView(recyclerView.getFooterView());
            if (recyclerView.getInnerAdapter().getItemCount() == 0) {
                recyclerView.setEmptyView(R.layout.lo_default_empty);
            }
            recyclerView.setTag(R.id.recyclerview_tag, 2);
        } else {
            // The cached list was cleared, so the grid is redrawn empty and paging restarts from
            // page 1.
            recyclerView.getInnerAdapter().notifyDataSetChanged();
            recyclerView.setEmptyView(R.layout.lo_default_empty);
            recyclerView.setTag(R.id.recyclerview_page, 0);
            recyclerView.setTag(R.id.recyclerview_tag, 0);
            recyclerView.post(this::reset);
        }
    }

    /**
     * A failed request leaves flag -1 and may scroll the footer out of view, and a later idle
     * scroll or reattach can retry.
     */
    private void onLoadError(FooterWrapperRecycleView recyclerView, Throwable throwable) throws Exception {
        resetFooter(recyclerView);
    }

    /**
     * Starts a load only when the flag is 0 or -1, never while loading (1) or after the end (2),
     * and only when the position tag is a valid menu index.
     */
    private void loadMoreIfNeeded(ListFooterLoadView footerLoadView, FooterWrapperRecycleView recyclerView) {
        Object flag = recyclerView.getTag(R.id.recyclerview_tag);
        if (flag instanceof Integer && (int) flag <= 0) {
            Object pos = recyclerView.getTag(R.id.recyclerview_position);
            if (pos instanceof Integer && (int) pos >= 0 && (int) pos < menus.size()) {
                footerLoadView.onLoadingStart();
                loadNextPage(recyclerView.getContext(), recyclerView);
            }
        }
    }

    // recyclerview_tag：-1 加载失败，0 空闲，1 加载中，2 没有更多
    private void loadNextPage(Context context, FooterWrapperRecycleView cell) {
        // Set to 1 before anything else so that a second footer attach during the request cannot
        // start a duplicate load.
        cell.setTag(R.id.recyclerview_tag, 1);
        Object posTag = cell.getTag(R.id.recyclerview_position);
        if (posTag instanceof Integer && (int) posTag >= 0 && (int) posTag < menus.size()) {
            int position = (int) posTag;
            long navId = menus.get(position).nav_id;
            Object pageTag = cell.getTag(R.id.recyclerview_page);
            // Example: page 0 built with initial data has page tag 1, so it requests page 2; an
            // empty page has tag 0 and requests page 1.
            int page = 1 + (pageTag instanceof Integer ? (int) pageTag : 0);
            // The nav id captured here is compared in mergeProducts, so a response for a different
            // menu is not appended.
            Disposable c = requestProducts(navId, page)
                    .flatMap(mapResponse())
                    .flatMap(it -> mergeProducts(position, navId, it))
                    .compose(ApiClient.transformer())
                    .subscribe(it -> onPageLoaded(cell, page, it), throwable -> onLoadError(cell, throwable));
            disposables.add(c);
        } else {
            // An invalid position marks the page failed through resetFooter rather than leaving
            // the flag at 1.
            resetFooter(cell);
        }
    }

    /**
     * Runs when scrolling stops and resolves a failed flag (-1). If the footer is visible it
     * scrolls up by the footer height, then sets the flag back to idle either way.
     */
    private void autoRefreshFooter(RecyclerView recyclerView) {
        if (recyclerView instanceof FooterWrapperRecycleView) {
            FooterWrapperRecycleView fw = (FooterWrapperRecycleView) recyclerView;
            View footerView = fw.getFooterView();
            if (footerView instanceof ListFooterLoadView) {
                ListFooterLoadView anc = (ListFooterLoadView) footerView;
                Object tag = fw.getTag(R.id.recyclerview_tag);
                if (tag instanceof Integer) {
                    boolean visible = anc.mVisibleToUser;
                    if (!visible) {
                        GridLayoutManager layoutManager = (GridLayoutManager) fw.getLayoutManager();
                        // Counts the footer as visible when the last visible position reaches the
                        // adapter's last item, even if the footer's own flag says otherwise.
                        visible = layoutManager.findLastVisibleItemPosition() >= fw.getAdapter().getItemCount() - 1;
                    }
                    int flag = (int) tag;
                    if (visible) {
                        if (flag == -1) {
                            int height = anc.getMeasuredHeight();
                            if (height == 0) {
                                // An unmeasured footer reports height 0, so it is measured
                                // unspecified to get a real scroll distance.
                                anc.measure(0, 0);
                                height = anc.getMeasuredHeight();
                            }
                            fw.smoothScrollBy(0, -height);
                            fw.setTag(R.id.recyclerview_tag, 0);
                        }
                    } else {
                        // An off-screen footer needs no scroll, and resetting to idle lets the
                        // next attach load again.
                        if (flag == -1) {
                            fw.setTag(R.id.recyclerview_tag, 0);
                        }
                    }
                }
            }
        }
    }

    private GridLayoutManager createLayoutManager(Context context) {
        GridLayoutManager l = new GridLayoutManager(context, 2);
        l.setRecycleChildrenOnDetach(true);
        return l;
    }

    /**
     * Every page shares the same decorations, recycled pool and scroll listener instances, so
     * clear() can remove that one listener from each page.
     */
    private FooterWrapperRecycleView createPageView(Context context) {
        FooterWrapperRecycleView f = new FooterWrapperRecycleView(context);
        f.setItemAnimator(new DefaultItemAnimator());
        f.addItemDecoration(cardDecoration);
        f.addItemDecoration(edgeDecoration);
        f.setRecycledViewPool(recycledViewPool);
        f.setLayoutManager(createLayoutManager(context));
        f.addOnScrollListener(scrollListener);
        return f;
    }

    /**
     * Marks the page failed. When the list is idle and the footer is showing, it scrolls the
     * footer back out of view and returns to idle, so the footer reaching the screen again can
     * start another load. While scrolling, the flag stays -1 until autoRefreshFooter handles it.
     */
    private void resetFooter(FooterWrapperRecycleView recyclerView) {
        recyclerView.setTag(R.id.recyclerview_tag, -1);
        ListFooterLoadView anc = (ListFooterLoadView) recyclerView.getFooterView();
        if (anc != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            boolean visible = anc.mVisibleToUser;
            if (!visible) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                visible = layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1;
            }
            if (visible) {
                int h = anc.getMeasuredHeight();
                if (h == 0) {
                    anc.measure(0, 0);
                    h = anc.getMeasuredHeight();
                }
                recyclerView.smoothScrollBy(0, -h);
                recyclerView.setTag(R.id.recyclerview_tag, 0);
            }
        }
    }

    /**
     * Binds directly to the cached list passed in, so item count and content always follow
     * whatever mergeProducts or onFavoriteChanged did to it.
     */
    @NonNull
    private RecyclerView.Adapter<BasicViewHolder<ProductPojo>> createAdapter(List<ProductPojo> products) {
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
                // The layout id comes from getProductLayoutId, which subclasses may override.
                View view = ProductCellVH.inflate(parent, getProductLayoutId());
                return new BasicViewHolder<ProductPojo>(view, new ProductCellVH(sourceType, isAddToCartEnabled()) {

                    @Override
                    public String getPageUrl() {
                        return tracker.getPageUrl();
                    }

                    @Override
                    public String getPitPosition() {
                        // Tracking uses the currently shown page from getPrimaryPosition, and an
                        // unbound cell gets an empty pit position.
                        if (null == sData) return "";
                        return tracker.getPitPosition(menus.get(getPrimaryPosition()), getPrimaryPosition(), sPosition);
                    }

                    @Override
                    public String getPreUrl() {
                        return tracker.getPreUrl();
                    }

                    @Override
                    public boolean isShowInHome() {
                        return tracker.isShowInHome();
                    }

                    @Override
                    public boolean isNeedColorBlocks() {
                        return false;
                    }
                }) {
                    @Override
                    public void onBindViewHolder(int position, ProductPojo item) {
                        // Clears any home-position content after setting the product.
                        mProductCardVH.setData(position, item);
                        mProductCardVH.setHomePositionContent(null);
                    }
                };
            }
        };
    }

    /**
     * Wraps mapRecommends as an Rx Function for flatMap in loadNextPage.
     */
    private Function<HomeCategoryResp, ObservableSource<Pair<Long, List<ProductPojo>>>> mapResponse() {
        return this::mapRecommends;
    }

    /**
     * The footer loader starts loading through its visibility listener. Each attach to a
     * FooterWrapperRecycleView parent calls loadMoreIfNeeded, which is what makes scrolling to the
     * bottom page further.
     */
    private ListFooterLoadView createFooterLoader(Context context) {
        ListFooterLoadView loaderView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, new FrameLayout(context), false);
        loaderView.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {

            @Override
            public void onAttachedToWindow(ListFooterLoadView view) {
                ViewParent parent = view.getParent();
                if (parent instanceof FooterWrapperRecycleView) {
                    loadMoreIfNeeded(view, (FooterWrapperRecycleView) parent);
                }
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView view) {

            }
        });
        return loaderView;
    }

    /**
     * Both subscriptions go into disposables, so they live until clear() is called.
     */
    private void registerEvents() {
        Disposable c = RxBus.getInstance().toObservable(ProductLikeEvent.class).subscribe(this::onFavoriteChanged);
        disposables.add(c);
        c = RxBus.getInstance().toObservable(AccountRefreshEvent.class).subscribe(this::onDataChanged);
        disposables.add(c);
    }

    /**
     * Sets up a page's tags, empty view and footer. Page 0 with initial data starts at page 1 with
     * a footer. Page 0 without data shows the default empty layout and gets no footer, so it never
     * pages. Every other page starts at page 0 with its own empty layout and a footer.
     */
    private FooterWrapperRecycleView createPage(Context context, int i, List<ProductPojo> cached) {
        FooterWrapperRecycleView recyclerView = createPageView(context);
        recyclerView.setTag(R.id.recyclerview_position, i);
        recyclerView.setTag(R.id.recyclerview_tag, 0);
        if (i == 0) {
            if (cached.size() == 0) {
                recyclerView.setTag(R.id.recyclerview_page, 0);
                recyclerView.setEmptyView(R.layout.lo_default_empty);
            } else {
                recyclerView.setTag(R.id.recyclerview_page, 1);
                recyclerView.setFooterLoadingView(createFooterLoader(context));
            }
        } else {
            recyclerView.setTag(R.id.recyclerview_page, 0);
            recyclerView.setEmptyView(R.layout.lo_default_flashsale_lastchance);
            recyclerView.setFooterLoadingView(createFooterLoader(context));
        }
        recyclerView.setAdapter(createAdapter(cached));
        return recyclerView;
    }

    /**
     * A single listener instance is shared by all pages, and onScrolled is left empty.
     */
    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                // Each time a list stops scrolling, a failed footer is resolved and the visible
                // items are reported again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoRefreshFooter(recyclerView);
                    reset();
                }
            }
        };
    }

    /**
     * Turns a response into a pair of nav id and products. If the response's topmenus differ from
     * this adapter's menus, it returns nav id -1 with a null list, and empty recommends give 0
     * with a null list. In both cases mergeProducts sees a null list and emits 0.
     */
    private ObservableSource mapRecommends(HomeCategoryResp resp) throws Exception {
        if (!menus.equals(resp.topmenus)) {
            return Observable.just(new Pair<>(-1L, null));
        } else if (resp.recommends != null && resp.recommends.products != null && resp.recommends.products.size() > 0) {
            List<ProductPojo> products = resp.recommends.products;
            return Observable.just(new Pair<>(resp.recommends.nav_id, products));
        }
        return Observable.just(new Pair<>(0L, null));
    }

    /**
     * Changes is_favorite on the first product in each page that matches the event's id. Only a
     * cell currently laid out is refreshed; the others pick up the new value when they are next
     * bound.
     */
    private void onFavoriteChanged(ProductLikeEvent event) throws Exception {
        for (int i = 0, size = menus.size(); i < size; i++) {
            List<ProductPojo> products = productCache.get(i);
            if (products == null || products.size() == 0)
                continue;
            for (int j = 0, itemCount = products.size(); j < itemCount; j++) {
                ProductPojo product = products.get(j);
                // Only the first match in a page is handled; the break at the end of this loop
                // body skips any later duplicates.
                if (product.product_id != event.productId) {
                    continue;
                }
                int fav = event.favorite ? 1 : 0;
                if (product.is_favorite != fav) {
                    product.is_favorite = fav;
                    // When the layout manager or item view is missing, the data is already
                    // updated, so the loop just stops.
                    RecyclerView.LayoutManager layoutManager = pageViews.get(i).getLayoutManager();
                    if (layoutManager == null) {
                        break;
                    }
                    View itemView = layoutManager.findViewByPosition(j);
                    if (itemView == null) {
                        break;
                    }
                    View faved = itemView.findViewById(R.id.lottie_fave);
                    // A lottie FaveView is set straight to its end frame; any other cell falls
                    // back to rebinding that item.
                    if (faved instanceof FaveView) {
                        ((FaveView) faved).setFrameInit(event.favorite);
                    } else {
                        pageViews.get(i).getInnerAdapter().notifyItemChanged(j);
                    }
                }
                break;
            }
        }
    }

    /**
     * Rebinds every page that has items so that cells reflect the refreshed account state; empty
     * pages are skipped.
     */
    private void onDataChanged(AccountRefreshEvent event) throws Exception {
        for (FooterWrapperRecycleView view : pageViews) {
            RecyclerView.Adapter adapter = view.getInnerAdapter();
            if (adapter.getItemCount() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reports the items visible on the shown page to the tracker as a map of pit position to
     * product id.
     */
    @Override
    public void reset() {
        final int primary = getPrimaryPosition();
        // Skips the report when no page is primary or the index is past the menu count.
        if (primary <= -1 || primary >= getCount()) {
            return;
        }
        RecyclerView view = pageViews.get(primary);
        MenuPojo navigation = menus.get(primary);
        List<ProductPojo> cached = productCache.get(primary);
        GridLayoutManager l = (GridLayoutManager) view.getLayoutManager();
        int firstVisibleItem = l.findFirstVisibleItemPosition();
        int lastVisibleItem = l.findLastVisibleItemPosition();
        // A position of -1 means nothing is laid out yet.
        if (firstVisibleItem == -1) {
            return;
        }
        // Clamped to the data size, since the last visible position can be past the data when the
        // footer or empty view is showing. Example: 6 products with last visible position 6 report
        // positions up to 5.
        lastVisibleItem = Math.min(lastVisibleItem, cached.size() - 1);
        HashMap<String, Long> map = new HashMap<>();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            String pit = tracker.getPitPosition(navigation, primary, i);
            map.put(pit, cached.get(i).product_id);
        }
        if (tracker != null) {
            tracker.reportVisibleItems(map);
        }
    }

    /**
     * CompositeDisposable.clear disposes the current requests and subscriptions but still accepts
     * new ones afterwards. Removing the shared listener stops further idle-scroll reports.
     */
    @Override
    public void clear() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        for (FooterWrapperRecycleView view : pageViews) {
            view.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Only detaches the view; it stays in pageViews with its data and tags, so re-instantiating
     * restores it unchanged.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Under a right-to-left default locale, titles are read in mirrored order. Example: with 4
        // menus, position 0 shows menu 3 and position 1 shows menu 2.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        MenuPojo pojo = null;
        if (isRtl) {
            pojo = menus.get(menus.size() - 1 - position);
        } else {
            pojo = menus.get(position);
        }
        return pojo.display_name;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Returns the prebuilt page itself as the key, which isViewFromObject matches by identity.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FooterWrapperRecycleView view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting a page that has no products yet starts its first load through its footer, if it
     * has a loader footer.
     */
    @Override
    public void onPageSelected(int position) {
        // productCache holds one entry per page from createPages, so its size serves as the page
        // count here.
        if (position >= 0 && position < productCache.size()) {
            List<ProductPojo> products = productCache.get(position);
            if (products == null || products.size() == 0) {
                FooterWrapperRecycleView view = pageViews.get(position);
                View footer = view.getFooterView();
                if (footer instanceof ListFooterLoadView) {
                    loadMoreIfNeeded((ListFooterLoadView) footer, view);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps any list already cached for an index, which is how page 0 keeps initialList. Otherwise
     * it stores a new empty list that the page's adapter then shares.
     */
    public void createPages(int count) {
        for (int i = 0; i < count; i++) {
            List<ProductPojo> cached = productCache.get(i);
            if (cached == null) {
                productCache.put(i, cached = new ArrayList<>());
            }
            pageViews.add(createPage(context, i, cached));
        }
    }

    /**
     * Passed to each ProductCellVH; subclasses return true to turn on add-to-cart.
     */
    protected boolean isAddToCartEnabled() {
        return false;
    }

    /**
     * Supplies the network call for one menu id and 1-based page number; its response is filtered
     * through mapRecommends.
     */
    protected abstract Observable<HomeCategoryResp> requestProducts(long nav, int page);

    /**
     * Subclasses override this to choose the layout that ProductCellVH.inflate uses for each cell.
     */
    protected int getProductLayoutId() {
        return 4352;
    }
}
