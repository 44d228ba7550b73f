/*
 * Shows a paged, pull-to-refresh RecyclerView with an optional collapsing header and a
 * scroll-to-top button, and loads its rows from an ordered chain of NetworkExecutor sources.
 * setSourceExecutor fills the chain, and getData or a pull gesture resets paging to the first
 * executor and starts a request. The Bridge callbacks onSuccess, onError and onComplete then move
 * the shared page, pageOffset, lastId, mRequest and disposable state forward, and switch to the
 * next executor when the current one is empty or ended. The nested Adapter maps each Mapping to a
 * holder and appends a loading, empty, error, load-more or end row. AdapterEx adds exposure
 * tracking of visible rows and drives the top button.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.track.TrackDispatcher;

import callback.ValueCallback2;

import com.selvenor.pullrefreshlibrary.DecorationDrawer;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.orders.ReviewsFragment;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEndHolder;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.SlipCountGridLayoutManager;
import com.sytavel.obmeza.widget.pagecontainer.dummy.ExposurePosition;
import com.sytavel.obmeza.widget.pagecontainer.holder.EmptyVH;
import com.sytavel.obmeza.widget.pagecontainer.holder.ErrorVH;
import com.sytavel.obmeza.widget.pagecontainer.holder.LoadingVH;
import com.sytavel.obmeza.widget.pagecontainer.holder.MoreVH;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;
import com.sytavel.obmeza.widget.toolsbar.IScrollingBehavior;

import event.ProductLikeEvent;

import page.PageUri;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "ClickableViewAccessibility"})
public final class DataMappingDisplayView
        extends FrameLayout
        implements NetworkBridge.Bridge {
    // The executor whose pages are being requested. It is set from mRequestList by refreshRequest
    // and advanced by onSuccess; performRequest does nothing while it is null.
    @Nullable
    private NetworkExecutor mRequest;
    // The order matters: mayNextRequest moves to the element after mRequest, so executors are
    // consumed front to back.
    private final LinkedList<NetworkExecutor> mRequestList = new LinkedList<>();
    // Called by the pull gesture before the view's own onRefreshExecute, so the caller can react
    // before the first page is requested again.
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private final SwipeRefreshLayout mExecuteRefresh;
    private final RecyclerView mList;
    private final CollapsingToolbarLayout mCollapsingToolbar;
    private final ViewStub mViewStubHeader;
    private final PageUri iPageUri;
    private final PerformNetworkBridgeMore mExecuteMore;
    private final TopActionButton mActionBtn;
    // The count of non-empty pages received since the last reset, across all executors. onSuccess
    // increments it only when a response had rows.
    private int page;
    // The value of page at the moment the current executor took over, so that each executor sees
    // its own page numbers start at 1. For example, after the first executor delivers 3 pages,
    // page is 3 and pageOffset becomes 3, so the next request asks for page 3 + 1 - 3 = 1.
    private int pageOffset;
    private static final int INVALID_POSITION = -1;
    // Sent with every request and reset to 0 by refreshRequest and whenever onSuccess switches
    // executor.
    private long lastId = 0L;
    private final int PAGE_SIZE = 20;
    // The subscription of the request in flight. While it is non-null and not disposed,
    // onRefreshExecute and resumeRequest treat a request as running and do not start another.
    // onComplete and unsubscribe clear it.
    private Disposable disposable;
    @Nullable
    private OnHolderVisibleListener onHolderVisibleListener;

    public DataMappingDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public DataMappingDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataMappingDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    // The context must implement PageUri; otherwise the cast below throws ClassCastException. The
    // layout is inflated before any findViewById call, because every view field comes from that
    // layout.
    public DataMappingDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        iPageUri = (PageUri) context;

        LayoutInflater.from(context).inflate(R.layout.widget_custom_page, this, true);
        // Styled attributes are read by index: 0 enables the top button (default true), 1 is an
        // optional divider drawable and 2 is the grid span count (default 2).
        TypedArray array = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.DataMappingDisplayView, defStyleAttr, defStyleRes);
        Drawable drawable = array
                .getDrawable(1);
        int mSpanCount = array.getInt(2, 2);
        boolean actionBtnOn = array.getBoolean(0, true);
        // The TypedArray is recycled once its three values have been copied into locals.
        array.recycle();

        mExecuteRefresh = findViewById(R.id.refresh);
        mViewStubHeader = findViewById(R.id.view_stub_header);
        mCollapsingToolbar = findViewById(R.id.collapsing_toolbar);
        mList = findViewById(R.id.list);
        mActionBtn = findViewById(R.id.action);
        // A pull first notifies the public listener and then runs onRefreshExecute, which may
        // ignore the pull while a request is in flight.
        mExecuteRefresh.setOnRefreshListener(() -> {
            SwipeRefreshLayout.OnRefreshListener listener = DataMappingDisplayView.this.onRefreshListener;
            if (listener != null) {
                listener.onRefresh();
            }
            onRefreshExecute();
        });
        mActionBtn.setOnClickListener(DataMappingDisplayView.this::onActionBtnClick);

        // Key 0 holds the default divider, which is used for rows that set no decorationType of
        // their own. The key is absent when no drawable was given.
        HashMap<Integer, RecyclerView.ItemDecoration> decorationHashMap = new HashMap<>();
        if (drawable != null) {
            decorationHashMap.put(0, new DividerItemDecoration(drawable));
        }
        // One composite decoration is added, and it delegates to a per-row decoration; see
        // getDecor.
        mList.addItemDecoration(getDecor(decorationHashMap));
        GridLayoutManager glm = new SlipCountGridLayoutManager(context, mSpanCount);
        // The span size comes from each row's Mapping.spanSize. Positions past the data, such as
        // placeholder and footer rows, take the full span count so they fill the width.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((Adapter) mList.getAdapter()).getSpanSize(position, mSpanCount);
            }
        });
        mList.setLayoutManager(glm);
        // The load-more footer's visibility callback calls resumeRequest, so reaching the footer
        // fetches the next page.
        mExecuteMore = new PerformNetworkBridgeMore(DataMappingDisplayView.this::resumeRequest);
        // The footer status is set to 0 here. performRequest later sets 1 before each request,
        // onError sets -1, and onSuccess sets 0 or -2.
        mExecuteMore.setStatus(mList, 0, 0, page);
        // The adapter needs mExecuteMore as its footer listener, so it is created only after
        // mExecuteMore.
        mList.setAdapter(new AdapterEx(mList, iPageUri, mExecuteMore, mActionBtn, actionBtnOn));
        mList.setNestedScrollingEnabled(true);
    }

    // Builds the single decoration that chooses, for each child, which real decoration applies to
    // its row, and forwards offsets and over-drawing to it. Nothing is drawn under items.
    @NotNull
    private RecyclerView.ItemDecoration getDecor(Map<Integer, RecyclerView.ItemDecoration> decorationMap) {
        return new RecyclerView.ItemDecoration() {

            @Nullable
            private RecyclerView.ItemDecoration getDecoration(@NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.ItemDecoration decoration = null;
                // A child outside the data rows, such as a placeholder or footer, has no Mapping.
                // It gets null here and so receives the default zero offsets.
                int position = parent.getChildAdapterPosition(view);
                Adapter adapter = (Adapter) parent.getAdapter();
                Mapping mapping = adapter.getData(position);
                if (mapping == null) return null;
                if (mapping.decorationIgnore) { // disable decoration
                    return null;
                }
                // A row's own decorationType wins over the shared divider. With no divider
                // drawable configured, map entry 0 is absent and rows without their own type get
                // no decoration.
                decoration = mapping.decorationType == null ? decorationMap.get(0) : mapping.decorationType;
                return decoration;
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.ItemDecoration decoration = getDecoration(view, parent, state);
                if (decoration != null) {
                    decoration.getItemOffsets(outRect, view, parent, state);
                } else {
                    // default
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    // Only decorations that implement DecorationDrawer draw anything. Each draws
                    // over its own child after the items are drawn.
                    RecyclerView.ItemDecoration decoration = getDecoration(child, parent, state);
                    if (decoration instanceof DecorationDrawer) {
                        ((DecorationDrawer) decoration).drawOver(child, c, parent, state);
                    }
                }
            }
        };
    }

    // Returns the executor after mRequest in the chain, or null when mRequest is the last one.
    // indexOf gives -1 when mRequest is null or not in the list, so the first element is returned
    // then. With [A, B]: A gives B, and B gives null.
    @Nullable
    private NetworkExecutor mayNextRequest() {
        if (mRequestList.indexOf(mRequest) + 1 < mRequestList.size()) {
            return mRequestList.get(mRequestList.indexOf(mRequest) + 1);
        }
        return null;
    }

    private void onActionBtnClick(View view) {
        mList.smoothScrollToPosition(0);
    }

    // The page number sent is relative to the current executor (page + 1 - pageOffset), and 20
    // rows are requested. The returned subscription is stored so that later calls can see a
    // request is in flight.
    private void performRequest() {
        if (mRequest != null) {
            mExecuteMore.setStatus(mList, 1, 0, page);
            disposable = mRequest.request(page + 1 - pageOffset, 20, lastId, new ArrayList<>());
        }
    }

    // Resets paging to the first executor. get(0) throws IndexOutOfBoundsException when the chain
    // is empty, so at least one executor must be set before getData, a refresh or
    // setSourceExecutor runs this.
    private void refreshRequest() {
        mRequest = mRequestList.get(0);
        page = 0;
        pageOffset = 0;
        lastId = 0L;
    }

    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        mList.addItemDecoration(decor);
    }

    /**
     * @param executor be careful, use {@link #setSourceExecutor(NetworkExecutor...)}
     */
    @Deprecated
    public void addSourceExecutor(NetworkExecutor executor) {
        // Appends to the chain without touching mRequest or the paging counters.
        mRequestList.add(executor);
    }

    public void appendData(List<Mapping> source) {
        ((Adapter) mList.getAdapter()).appendData(source);
    }

    public void clearAllData() {
        ((Adapter) mList.getAdapter()).clearAllData();
    }

    // Removes every row whose Mapping.getViewType equals viewType.
    public void clearData(int viewType) {
        ((Adapter) mList.getAdapter()).clearData(viewType);
    }

    /**
     * 控制加载更多
     */
    public void ctrlLoadMore(boolean enable) {
        ((Adapter) mList.getAdapter()).ctrlLoadMore(enable, false);
    }

    /**
     * 控制加载更多(立即刷新状态，控制显示与否)
     */
    public void ctrlLoadMoreWithNotify(boolean enable) {
        ((Adapter) mList.getAdapter()).ctrlLoadMore(enable, true);
    }

    // Walks only the data rows, not placeholder rows, and returns the index of the first Mapping
    // for which the callback returns true. It returns -1 when nothing matches or when there is no
    // list or adapter.
    public int ergodic(ValueCallback2<Mapping, Boolean> callback) {
        if (mList == null) return INVALID_POSITION;
        int size = getSourceSize();
        Adapter adapter = (Adapter) mList.getAdapter();
        if (adapter == null) return INVALID_POSITION;
        for (int i = 0; i < size; i++) {
            if (callback.onCall(adapter.getData(i))) return i;
        }
        return INVALID_POSITION;
    }

    public TopActionButton getActionBtn() {
        return mActionBtn;
    }

    // Starts a fresh load from the first executor. It cancels any request in flight, hides the
    // refresh spinner and clears the end-reached flag. The current rows stay until onSuccess
    // replaces them on the first non-empty page.
    @SuppressWarnings("ConstantConditions")
    @Override
    public void getData() {
        unsubscribe();
        mExecuteRefresh.setRefreshing(false);
        refreshRequest();
        performRequest();
        Adapter adapter = (Adapter) mList.getAdapter();
        if (adapter instanceof AdapterEx) {
            adapter.isAtTheEnd = false;
        }
    }

    // The bean is cast unchecked to the caller's type, so a wrong type fails with
    // ClassCastException at the caller. Positions outside the data rows, such as placeholders,
    // return null.
    @Nullable
    public <D> D getItemData(int position) {
        List<Mapping> source = ((Adapter) mList.getAdapter()).getSource();
        if (position < 0 || position >= source.size()) {
            return null;
        }
        return (D) source.get(position).bean;
    }

    public RecyclerView getList() {
        return mList;
    }

    @Override
    public NetworkExecutor getNetworkExecutor() {
        return mRequest;
    }

    public int getSourceSize() {
        return ((Adapter) mList.getAdapter()).getSourceSize();
    }

    public List<Mapping> getSources() {
        return ((Adapter) mList.getAdapter()).getSource();
    }

    @NonNull
    public ViewStub getViewStubHeader() {
        return mViewStubHeader;
    }

    public SwipeRefreshLayout getmExecuteRefresh() {
        return mExecuteRefresh;
    }

    public void notifyDataSetChanged() {
        ((Adapter) mList.getAdapter()).notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        ((Adapter) mList.getAdapter()).notifyItemChanged(position);
    }

    // Clearing disposable lets resumeRequest and onRefreshExecute start a new request afterwards.
    @Override
    public void onComplete() {
        mExecuteRefresh.setRefreshing(false);
        disposable = null;
    }

    // The subscription in flight is disposed before the view leaves the window.
    @Override
    protected void onDetachedFromWindow() {
        unsubscribe();
        super.onDetachedFromWindow();
    }

    // The footer status becomes -1 and the loading flag is cleared. page is still 0 only when no
    // non-empty page has arrived since the last reset, so only a failed first load switches the
    // adapter to its error row, which shows when there are no data rows.
    @Override
    public void onError(Throwable e) {
        mExecuteMore.setStatus(mList, -1, 0, page);
        Adapter adapter = (Adapter) mList.getAdapter();
        adapter.onLoadingDone();
        if (page == 0) {
            adapter.setErrorEnable(true);
        }
    }

    // The model is updated first. If the changed row is on screen, its FaveView is set directly
    // without rebinding the row, and rows off screen pick up the new is_favorite value when they
    // are next bound.
    public void onRcvProductLikeEvent(ProductLikeEvent event) {
        int position = ((Adapter) mList.getAdapter()).changeProductFaveStatus(event);
        if (position != -1) {
            View v = mList.getLayoutManager().findViewByPosition(position);
            if (v != null) {
                @IdRes
                int faveId = R.id.lottie_fave;
                View faveButton = v.findViewById(faveId);
                if (faveButton instanceof FaveView) {
                    ((FaveView) faveButton).setFrameInit(event.fave);
                }
            }
        }
    }

    // A load-more in progress is cancelled so that the pull can proceed. Any other request still
    // in flight makes the pull a no-op. Otherwise the spinner is shown and loading restarts from
    // the first executor at page 0.
    public void onRefreshExecute() {
        if (mExecuteMore.isLoading(mList)) {
            unsubscribe();
        }
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        mExecuteRefresh.setRefreshing(true);
        refreshRequest();
        performRequest();
    }

    // Handles one page of rows. If the page is empty and a next executor is enabled, it switches
    // to that executor and requests its first page without touching the UI. For example, with [A,
    // B], after A gave 2 pages and then an empty one, it requests B's page 2 + 1 - 2 = 1.
    @Override
    public void onSuccess(Object response, List<Mapping> source) {
        boolean sourceEmpty = source.isEmpty();
        boolean nextRequest;
        NetworkExecutor nextExecutor = mayNextRequest();
        if (nextExecutor == null || !nextExecutor.isRequestEnable()) {
            nextRequest = false;
        } else {
            nextRequest = true;
        }
        if (sourceEmpty && nextRequest) {
            mRequest = nextExecutor;
            pageOffset = page;
            lastId = 0L;
            performRequest();
            return;
        }
        boolean executorPageEnd;
        // Whether the current executor reports that it has no further pages.
        if (mRequest == null || !mRequest.isPageEnded()) {
            executorPageEnd = false;
        } else {
            executorPageEnd = true;
        }
        // The load-more footer stays while this page had rows and the executor is not ended, or
        // while another executor can follow. Because the empty-with-next case returned above,
        // pageEnd here means a non-empty page from an ended executor that has a successor.
        boolean more = !sourceEmpty && !executorPageEnd || nextRequest;
        boolean pageEnd = nextRequest && (sourceEmpty || executorPageEnd);
        Adapter adapter = (Adapter) mList.getAdapter();
        adapter.onLoadingDone();
        // Only non-empty pages count, so a trailing empty page keeps page where it was.
        if (!sourceEmpty) {
            ++page;
        }
        // The end row may show only after the last executor is exhausted. It is cleared when
        // switching executor or when more pages are expected; otherwise it keeps the adapter's
        // endEnable setting.
        boolean endEnable = false;
        if (adapter instanceof AdapterEx) {
            endEnable = adapter.endEnable;
        }
        // The switch to the next executor takes effect for the next resumeRequest, after this page
        // has been rendered.
        if (pageEnd) {
            mRequest = nextExecutor;
            pageOffset = page;
            lastId = 0L;
            endEnable = false;
        } else if (!sourceEmpty && !executorPageEnd) {
            endEnable = false;
        }
        if (adapter instanceof AdapterEx) {
            adapter.isAtTheEnd = endEnable;
        }
        // When any decoration is present, setMore refreshes the whole list on hiding the footer
        // instead of removing a single item.
        boolean showSpaceView = mList.getItemDecorationCount() > 0;
        // Footer state: more if more pages can come, otherwise end when the end row is enabled,
        // otherwise none.
        adapter.setMore(more ? Adapter.MoreOrEnd.more : (endEnable ? Adapter.MoreOrEnd.end : Adapter.MoreOrEnd.none), showSpaceView);
        // Enabling the empty state also clears the error state, so an empty result shows the empty
        // row instead of a previous error row.
        adapter.setEmptyEnable(true);
        // The first non-empty page since a reset (page has just become 1), or an empty first
        // response (page 0), replaces all rows; later pages append. For example, after a refresh,
        // 20 rows give page 1 and setupData, and the next 20 give page 2 and appendData. An
        // executor switch keeps counting, so B's first page appends.
        if (page == (sourceEmpty ? 0 : 1)) {
            adapter.setupData(source);
        } else {
            adapter.appendData(source);
        }
        int status;
        // Footer status is 0 after rows arrived and -2 after an empty page.
        if (!sourceEmpty) {
            status = 0;
        } else {
            status = -2;
        }
        mExecuteMore.setStatus(mList, status, 0, page);
    }

    // Feeds list scrolling into the toolbar behaviour. Reaching idle at the very top resets the
    // bar's offset.
    public void proxyScrollingBehavior(IScrollingBehavior bar) {
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    bar.clearScrollOffset();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView reports dy == 0 after layout changes. The bar is then reset and
                // given the absolute scroll offset instead of a delta, so it resynchronises after
                // data changes.
                if (dy == 0) {
                    bar.clearScrollOffset();
                    int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                    bar.onPageScroll(computeVerticalScrollOffset);
                } else {
                    bar.onPageScroll(dy);
                }
            }
        });
    }

    public void removeItem(int position) {
        ((Adapter) mList.getAdapter()).removeItem(position);
    }

    // Removes every decoration, including the composite one added in the constructor. Dividers
    // stop, and onSuccess then passes false for showSpaceView.
    public void removeItemDecoration() {
        for (int i = mList.getItemDecorationCount() - 1; i >= 0; i--) {
            mList.removeItemDecorationAt(i);
        }
    }

    /**
     * @param executor be careful, use {@link #setSourceExecutor(NetworkExecutor...)}
     */
    @Deprecated
    public void removeSourceExecutor(NetworkExecutor executor) {
        mRequestList.remove(executor);
    }

    // Fetches the next page unless a pull refresh is showing, the footer reports loading, or a
    // subscription is still in flight. This keeps the footer callback from stacking requests.
    public void resumeRequest() {
        if (mExecuteRefresh.isRefreshing() || mExecuteMore.isLoading(mList)
                || disposable != null && !disposable.isDisposed()) return;
        performRequest();
    }

    // The icon and two tip string resources are handed to the empty row as its data when no
    // EmptyEntity has been set.
    public void setEmptyData(@DrawableRes int iconRes, @StringRes int tipRes1, @StringRes int tipRes2) {
        ((Adapter) mList.getAdapter()).setEmptyData(new Triple<>(iconRes, tipRes1, tipRes2));
    }

    // The entity's holderData becomes the empty row's data, and its holderClass, if set, replaces
    // EmptyVH.
    public <T> void setEmptyEntity(EmptyEntity entity) {
        ((Adapter) mList.getAdapter()).setEmptyEntity(entity);
    }

    // The adapter built in the constructor is always an AdapterEx, so the check passes for it.
    public void setEndEnable(boolean enable) {
        Adapter adapter = (Adapter) mList.getAdapter();
        if (adapter instanceof AdapterEx) {
            adapter.setEndEnable(enable);
        }
    }

    public <T> void setErrorEntity(EmptyEntity entity) {
        ((Adapter) mList.getAdapter()).setErrorEntity(entity);
    }

    @Deprecated
    public void setHeaderViewCollapseMode(int collapseMode) {
        CollapsingToolbarLayout.LayoutParams layoutParams
                = (CollapsingToolbarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        layoutParams.setCollapseMode(collapseMode);
    }

    // The cast holds only when the collapsing toolbar's layout params are AppBarLayout params,
    // that is, when its parent is an AppBarLayout; otherwise it throws ClassCastException.
    public void setHeaderViewScrollFlags(int scrollFlags) {
        AppBarLayout.LayoutParams layoutParams
                = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        layoutParams.setScrollFlags(scrollFlags);
    }

    // The total is passed with the visible exposure position to the top button each time the
    // button is updated.
    public void setItemTotal(int total) {
        ((AdapterEx) mList.getAdapter()).setItemTotal(total);
    }

    public void setItemViewsClickListener(OnMappingViewsClickListener listener) {
        ((Adapter) mList.getAdapter()).setItemListener(listener);
    }

    public void setLoadingOnce() {
        ((Adapter) mList.getAdapter()).setLoadingOnce();
    }

    // The listener is stored on the adapter, whose scroll listener reports the visible holders on
    // every scroll.
    public void setOnHolderVisibleListener(OnHolderVisibleListener onHolderVisibleListener) {
        Adapter adapter = (Adapter) mList.getAdapter();
        if (adapter instanceof AdapterEx) {
            ((AdapterEx) adapter).onHolderVisibleListener = onHolderVisibleListener;
        }
    }

    /**
     * @param executors null will be ignored
     */
    public void setSourceExecutor(NetworkExecutor... executors) {
        mRequestList.clear();
        for (NetworkExecutor executor : executors) {
            if (executor != null) {
                mRequestList.add(executor);
            }
        }
        refreshRequest();
    }

    // Reorders the rows by their sort key and redraws everything. When the adapter reports at
    // least two separate groups of unreviewed items, it scrolls to one past the returned index.
    public void sort() {
        int positionForAction = ((Adapter) mList.getAdapter()).sortData();
        mList.getAdapter().notifyDataSetChanged();
        if (positionForAction != INVALID_POSITION) {
            mList.smoothScrollToPosition(positionForAction + 1);
        }
    }

    // Returns the rows that were shown before the swap, as a copy.
    public List<Mapping> switchAllData(List<Mapping> source) {
        return ((Adapter) mList.getAdapter()).switchAllData(source);
    }

    // Rows of the given holder class are replaced in place by source; see
    // Adapter.switchDataIfHave.
    public void switchDataIfHave(Class<?> vhClass, List<Mapping> source) {
        ((Adapter) mList.getAdapter()).switchDataIfHave(vhClass, source);
    }

    // Cancels the request in flight. Because disposable becomes null, later resumeRequest and
    // onRefreshExecute calls see no request running.
    public void unsubscribe() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

    // Adds exposure tracking and top-button control to Adapter. Both are recomputed on scroll and
    // after every data change through a scroll listener and a data observer registered in the
    // constructor.
    private static final class AdapterEx
            extends Adapter {
        /**
         * allTypeMap and allTypeMap2 are keyed by exposure type and kept across passes; allTypeMap
         * is cleared by clearAllData and setupData. typeMap and typeMap2 collect ids seen in the
         * current exposurePosts pass and are emptied at its end.
         */
        private final Map<String, Map<String,Long>> allTypeMap = new HashMap<>();
        private final Map<String, Map<String,Long>> typeMap = new HashMap<>();
        private final Map<String, Map<String,JSONObject>> allTypeMap2 = new HashMap<>();
        private final Map<String, Map<String,JSONObject>> typeMap2 = new HashMap<>();
        /**
         * The next number to give to an ExposurePosition bean. It counts such beans in the order
         * they are added, and restarts at 0 on setupData, clearAllData and switchAllData.
         */
        private int mExposurePosition = 0;
        /**
         * The visible height cached from the list. The top button shows once the scroll offset
         * exceeds twice this value.
         */
        private int mListVerticalScrollExtent;
        private int mItemTotal;
        @NonNull
        private final RecyclerView mList;
        private final TopActionButton mActionBtn;
        private final PageUri iPageUri;
        private final boolean actionButtonSupported;
        @Nullable
        private OnHolderVisibleListener onHolderVisibleListener;

        private AdapterEx(RecyclerView mList, PageUri uri, ListFooterLoadView.OnVisibleToUserListener listener, TopActionButton actionBtn, boolean actionBtnOn) {
            super(listener);
            this.mList = mList;
            iPageUri = uri;
            mActionBtn = actionBtn;
            actionButtonSupported = actionBtnOn;
            mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Exposure is reported when scrolling comes to rest, so the rows counted are
                    // those left on screen.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        exposurePosts(recyclerView);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // A dy of 0 comes from a layout pass, so the visible extent is refreshed and
                    // exposure is reported without waiting for a scroll to stop.
                    if (dy == 0) {
                        mListVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                    }
                    // draggingTop is true only while the list moves toward the top and is not in a
                    // fling's settling phase.
                    setupActionButton(mActionBtn, recyclerView, dy < 0 && RecyclerView.SCROLL_STATE_SETTLING
                            != recyclerView.getScrollState());

                    if (dy == 0) {
                        exposurePosts(recyclerView);
                    }

                    LinearLayoutManager layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                            ? ((LinearLayoutManager) recyclerView.getLayoutManager())
                            : null;
                    if (layoutManager != null) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // The loop steps from first toward last and stops before last, so the last
                        // visible holder is not included. For example, first 3 and last 6 give the
                        // holders at 3, 4 and 5. When both are equal, the list passed is empty. A
                        // holder that is not found is added as null.
                        boolean reverse = lastVisibleItemPosition > firstVisibleItemPosition;
                        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
                        for (int i = firstVisibleItemPosition; i != lastVisibleItemPosition; ) {
                            if (i >= 0) {
                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                                holders.add(viewHolder);
                            }
                            i = reverse ? ++i : --i;
                        }
                        if (onHolderVisibleListener != null) {
                            onHolderVisibleListener.onHolderVisible(holders);
                        }
                    }

                }
            });
            // Every kind of data change recomputes the extent, the top button and the exposure,
            // because rows may have moved under a fixed scroll position.
            registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mListVerticalScrollExtent = mList.computeVerticalScrollExtent();
                    setupActionButton(mActionBtn, mList);
                    exposurePosts(mList);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mListVerticalScrollExtent = mList.computeVerticalScrollExtent();
                    setupActionButton(mActionBtn, mList);
                    exposurePosts(mList);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mListVerticalScrollExtent = mList.computeVerticalScrollExtent();
                    setupActionButton(mActionBtn, mList);
                    exposurePosts(mList);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    mListVerticalScrollExtent = mList.computeVerticalScrollExtent();
                    setupActionButton(mActionBtn, mList);
                    exposurePosts(mList);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mListVerticalScrollExtent = mList.computeVerticalScrollExtent();
                    setupActionButton(mActionBtn, mList);
                    exposurePosts(mList);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    mListVerticalScrollExtent = mList.computeVerticalScrollExtent();
                    setupActionButton(mActionBtn, mList);
                    exposurePosts(mList);
                }
            });
        }

        /**
         * Reports one tracking event per exposure type for the rows now visible. The cast requires
         * a LinearLayoutManager; the GridLayoutManager set by the view extends it. Rows need an
         * exposureType and an exposure or Exposure2 handler; other rows are skipped.
         */
        private void exposurePosts(RecyclerView recyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position1 = layoutManager.findFirstVisibleItemPosition();
            int position2 = layoutManager.findLastVisibleItemPosition();

            Map<String, JSONObject> map = new HashMap<>();
            Map<String, JSONObject> arg = new HashMap<>();
            // When nothing is visible (for example both positions are -1), nothing is reported.
            if (position2 < position1) return;
            if (position1 < 0) return;
            int count = position1;
            while (count <= position2) {
                Mapping mapping = getData(count);
                if (mapping != null) {
                    Mapping.Exposure2 exposure2 = mapping.getExposure2();
                    // When a row has both handlers, Exposure2 is used and the plain exposure
                    // handler is ignored.
                    if (mapping.exposureType != null && (mapping.exposure != null || exposure2 != null)) {
                        List<String> ids = new ArrayList<>();
                        if (exposure2 != null) {
                            if(allTypeMap2.get(mapping.exposureType) == null) {
                                allTypeMap2.put(mapping.exposureType,new HashMap<>());
                            }
                            Map<String,JSONObject> typeMap2Map = typeMap2.get(mapping.exposureType);
                            if(typeMap2Map == null) {
                                typeMap2Map = new HashMap<>();
                                typeMap2.put(mapping.exposureType,typeMap2Map);
                            }
                            // The Exposure2 handler writes JSON entries for this row into the
                            // per-type map of the current pass, keyed as the handler chooses.
                            mapping.getExposure2().onExposure((HashMap<String, JSONObject>) typeMap2Map,count,mapping.bean);
                        } else {
                            JSONObject object = new JSONObject();
                            if(allTypeMap.get(mapping.exposureType) == null) {
                                allTypeMap.put(mapping.exposureType,new HashMap<>());
                            }
                            Map<String,Long> typeMapSon = typeMap.get(mapping.exposureType);
                            if(typeMapSon == null) {
                                typeMapSon = new HashMap<>();
                                typeMap.put(mapping.exposureType,typeMapSon);
                            }
                            // The plain handler fills the per-type Long map and lists in ids the
                            // keys it reported for this row. Both are used below for product rows.
                            mapping.exposure.onExposure(typeMapSon,count,mapping.bean,ids);
                            ProductPojo.ColorBlockImages image = null;
                            // Only ProductPojo rows whose image_v1 has a non-empty image get the
                            // extra image payload.
                            if (mapping.bean instanceof ProductPojo && ((ProductPojo) mapping.bean).image_v1 != null && !TextUtils.isEmpty(((ProductPojo) mapping.bean).image_v1.image))
                                image = ((ProductPojo) mapping.bean).image_v1;
                            if (image != null) {
                                try {
                                    object.put("type", EventParams.pageTypeName("1"));
                                    object.put("product_image_id", image.image_id);
                                    object.put("product_image_group_id", image.image_group_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // An image entry is built only for ids that the handler both
                                // listed and put into the Long map, and each carries its Long
                                // value as ref_id.
                                for (String id : ids) {
                                    if (typeMapSon.containsKey(id)) {
                                        try {
                                            // The base object is copied by re-parsing its string
                                            // form, so that each id gets its own ref_id without
                                            // changing the shared object.
                                            map.put(id, new JSONObject(object.toString()).put("ref_id", typeMapSon.get(id)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                count++;
            }
            // For each type seen in this pass, the kept map and this pass's map are merged. The
            // image entries are used only when the type is "1" and at least one merged key has
            // one; otherwise the payload is built from the merged Long map.
            Iterator<Map.Entry<String,Map<String,Long>>> iter = typeMap.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry<String,Map<String,Long>> entry = iter.next();
                String exposureType = entry.getKey();
                Map<String,Long> typeMapSon = entry.getValue();
                Map<String,Long> allMapSon = allTypeMap.get(exposureType);
                Map<String,Long> mergeMap = EventParams.mergeMaps(allMapSon,typeMapSon);
                // arg is reused across types, so it is emptied before it collects this type's
                // image entries.
                arg.clear();
                for (Map.Entry<String, Long> entry2 : mergeMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry2.getKey())) {
                        if ((map.containsKey(entry2.getKey()))) {
                            arg.put(entry2.getKey(), map.get(entry2.getKey()));
                        }
                    }
                }
                JSONObject jsonObject;
                if(arg.size() > 0 && "1".equals(exposureType)) {
                    jsonObject = EventParams.buildEventPayloadWithUtil(arg,"");
                }else{
                    jsonObject = EventParams.buildEventPayload(mergeMap, exposureType);
                }
                TrackDispatcher.trackExposure(new TrackExposureBean(iPageUri, jsonObject));
            }

            // Exposure2 types are merged and reported the same way, always from the merged JSON
            // map.
            Iterator<Map.Entry<String,Map<String,JSONObject>>> iter2 = typeMap2.entrySet().iterator();
            while(iter2.hasNext()) {
                Map.Entry<String,Map<String,JSONObject>> entry = iter2.next();
                String exposureType = entry.getKey();
                Map<String,JSONObject> typeMapSon = entry.getValue();
                Map<String,JSONObject> allMapSon = allTypeMap2.get(exposureType);
                Map<String,JSONObject> mergeMap = EventParams.mergeMaps(allMapSon,typeMapSon);
                JSONObject jsonObject = EventParams.buildEventPayload(mergeMap, exposureType);
                TrackDispatcher.trackExposure(new TrackExposureBean(iPageUri, jsonObject));

            }
            // Emptying the per-pass maps makes the next pass report only what is visible then.
            typeMap.clear();
            typeMap2.clear();
        }

        /**
         * Scans visible rows from the bottom up and returns the childPosition of the lowest
         * visible ExposurePosition bean, or 0 when none is visible. The top button shows this
         * number.
         */
        private int getDirective(RecyclerView recyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItemPosition < firstVisibleItemPosition) return 0;
            if (firstVisibleItemPosition < 0) return 0;
            for (int i = lastVisibleItemPosition; i >= firstVisibleItemPosition; i--) {
                Object dataBean = getDataBean(i);
                if (dataBean instanceof ExposurePosition) {// must be ExposurePosition
                    return ((ExposurePosition) dataBean).childPosition;
                }
            }
            return 0;
        }

        /**
         * Numbers ExposurePosition beans in order from the running counter. For example, with the
         * counter at 20, appending three such beans gives them 20, 21 and 22 and leaves the
         * counter at 23.
         */
        private void setExposurePosition(List<Mapping> source) {
            for (Mapping mapping : source) {
                if (mapping.bean instanceof ExposurePosition) {
                    ExposurePosition bean = ((ExposurePosition) mapping.bean);
                    bean.childPosition = mExposurePosition++;
                }
            }
        }

        private void setItemTotal(int total) {
            mItemTotal = total;
        }

        private void setupActionButton(TopActionButton button, RecyclerView recyclerView) {
            setupActionButton(button, recyclerView, false);
        }

        /**
         * Appended rows continue the numbering from the previous rows.
         */
        @Override
        protected void appendData(List<Mapping> source) {
            setExposurePosition(source);
            super.appendData(source);
        }

        /**
         * A full clear forgets the kept Long ids and restarts numbering at 0.
         */
        @Override
        protected void clearAllData() {
            allTypeMap.clear();
            mExposurePosition = 0;
            super.clearAllData();
        }

        /**
         * A fresh first page restarts numbering and the kept Long ids before the rows are stored.
         */
        @Override
        protected void setupData(List<Mapping> source) {
            allTypeMap.clear();
            mExposurePosition = 0;
            setExposurePosition(source);
            super.setupData(source);
        }

        /**
         * Numbering restarts at 0 for the new rows, but the kept exposure ids stay.
         */
        @Override
        protected List<Mapping> switchAllData(List<Mapping> source) {
            mExposurePosition = 0;
            setExposurePosition(source);
            return super.switchAllData(source);
        }

        /**
         * Replacement rows continue numbering from the current counter.
         */
        @Override
        protected void switchDataIfHave(Class<?> vhClass, List<Mapping> source) {
            setExposurePosition(source);
            super.switchDataIfHave(vhClass, source);
        }

        /**
         * Shows the button once the scroll offset exceeds twice the cached extent (extent << 1);
         * for example, an extent of 1000 means an offset over 2000. INVISIBLE keeps the button's
         * layout space. Visibility is set only when it differs, and nothing happens when the
         * button was disabled by the view's attribute.
         */
        private void setupActionButton(TopActionButton button, RecyclerView recyclerView, boolean draggingTop) {
            if (!actionButtonSupported) {
                return;
            }
            if (recyclerView.computeVerticalScrollOffset() > (mListVerticalScrollExtent << 1)) {
                button.showDrawable(draggingTop);
                button.setData(getDirective(recyclerView), mItemTotal);
                if (button.getVisibility() != VISIBLE) {
                    button.setVisibility(VISIBLE);
                }
            } else {
                if (button.getVisibility() == VISIBLE) {
                    button.setVisibility(INVISIBLE);
                }
            }
        }

        /**
         * Attach and detach are forwarded so that each holder can react when it enters or leaves
         * the screen.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull BasicViewHolder holder) {
            holder.onViewAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BasicViewHolder holder) {
            holder.onViewDetachedFromWindow();
        }
    }

    /**
     * Not public
     */
    private static class Adapter
            extends RecyclerView.Adapter<BasicViewHolder> {
        /**
         * Placeholder view types are the hash codes of their holder classes. clearData(Class) and
         * switchDataIfHave compute view types the same way from a class.
         */
        private final int LoadingTYPE = LoadingVH.class.hashCode();
        private final int EmptyTYPE = EmptyVH.class.hashCode();
        private final int MoreTYPE = MoreVH.class.hashCode();
        private final int ErrorTYPE = ErrorVH.class.hashCode();
        private final int EndTYPE = CartEndHolder.class.hashCode();
        private final List<Mapping> rSource = new ArrayList<>();
        private OnMappingViewsClickListener mViewsListener;
        private final ListFooterLoadView.OnVisibleToUserListener mMoreListener;
        /**
         * Set by setLoadingOnce and cleared by onLoadingDone or by getItemCount as soon as any
         * data row exists.
         */
        private boolean loading = false;
        private boolean empty = false;
        /**
         * 错误状态,和{@link #empty}互斥
         */
        private boolean error = false;

        /**
         * more shows the MoreVH footer, end shows the CartEndHolder footer only when endEnable is
         * set, and none shows no footer.
         */
        private enum MoreOrEnd {
            more, end, none
        }

        /**
         * 更多状态
         */
        private MoreOrEnd moreOrEnd = MoreOrEnd.none;
        /**
         * 到达数据底部
         */
        private boolean isAtTheEnd = false;
        /**
         * endEnable allows the end row. ctrlLoadMoreEnable, when false, makes setMore treat every
         * request as none.
         */
        private boolean endEnable = false;
        private boolean ctrlLoadMoreEnable = true;
        private Triple<Integer, Integer, Integer> mEmptyData;
        private EmptyEntity<Object> emptyEntity;
        private EmptyEntity<Object> errorEntity;

        private Adapter(ListFooterLoadView.OnVisibleToUserListener moreListener) {
            mMoreListener = moreListener;
        }

        /**
         * 改变商品收藏状态
         *
         * @return int 收藏状态变化的索引号
         */
        private int changeProductFaveStatus(ProductLikeEvent likeEvent) {
            if (likeEvent.clickPosition >= 0) {
                Object dataBean = getDataBean(likeEvent.clickPosition);
                if (dataBean instanceof ProductPojo && ((ProductPojo) dataBean).product_id == likeEvent.productId) {
                    int fave = likeEvent.fave ? 1 : 0;
                    if (((ProductPojo) dataBean).is_favorite != fave) {
                        ((ProductPojo) dataBean).is_favorite = fave;
                        return likeEvent.clickPosition;
                    } else {
                        return -1;
                    }
                }
            }
            for (int i = 0; i < rSource.size(); i++) {
                Object dataBean = getDataBean(i);
                if (dataBean instanceof ProductPojo && ((ProductPojo) dataBean).product_id == likeEvent.productId) {
                    int fave = likeEvent.fave ? 1 : 0;
                    if (((ProductPojo) dataBean).is_favorite != fave) {
                        ((ProductPojo) dataBean).is_favorite = fave;
                        return i;
                    } else {
                        return -1;
                    }
                }
            }
            return -1;
        }

        /**
         * 控制加载更多
         */
        private void ctrlLoadMore(boolean enable, boolean notify) {
            // Only the flag is stored unless notify is set. Then the footer is shown or hidden now
            // through setMore, without the space-view refresh.
            this.ctrlLoadMoreEnable = enable;
            if (notify) {
                setMore(enable ? MoreOrEnd.more : MoreOrEnd.none, false);
            }
        }

        @NonNull
        private List<Mapping> getSource() {
            return rSource;
        }

        /**
         * Receives an adapter position. Positions outside the data rows, such as placeholders and
         * the footer, span the whole row.
         */
        private int getSpanSize(int viewType, int mSpanCount) {
            if (viewType < 0 || viewType >= rSource.size()) {
                return mSpanCount;
            }
            return rSource.get(viewType).spanSize;
        }

        /**
         * Clearing the flag lets getItemCount and getItemViewType stop offering the loading row.
         */
        private void onLoadingDone() {
            loading = false;
        }

        private void setEmptyData(Triple<Integer, Integer, Integer> emptyData) {
            mEmptyData = emptyData;
        }

        /**
         * empty and error are kept opposite, so enabling empty clears error and disabling it sets
         * error. The list is redrawn only when there are no data rows, because only then is either
         * placeholder visible.
         */
        private void setEmptyEnable(boolean enable) {
            if (empty != enable) {
                empty = enable;
                error = !enable;
                if (rSource.isEmpty()) {
                    notifyDataSetChanged();
                }
            }
        }

        private <T> void setEmptyEntity(EmptyEntity entity) {
            this.emptyEntity = entity;
        }

        private void setEndEnable(boolean enable) {
            endEnable = enable;
        }

        /**
         * The mirror of setEmptyEnable: enabling error clears empty.
         */
        private void setErrorEnable(boolean enable) {
            if (error != enable) {
                error = enable;
                empty = !enable;
                if (rSource.isEmpty()) {
                    notifyDataSetChanged();
                }
            }
        }

        private void setItemListener(OnMappingViewsClickListener listener) {
            mViewsListener = listener;
        }

        /**
         * Shows the loading row only while there are no data rows; the first rows hide it again
         * through getItemCount.
         */
        private void setLoadingOnce() {
            if (rSource.isEmpty()) {
                loading = true;
                notifyDataSetChanged();
            }
        }

        /**
         * The notifications run after moreOrEnd is updated, so getItemCount already reflects the
         * new footer. With 20 rows, none to more gives a count of 21 and inserts at 20, and more
         * to none gives 20 and removes at 20. When showSpaceView is set, hiding the footer
         * refreshes everything.
         */
        private void setMore(MoreOrEnd state, boolean showSpaceView) {
            if (!ctrlLoadMoreEnable) {
                state = MoreOrEnd.none;
            }
            if (state != moreOrEnd) {
                MoreOrEnd oldState = moreOrEnd;
                moreOrEnd = state;
                switch (moreOrEnd) {
                    case more:
                    case end:
                        if (endEnable) {
                            notifyItemRemoved(getItemCount());
                        } else if (oldState == MoreOrEnd.none) {
                            notifyItemInserted(getItemCount() - 1);
                        } else {
                            notifyItemChanged(getItemCount() - 1);
                        }
                        break;
                    case none:
                        if (showSpaceView) {
                            notifyDataSetChanged();
                        } else {
                            notifyItemRemoved(getItemCount());
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The end row needs both the flag and the end state.
         */
        private boolean shouldEndShow() {
            return endEnable && MoreOrEnd.end == moreOrEnd;
        }

        /**
         * Null or empty lists are ignored and send no notification.
         */
        @CallSuper
        protected void appendData(List<Mapping> source) {
            if (source != null && source.size() > 0) {
                int start = getItemCount();
                rSource.addAll(source);
                notifyItemRangeInserted(start, source.size());
            }
        }

        /**
         * Notifies only when rows were present.
         */
        @CallSuper
        protected void clearAllData() {
            if (rSource.size() > 0) {
                rSource.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * @param viewType 就是 {@link Mapping#getViewType()}
         */
        protected void clearData(int viewType) {
            Iterator<Mapping> iterator = rSource.iterator();
            boolean modified = false;
            while (iterator.hasNext()) {
                Mapping mapping = iterator.next();
                if (mapping.getViewType() == viewType) {
                    iterator.remove();
                    modified = true;
                }
            }
            if (modified) {
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null for positions outside rSource, which placeholder and footer callers rely
         * on.
         */
        @Nullable
        protected Mapping getData(int adapterPosition) {
            int size = rSource.size();
            if (adapterPosition < 0 || adapterPosition >= size) {
                return null;
            }
            return rSource.get(adapterPosition);
        }

        /**
         * Resolves what a position binds to, in this order: the row's bean, the error entity's
         * data, nothing while loading, then the empty entity's data or the resource triple when
         * empty. Footer positions get null.
         */
        @Nullable
        protected Object getDataBean(int position) {
            Mapping mapping = getData(position);
            if (mapping != null) {
                return mapping.bean;
            }
            if (error && errorEntity != null) {
                return errorEntity.holderData;
            }
            if (loading) {
                return null;
            }
            if (getSourceSize() <= 0 && empty) {
                // Empty Data
                return emptyEntity != null ? emptyEntity.holderData : mEmptyData;
            }
            return null;
        }

        /**
         * With no rows, the count is 1 for the error, empty or loading placeholder; otherwise it
         * is the row count plus 1 when the more or end footer shows. For example, 20 rows with
         * more give 21. Any row also clears the loading flag here.
         */
        @Override
        public int getItemCount() {
            int size = rSource.size();
            if (size > 0) {
                loading = false;
            }
            if (size == 0 && error) {
                return size + 1;
            }
            if (size == 0 && (empty || loading)) {
                return ++size;
            }
            if (MoreOrEnd.more == moreOrEnd || shouldEndShow()) {
                ++size;
            }
            return size;
        }

        /**
         * Beyond the data, error wins over loading, which wins over empty. For the footer,
         * MoreTYPE is returned unless the end row should show.
         */
        @Override
        public int getItemViewType(int position) {
            int size = rSource.size();
            if (position >= 0 && position < size) {
                return rSource.get(position).getViewType();
            }
            if (size == 0 && error) {
                return ErrorTYPE;
            }
            if (size == 0 && loading) {
                return LoadingTYPE;
            }
            if (size == 0 && empty) {
                return EmptyTYPE;
            }
            if (MoreOrEnd.more == moreOrEnd || !shouldEndShow()) {
                return MoreTYPE;
            } else {
                return EndTYPE;
            }
        }

        public int getSourceSize() {
            return rSource.size();
        }

        protected void removeItem(int adapterPosition) {
            if (adapterPosition >= 0 && adapterPosition < rSource.size()) {
                rSource.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
            }
        }

        public void setErrorEntity(EmptyEntity<Object> errorEntity) {
            this.errorEntity = errorEntity;
        }

        /**
         * Replaces every row, or clears them when source is null, and redraws the whole list.
         */
        @CallSuper
        protected void setupData(List<Mapping> source) {
            rSource.clear();
            if (source != null) {
                rSource.addAll(source);
            }
            notifyDataSetChanged();
        }

        /**
         * 排序未评历史商品，返回需要滚动的位置
         */
        int sortData() {
            int position = INVALID_POSITION;
            boolean hasUnReviewed = false;
            boolean hasReviewed = false;
            int position1 = INVALID_POSITION;
            int position2 = INVALID_POSITION;
            int count = 0;
            for (int i = rSource.size() - 1; i >= 0; --i) {
                Mapping mapping = rSource.get(i);
                if (mapping.getSort() == ReviewsFragment.ReviewItemType.UnReviewedHeader.ordinal()) {
                    if (hasUnReviewed) {
                        rSource.remove(i);
                    } else {
                        hasUnReviewed = true;
                    }
                } else if (mapping.getSort() == ReviewsFragment.ReviewItemType.ReviewedHeader.ordinal()) {
                    if (hasReviewed) {
                        rSource.remove(i);
                    } else {
                        hasReviewed = true;
                    }
                } else if (mapping.getSort() == ReviewsFragment.ReviewItemType.UnReviewedItem.ordinal()) {
                    if (position1 - i > 1 || position == INVALID_POSITION) {
                        position = i;
                        ++count;
                    }
                    position1 = i;
                }
            }
            // Collections.sort is stable, so rows with equal sort keys keep their order. The
            // returned index refers to the order before sorting.
            Collections.sort(rSource, (o1, o2) -> o1.getSort() - o2.getSort());
            if (count >= 2) {
                return position;
            }
            return INVALID_POSITION;
        }

        /**
         * The old rows are copied before the clear so that the caller receives them.
         */
        @CallSuper
        protected List<Mapping> switchAllData(List<Mapping> source) {
            ArrayList<Mapping> oldData = new ArrayList<>(rSource);
            rSource.clear();
            if (source != null && source.size() > 0) {
                rSource.addAll(source);
            }
            notifyDataSetChanged();
            return oldData;
        }

        /**
         * i stops counting at the first matching row, so source is inserted where the first
         * removed row was. For example, [A, B, X, X, C] with X matching gives [A, B, source…, C].
         * If nothing matches, the rows stay as they are and source is not used. A null class is
         * treated as view type 0.
         */
        @CallSuper
        protected void switchDataIfHave(Class<?> vhClass, List<Mapping> source) {
            int code = vhClass == null ? 0 : vhClass.hashCode();
            Iterator<Mapping> iterator = rSource.iterator();
            boolean modified = false;
            int i = -1;
            while (iterator.hasNext()) {
                if (!modified) {
                    ++i;
                }
                Mapping mapping = iterator.next();
                if (mapping.getViewType() == code) {
                    iterator.remove();
                    modified = true;
                }
            }
            if (modified) {
                rSource.addAll(i, source);
                notifyDataSetChanged();
            }
        }

        /**
         * Rows with no data, such as the loading row, are not bound. Click handlers read the
         * holder's adapter position at click time, so they stay correct after inserts or removals.
         */
        @Override
        public void onBindViewHolder(@NonNull BasicViewHolder holder, int position) {
            Object data = getDataBean(position);
            if (data != null) {
                holder.onBindViewHolder(position, data);
            }
            View[] views = holder.pullClickEventViews();
            if (views != null) {
                for (int i = 0, size = views.length; i < size; i++) {
                    views[i].setOnClickListener(v -> {
                        if (mViewsListener != null) {
                            int adapterPosition = holder.getAdapterPosition();
                            Object dataBean = getDataBean(adapterPosition);
                            mViewsListener.onViewClick(holder.itemView, v, adapterPosition, dataBean);
                        }
                    });
                }
            }
        }

        /**
         * Placeholder types map to fixed holders. Custom empty or error holders, like row holders,
         * are built through a public (int, ViewGroup) constructor. Other view types are created by
         * the first Mapping in rSource with that type: its own factory first, then reflection on
         * vhClass. Null is returned when reflection fails or no row matches.
         */
        @NonNull
        @Override
        public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LoadingTYPE) {
                return new LoadingVH(parent, viewType);
            } else if (viewType == EmptyTYPE) {
                if (emptyEntity != null && emptyEntity.holderClass != null) {
                    try {
                        Constructor<? extends BasicViewHolder>
                                constructor = emptyEntity.holderClass.getConstructor(int.class, ViewGroup.class);
                        return constructor.newInstance(viewType, parent);
                    } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
                return new EmptyVH(parent, viewType);
            } else if (viewType == MoreTYPE) {
                return new MoreVH(parent, mMoreListener);
            } else if (viewType == EndTYPE) {
                return new CartEndHolder(parent, viewType);
            } else if (viewType == ErrorTYPE) {
                if (errorEntity != null && errorEntity.holderClass != null) {
                    try {
                        Constructor<? extends BasicViewHolder>
                                constructor = errorEntity.holderClass.getConstructor(int.class, ViewGroup.class);
                        return constructor.newInstance(viewType, parent);
                    } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
                return new ErrorVH(viewType, parent);
            }
            // custom holder
            for (Mapping mapping : rSource) {
                if (mapping.getViewType() == viewType) {
                    BasicViewHolder basicViewHolder = mapping.onCreateViewHolder(parent, viewType);
                    if (basicViewHolder != null) {
                        return basicViewHolder;
                    }
                    try {
                        Constructor<? extends BasicViewHolder> constructor = mapping.vhClass.getConstructor(int.class, ViewGroup.class);
                        return constructor.newInstance(viewType, parent);
                    } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            return null;
        }

        /**
         * The holder is told first so that it can release its state before the default recycling.
         */
        @Override
        public void onViewRecycled(@NonNull BasicViewHolder holder) {
            holder.onViewRecycled();
            super.onViewRecycled(holder);
        }

        /**
         * Converts the class to its view type, using 0 for null, and removes the matching rows.
         */
        @CallSuper
        protected void clearData(Class<?> vhClass) {
            clearData(vhClass == null ? 0 : vhClass.hashCode());
        }
    }
}
