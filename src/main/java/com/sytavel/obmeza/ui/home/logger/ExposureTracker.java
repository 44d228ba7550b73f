/*
 * Sends exposure tracking for a RecyclerView list. The constructor hooks a scroll listener and an
 * adapter observer, and both call trackVisibleItems when scrolling settles, on zero-dy scroll
 * callbacks or on any data change. trackVisibleItems picks a handler by layout manager type. The
 * handler gathers the adapter's track params for each visible position into pendingParams and
 * merges them with the lasting exposureParams through EventParams. It then sends one
 * TrackExposureBean per call. pendingParams is emptied after each send, while exposureParams stays
 * until clearExposureParams. detachListeners unhooks both listeners.
 */
package com.sytavel.obmeza.ui.home.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import recyclerview.listener.OnPositionSelectedListener;
import recyclerview.listener.RecyclerViewListener;
import page.PageUri;
import app.track.TrackDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页列表曝光数据收集。
 */
public class ExposureTracker {
    /**
     * Caller-supplied params that join every payload. getExposureParams returns this same map, so
     * changes made through it reach later sends.
     */
    private final Map<String, Object> exposureParams = new HashMap<>();
    private PageUri trackPage;
    private String pageName;
    private BaseTrackAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created once and reused, so detachListeners can remove the exact instance that was added.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver adapterObserver;
    // 存放待统计的数据，每次统计完成后清空
    private final Map<String, Object> pendingParams = new HashMap<>();
    private OnPositionSelectedListener positionListener;
    private RecyclerViewListener scrollCallback;

