/*
 * Decides which RecyclerView items count as exposed and reports each one to an
 * OnItemVisibleListener; deduplication and data handling are left to that listener.
 * setRecyclerItemExposeListener must be called first. It stores the view and listener and, only if
 * the view has an adapter and is VISIBLE, attaches a scroll listener and an adapter observer that
 * both run handleCurrentVisibleItems. That method takes the visible position range for the layout
 * manager type, measures how much of each laid-out item is on screen and calls the listener with
 * true or false. clear detaches what was attached.
 */
package com.sytavel.obmeza.widget.track;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.widget.track.interfaces.OnItemVisibleListener;

/**
 * RecycleView 曝光显示监听，本类只做曝光逻辑判断，曝光数据处理及去重停回调给调用者处理： {@link OnItemVisibleListener}
 * <p>
 */

public class RecycleViewExposeUtil {

    private OnItemVisibleListener mItemOnExposeListener;
    /**
     * A caller-set switch: when false, every callback reports false whatever the item's on-screen
     * size.
     */
    private boolean mIsRecyclerViewVisibleInLogic = true;
    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Set only when the observer is registered, and nulled by clear.
     */
    private RecyclerView.Adapter mObservedAdapter;

    public RecycleViewExposeUtil() {
    }

    public RecycleViewExposeUtil(boolean isVisibleInLogic) {
        this.mIsRecyclerViewVisibleInLogic = isVisibleInLogic;
    }

    /**
     * 获取GridLayoutManager的可见item
     *
     * @param layoutManager
     * @return
     */
    private int[] findRangeGrid(GridLayoutManager layoutManager) {
        int[] iArray = new int[2];
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        iArray[0] = firstVisibleItemPosition;
        iArray[1] = lastVisibleItemPosition;
        return iArray;
    }

