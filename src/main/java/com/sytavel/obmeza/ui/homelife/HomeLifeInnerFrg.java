/*
 * Shows a two-column staggered feed of life posts inside a parent HomeNewLifeFrg. getData loads
 * the first page from a cached copy followed by the network, refreshData reloads it from the
 * network, and the scroll listener appends later pages through loadMore. Visibility comes from two
 * inputs, the user-visible hint and the parent-visible flag; exposures are reported and a deferred
 * refresh runs only when both are true. RxBus events add posts, update praise, or call
 * refreshOrDefer, which refreshes at once or stores the refresh in pendingRefresh. pagingState
 * supplies the cursor sent with each getHomeLife2 call and is moved by trackVisibleItems and
 * loadMore.
 */
package com.sytavel.obmeza.ui.homelife;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.PatLifeResp;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.cache.ApiCache;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import com.sytavel.obmeza.rxEvents.FeedRefreshEvent;
import com.sytavel.obmeza.rxEvents.ItemUpdatedEvent;
import com.sytavel.obmeza.rxEvents.LifeEventRefreshEvent;
import com.sytavel.obmeza.rxEvents.PostAddedEvent;
import com.sytavel.obmeza.rxEvents.ScrollPositionEvent;
import com.sytavel.obmeza.ui.decoration.PatlifeDecoration;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.ui.homelife.adapter.LifePostAdapter;
import com.sytavel.obmeza.ui.homelife.util.PostLifeVisibleRecorder;
import com.sytavel.obmeza.utils.TrackUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import com.selvenor.rxbus.RxBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseLazyFragment;
import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;

import page.PageUri;

@Deprecated
public class HomeLifeInnerFrg extends BaseLazyFragment implements PageUri {
    /**
     * Exposure keys from earlier reports, merged with currentItems in trackVisibleItems; both
     * first-page error paths clear it.
     */
    private final Map<String, Long> previousItems = new HashMap<>();
    /**
     * Scratch map of item key to post id for a single trackVisibleItems pass, emptied right after
     * the exposure JSON is built.
     */
    private final Map<String, Long> currentItems = new HashMap<>();
    /**
     * Reset after each first-page response and moved forward by trackVisibleItems and loadMore.
     */
    private PostLifeVisibleRecorder pagingState;
    /**
     * Sent as the second request argument on first-page loads; set from ScrollPositionEvent and
     * put back to 0 once a first page arrives, while loadMore always sends 0 instead.
     */
    private long lastId = 0;
    /**
     * Last page number loaded per feed type, where only key 0 is used; a first-page response sets
     * it to 1 and loadMore compares against it to drop stale pages.
     */
    @Deprecated
    private final SparseIntArray pageNumbers = new SparseIntArray(1);
    /**
     * Per-feed flag that stops loadMore from starting a second request while one is in flight;
     * cleared on response, on error and in onDestroyView.
     */
    private final SparseBooleanArray loadingPages = new SparseBooleanArray(1);

    @Override
    public int getLayoutId() {
        return R.layout.frg_home_patlife_new;
    }

    /**
     * Latest value given to setUserVisibleHint, kept on its own because the base class only
     * receives it combined with parentVisible.
     */
    private boolean userVisibleHint = false;

    // True only while the parent page is shown and this page is visible to the user
    private boolean isVisibleAndReady() {
        return parentVisible && userVisibleHint;
    }


    /**
     * Callback handed to ExposureManager; it reports feed type 0, and trackVisibleItems still
     * returns early unless both visibility flags are set.
     */
    private void trackInitialVisible() {
        trackVisibleItems(rvList, 0, (LifePostAdapter) rvList.getAdapter(),
                (StaggeredGridLayoutManager) rvList.getLayoutManager());
    }

    /**
     * Adds the event's post to the adapter whether or not the page is visible.
     */
    private void appendPosts(PostAddedEvent e) throws Exception {
        ((LifePostAdapter) rvList.getAdapter()).addPost(e.getPost());
    }