    /**
     * Listeners are attached right away. A null recyclerView skips the scroll listener and a null
     * adapter skips the observer, but trackVisibleItems still needs a non-null recyclerView.
     */
    public ExposureTracker(BaseTrackAdapter adapter, RecyclerView recyclerView, PageUri trackPage, String pageName) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.trackPage = trackPage;
        this.pageName = pageName;
        addScrollListener();
        registerAdapterObserver();
    }

    private void addScrollListener() {
        if (recyclerView != null) {
            if (scrollListener == null) {
                scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        // A settled list is the point where visible items are counted as exposed.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            trackVisibleItems();
                        }
                        // At the top of a staggered grid, spans are reassigned after tracking so
                        // columns line up again.
                        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager &&
                                newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                            // 回到顶部时重新分配交错网格的span
                            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                        }
                        // The outside callback sees every scroll event after the tracker's own
                        // handling.
                        if (scrollCallback != null) {
                            scrollCallback.onScrollStateChanged(recyclerView, newState);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // RecyclerView also reports onScrolled with dx and dy of 0 when a layout
                        // changes the visible range, so those cases get tracked too.
                        if (dy == 0) {
                            trackVisibleItems();
                        }
                        if (scrollCallback != null) {
                            scrollCallback.onScrolled(recyclerView, dx, dy);
                        }
                    }
                };
            }
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    // 处理网格布局（GridLayoutManager）
    private void trackGridExposure(GridLayoutManager layoutManager) {
        // NO_POSITION (-1) is clamped to 0. The last index is capped at the data size: with 10
        // items and a reported last of 12 it becomes 9.
        int firstVisible = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
        int lastVisible = Math.min(layoutManager.findLastVisibleItemPosition(), adapter.getDataList().size() - 1);

        // With an empty list lastVisible is -1, so the loop does nothing. A payload with only
        // exposureParams is still sent, and the listener gets -1.
        for (int i = firstVisible; i <= lastVisible; i++) {
            // putAll flattens all items into one map, so for a key shared by several items the
            // last visible item's value wins.
            pendingParams.putAll(adapter.getTrackParams(i));
        }
        if (positionListener != null) {
            // Tells the listener the furthest position reached on each send.
            positionListener.onPositionSelected(lastVisible);
        }

        // The merge happens before the clear below, because the clear would otherwise drop this
        // batch.
        JSONObject payloadFromParams = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(exposureParams, pendingParams), pageName);
        pendingParams.clear();
        TrackDispatcher.trackExposure(new TrackExposureBean(trackPage, payloadFromParams));
    }

    // 处理线性布局（LinearLayoutManager）
    private void trackLinearExposure(LinearLayoutManager layoutManager) {
        // Same clamping as the grid handler: first is at least 0, and last is at most the data
        // size minus one.
        int firstVisible = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
        int lastVisible = Math.min(layoutManager.findLastVisibleItemPosition(), adapter.getDataList().size() - 1);

        for (int i = firstVisible; i <= lastVisible; i++) {
            pendingParams.putAll(adapter.getTrackParams(i));
        }
        if (positionListener != null) {
            positionListener.onPositionSelected(lastVisible);
        }

        // Payload building and the send mirror the grid handler, so both layouts produce the same
        // event form.
        JSONObject payloadFromParams = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(exposureParams, pendingParams), pageName);
        pendingParams.clear();
        TrackDispatcher.trackExposure(new TrackExposureBean(trackPage, payloadFromParams));
    }

    // 处理交错网格布局（StaggeredGridLayoutManager）
    private void trackStaggeredExposure(StaggeredGridLayoutManager layoutManager) {
        // Expects two spans, since the arrays hold one position per span.
        int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
        // Nothing is visible in either span, so no event is sent.
        if (firstVisibleItemPositions[0] == RecyclerView.NO_POSITION && firstVisibleItemPositions[1] == RecyclerView.NO_POSITION) {
            return;
        }
        // The smaller first position, with -1 taken as 0, then moved back one. [4, 5] gives 3.
        // [-1, 2] gives 0.
        int first = Math.min(Math.max(firstVisibleItemPositions[0], 0), Math.max(firstVisibleItemPositions[1], 0));
        int firstVisible = Math.max(first - 1, 0);
        int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
        // The larger last position capped at the data size, then lowered by one. [8, 9] with 20
        // items gives 8. [6, 7] with 5 items gives 4.
        int lastVisible = Math.min(Math.max(lastVisibleItemPositions[0], lastVisibleItemPositions[1]), adapter.getDataList().size());
        lastVisible = lastVisible - 1;
        // An empty adapter gives -1 here, so nothing is sent.
        if (lastVisible < 0) {
            return;
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            pendingParams.putAll(adapter.getTrackParams(i));
        }
        if (positionListener != null) {
            positionListener.onPositionSelected(lastVisible);
        }
        JSONObject payloadFromParams = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(exposureParams, pendingParams), pageName);
        pendingParams.clear();
        TrackDispatcher.trackExposure(new TrackExposureBean(trackPage, payloadFromParams));
    }

    private void registerAdapterObserver() {
        // Without an adapter, data changes never trigger tracking.
        if (adapter == null) return;
        if (adapterObserver == null) {
            // Every kind of data change leads to a full recount of visible items, whatever range
            // it touched.
            adapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    trackVisibleItems();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    trackVisibleItems();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    trackVisibleItems();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    trackVisibleItems();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    trackVisibleItems();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @androidx.annotation.Nullable Object payload) {
                    trackVisibleItems();
                }
            };
        }
        // Registered once, from the constructor.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    /**
     * Merges into the lasting params, and new values replace old ones for the same key.
     */
    public void addExposureParams(Map<String, Object> exposureParams) {
        this.exposureParams.putAll(exposureParams);
    }

    /**
     * 清除参数
     */
    public void clearExposureParams() {
        // Drops both maps, so later payloads carry only what the adapter supplies.
        pendingParams.clear();
        exposureParams.clear();
    }

    // 解除adapter和recyclerView上的监听
    public void detachListeners() {
        if (adapter != null && adapterObserver != null) {
            try {
                // The adapter throws IllegalStateException when the observer is not registered.
                // Swallowing it lets detaching go on to the scroll listener.
                adapter.unregisterAdapterDataObserver(adapterObserver);
            } catch (IllegalStateException ignored) {
            }
            // The fields are cleared, so a second detach does nothing.
            adapterObserver = null;
        }
        if (recyclerView != null) {
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
        }
    }

    public void trackVisibleItems() {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // take the linear path. Other layout managers send nothing.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            trackGridExposure((GridLayoutManager) recyclerView.getLayoutManager());
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            trackLinearExposure((LinearLayoutManager) recyclerView.getLayoutManager());
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            trackStaggeredExposure((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
        }
    }

    public Map<String, Object> getExposureParams() {
        return exposureParams;
    }

    /**
     * Receives the last tracked position on each send, or -1 for an empty grid or linear list.
     */
    public void setPositionListener(OnPositionSelectedListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Gets every scroll event, forwarded after the tracker's own handling.
     */
    public void setScrollCallback(RecyclerViewListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
}
