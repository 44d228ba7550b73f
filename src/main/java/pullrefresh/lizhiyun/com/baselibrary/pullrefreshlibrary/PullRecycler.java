/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and runs pull-to-refresh and scroll-triggered
 * load-more through one state field. The field moves from COMPLETE to REFRESH or LOAD_MORE, and
 * goes back to COMPLETE when the host calls finishLoad. onRefresh and the scroll listener pass the
 * new state to the OnLoadListener; the host answers with data, then finishLoad and optionally
 * showLoadState. Scroll events also add up a pixel offset that decides when the ToTheTopView
 * bubble shows, feed it positions, and toggle a header image. Attributes are read before initView,
 * and a layout manager must exist before setAdapter, because later steps call into it.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * Implements OnRefreshListener so that a swipe gesture on the inner SwipeRefreshLayout calls
 * onRefresh below.
 */
public class PullRecycler extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    public ToTheTopView toTheTopView;
    public RelativeLayout container;
    public RecyclerView recyclerView;
    /**
     * Paging fields are public for the host to advance; in this class resetPaging only sets page
     * back to 1 and lastId back to 0.
     */
    public int page = 1;
    public int pageSize = 20;
    public int lastId = 0;
    /**
     * Set together by setFooterIds; showLoadState's NoMore case uses them as the empty view's
     * title, content and image, in that order.
     */
    int errorFooterId;
    int emptyFooterId;
    int noMoreFooterId;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds one of the COMPLETE, REFRESH or LOAD_MORE constants; every change goes through
     * setState.
     */
    private int state = COMPLETE;
    /**
     * Runtime switch read by the scroll listener; setLoadMoreEnabled can only change it while
     * loadMoreAllowed is true.
     */
    private boolean loadMoreEnabled = false;
    private boolean refreshEnabled = true;
    private boolean autoRefreshEnabled = true;
    /**
     * Chooses adapter.clearAll over adapter.clearItems in onRefresh.
     */
    boolean bothClearDataAndHeadFoot = false;
    private OnLoadListener refreshListener;   //刷新及加载更多监听
    private PullLayoutManager layoutManager;
    private ListAdapter adapter;
    HasHeadAndFixTitleFramlayout headFixTitleLayout;

    /**
     * Layout code from the XML attribute, defaulting to 1; the switch at the end of initView maps
     * it to a layout manager.
     */
    int layoutType = 1;
    int firstVisibleId;

    int scrollState = 0;
    int lastVisibleId;
    /**
     * Running sum of vertical dy in pixels, so it grows as the list scrolls down; it is reset to 0
     * only by the to-top click.
     */
    int scrollOffset = 0;
    /**
     * 0 means the bubble's total falls back to the RecyclerView adapter's item count.
     */
    int totalCount = 0;
    View.OnTouchListener touchListener;
    ScrollCallback scrollCallback;
    OnStateChangeListener stateChangeListener;
    boolean showToTopButton = false;
    ScrollToTopListener scrollToTopListener;
    Drawable dividerDrawable;

    /**
     * Gate from the XML attribute; while false, setLoadMoreEnabled cannot turn load-more on.
     */
    private boolean loadMoreAllowed = true;
    /**
     * finishLoad switches on the literals 2 and 1, so these values must stay in step with it.
     */
    private static int LOAD_MORE = 2;
    private static int REFRESH = 1;
    private static int COMPLETE = 0;

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public interface ScrollCallback {
        void onScrolled2(int dx, int oldFirstId, int totalCount);

        void onScrollStateChanged2(int newState);
    }

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first because initView reads layoutType, dividerDrawable and
        // loadMoreAllowed.
        readAttributes(context, attrs);
        initView();
    }

    public PullRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView();
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // No default style is given, so any attribute absent from the XML keeps its field
        // initializer.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PULL_RECYCLER, 0, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.PULL_RECYCLER_DIVIDER_DRAWABLE) {
                dividerDrawable = typedArray.getDrawable(attr);
            } else if (attr == R.styleable.PULL_RECYCLER_LAYOUT_TYPE) {
                layoutType = typedArray.getInt(attr, 1);
            } else if (attr == R.styleable.PULL_RECYCLER_LOAD_MORE_ENABLED) {
                loadMoreAllowed = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();
    }

    private void initView() {
        // Load-more starts enabled exactly when the attribute allows it.
        loadMoreEnabled = loadMoreAllowed;
        // attachToRoot true puts the inflated views inside this layout, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pull_recycler, this, true);
        container = this;
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout1);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);

        toTheTopView = (ToTheTopView) findViewById(R.id.toTheTopView1);
        toTheTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {  //点击监听
                // scrollOffset is reset by hand because the jump to position 0 does not reverse
                // the accumulated dy values.
                toTheTopView.setShowArrow(false);
                recyclerView.scrollToPosition(0);
                scrollOffset = 0;
                if (scrollToTopListener != null)
                    scrollToTopListener.onScrollToTop();
            }
        });
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a host listener it returns false, so the RecyclerView handles the touch
                // as usual.
                if (touchListener != null)
                    return touchListener.onTouch(v, event);
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) { //滚动状态变化时
                scrollState = newState;
                if (scrollCallback != null) {
                    // First and last visible positions are captured only when a scroll callback
                    // exists to use them.
                    firstVisibleId = layoutManager.getFirstVisiblePosition();
                    lastVisibleId = layoutManager.getLastVisiblePosition();
                    scrollCallback.onScrollStateChanged2(newState);
                }

                if (showToTopButton && canShowToTop(state)) {  //数据大于0
                    // At rest the bubble shows the arrow; while moving it shows page numbers.
                    toTheTopView.setShowArrow(newState == RecyclerView.SCROLL_STATE_IDLE);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {  //不滑动
                        // For example, with a height of 800 the bubble stays only once
                        // scrollOffset passes 1600, such as 1700; at 1500 it is hidden.
                        if (scrollOffset > recyclerView.getHeight() * 2) {
                            toTheTopView.setVisibility(View.VISIBLE);
                        } else toTheTopView.setVisibility(GONE);
                        if (toTheTopView.getVisibility() == View.VISIBLE)
                            toTheTopView.setVisibility(canShowToTop(state) ? VISIBLE : GONE);
                    }
                } else toTheTopView.setVisibility(GONE);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {  //移动滚动条
                super.onScrolled(recyclerView, dx, dy);

                // Subtracting -dy adds dy, so a downward scroll of 30 raises the offset by 30.
                scrollOffset -= -dy;
                if (headFixTitleLayout != null) {
                    if (headFixTitleLayout.getmFixTitle() != null) {
                        //children 布局子元素个数
                        if (PullRecycler.this.recyclerView.getChildCount() > adapter.getHeaderCount())
                            headFixTitleLayout.setHeadImageVisible(scrollOffset > headFixTitleLayout.getmFixTitle().getY());
                    }
                }

                //自动滚动加载更多
                if (state == COMPLETE && loadMoreEnabled && isNearBottom() && dy > 0) {
                    setState(LOAD_MORE);
                    adapter.setLoadMoreVisible(true);
                    // Swipe-to-refresh is blocked during load-more; finishLoad turns it back on
                    // only if refreshEnabled.
                    refreshLayout.setEnabled(false);
                    if (refreshListener != null)
                        refreshListener.onLoad(LOAD_MORE);
                }
                if (scrollCallback != null)
                    scrollCallback.onScrolled2(dy, layoutManager.getFirstVisiblePosition(), recyclerView.getAdapter().getItemCount());

                if (showToTopButton && canShowToTop(state)) {
                    toTheTopView.setVisibility(VISIBLE);  //当前可见view
                    // Passes the raw first visible position, which the bubble shows 1-based, plus
                    // totalCount or the item count when totalCount is 0.
                    toTheTopView.setPageInfo(layoutManager.getFirstVisiblePosition(),
                            totalCount == 0 ? recyclerView.getAdapter().getItemCount() : totalCount);
                } else toTheTopView.setVisibility(GONE);
            }
        });
        if (dividerDrawable != null)
            recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        // Codes: 1 linear, 22 and 23 two- and three-column grids, 32 two-column vertical
        // staggered, 33 three-row horizontal staggered, 221 two-column grid with DoubleDivider.
        // Any other value sets none, so setLayoutManager must be called before setAdapter.
        switch (layoutType) {
            case 1:
                setLayoutManager(new MyLinearLayoutManager(getContext()));
                break;
            case 22:
                setLayoutManager(new MyGridLayoutManager(getContext(), 2));
                break;
            case 23:
                setLayoutManager(new MyGridLayoutManager(getContext(), 3));
                break;
            case 32:
                setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                break;
            case 33://三行，横向
                setLayoutManager(new MyStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
                break;
            case 221: //二列以及分割线
                setLayoutManager(new MyGridLayoutManager(getContext(), 2));
                addItemDecoration(new DoubleDivider(getContext()));
                break;
        }
    }

    private boolean isNearBottom() {
        int lastId = layoutManager.getLastVisiblePosition();
        int visibleCount = layoutManager.getLayoutManager().getItemCount();
        int nearCount = 5;
        // Item count minus last visible position must be under 5; with 40 items, position 36 gives
        // 4 and triggers, while 35 gives 5 and does not.
        return visibleCount - lastId < nearCount;
    }

    /**
     * Besides storing the state, it shows the to-top bubble only in COMPLETE with data, tells the
     * state listener, and applies the same visibility to every suggest view.
     */
    private void setState(int pageState) {
        state = pageState;
        boolean showToTopBtn = showToTopButton && canShowToTop(pageState);
        toTheTopView.setVisibility(showToTopBtn ? VISIBLE : GONE);
        if (stateChangeListener != null)
            stateChangeListener.onStateChanged(pageState, showToTopBtn);
        for (View view : defaultSuggestShowViews)
            view.setVisibility(showToTopBtn ? VISIBLE : GONE);
    }

    private boolean canShowToTop(int pageState) {
        // Uses adapter.getDataCount rather than the RecyclerView item count.
        return pageState == COMPLETE && adapter.getDataCount() > 0;
    }

    ArrayList<View> defaultSuggestShowViews = new ArrayList<>();


    public void setHasHeadAndFixTitleFramlayout(HasHeadAndFixTitleFramlayout headFixTitleLayout) {
        this.headFixTitleLayout = headFixTitleLayout;
    }

    public enum LoadState {
        Success, Error, NoMore
    }

    /**
     * Checks the state now, but the posted task only shows the spinner and sets REFRESH; it does
     * not call onRefresh, so nothing is cleared and the load listener is not called.
     */
    public void startRefreshing() {
        if (state == COMPLETE && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    setState(REFRESH);
                }
            });
        }
    }

    /**
     * The COMPLETE and not-refreshing check runs inside the posted task, at run time, and then
     * takes the full onRefresh path.
     */
    public void autoRefreshDelayed() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (state == COMPLETE && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        });
    }

    /**
     * Acts only when the adapter holds no data; with data, every LoadState leaves the view
     * unchanged. Error and NoMore both refresh the empty view and disable load-more; Success does
     * nothing.
     */
    public void showLoadState(LoadState loadState) {
        if (adapter.getDataCount() == 0) {
            switch (loadState) {
                case Error:
                    // Title resource 0 for the error case.
                    adapter.setEmptyViewTitle(0);
                    adapter.setEmptyViewContent(R.string.errorText);
                    adapter.setEmptyViewImg(R.drawable.errorImage);
                    adapter.refreshAll();
                    setLoadMoreEnabled(false);
                    return;
                case NoMore:
                    adapter.setEmptyViewTitle(errorFooterId);
                    adapter.setEmptyViewContent(emptyFooterId);
                    adapter.setEmptyViewImg(noMoreFooterId);
                    adapter.refreshAll();
                    setLoadMoreEnabled(false);
                    break;
                case Success:
                    break;
            }
        }
    }

    public int getSelection() {
        return layoutManager.getFirstVisiblePosition();
    }


    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        // Applies to the SwipeRefreshLayout at once, and finishLoad reads the stored flag when it
        // restores swipe after load-more.
        refreshLayout.setEnabled(refreshEnabled);
    }

    @Override
    public void onRefresh() {
        // Ignored until an adapter is set. The order matters: state and paging are reset and the
        // items cleared before the listener runs, so it sees page 1 and an empty list.
        if (adapter == null)
            return;
        setState(REFRESH);
        resetPaging();
        if (adapter != null)
            if (getBothClearDataAndHeadFoot())
                adapter.clearAll();
            else adapter.clearItems();
        if (refreshListener != null)
            refreshListener.onLoad(REFRESH);
    }

    public void enableAutoRefresh() {
        this.autoRefreshEnabled = true;
    }

    public void setScrollListener(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void disableAutoRefresh() {
        this.autoRefreshEnabled = false;
    }

    public void setFooterIds(int errorFooter, int emptyFooter, int noMoreFooter) {
        errorFooterId = errorFooter;
        emptyFooterId = emptyFooter;
        noMoreFooterId = noMoreFooter;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Silently ignored when loadMoreAllowed is false; enableLoadMore sets both flags.
        if (loadMoreAllowed)
            this.loadMoreEnabled = loadMoreEnabled;
    }

    public void disableLoadMore() {
        loadMoreAllowed = false;
        loadMoreEnabled = false;
    }

    public void enableLoadMore() {
        loadMoreAllowed = true;
        loadMoreEnabled = true;
    }

    /**
     * Returns the paging field lastId, unlike getLastId, which returns the last visible position.
     */
    public int getmLastId() {
        return lastId;
    }


    public boolean getmIsAutoRefresh() {
        return autoRefreshEnabled;
    }

    public void setOnRefreshListener(OnLoadListener l) {
        this.refreshListener = l;
    }

    public void resetPaging() {
        page = 1;
        lastId = 0;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (decoration != null)
            recyclerView.addItemDecoration(decoration);
    }

    public void setLayoutManager(PullLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
        // Fixed size is set only for MyGridLayoutManager.
        if (layoutManager instanceof MyGridLayoutManager)
            recyclerView.setHasFixedSize(true);
    }


    public void setAdapter(ListAdapter adapter) {
        // A null adapter is ignored; layoutManager must already be set, because attachAdapter is
        // called on it.
        if (adapter == null)
            return;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        layoutManager.attachAdapter(adapter);
    }

    public void setShowToTopButton(boolean showToTopButton) {
        this.showToTopButton = showToTopButton;
    }


    public void notifyDataChanged() {

        if (adapter != null)
            adapter.refreshAll();
    }


    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }


    public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
        // Replays the current state right away, so the new listener gets an immediate callback.
        setState(state);
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state, boolean showToTopButton);
    }


    public boolean getBothClearDataAndHeadFoot() {
        return bothClearDataAndHeadFoot;
    }

    public void setBothClearDataAndHeadFoot(boolean mBothClearDataAndHeadFoot) {
        this.bothClearDataAndHeadFoot = mBothClearDataAndHeadFoot;
    }

    public void setDefaultSuggestShowViews(View... views) {
        // Replaces the whole list; setState toggles these views together with the to-top bubble.
        defaultSuggestShowViews.clear();
        for (View view : views)
            defaultSuggestShowViews.add(view);
    }

    public void finishLoad() {    //完成加载旋转功能显示
        // Ends whichever operation is running. LOAD_MORE hides the footer and restores swipe only
        // if refreshEnabled; REFRESH stops the spinner. In every case the state returns to
        // COMPLETE.
        switch (state) {
            case 2://加载更多的结束，重置转圈成功或失败状态 （加载更多）
                adapter.setLoadMoreVisible(false);
                if (refreshEnabled)
                    refreshLayout.setEnabled(true);
                break;
            case 1://刷新结束，重置转圈成功或失败状态 （刷新状态和重置页面）
                refreshLayout.setRefreshing(false);
                break;
        }
        setState(COMPLETE);
    }

    public void setTotalCount(int totalCount) {
        // A positive value overrides the adapter item count as the bubble's total; 0 restores the
        // fallback.
        this.totalCount = totalCount;
    }

    public boolean isRefreshState() {
        return state == REFRESH;
    }

    public int getLastId() {
        return layoutManager.getLastVisiblePosition();
    }

    public int getFirstId() {
        return layoutManager.getFirstVisiblePosition();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public interface OnLoadListener {
        void onLoad(int page);
    }

    public int getState() {
        return state;
    }


    public PullLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }

    public interface ScrollToTopListener {   //定义回调监听
        void onScrollToTop();
    }
    public void setTrackListener(ScrollToTopListener scrollToTopListener){
        this.scrollToTopListener = scrollToTopListener;
    }

    /** Text, image and title of the adapter's empty view; 0 leaves that part unchanged. */
    public void setEmptyResources(int contentRes, int imageRes, int titleRes) {
        if (adapter == null)
            return;
        if (contentRes != 0)
            adapter.setEmptyViewContent(contentRes);
        if (imageRes != 0)
            adapter.setEmptyViewImg(imageRes);
        if (titleRes != 0)
            adapter.setEmptyViewTitle(titleRes);
    }

    public void setEmptyView(int contentRes, int imageRes, int titleRes) {
        // Same as setEmptyResources, including the rule that 0 leaves a part unchanged.
        setEmptyResources(contentRes, imageRes, titleRes);
    }
}