    /**
     * Stores the event's lastId for the next first-page request and asks for a refresh only when
     * the list already has items, so an empty list triggers no request here.
     */
    private void onScrollPosition(ScrollPositionEvent e) throws Exception {
        lastId = e.lastId;
        RecyclerView.Adapter<?> adapter = rvList.getAdapter();
        if (adapter.getItemCount() > 0) {
            refreshOrDefer();
        }
    }

    /**
     * ConfigRefreshEvent, FeedRefreshEvent and LifeEventRefreshEvent all lead to the same
     * refreshOrDefer path.
     */
    private void onRefreshRequested(ConfigRefreshEvent configRefreshEvent) throws Exception {
        refreshOrDefer();
    }

    private void onFeedRefresh(FeedRefreshEvent feedRefreshEvent) throws Exception {
        refreshOrDefer();
    }

    /**
     * Applies a praise change for one post id straight to the adapter, with no request.
     */
    private void onItemUpdated(ItemUpdatedEvent e) throws Exception {
        ((LifePostAdapter) rvList.getAdapter()).updatePraise(e.id, e.praiseCount, e.isLiked);
    }

    private void onReloadRequested(LifeEventRefreshEvent e) throws Exception {
        refreshOrDefer();
    }

    /**
     * Assigned by HomeLifeInnerFrg_ViewBinding and nulled by its unbind, which is why the
     * visibility setters check rvList before using it.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view_default_empty)
    DefaultEmptyView errorView;

    /**
     * A refresh saved by refreshOrDefer while hidden; whichever visibility setter first finds both
     * flags true runs it once and clears it.
     */
    private Runnable pendingRefresh = null;