    /**
     * 获取线性LayoutManager的可见item
     *
     * @param layoutManager
     * @return
     */
    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        int[] iArray = new int[2];
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        iArray[0] = firstVisibleItemPosition;
        iArray[1] = lastVisibleItemPosition;
        return iArray;
    }

    /**
     * 获取StaggeredGridLayoutManager的可见item
     */
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        // One slot per span, because each span reports its own first and last visible item into
        // the array.
        int[] startPositions = new int[layoutManager.getSpanCount()];
        int[] endPositions = new int[layoutManager.getSpanCount()];

        layoutManager.findFirstVisibleItemPositions(startPositions);
        layoutManager.findLastVisibleItemPositions(endPositions);
        return findRange(startPositions, endPositions);

    }

    /**
     * StaggeredGridLayoutManager 在滑动过程中显示的item的可能不同，所以这里要遍历的时候要注意
     */
    private int[] findRange(int[] start, int[] end) {
        int[] range = new int[2];
        // Example: starts {4, 3} and ends {9, 11} give the range 3..11, which covers every span. A
        // span that shows nothing reports -1 and pulls min down to -1; that position then has no
        // view and is skipped.
        int min = start[0];
        int max = end[0];
        // 这里要注意的是因为存在显示不同步（即滑动过程中有的位置已显示出来而有的仍在加载中），
        // 所以同样需要循环遍历判断值
        for (int value : start) {
            if (min > value) {
                min = value;
            }
        }

        for (int value : end) {
            if (max < value) {
                max = value;
            }
        }
        range[0] = min;
        range[1] = max;
        return range;
    }

    /**
     * 执行可见状态，由于recycleView的增加删除item时会自动定位到其他item，所以正规一遍防遗漏
     * 需要在 scrolled、stateChanged、adapterDataChanged 后执行
     */
    public void handleCurrentVisibleItems() {
        // The whole pass is skipped while the view is not VISIBLE, so hidden lists send neither
        // true nor false.
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            try {
                int[] iArray = new int[2];
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                // Stays -1 for other layout managers. -1 matches neither VERTICAL nor HORIZONTAL,
                // so both size checks in setCallbackForLogicVisibleView fail and any callback sent
                // is false.
                int orientation = -1;
                if (layoutManager instanceof LinearLayoutManager) {
                    iArray = findRangeLinear(((LinearLayoutManager) layoutManager));
                    orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                } else if (layoutManager instanceof GridLayoutManager) {
                    iArray = findRangeGrid(((GridLayoutManager) layoutManager));
                    orientation = ((GridLayoutManager) layoutManager).getOrientation();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    iArray = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);
                    orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                }
                if (iArray.length < 2) return;

                // Every position in the range is checked, and the same last value goes with each
                // so the listener knows where the visible run ends. When the list is empty both
                // ends are -1, so the loop runs once, finds no view and reports nothing.
                for (int i = iArray[0]; i <= iArray[1]; i++) {
                    View viewChild = layoutManager.findViewByPosition(i);
                    setCallbackForLogicVisibleView(viewChild, i, iArray[1], orientation);
                }
            } catch (Exception ex) {
                // Exceptions from layout lookups or the listener are printed and swallowed. They
                // end this pass early and never reach the scroll or adapter callback.
                ex.printStackTrace();
            }
        }
    }

    /**
     * 判断并回调逻辑可用 item,此处判断的是绘制rect是否超过一半后回调
     *
     * @param view    item view 判断可见性的
     * @param index   position
     * @param last    最后一个可见 item 的位置
     * @param maxWide LayoutManager 的方向（VERTICAL / HORIZONTAL），决定比较高度还是宽度
     */
    private void setCallbackForLogicVisibleView(View view, int index, int last, int maxWide) {
        // A position with no laid-out view, or one that is not VISIBLE, gets no callback at all.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is on screen; otherwise
            // rect holds the on-screen part of the view.
            boolean local = view.getGlobalVisibleRect(rect);
            // More than half is required. Example: a 300px tall item in a vertical list counts
            // with 151px showing but not with 150px, since integer 300/2 is 150.
            boolean maxHeightsCheck = maxWide == LinearLayoutManager.VERTICAL &&
                    rect.height() > (view.getMeasuredHeight() / 2);
            boolean maxWidthCheck = maxWide == LinearLayoutManager.HORIZONTAL &&
                    rect.width() > (view.getMeasuredWidth() / 2);

            boolean maxVisible = maxHeightsCheck || maxWidthCheck;
            if (local && mIsRecyclerViewVisibleInLogic && maxVisible) {
                mItemOnExposeListener.onItemViewVisible(true, index, last);
            } else {
                mItemOnExposeListener.onItemViewVisible(false, index, last);
            }
        }
    }

    /**
     * 设置Item item曝光监听,RecyclerView
     *
     * @param listener
     */
    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemVisibleListener listener) {
        // The listener and view are stored before the early returns, so a direct call to
        // handleCurrentVisibleItems still works even when nothing gets attached.
        mItemOnExposeListener = listener;
        mRecyclerView = recyclerView;
        // Nothing is attached when there is no adapter or the view is not VISIBLE. A later change
        // in visibility does not attach them; only another call does.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) return;
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only scroll events with no vertical movement trigger a pass here, such as
                // horizontal scrolls. Vertical scrolling is covered by the state changes below.
                if (dy == 0) {
                    handleCurrentVisibleItems();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // A pass runs when scrolling comes to rest and when a drag begins;
                    // SCROLL_STATE_SETTLING is ignored.
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        handleCurrentVisibleItems();
                        break;
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                handleCurrentVisibleItems();
            }
        };
        mObservedAdapter = mRecyclerView.getAdapter();
        // The observer is tied to this adapter object rather than to the view, and stays
        // registered until clear unregisters it.
        mObservedAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * 清除资源，如：监听等
     */
    public void clear() {
        // The observer is detached from the adapter it was registered on, even if the adapter was replaced.
        if (mRecyclerView == null) return;
        // Repeat calls are harmless: removing a listener that is already gone does nothing, and
        // the nulled mObservedAdapter stops a second unregister.
        if (scrollListener != null) mRecyclerView.removeOnScrollListener(scrollListener);
        if (adapterDataObserver != null && mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            mObservedAdapter = null;
        }
    }

}
