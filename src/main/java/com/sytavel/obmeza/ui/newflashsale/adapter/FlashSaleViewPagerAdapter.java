/*
 * Backs a ViewPager of flash-sale event pages, with one FsListContentView (category tabs, a
 * product list with a loading footer, and a skeleton) per IndexBean, reused from a pool of spare
 * views. bindIndexBeans installs the event list and the first page of products. onPageSelected
 * starts a page-1 request for an empty page, and the footer's attach listener requests the next
 * page when the user scrolls down. The paging state (page, loadState, eventId, urlName,
 * categoryId) is shared by all pages, so onPageSelected restores it for whichever page becomes
 * current. Each load posts a SelectionIndex on RxBus, and trackExposure reports the visible
 * products of the current page.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.CurrentViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.logger.ListChangeWatcher;
import com.sytavel.obmeza.ui.newflashsale.FlashSaleNewActivity;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.TrackingTimer;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import api2.ApiServices;

import event.SelectionIndex;

import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashSaleViewPagerAdapter extends CurrentViewPagerAdapter {
    /**
     * Page length for product requests; a response with at least this many products means another
     * page may follow.
     */
    private final int pageSize = 20;
    /**
     * One view pool shared by every page list, so product item views can move between pages.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * The views the pager currently shows, kept index-aligned with indexBeans; spareViews is the
     * pool they are taken from, and it only grows.
     */
    private final List<FsListContentView> contentViews = new ArrayList<>();
    private final List<FsListContentView> spareViews = new ArrayList<>();
    private final List<FlashSaleResp.IndexBean> indexBeans = new ArrayList<>();
    @NonNull
    private final Context context;
    /**
     * In-flight page-1 requests keyed by pager position; onPageSelected reads this to avoid
     * starting a second request for the same page.
     */
    private final SparseArray<Disposable> requests = new SparseArray<>();

    private long eventId = 0;
    private long categoryId;
    private String urlName;
    private int page = 1;
    /**
     * 0 means idle with more pages available, 1 means loading, and 2 means the last page was
     * reached (see applyProductEvent and updatePageFromList).
     */
    private int loadState = 0;//1:正在加载
    /**
     * Written by every list's onScrolled; the footer only triggers a load-more while the latest
     * scroll moved downward.
     */
    private boolean isScrollingDown = false;
    private final LayoutInflater inflater;
    /**
     * Position of the page whose paging state is held in the shared fields; load-more requests go
     * to this page.
     */
    private int currentPosition2 = 0;
    private boolean reachedEnd = false;
    private final String source;
    /**
     * Exposure bookkeeping passed to EventParams.mergeAndCollectRefs; both maps are cleared when
     * the index list is rebound or cleared.
     */
    private final Map<String, Object> exposedKeys = new HashMap<>();
    private final Map<String, Object> exposureData = new HashMap<>();
    @Nullable
    private final Consumer<String> urlCallback;
    /**
     * The watcher calls trackExposure; lists are attached to it in bindIndexBeans and detached in
     * bindIndexBeans or clear.
     */
    private final ListChangeWatcher pageLogger = new ListChangeWatcher(this::trackExposure);
    private final Consumer<List<String>> exposureCallback;
    private TabLayout tabLayout;

    public FlashSaleViewPagerAdapter(@NonNull Context context,
                                     String source,
                                     @Nullable Consumer<String> urlCallback,
                                     Consumer<List<String>> exposureCallback, TabLayout tabLayout) {
        this.context = context;
        this.source = source;
        this.urlCallback = urlCallback;
        this.exposureCallback = exposureCallback;
        this.tabLayout = tabLayout;

        inflater = LayoutInflater.from(context);
        // Two views are built up front so a bind with up to two events needs no new views.
        prefillSpareViews();
    }


    /**
     * Handles one response from requestProducts. It finds the IndexBean by event_id, not by
     * position, and copies the title, status and category onto it and onto the products. When page
     * is greater than 1 it appends to the page's adapter; otherwise it rebinds the adapter. A full
     * page of 20 advances page and sets loadState back to 0; fewer, for example 7, sets loadState
     * 2. An event_id with no match, or one beyond contentViews, changes only the copied fields.
     */
    private void applyProductEvent(int position, FlashSaleResp.ProductEvent productEvent) throws Exception {
        int index = -1;

        for (int i = 0; i < indexBeans.size(); i++) {
            FlashSaleResp.IndexBean indexBean = indexBeans.get(i);
            if (indexBeans.get(i).event_id == productEvent.event_id) {
                index = i;
                indexBean.event_title = productEvent.event_title;
                //给products的其他属性赋值
                List<FlashSaleProductBean> beans = productEvent.products;
                if (beans!=null){
                    for (FlashSaleProductBean p : beans) {
                        p.status = indexBean.status;
                        p.category_id = productEvent.category_id;
                    }
                }

                // Event ids are looked up as unique; only the first match is used.
                break;
            }
        }
        if (index > -1) {
            if (index < contentViews.size()) {
                FsListContentView contentView = contentViews.get(index);
                FooterWrapperRecycleView recyclerView = contentView.getList();
                FlashSaleAdapter adapter = (FlashSaleAdapter) recyclerView.getInnerAdapter();
                if (adapter == null) {
                    return;
                }
                if (context instanceof FlashSaleNewActivity && ((FlashSaleNewActivity) context).isShimmerStopped()) {
                    contentViews.get(position).hideSkeleton();
                }
                if (page > 1) {
                    adapter.appendProducts(productEvent);
                } else {
                    adapter.bindIndexBean(indexBeans.get(index), productEvent);
                    adapter.setSpanCount(getCurrentPosition());
                }
                FlashSaleResp.IndexBean indexBean = indexBeans.get(index);
                contentView.setCategories(indexBean.cur_category, indexBean.categories);
                // The placeholder becomes the generic empty layout once a response has arrived,
                // replacing the last-chance layout set earlier.
                recyclerView.setEmptyView(R.layout.lo_default_empty);
                List<FlashSaleProductBean> ls = productEvent.products;
                if (ls != null && ls.size() >= pageSize) {
                    page++;
                    loadState = 0;
                } else {
                    loadState = 2;
                    reachedEnd = true;
                }
                postLoadState(loadState);
            }
        }
    }

    /**
     * Broadcasts the footer state on RxBus so that subscribers outside this adapter can update.
     */
    private void postLoadState(int loadState) {
        SelectionIndex selectionIndex = new SelectionIndex(loadState);
        RxBus.getInstance().post(selectionIndex);
    }

    /**
     * RxJava error callback. On page 1 it also sets the empty layout and frees the request slot,
     * so selecting the page again while its list is still empty retries. A load that fails during
     * loading falls back to idle (0), so scrolling can trigger the load again.
     */
    private void onLoadError(int position, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (position >= 0 && position < contentViews.size()) {
            FooterWrapperRecycleView footerWrapperRecycleView = contentViews.get(position).getList();
            if (page == 1) {
                footerWrapperRecycleView.setEmptyView(R.layout.lo_default_empty);
                requests.delete(position);
            }
            hideFooterIfVisible(footerWrapperRecycleView);
        }

        if (loadState == 1) {
            loadState = 0;
        }
        //更新列表底部状态
        postLoadState(loadState);
    }

    /**
     * RxJava completion callback. It matches onLoadError except that it logs nothing; a state of 2
     * set by applyProductEvent is left as is.
     */
    private void onLoadComplete(int position) throws Exception {
        if (position >= 0 && position < contentViews.size()) {
            FooterWrapperRecycleView footerWrapperRecycleView = contentViews.get(position).getList();
            if (page == 1) {
                footerWrapperRecycleView.setEmptyView(R.layout.lo_default_empty);
                requests.delete(position);
            }
            hideFooterIfVisible(footerWrapperRecycleView);
        }
        if (loadState == 1) {
            loadState = 0;
        }
        //更新列表底部状态
        postLoadState(loadState);
    }

    /**
     * The event, url name and category are stored in the shared fields first, so later load-more
     * requests repeat them with the advanced page. When the context is FlashSaleNewActivity, its
     * selected product id is sent; otherwise 0 is sent. Results are delivered on the main thread.
     */
    private Disposable requestProducts(int position, long eventId, String urlName, long categoryId) {
        this.eventId = eventId;
        this.urlName = urlName;
        this.categoryId = categoryId;

        long productId = 0;
        if (context instanceof FlashSaleNewActivity) {
            productId = ((FlashSaleNewActivity) context).getSelectProductId();
        }

        return ApiServices.getHomeService()
                .flashSaleProducts(eventId, urlName, categoryId, page, pageSize, productId)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(productEvent -> applyProductEvent(position, productEvent),
                        error -> onLoadError(position, error),
                        () -> onLoadComplete(position));
    }

    private void prefillSpareViews() {
        // The pool is emptied only while pages are bound; at construction both lists are empty.
        if (!contentViews.isEmpty()) {
            spareViews.clear();
        }
        for (int i = 0; i < 2; i++) {
            FsListContentView fsListContentView = createContentView(context, recycledViewPool);
            spareViews.add(fsListContentView);
        }
    }

    /**
     * Used when a load ends. If the footer was showing a load in progress, the list scrolls back
     * up by the footer's height and hides the footer.
     */
    private void hideFooterIfVisible(FooterWrapperRecycleView footerWrapperRecycleView) {
        View footerView = footerWrapperRecycleView.getFooterView();
        if (footerView == null) {
            return;
        }
        if (footerView instanceof ListFooterLoadView) {
            ListFooterLoadView loadView = (ListFooterLoadView) footerView;
            if (loadView.mVisibleToUser && loadState == 1) {
                int height = loadView.getMeasuredHeight();
                if (height == 0) {
                    // An unmeasured footer reports height 0; measuring with spec 0 (size 0,
                    // UNSPECIFIED) gives it its natural height.
                    loadView.measure(0, 0);
                    height = loadView.getMeasuredHeight();
                }
                footerWrapperRecycleView.smoothScrollBy(0, -height);
                loadView.hide();
                loadView.mVisibleToUser = false;
            }
        }
    }

    /**
     * Builds one reusable page: a vertical list on the shared pool with a last-chance empty view,
     * a FlashSaleAdapter wired to category tabs and to page recalculation, and a footer loader.
     * The footer loader drives load-more through the listeners below.
     */
    private FsListContentView createContentView(Context context, RecyclerView.RecycledViewPool recycledViewPool) {
        FsListContentView contentView = new FsListContentView(context);
        FooterWrapperRecycleView recyclerView = contentView.getList();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setEmptyView(R.layout.lo_default_flashsale_lastchance);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        FlashSaleAdapter adapter = new FlashSaleAdapter(this::reselectCurrentPage);
        recyclerView.setAdapter(adapter);
        contentView.setupTagsListener(adapter::selectCategory);
        adapter.setOnProductsChangedListener(this::updatePageFromList);
        // A throwaway LinearLayout supplies layout params for inflation without attaching the
        // footer.
        ListFooterLoadView footerLoadView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, new LinearLayout(context), false);
        recyclerView.setFooterLoadingView(footerLoadView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Footer upkeep runs only when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView instanceof FooterWrapperRecycleView) {
                    FooterWrapperRecycleView view = (FooterWrapperRecycleView) recyclerView;
                    View footerView = view.getFooterView();
                    // With loadState 2, the footer is removed, and it is added back once paging is
                    // possible again.
                    if (loadState == 2 && footerView != null) {//加载完成，移除footerview
                        view.removeFooterLoadingView(footerView);
                        return;
                    } else if (footerView == null && loadState != 2) {//未加载完成，重新添加footerview
                        view.setFooterLoadingView(footerLoadView);
                    }
                    if (footerView instanceof ListFooterLoadView) {
                        ListFooterLoadView loadView = (ListFooterLoadView) footerView;

                        boolean visible = false;
                        if (loadView.mVisibleToUser) {
                            visible = true;
                        } else {
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // Without the visible flag, the footer counts as seen when the last
                            // visible index reaches the wrapped adapter's last item; for example,
                            // with 21 items, index 20 counts as seen.
                            if (lastVisibleItemPosition >= ((FooterWrapperRecycleView) recyclerView).getAdapter().getItemCount() - 1) {
                                visible = true;
                            }
                        }
                        if (visible) {
                            // During a load beyond the first page, the spinner stays in view.
                            // Otherwise it is scrolled out of view by its own height and hidden.
                            if (loadState == 1 && page != 1) {//正在加载更多，保持footer
                                return;
                            } else {
                                int height = loadView.getMeasuredHeight();
                                if (height == 0) {
                                    loadView.measure(0, 0);
                                    height = loadView.getMeasuredHeight();
                                }
                                view.smoothScrollBy(0, -height);
                                loadView.hide();
                            }
                        } else {
                            loadView.hide();//不可见
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //向下滑动
                    isScrollingDown = true;
                } else {
                    //向上滑动
                    isScrollingDown = false;
                }
            }
        });
        footerLoadView.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterLoadView listFooterLoadView) {
                // The footer may still have no parent when it is attached.
                if (listFooterLoadView.getParent() instanceof FooterWrapperRecycleView) {//可能为null
                    // Attaching the footer while idle and scrolling down starts the next page for
                    // the current page, using that page's selected category. This request is not
                    // stored in requests.
                    if (loadState == 0 && isScrollingDown) {//加载完数据且向下滚动时，加载更多数据
                        loadState = 1;
                        postLoadState(loadState);
                        ListFooterLoadView loadView = listFooterLoadView;
                        loadView.onLoadingStart();
                        loadView.mVisibleToUser = true;
                        requestProducts(currentPosition2, eventId, urlName, indexBeans.get(currentPosition2).cur_category);
                    } else {
                        // Any other attach, such as a load already running, no more pages, or an
                        // upward scroll, pushes the footer back out of view.
                        int height = listFooterLoadView.getMeasuredHeight();
                        if (height == 0) {
                            listFooterLoadView.measure(0, 0);
                            height = listFooterLoadView.getMeasuredHeight();
                        }
                        recyclerView.smoothScrollBy(0, -height);
                        listFooterLoadView.hide();
                    }
                }
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView listFooterLoadView) {
                listFooterLoadView.hide();
            }
        });
        return contentView;
    }

    /**
     * Called by FlashSaleAdapter; it reruns the page-selection logic for the current page, which
     * requests page 1 again if its list is empty.
     */
    private void reselectCurrentPage() {
        onPageSelected(getCurrentPosition());
    }

    /**
     * Works out the shared paging state from a list that is already loaded. Only an exact multiple
     * of pageSize can have more: 40 products give page 3 and loadState 0, while 35 or 0 give
     * loadState 2 and leave page unchanged.
     */
    private void updatePageFromList(List list) {
        if (list != null && list.size() > 0 && (list.size() % pageSize == 0)) {
            page = list.size() / pageSize + 1;
            loadState = 0;
        } else {
            loadState = 2;
        }
        postLoadState(loadState);
    }

    /**
     * Replaces all pages. The pool grows to at least indexBeans.size(), the old pages are detached
     * from the exposure watcher, and the first N spares are cleared, attached and become the new
     * pages. Only the page at position is bound with productEvent. The caller's list is copied, so
     * it can change afterwards without effect.
     */
    public void bindIndexBeans(@NonNull List<FlashSaleResp.IndexBean> indexBeans, int position, @Nullable FlashSaleResp.ProductEvent productEvent) {
        TrackingTimer.getInstance().trackEvent("step1");
        while (indexBeans.size() > spareViews.size()) {
            FsListContentView fsListContentView = createContentView(context, recycledViewPool);
            spareViews.add(fsListContentView);
        }
        if (!contentViews.isEmpty()) {
            while (!contentViews.isEmpty()) {
                // Removing from the end keeps the remaining indices stable while each list is
                // detached.
                FooterWrapperRecycleView recycleView = contentViews.remove(contentViews.size() - 1).getList();
                pageLogger.detachScrollListener(recycleView);
                pageLogger.unregisterAdapterObserver(recycleView.getInnerAdapter());
            }
            contentViews.clear();
        }
        for (int i = 0; i < indexBeans.size(); i++) {
            FsListContentView contentView = spareViews.get(i);
            FooterWrapperRecycleView recyclerView = contentView.getList();
            FlashSaleAdapter adapter = (FlashSaleAdapter) recyclerView.getInnerAdapter();
            adapter.clear();
            pageLogger.attachScrollListener(recyclerView);
            pageLogger.registerAdapterObserver(adapter);
            recyclerView.setEmptyView(R.layout.lo_default_flashsale_lastchance);
            if (position == i) {
                adapter.bindIndexBean(indexBeans.get(i), productEvent);
                adapter.setSpanCount(getCurrentPosition());
                contentView.setCategories(indexBeans.get(i).cur_category, indexBeans.get(i).categories);
            }
            contentViews.add(contentView);
        }
        this.indexBeans.clear();
        this.indexBeans.addAll(indexBeans);
        exposedKeys.clear();
        exposureData.clear();
        // The bindings above happen before this call, so the pager's views already hold the new
        // data when it rebuilds.
        notifyDataSetChanged();        // 此时adapter.bindIndexBean执行完成
        TrackingTimer.getInstance().trackEvent("step6");
        // productEvent is taken as page 1 of the selected page: 20 or more products set page to 2
        // and store its event and category; a null event, or fewer products, marks the end.
        if (productEvent != null && productEvent.products != null && productEvent.products.size() >= pageSize) {
            page = 2;
            eventId = productEvent.event_id;
            urlName = productEvent.url_name;
            categoryId = productEvent.category_id;
            loadState = 0;
        } else {
            loadState = 2;
            reachedEnd = true;
        }
        TrackingTimer.getInstance().trackEvent("step7");
        postLoadState(loadState);
        TrackingTimer.getInstance().trackEvent("step8");
        if (this.urlCallback != null) {
            this.urlCallback.accept(buildPageUrl(position));
        }
    }

    public void showAllLists() {
        for (int i = 0; i < contentViews.size(); i++) {
            FsListContentView contentView = contentViews.get(i);
            contentView.showList();
        }
    }

    /**
     * Cancels every tracked request. removeAt(0) after each dispose empties the array without
     * index shifts.
     */
    public void disposeRequests() {
        while (requests.size() > 0) {
            requests.valueAt(0).dispose();
            requests.removeAt(0);
        }
    }

    @Override
    public void clear() {
        while (requests.size() > 0) {
            requests.valueAt(0).dispose();
            requests.removeAt(0);
        }
        while (contentViews.size() > 0) {
            FsListContentView view = contentViews.remove(0);
            view.reset();
            FooterWrapperRecycleView recycleView = view.getList();
            pageLogger.detachScrollListener(recycleView);
            pageLogger.unregisterAdapterObserver(recycleView.getInnerAdapter());
        }
        indexBeans.clear();
        exposedKeys.clear();
        exposureData.clear();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return contentViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View contentView = contentViews.get(position);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Views dropped from contentViews report POSITION_NONE, so notifyDataSetChanged makes the
        // pager remove them.
        if (!contentViews.contains(object)) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(final int position) {
        if (position < 0) {
            return;
        }
        if (position >= indexBeans.size()) {
            return;
        }
        if (position >= contentViews.size()) {
            return;
        }
        if (context instanceof FlashSaleNewActivity) {
            ((FlashSaleNewActivity) context).setBackgroundUrl(indexBeans.get(position).banner_img);
        }
        // isSamePage is computed before currentPosition2 is overwritten; on a reselect the adapter
        // is rebound with no products before the new request.
        boolean isSamePage = currentPosition2 == position;
        currentPosition2 = position;
        if (urlCallback != null) {
            urlCallback.accept(buildPageUrl(position));
        }
        FsListContentView contentView = contentViews.get(position);
        FooterWrapperRecycleView recyclerView = contentView.getList();
        FlashSaleAdapter adapter = (FlashSaleAdapter) recyclerView.getInnerAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getProductCount() == 0 && (requests.get(position) == null || requests.get(position).isDisposed())) {
            Log.e(toString(), "onPageSelected: " + position);
            page = 1;
            loadState = 1;
            if (context instanceof FlashSaleNewActivity && ((FlashSaleNewActivity) context).isShimmerStopped()) {//Inpage Skeleton 标记为停止才显示item骨架屏
                contentViews.get(position).showSkeleton();
            }
            postLoadState(loadState);
            if (isSamePage) {
                adapter.bindIndexBean(indexBeans.get(position), null);
                adapter.setSpanCount(getCurrentPosition());
            }
            requests.put(position, requestProducts(position, indexBeans.get(position).event_id,
                    indexBeans.get(position).url_name, indexBeans.get(position).cur_category));
        } else if (loadState != 1) {//已加载的tab：恢复它自己的活动、分类和下一页
            eventId = indexBeans.get(position).event_id;
            urlName = indexBeans.get(position).url_name;
            categoryId = indexBeans.get(position).cur_category;
            updatePageFromList(adapter.getProducts());
        }


        //tab选中与当前viewpager一致
        if (tabLayout.getTabAt(position) != null && !tabLayout.getTabAt(position).isSelected()) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);//当前的tab
            tabLayout.selectTab(tab);//选中
        }

    }

    /**
     * Collects exposure data for the products currently visible on the current page, and sends one
     * exposure event tagged with the page's event deep link. The visible range is clipped to the
     * product count, and a null product stops the method before anything is sent. It then clears
     * the collected data and passes the refs filled by mergeAndCollectRefs to exposureCallback.
     */
    public void trackExposure() {
        int position = getCurrentPosition();
        if (position < 0 || position >= contentViews.size()) {
            return;
        }
        FsListContentView contentView = contentViews.get(position);
        FooterWrapperRecycleView recyclerView = contentView.getList();
        FlashSaleAdapter adapter = (FlashSaleAdapter) recyclerView.getInnerAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (adapter.getProducts().isEmpty() || layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int productCount = adapter.getProducts().size();
        if (productCount == 0) {
            return;
        }
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition && i < productCount; i++) {
            FlashSaleProductBean product = adapter.getProducts().get(i);
            if (product == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ref_id", product.product_id);
                jsonObject.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Image, event and category fields are added only when the product has image_v1.
            ProductPojo.ColorBlockImages colorBlockImages = product.image_v1 != null ? product.image_v1 : null;
            if (colorBlockImages != null) {
                try {
                    jsonObject.put("product_image_group_id", colorBlockImages.image_group_id);
                    jsonObject.put("product_image_id", colorBlockImages.image_id);

                    jsonObject.put(TrackingKeys.eventName, "flash_sale_product_list");
                    jsonObject.put("category_id", product.category_id);
                    jsonObject.put("event_id", product.event_id);
                    // Status 0 is reported as on_going; any other value is reported as
                    // coming_soon.
                    jsonObject.put("event_state", product.status == 0 ? "on_going" : "coming_soon");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each product is stored twice: under its position key, and under a key combining the
            // one-based page number with that position key.
            String key = product.getTrackPosition(i);
            String newKey = product.getNewTrackPosition(getCurrentPosition() + 1, i);
            exposureData.put(key, jsonObject);
            exposureData.put(newKey + TrackingKeys.newTrackTag + key, jsonObject);
        }
        ArrayList<String> refs = new ArrayList<>();
        JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(exposedKeys, exposureData, refs), "");
        FlashSaleResp.IndexBean indexBean = indexBeans.get(position);
        String pageDeepLink = "obmeza://flashsale_list/" + indexBean.event_id;
        TrackDispatcher.trackExposure(new TrackExposureBean(pageDeepLink, source, "flash_sale", jsonObject));
        exposureData.clear();
        if (exposureCallback != null) {
            exposureCallback.accept(refs);
        }
    }


    public long getCategoryId() {
        return categoryId;
    }

    public long getEventId() {
        return eventId;
    }

    public String buildPageUrl(int position) {
        if (position < 0) return null;
        if (position >= indexBeans.size()) return null;
        FlashSaleResp.IndexBean bean = indexBeans.get(position);
        String segment = "";
        switch (bean.status) {
            case 0:
                segment = "on_going";
                break;
            case 1:
                segment = "coming_soon";
                break;
            default:
                segment = "ended";
        }
        return "obmeza://flashsale_list/" + segment + "/" + bean.event_id;
    }
}