    /**
     * setupRecycler registers with exposureTracker, so the tracker must be created here before
     * initView runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.enableLazyLoad();
        pagingState = new PostLifeVisibleRecorder(getContext());
        exposureTracker = new ExposureManager(this::trackInitialVisible);
    }

    /**
     * Requests are bound until DESTROY_VIEW, so an in-flight loadMore never resets its flag;
     * clearing loadingPages keeps a new view from being blocked. Listeners and tracker hooks are
     * removed before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        rvList.clearOnScrollListeners();
        ((LifePostAdapter) rvList.getAdapter()).release();
        exposureTracker.unregisterAdapter(rvList.getAdapter());
        exposureTracker.detach(rvList);
        loadingPages.clear();
        super.onDestroyView();
    }

    /**
     * Observable.concat emits the cached home list first, then a network page of 20 posts; both
     * pass through the same onResponse, so the network result replaces the cached one in the
     * adapter.
     */
    @Override
    protected void getData() {
        setParentRefreshing(true);
        Observable.concat(Observable.just("patlife_home_list").map(key -> ApiCache.readCache(getActivity(), key)),
                ApiClient.getApi().getHomeLife2(20, lastId, pagingState.getCursor(), 1, 0, 0)
        ).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<PatLifeResp>(getContext()) {
            @Override
            public void onResponse(PatLifeResp response) {
                // Skips any emission that arrives after the view is gone.
                if (isViewDestroyed()) return;
                // A missing cache entry or a body without posts leaves the list unchanged.
                if (response == null || response.post_info == null) return;
                if (errorView.getVisibility() != View.GONE) {
                    errorView.setVisibility(View.GONE);
                }
                // A first page restarts paging: lastId and the cursor are reset before the new
                // list replaces the old one.
                lastId = 0;
                pagingState.reset();
                ((LifePostAdapter) rvList.getAdapter()).setData(0, response.post_info);
                // Marks page 1 as loaded for feed 0; loadMore counts the next page from here.
                pageNumbers.append(0, 1);
                // The parent renders its header sections from the same response.
                if (getParentFragment() instanceof HomeNewLifeFrg) {
                    HomeNewLifeFrg parent = (HomeNewLifeFrg) getParentFragment();
                    parent.renderPatLife(response);
                    parent.showTips(response.tips_info);
                    parent.renderOutfits(response.outfit_theme);
                }
                setParentRefreshing(false);
            }

            // The error view appears only when the adapter holds no posts; if posts are already
            // shown, they stay and the error view is hidden.
            @Override
            public void onErrors(Throwable e) {
                if (isViewDestroyed()) return;
                previousItems.clear();
                boolean empty = ((LifePostAdapter) rvList.getAdapter()).getDatas().isEmpty();
                int show = empty ? View.VISIBLE : View.GONE;
                if (show != errorView.getVisibility())
                    errorView.setVisibility(show);
                setParentRefreshing(false);
            }
        });
    }

    /**
     * The base class only ever sees the combined flag, so switching to this page while the parent
     * is hidden does not count as visible. Before the view is bound, rvList is null, so tracking
     * and any pending refresh wait.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser && parentVisible);
        if (rvList == null) return;
        if (isVisibleAndReady()) {
            trackVisibleItems(rvList, 0, (LifePostAdapter) rvList.getAdapter(),
                    (StaggeredGridLayoutManager) rvList.getLayoutManager());
            if (pendingRefresh != null) {
                pendingRefresh.run();
                pendingRefresh = null;
            }
        }
    }

    private boolean parentVisible = false;

    /**
     * Only stores the flag; unlike setUserVisible, it neither updates the base class nor runs
     * tracking or a pending refresh.
     */
    public void setParentVisible(boolean parentVisible) {
        this.parentVisible = parentVisible;
    }

    /**
     * Parent-side counterpart of setUserVisibleHint: it updates parentVisible, then repeats the
     * same combined hint, exposure report and pending-refresh run.
     */
    public void setUserVisible(boolean parentVisible) {
        this.parentVisible = parentVisible;
        if (rvList == null) return;
        super.setUserVisibleHint(userVisibleHint && parentVisible);
        if (isVisibleAndReady()) {
            trackVisibleItems(rvList, 0, (LifePostAdapter) rvList.getAdapter(),
                    (StaggeredGridLayoutManager) rvList.getLayoutManager());
            if (pendingRefresh != null) {
                pendingRefresh.run();
                pendingRefresh = null;
            }
        }
    }

    /**
     * The recycler must be set up before subscribing, because the event handlers cast and use
     * rvList's adapter.
     */
    @Override
    protected void initView(View v) {
        setupRecycler();
        subscribeEvents();
    }


    /**
     * Network-only reload of the first page with no cache read; it does not turn the parent's
     * refresh indicator on, but turns it off when done.
     */
    public void refreshData() {
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        ApiClient.getApi().getHomeLife2(20, lastId, pagingState.getCursor(), 1, 0, 0)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<PatLifeResp>(getContext()) {

            @Override
            public void onResponse(PatLifeResp response) {
                if (isViewDestroyed()) return;
                lastId = 0;
                pagingState.reset();
                ((LifePostAdapter) rvList.getAdapter()).setData(0, response.post_info);
                pageNumbers.append(0, 1);
                if (getParentFragment() instanceof HomeNewLifeFrg) {
                    HomeNewLifeFrg parent = (HomeNewLifeFrg) getParentFragment();
                    parent.renderPatLife(response);
                    parent.showTips(response.tips_info);
                    parent.renderOutfits(response.outfit_theme);
                }
                setParentRefreshing(false);
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewDestroyed()) return;
                previousItems.clear();
                boolean empty = ((LifePostAdapter) rvList.getAdapter()).getDatas().isEmpty();
                int show = empty ? View.VISIBLE : View.GONE;
                if (show != errorView.getVisibility())
                    errorView.setVisibility(show);
                setParentRefreshing(false);
            }
        });
    }

    /**
     * Every feed type maps to the same label.
     */
    private String getFeedType(int feedType) {
        return "Featured";
    }

    /**
     * Example: feedType 0, position 4 and itemId 123 give "patlife-Featured_123_" followed by
     * TrackUtils.formatPosition(5), because the position is made one-based before formatting.
     */
    @Override
    public String buildItemKey(int feedType, int position, long itemId) {
        return "patlife-" + getFeedType(feedType) + "_" + itemId + "_" + TrackUtils.formatPosition(position + 1);
    }

    /**
     * Two vertical columns with gap handling off, so spans are not rebalanced on their own; the
     * scroll listener instead calls invalidateSpanAssignments when the list rests at the top.
     */
    private void setupRecycler() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvList.setLayoutManager(manager);
        rvList.setItemAnimator(null);

        rvList.addItemDecoration(new PatlifeDecoration(getContext(), 1, R.drawable.inset_divider_staggered_grid_10dp, true));

        rvList.setAdapter(new LifePostAdapter(getContext(), this, 0));
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Spans are reassigned only when scrolling has stopped and the list cannot scroll
                // further up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int count = ((LifePostAdapter) recyclerView.getAdapter()).getItemCount();
                    if (count <= 0) return;
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                    // Example: with 40 items and 2 spans the threshold is 40 - 1 - 2 = 37, so
                    // loading starts once either column's last visible position reaches 37.
                    boolean needLoad = Math.max(lastPositions[0], lastPositions[1])
                            >= count - 1 - layoutManager.getSpanCount();
                    if (needLoad)
                        loadMore(0);
                }
            }
        });
        // Ties exposure tracking to this adapter and list; onDestroyView undoes both.
        exposureTracker.registerAdapter(rvList.getAdapter());
        exposureTracker.attach(rvList);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/featured";
    }

    /**
     * Static description of onEmptyViewClicked, built once when the class loads and wrapped into a
     * fresh JoinPoint on each click.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("", HomeLifeInnerFrg.class);
        joinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onEmptyViewClicked", "com.sytavel.obmeza.ui.homelife.HomeLifeInnerFrg", "", "",
                        "", "void"), 478);
    }

    // The click is routed through an AspectJ around-advice; its closure calls runGetDataAdvice
    @OnClick(R.id.view_default_empty)
    public void onEmptyViewClicked() {
        // Each click builds a JoinPoint for this instance and passes the closure to
        // AntiShakeOnClickAspect.beforeJoinPoint; any Throwable is rethrown unwrapped through
        // sneakyThrow.
        try {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objArr = new Object[]{this, makeJP};
            aspectOf.beforeJoinPoint(new EmptyViewClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reached through the closure, so a tap on the empty view runs a full getData, including the
     * cache read.
     */
    static final void runGetDataAdvice(HomeLifeInnerFrg fragment, JoinPoint joinPoint) {
        fragment.getData();
    }

    private ExposureManager exposureTracker;

    // Reports exposure of the visible items and stores the last fully visible position
    private void trackVisibleItems(RecyclerView recycler, int feedType, LifePostAdapter adapter, StaggeredGridLayoutManager layoutManager) {
        // Nothing is reported while hidden, or when neither column has a visible item.
        if (!isVisibleAndReady()) return;
        int[] firstPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
        if (firstPositions[0] == -1 && firstPositions[1] == -1) return;
        // A column reporting -1 is clamped to 0 before the smaller start is taken. Example: first
        // positions {3, -1} give min(3, 0) = 0.
        int firstVisible = Math.min(Math.max(firstPositions[0], 0), Math.max(firstPositions[1], 0));
        int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
        // The end is capped at the last adapter index.
        int lastVisible = Math.min(Math.max(lastPositions[0], lastPositions[1]), adapter.getItemCount() - 1);
        for (int i = firstVisible; i <= lastVisible; i++) {
            String item = buildItemKey(feedType, i, adapter.getPostId(feedType, i));
            currentItems.put(item, adapter.getPostId(feedType, i));
        }
        // currentItems is emptied after the JSON is built, so the next pass starts from an empty
        // map.
        JSONObject json = TrackUtils.toExposureJson(TrackUtils.mergeExposure(previousItems, currentItems), "5");
        currentItems.clear();
        TrackUtils.sendExposure(getPageUrl(), "obmeza://home", json);
        // The furthest completely visible position, with its post id, moves the paging cursor.
        int[] completePositions = layoutManager.findLastCompletelyVisibleItemPositions(new int[2]);
        int complete = Math.max(completePositions[0], completePositions[1]);
        pagingState.update(complete, adapter.getPostId(feedType, complete));
    }

    /**
     * Does nothing when not hosted in HomeNewLifeFrg.
     */
    private void setParentRefreshing(boolean refreshing) {
        if (getParentFragment() instanceof HomeNewLifeFrg) {
            ((HomeNewLifeFrg) getParentFragment()).refresh.setRefreshing(refreshing);
        }
    }

    /**
     * nextPage is captured before the request, and the response is appended only if pageNumbers
     * has not changed since. Example: with page 3 loaded, nextPage is 4; if a first-page load
     * resets the count to 1 meanwhile, 4 != 2 and the stale posts are dropped.
     */
    private void loadMore(int feedType) {
        if (loadingPages.get(feedType)) return;
        loadingPages.append(feedType, true);
        int previousPage = pageNumbers.get(feedType);
        int nextPage = previousPage + 1;

        LifePostAdapter adapter = (LifePostAdapter) rvList.getAdapter();
        long header = adapter.getLastPostId(0);

        // Moves the cursor to the last item and the adapter's last post id before the request, so
        // getCursor reflects the end of the list.
        pagingState.update(adapter.getItemCount() - 1, header);

        // Later pages send 0 as lastId and 2 in the fourth argument, where first-page loads send
        // 1.
        ApiClient.getApi().getHomeLife2(20, 0L, pagingState.getCursor(), 2, 0, 0)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<PatLifeResp>(getContext()) {
            @Override
            public void onResponse(PatLifeResp response) {
                if (isViewDestroyed()) return;
                if (nextPage == pageNumbers.get(feedType) + 1) {
                    pageNumbers.append(feedType, nextPage);
                    ((LifePostAdapter) rvList.getAdapter()).appendData(feedType, response.post_info);
                }
                // The load flag is cleared whether or not the posts were appended.
                loadingPages.append(feedType, false);

            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewDestroyed()) return;
                loadingPages.append(feedType, false);
            }
        });
    }

    /**
     * Each subscription is bound with bindToLifecycle, so it ends with the fragment's lifecycle
     * and needs no manual disposal.
     */
    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        RxBus.getInstance().toObservable(PostAddedEvent.class).compose(bindToLifecycle())
                .subscribe(postAddedConsumer());

        RxBus.getInstance().toObservable(ItemUpdatedEvent.class).compose(bindToLifecycle())
                .subscribe(itemUpdatedConsumer());

        RxBus.getInstance().toObservable(FeedRefreshEvent.class).compose(bindToLifecycle())
                .subscribe(feedRefreshConsumer());

        RxBus.getInstance().toObservable(LifeEventRefreshEvent.class).compose(bindToLifecycle())
                .subscribe(reloadRequestConsumer());

        RxBus.getInstance().toObservable(ConfigRefreshEvent.class).compose(bindToLifecycle())
                .subscribe(refreshRequestConsumer());

        RxBus.getInstance().toObservable(ScrollPositionEvent.class).compose(bindToLifecycle())
                .subscribe(scrollPositionConsumer());

    }

    /**
     * Method references wrapped as RxJava Consumers; the handlers declare throws Exception to
     * match Consumer.accept.
     */
    private Consumer<PostAddedEvent> postAddedConsumer() {
        return this::appendPosts;
    }

    private Consumer<? super ScrollPositionEvent> scrollPositionConsumer() {
        return this::onScrollPosition;
    }

    private Consumer<ConfigRefreshEvent> refreshRequestConsumer() {
        return this::onRefreshRequested;
    }

    private Consumer<FeedRefreshEvent> feedRefreshConsumer() {
        return this::onFeedRefresh;
    }

    private Consumer<ItemUpdatedEvent> itemUpdatedConsumer() {
        return this::onItemUpdated;
    }

    private Consumer<LifeEventRefreshEvent> reloadRequestConsumer() {
        return this::onReloadRequested;
    }

    // Refreshes now when visible, otherwise once the page becomes visible again
    private void refreshOrDefer() {
        // While hidden, a refresh is stored only if the list has posts, so an empty hidden list
        // keeps none. Repeated calls overwrite the stored refresh, so at most one runs on return.
        if (isVisibleAndReady()) {
            refreshData();
        } else {
            if (((LifePostAdapter) rvList.getAdapter()).getDatas().size() > 0) pendingRefresh = this::refreshData;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without
     * declaring or wrapping it; the return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
