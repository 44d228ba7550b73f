/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inflated from a layout resource, and drives paged
 * loading through an integer state: 0 idle, 1 refreshing, 2 loading more. A pull or startRefresh
 * moves to 1 and asks the OnLoadListener for data. Scrolling down near the end moves to 2 and asks
 * again. The caller must call finishLoad to return to 0. Scroll callbacks also keep a running
 * scroll offset that drives the ToTheTopView page indicator and an optional fixed title. Refresh
 * and load-more both dereference the adapter, and load-more also dereferences the layout manager,
 * so both need to be set first.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytavel.obmeza.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PullRecycler extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Run through a post, so it executes later on the UI thread rather than inside the caller. It
     * does nothing unless the state is idle and no spinner is showing. setRefreshing(true) only
     * shows the spinner and does not notify the OnRefreshListener, so onRefresh is called directly
     * to start the load.
     */
    private class Runnable2 implements Runnable {
        private Runnable2() {
        }

        @Override
        public void run() {
            if (PullRecycler.this.state == 0 && !PullRecycler.this.swipeRefresh.isRefreshing()) {
                PullRecycler.this.swipeRefresh.setRefreshing(true);
                PullRecycler.this.onRefresh();
            }
        }
    }

    /**
     * Forwards every RecyclerView touch to the listener from setTouchListener. Returning false
     * when there is none lets the RecyclerView handle the event as usual.
     */
    private class RecyclerViewOnTouch implements OnTouchListener {
        private RecyclerViewOnTouch() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (PullRecycler.this.touchListener != null) {
                return PullRecycler.this.touchListener.onTouch(v, event);
            }
            return false;
        }
    }

    /**
     * The one scroll listener feeding every scroll-driven feature: the OnScrollCallback, the
     * to-top view, the fixed title and the load-more trigger.
     */
    private class ScrollListener2 extends RecyclerView.OnScrollListener {
        private ScrollListener2() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The visible range is cached into firstVisibleId and lastVisibleId only while a
            // scroll callback is registered.
            PullRecycler.this.scrollState = newState;
            if (PullRecycler.this.scrollListener != null) {
                PullRecycler.this.firstVisibleId = PullRecycler.this.layoutManager.getFirstVisibleId();
                PullRecycler.this.lastVisibleId = PullRecycler.this.layoutManager.getLastVisibleId();
                PullRecycler.this.scrollListener.onStateChanged(newState);
            }
            // The to-top view stays eligible only when the button is enabled and the list is idle
            // with data; otherwise every scroll-state change hides it.
            if (PullRecycler.this.showToTopButton && PullRecycler.this.hasDataAt(PullRecycler.this.state)) {
                boolean showIcon;
                ToTheTopView toTheTopView = PullRecycler.this.toTheTopView;
                // The icon replaces the page fraction only once scrolling has settled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showIcon = true;
                } else {
                    showIcon = false;
                }
                toTheTopView.setShowIcon(showIcon);
                // Once scrolling settles, the view stays only if the summed offset exceeds two
                // list heights. For example, an 800 px list shows it past 1600 px and hides it at
                // 1500 px. onScrolled shows it during any scroll with data, so it can disappear
                // again when the scroll stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (PullRecycler.this.scrollOffset > recyclerView.getHeight() * 2) {
                        PullRecycler.this.toTheTopView.setVisibility(View.VISIBLE);
                    } else {
                        PullRecycler.this.toTheTopView.setVisibility(View.GONE);
                    }
                    if (PullRecycler.this.toTheTopView.getVisibility() == View.VISIBLE) {
                        PullRecycler.this.toTheTopView.setVisibility(PullRecycler.this.hasDataAt(PullRecycler.this.state) ? View.VISIBLE : View.GONE);
                    }
                }
            } else {
                PullRecycler.this.toTheTopView.setVisibility(View.GONE);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // scrollOffset is a running sum of dy values. Only a to-top click resets it, so it
            // does not restart on refresh or when data changes.
            PullRecycler.this.scrollOffset += dy;
            // The fixed title shows once the offset passes the title view's Y; for example, with Y
            // 300 an offset of 350 shows it. This is checked only when the list has more child
            // views than header rows, so a list showing just headers leaves the title as it was.
            if (!(PullRecycler.this.fixTitleLayout == null || PullRecycler.this.fixTitleLayout.getmFixTitle() == null || PullRecycler.this.recyclerView.getChildCount() <= PullRecycler.this.adapter.getHeadersCount())) {
                PullRecycler.this.fixTitleLayout.setFixTitleVisible(((float) PullRecycler.this.scrollOffset) > PullRecycler.this.fixTitleLayout.getmFixTitle().getY());
            }
            // Load-more fires only from idle, when enabled, within five items of the end, and
            // while scrolling toward the end (dy > 0). Switching to state 2 first keeps later
            // scroll events from firing it again before finishLoad. Swipe is disabled so a pull
            // cannot start a refresh mid-load.
            if (PullRecycler.this.state == 0 && PullRecycler.this.loadMoreEnabled && PullRecycler.this.isNearBottom() && dy > 0) {
                PullRecycler.this.setLoadState(2);
                PullRecycler.this.adapter.onLoadMoreStateChanged(true);
                PullRecycler.this.swipeRefresh.setEnabled(false);
                if (PullRecycler.this.loadListener != null) {
                    PullRecycler.this.loadListener.onLoadRequested(2);
                }
            }
            // Passes the RecyclerView adapter's full item count, not the data count that hasDataAt
            // uses.
            if (PullRecycler.this.scrollListener != null) {
                PullRecycler.this.scrollListener.onScrolled2(dy, PullRecycler.this.layoutManager.getFirstVisibleId(), PullRecycler.this.recyclerView.getAdapter().getItemCount());
            }
            // While scrolling with data, the indicator is shown and updated. The denominator falls
            // back to the adapter item count when totalCount is 0; for example, first visible 9
            // with 50 items shows 10 over 50.
            if (!PullRecycler.this.showToTopButton || !PullRecycler.this.hasDataAt(PullRecycler.this.state)) {
                PullRecycler.this.toTheTopView.setVisibility(View.GONE);
            } else {
                PullRecycler.this.toTheTopView.setVisibility(View.VISIBLE);
                PullRecycler.this.toTheTopView.setPage(PullRecycler.this.layoutManager.getFirstVisibleId(), PullRecycler.this.totalCount == 0 ? PullRecycler.this.recyclerView.getAdapter().getItemCount() : PullRecycler.this.totalCount);
            }
        }
    }

    /**
     * Outcome passed to setEmptyState. Only Error and NoMore change the empty view; Success leaves
     * it unchanged.
     */
    public enum LoadState {
        Success,
        Error,
        NoMore
    }

    /**
     * Receives 1 for a refresh and 2 for a load-more request. finishLoad must be called when
     * either ends, or the state never returns to 0.
     */
    public interface OnLoadListener {
        void onLoadRequested(int state);
    }

    /**
     * Told the new state, and whether the to-top view is shown, on every setLoadState, including
     * once at registration.
     */
    public interface OnLoadStateListener {
        void onLoadStateChanged(int state, boolean showToTop);
    }

    /**
     * onScrolled2 gets dy, the first visible position and the adapter item count on each scroll;
     * onStateChanged gets the RecyclerView scroll state.
     */
    public interface OnScrollCallback {
        void onScrolled2(int dy, int firstVisibleId, int itemCount);

        void onStateChanged(int newState);
    }

    /**
     * Called after a to-top click has started scrolling to position 0.
     */
    public interface OnToTopClickListener {
        void onToTopClick();
    }

    private boolean autoRefresh;
    private ListAdapter adapter;
    /**
     * When true, a refresh calls clearAllData instead of clearData on the adapter.
     */
    boolean bothClearDataAndHeadFoot;

    HasHeadAndFixTitleFramlayout fixTitleLayout;
    int emptyContentRes;
    /**
     * Views whose visibility follows the to-top view on every load-state change.
     */
    ArrayList<View> defaultSuggestViews;
    Drawable dividerDrawable;
    int firstVisibleId;
    int emptyImageRes;

    public int getmLastId() {
        return this.lastLoadId;
    }

    int lastVisibleId;
    /**
     * Paging cursor exposed to callers. resetPaging sets it back to 0, with page back to 1, on
     * each refresh.
     */
    public int lastLoadId;
    private LayoutManagerWrapper layoutManager;
    /**
     * loadMoreAllowed is the ceiling, set from the attribute or enable/disableLoadMore.
     * loadMoreEnabled is the current switch, and setLoadMoreEnabled may change it only while
     * loading more is allowed.
     */
    private boolean loadMoreAllowed;
    private boolean loadMoreEnabled;
    private OnLoadListener loadListener;
    private boolean refreshEnabled;
    public int page;
    /**
     * Fixed at 20 by every constructor and not read anywhere in this class.
     */
    public final int pageSize;
    public RelativeLayout rootView;
    public RecyclerView recyclerView;
    int scrollOffset;
    OnScrollCallback scrollListener;
    int scrollState;
    OnLoadStateListener stateChangeListener;
    /**
     * 0 idle, 1 refreshing, 2 loading more; written only through setLoadState.
     */
    private int state;
    private SwipeRefreshLayout swipeRefresh;
    boolean showToTopButton;
    public ToTheTopView toTheTopView;
    private OnToTopClickListener trackListener;
    OnTouchListener touchListener;
    int layoutType;
    int emptyTitleRes;
    /**
     * Denominator for the page indicator; 0 means the adapter item count is used.
     */
    int totalCount;

    public boolean isLoadMoreEnabled() {
        return this.loadMoreEnabled;
    }

    /**
     * Defaults are set before readAttributes, which may override the divider, layout type and
     * load-more permission. Both happen before initView, which reads those values.
     */
    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = 0;
        this.pageSize = 20;
        this.loadMoreEnabled = false;
        this.refreshEnabled = true;
        this.loadMoreAllowed = true;
        this.page = 1;
        this.lastLoadId = 0;
        this.autoRefresh = true;
        this.layoutType = 1;
        this.scrollOffset = 0;
        this.scrollState = 0;
        this.totalCount = 0;
        this.showToTopButton = false;
        this.bothClearDataAndHeadFoot = false;
        this.defaultSuggestViews = new ArrayList();
        readAttributes(context, attrs);
        initView();
    }

    public PullRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.state = 0;
        this.pageSize = 20;
        this.loadMoreEnabled = false;
        this.refreshEnabled = true;
        this.loadMoreAllowed = true;
        this.page = 1;
        this.lastLoadId = 0;
        this.autoRefresh = true;
        this.layoutType = 1;
        this.scrollOffset = 0;
        this.scrollState = 0;
        this.totalCount = 0;
        this.showToTopButton = false;
        this.bothClearDataAndHeadFoot = false;
        this.defaultSuggestViews = new ArrayList();
        readAttributes(context, attrs);
        initView();
    }

    /**
     * No attributes are read here, so layout type 1, no divider and load-more allowed apply.
     */
    public PullRecycler(Context context) {
        super(context);
        this.state = 0;
        this.pageSize = 20;
        this.loadMoreEnabled = false;
        this.refreshEnabled = true;
        this.loadMoreAllowed = true;
        this.page = 1;
        this.lastLoadId = 0;
        this.autoRefresh = true;
        this.layoutType = 1;
        this.scrollOffset = 0;
        this.scrollState = 0;
        this.totalCount = 0;
        this.showToTopButton = false;
        this.bothClearDataAndHeadFoot = false;
        this.defaultSuggestViews = new ArrayList();
        initView();
    }

    private void initView() {
        // Copies the permission read from attributes, so load-more starts switched on exactly when
        // it is allowed.
        this.loadMoreEnabled = this.loadMoreAllowed;
        LayoutInflater.from(getContext()).inflate(R.layout.pull_recycler_layout, this, true);
        this.rootView = this;
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        this.swipeRefresh.setOnRefreshListener(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.toTheTopView = (ToTheTopView) findViewById(R.id.toTheTop);
        // Hides the icon, starts a smooth scroll to the first item and zeroes scrollOffset at
        // once, before the scroll finishes, then notifies the track listener.
        this.toTheTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PullRecycler.this.toTheTopView.setShowIcon(false);
                PullRecycler.this.recyclerView.smoothScrollToPosition(0);
                PullRecycler.this.scrollOffset = 0;
                if (PullRecycler.this.trackListener != null) {
                    PullRecycler.this.trackListener.onToTopClick();
                }
            }
        });
        this.recyclerView.setOnTouchListener(new RecyclerViewOnTouch());
        this.recyclerView.addOnScrollListener(new ScrollListener2());
        // Only a divider given through XML attributes is applied here, because this runs inside
        // the constructor.
        if (this.dividerDrawable != null) {
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.dividerDrawable));
        }
        // 1 uses MyLinearLayoutManager; 22 and 23 use MyGridLayoutManager with 2 and 3; 32 and 33
        // use MyStaggeredGridLayoutManager with 2 vertical and 3 horizontal; 221 uses the grid
        // with 2 plus a DoubleDivider. Any other value sets no layout manager, so layoutManager
        // stays null until setLayoutManager is called.
        switch (this.layoutType) {
            case 1:
                setLayoutManager(new MyLinearLayoutManager(getContext()));
                return;
            case 22:
                setLayoutManager(new MyGridLayoutManager(getContext(), 2));
                return;
            case 23:
                setLayoutManager(new MyGridLayoutManager(getContext(), 3));
                return;
            case 32:
                setLayoutManager(new MyStaggeredGridLayoutManager(2, MyStaggeredGridLayoutManager.VERTICAL));
                return;
            case 33:
                setLayoutManager(new MyStaggeredGridLayoutManager(3, MyStaggeredGridLayoutManager.HORIZONTAL));
                return;
            case 221:
                setLayoutManager(new MyGridLayoutManager(getContext(), 2));
                addDecoration(new DoubleDivider(getContext()));
                return;
            default:
                return;
        }
    }

    /**
     * True when fewer than five positions remain after the last visible one. With 40 items, last
     * visible 36 gives 4 and triggers; 35 gives 5 and does not.
     */
    private boolean isNearBottom() {
        int lastId = this.layoutManager.getLastVisibleId();
        return this.layoutManager.getRecyclerLayoutManager().getItemCount() - lastId < 5;
    }

    /**
     * The single place the state changes. The to-top view and suggest views are shown only when
     * the button is enabled and the new state is idle with data, so entering refresh or load-more
     * hides them. The listener receives the same flag.
     */
    private void setLoadState(int state) {
        this.state = state;
        boolean showTopIcon = this.showToTopButton && hasDataAt(state);
        this.toTheTopView.setVisibility(showTopIcon ? View.VISIBLE : View.GONE);
        if (this.stateChangeListener != null) {
            this.stateChangeListener.onLoadStateChanged(state, showTopIcon);
        }
        Iterator it = this.defaultSuggestViews.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(showTopIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only three attributes are read. Iterating just the indices present leaves absent attributes
     * at the constructor defaults. The TypedArray is recycled once done, as the framework
     * requires.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.PullRecycler, 0, 0);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.PullRecycler_dividerDrawable) {
                this.dividerDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.PullRecycler_layoutType) {
                this.layoutType = a.getInt(attr, 1);
            } else if (attr == R.styleable.PullRecycler_loadMoreAllowed) {
                this.loadMoreAllowed = a.getBoolean(attr, true);
            }
        }
        a.recycle();
    }

    /**
     * True only for state 0 with at least one data item; an adapter must already be set.
     */
    private boolean hasDataAt(int status) {
        return status == 0 && this.adapter.getDataCount() > 0;
    }

    public void addDecoration(RecyclerView.ItemDecoration d) {
        if (d != null) {
            this.recyclerView.addItemDecoration(d);
        }
    }

    public void disableAutoRefresh() {
        this.autoRefresh = false;
    }

    /**
     * Clears both flags, so setLoadMoreEnabled cannot turn load-more back on until enableLoadMore
     * is called.
     */
    public void disableLoadMore() {
        this.loadMoreAllowed = false;
        this.loadMoreEnabled = false;
    }

    public void enableAutoRefresh() {
        this.autoRefresh = true;
    }

    public void enableLoadMore() {
        this.loadMoreAllowed = true;
        this.loadMoreEnabled = true;
    }

    /**
     * Acts only when the adapter holds no data; a non-empty list keeps its rows and load-more
     * setting. Error uses the built-in error text and image with title 0. NoMore uses the
     * resources from setEmptyResources, which are 0 if it was never called. Both refresh the
     * adapter and switch load-more off.
     */
    public void setEmptyState(LoadState loadState) {
        if (this.adapter.getDataCount() == 0) {
            switch (loadState) {
                case Error:
                    this.adapter.setEmptyTitle(0);
                    this.adapter.setEmptyContent(R.string.pull_recycler_load_error);
                    this.adapter.setEmptyIv(R.drawable.pull_recycler_load_error);
                    this.adapter.doNotifyDataSetChanged();
                    setLoadMoreEnabled(false);
                    return;
                case NoMore:
                    this.adapter.setEmptyTitle(this.emptyTitleRes);
                    this.adapter.setEmptyContent(this.emptyContentRes);
                    this.adapter.setEmptyIv(this.emptyImageRes);
                    this.adapter.doNotifyDataSetChanged();
                    setLoadMoreEnabled(false);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Arguments are the title, content and image resources in that order; setEmptyState uses them
     * for NoMore.
     */
    public void setEmptyResources(int textRes, int resourceId, int imageRes) {
        this.emptyTitleRes = textRes;
        this.emptyContentRes = resourceId;
        this.emptyImageRes = imageRes;
    }

    /**
     * Ends whichever load is running. A refresh has its spinner stopped. A load-more tells the
     * adapter it has ended and re-enables swipe only if refresh is enabled, so
     * setRefreshEnabled(false) survives a load-more. Either way the state returns to 0, which
     * re-arms load-more.
     */
    public void finishLoad() {
        switch (this.state) {
            case 1:
                this.swipeRefresh.setRefreshing(false);
                break;
            case 2:
                this.adapter.onLoadMoreStateChanged(false);
                if (this.refreshEnabled) {
                    this.swipeRefresh.setEnabled(true);
                    break;
                }
                break;
        }
        setLoadState(0);
    }

    public ListAdapter getAdapter() {
        return this.adapter;
    }

    public boolean getBothClearDataAndHeadFoot() {
        return this.bothClearDataAndHeadFoot;
    }

    public int getFirstId() {
        return this.layoutManager.getFirstVisibleId();
    }

    public int getLastId() {
        return this.layoutManager.getLastVisibleId();
    }

    public LayoutManagerWrapper getLayoutManager() {
        return this.layoutManager;
    }

    public int getSelection() {
        return this.layoutManager.getFirstVisibleId();
    }

    public int getState() {
        return this.state;
    }

    public boolean getmIsAutoRefresh() {
        return this.autoRefresh;
    }

    public boolean isRefreshing() {
        return this.state == 1;
    }

    public void notifyDataChanged() {
        if (this.adapter != null) {
            this.adapter.doNotifyDataSetChanged();
        }
    }

    /**
     * Also the SwipeRefreshLayout callback, and it does nothing without an adapter. Steps run in
     * order: enter state 1, reset paging, clear the old rows, then request, so page-one results
     * arrive into an empty adapter.
     */
    @Override
    public void onRefresh() {
        if (this.adapter != null) {
            setLoadState(1);
            resetPaging();
            if (this.adapter != null) {
                if (getBothClearDataAndHeadFoot()) {
                    this.adapter.clearAllData();
                } else {
                    this.adapter.clearData();
                }
            }
            if (this.loadListener != null) {
                this.loadListener.onLoadRequested(1);
            }
        }
    }

    public void resetPaging() {
        this.page = 1;
        this.lastLoadId = 0;
    }

    /**
     * Null is ignored. bindAdapter dereferences the layout manager, so one must be set first;
     * initView sets one for the known layout types.
     */
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            this.recyclerView.setAdapter(adapter);
            this.layoutManager.bindAdapter(adapter);
        }
    }

    public void setBothClearDataAndHeadFoot(boolean bothClearDataAndHeadFoot) {
        this.bothClearDataAndHeadFoot = bothClearDataAndHeadFoot;
    }

    /**
     * Replaces any views set by an earlier call.
     */
    public void setDefaultSuggestShowViews(View... views) {
        this.defaultSuggestViews.clear();
        for (View v : views) {
            this.defaultSuggestViews.add(v);
        }
    }

    public void setHasHeadAndFixTitleFramlayout(HasHeadAndFixTitleFramlayout layout) {
        this.fixTitleLayout = layout;
    }

    /**
     * Only MyGridLayoutManager turns on setHasFixedSize(true), and nothing here turns it off
     * again.
     */
    public void setLayoutManager(LayoutManagerWrapper l) {
        this.layoutManager = l;
        this.recyclerView.setLayoutManager(l.getRecyclerLayoutManager());
        if (l instanceof MyGridLayoutManager) {
            this.recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Has no effect while loadMoreAllowed is false.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (this.loadMoreAllowed) {
            this.loadMoreEnabled = enabled;
        }
    }

    /**
     * Despite the name, the listener receives both refresh (1) and load-more (2) requests.
     */
    public void setOnRefreshListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Delivers the current state to the new listener at once through setLoadState.
     */
    public void setOnStateChangeListener(OnLoadStateListener listener) {
        this.stateChangeListener = listener;
        setLoadState(this.state);
    }

    /**
     * Stored so finishLoad knows whether to re-enable swipe after a load-more.
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        this.swipeRefresh.setEnabled(enabled);
    }

    public void setScrollListener(OnScrollCallback listener) {
        this.scrollListener = listener;
    }

    public void setSelection(int pos) {
        this.recyclerView.scrollToPosition(pos);
    }

    /**
     * Takes effect at the next load-state or scroll event; nothing updates immediately.
     */
    public void setShowToTopButton(boolean showToTopButton) {
        this.showToTopButton = showToTopButton;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setTrackListener(OnToTopClickListener l) {
        this.trackListener = l;
    }

    /**
     * Posts Runnable2 to the swipe layout's queue instead of refreshing inline.
     */
    public void startRefresh() {
        this.swipeRefresh.post(new Runnable2());
    }
}
