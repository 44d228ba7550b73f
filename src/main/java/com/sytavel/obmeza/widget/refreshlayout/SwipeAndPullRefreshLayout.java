/*
 * Adds load-more to SwipeRefreshLayout. The first non-ImageView child becomes the scrolling
 * target; a footer is attached to it for a ListView or FooterWrapperRecycleView, and a scroll
 * listener calls onLoadMore once the end of the list is visible and canLoad agrees. mIsLoading,
 * mCanLoadingMore and the footer controller's status are shared by the scroll, click, refresh and
 * result paths. The caller must report each load through setPulling or setPullingFailed, or
 * mIsLoading keeps blocking further loads. A pull-to-refresh re-adds the footer and resets its
 * status.
 */
package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class SwipeAndPullRefreshLayout extends SwipeRefreshLayout {
    /**
     * Chosen once by ensureTarget and not replaced afterwards.
     */
    private View mTargetView;

    private OnRefreshAndPullListener mOnRefreshAndPullListener;

    private IPullViewController mFooterController;
    private FooterControlStrategy mFooterControlStrategy;
    /**
     * Stays false unless a footer has been attached or a controller view was set.
     */
    private boolean mCanLoadingMore = false;
    /**
     * Set when a load starts, cleared only by setPulling or setPullingFailed; it stops repeated
     * scroll events from starting duplicate loads.
     */
    private boolean mIsLoading = false;
    /**
     * Holds delayed "no more" runs posted by setPulling; cleared when loading is reset or a
     * refresh starts.
     */
    final Handler handler = new Handler(Looper.getMainLooper());


    public SwipeAndPullRefreshLayout(Context context) {
        super(context);
        init();
    }

    public SwipeAndPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    public void addView(View child) {
        // Every addView overload, including the ones used when inflating from XML, ends with
        // ensureTarget, so the target is found however the child was added.
        super.addView(child);
        ensureTarget();
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        ensureTarget();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        ensureTarget();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        ensureTarget();
    }


    private void ensureTarget() {
        if (mTargetView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // ImageView children are skipped so the refresh indicator is not taken as the content.
            if (!(child instanceof ImageView)) {
                mTargetView = child;
                break;
            }
        }
        if (mTargetView != null) {
            // The footer is added before the scroll listener, so the controller already exists
            // when the first scroll event arrives.
            mTargetView.addOnLayoutChangeListener(onLayoutChange);
            mFooterControlStrategy = new FooterControlStrategy(getContext(), mTargetView);
            // False for target types the strategy does not handle, which keeps load-more off for
            // them.
            mCanLoadingMore = mFooterControlStrategy.addFooterView();
            addScrollListener();
        }
    }


    public boolean canChildScrollDown() {
        // Direction 1 asks whether the content can still scroll down, that is, whether more lies
        // below.
        return ViewCompat.canScrollVertically(mTargetView, 1);
    }

    public void resetLoadingStatue() {

        // Dropping pending runs keeps a delayed "no more" from removing the footer that is
        // re-added on the next line.
        handler.removeCallbacksAndMessages(null);
        if (mFooterControlStrategy != null) {
            mCanLoadingMore = mFooterControlStrategy.addFooterView();
        }
        if (mFooterController != null) {
            mFooterController.resetStatus();
        }
    }

    public void setFooterHintView(View view) {
        if (view instanceof IPullViewController) {
            // The footer starts INVISIBLE, which still reserves its space, until a layout change
            // shows or hides it; the click listener handles retry.
            view.setOnClickListener(clickListener);
            view.setVisibility(View.INVISIBLE);
            mFooterController = (IPullViewController) view;
            mCanLoadingMore = true;
        } else {
            mCanLoadingMore = false;
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too fast are ignored so one retry does not start several loads.
            if (Util.isDebouncedShort()) {return;}
            // Only a failed footer responds: its status is reset, the spinner restarts and the
            // caller is asked to load again.
            if (mFooterController != null && mFooterController.isLoadingFailed()) {
                mIsLoading = true;
                mFooterController.resetStatus();
                mFooterController.onLoadingStart();
                if (mOnRefreshAndPullListener != null) {
                    mOnRefreshAndPullListener.onLoadMore();
                }
            }
        }
    };

    private OnLayoutChangeListener onLayoutChange = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mFooterController == null) {
                return;
            }
            // A list that fits without scrolling hides the footer; in ListFooterLoadView that
            // means GONE, which also makes canLoadMore false.
            if (isListNotFull()) {
                mFooterController.hide();
            } else {
                mFooterController.show();
            }
        }
    };

    private void addScrollListener() {
        // For an AbsListView this replaces any existing scroll listener; for a RecyclerView it is
        // added alongside others.
        if (mTargetView instanceof AbsListView) {
            ((AbsListView) mTargetView).setOnScrollListener(onAbsListScrollListener);
        } else if (mTargetView instanceof RecyclerView) {
            ((RecyclerView) mTargetView).addOnScrollListener(onRecycleViewScrollListener);
        }
    }

    private AbsListView.OnScrollListener onAbsListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view.getChildCount() == 0 || !canLoad()) {
                return;
            }
            // For example, first 10 plus 5 visible is 15, so a total of 16 waits while a total of
            // 15 triggers. For a ListView the total includes the footer row, so loading starts
            // when the footer scrolls into view.
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }
            mIsLoading = true;
            mFooterController.onLoadingStart();
            if (mOnRefreshAndPullListener != null) {
                mOnRefreshAndPullListener.onLoadMore();
            }

        }
    };

    private RecyclerView.OnScrollListener onRecycleViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Calls with no vertical movement, such as after a layout pass, are ignored.
            if (dy == 0) {
                return;
            }
            if (!canLoad() || mFooterController == null) {
                return;
            }
            // Loading fires when the last adapter position is the last visible one.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager &&
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                mIsLoading = true;
                mFooterController.onLoadingStart();
                if (mOnRefreshAndPullListener != null) {
                    mOnRefreshAndPullListener.onLoadMore();
                }
            } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                    && ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                mIsLoading = true;
                mFooterController.onLoadingStart();
                if (mOnRefreshAndPullListener != null) {
                    mOnRefreshAndPullListener.onLoadMore();
                }
            }
        }

    };

    /**
     * 是否能够加载更多
     */
    private boolean canLoad() {
        // All must hold: a footer is in place, no load is already running, no refresh is in
        // progress, and the footer's own status still allows it.
        return mCanLoadingMore
                && !mIsLoading
                && !isRefreshing()
                && mFooterController.canLoadMore();
    }

    public void setOnRefreshAndPullListener(OnRefreshAndPullListener listener) {
        this.mOnRefreshAndPullListener = listener;
        // This replaces any refresh listener set earlier. Before the caller reloads, the footer is
        // re-added and its status reset.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetLoadingStatue();
                mOnRefreshAndPullListener.onRefresh();
            }
        });
    }


    /**
     * With hasMore true, only mIsLoading is updated. Otherwise the footer shows "no more" and is
     * removed. Only delay[0] is used, in ms, and a posted run is cancelled when the footer is re-added.
     */
    public void setPulling(boolean isLoading, boolean hasMore, int... delay) {

        // The flag is stored before the hasMore check, so setPulling(false, true) only ends the
        // current load.
        mIsLoading = isLoading;
        if (hasMore) {
            return;
        }
        if (mFooterController != null) {
            if (delay.length > 0) {
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        mFooterController.onNoMoreData();
                        if (mFooterControlStrategy != null) {
                            // removeFooterView returns true in every case, so mCanLoadingMore
                            // always ends up false here.
                            mCanLoadingMore = !mFooterControlStrategy.removeFooterView();
                        }
                    }
                }, delay[0]);
            } else {
                mFooterController.onNoMoreData();
                if (mFooterControlStrategy != null) {
                    mCanLoadingMore = !mFooterControlStrategy.removeFooterView();
                }
            }
        }
    }

    /**
     * True when the content fits without scrolling: the first item is at position 0, its top is
     * flush with the top padding, and nothing lies below. An empty list or a missing target also
     * counts as not full.
     */
    private boolean isListNotFull() {
        if (mTargetView == null) {
            return true;
        }
        boolean res = true;
        if (mTargetView instanceof AbsListView) {
            AbsListView listView = (AbsListView) mTargetView;
            // For example, first visible position 0 with its top at the padding but content below
            // still counts as full, so the footer is shown.
            if (res && listView.getCount() != 0
                    && listView.getChildAt(0) != null
                    && (listView.getFirstVisiblePosition() != 0
                    || listView.getChildAt(0).getTop() - listView.getPaddingTop() != 0
                    || canChildScrollDown())
            ) {
                res = false;
            }
            return res;
        } else if (mTargetView instanceof RecyclerView) {

            RecyclerView recyclerView = (RecyclerView) mTargetView;

            // A missing adapter or layout manager, or no children, leaves res true, so the footer
            // stays hidden.
            if (res && recyclerView.getAdapter() != null &&
                    recyclerView.getChildCount() != 0 &&
                    recyclerView.getLayoutManager() != null) {
                View firstItem = recyclerView.getChildAt(0);
                if (recyclerView.getChildAdapterPosition(firstItem) != 0
                        || recyclerView.getLayoutManager().getDecoratedTop(firstItem) - recyclerView.getPaddingTop() != 0
                        || canChildScrollDown()) {
                    res = false;
                }
            }
            return res;
        } else {

            // Any other view counts as full once it is scrolled or can scroll further down.
            if (res && (mTargetView.getScrollY() != 0
                    || canChildScrollDown())
            ) {
                res = false;
            }
            return res;
        }
    }

    @Override public void setRefreshing(boolean refreshing) {
        // The reset runs only when refreshing switches from off to on, so repeated
        // setRefreshing(true) calls do not re-add the footer.
        if (refreshing && isRefreshing() != refreshing) {
            handler.removeCallbacksAndMessages(null);
            if (mFooterControlStrategy != null) {
                mCanLoadingMore = mFooterControlStrategy.addFooterView();
            }
        }
        super.setRefreshing(refreshing);
    }

    public void setPullingFailed() {
        // Clearing the flag lets later scrolls or a tap retry; the footer switches to the failed
        // text, and canLoadMore then blocks automatic retries.
        mIsLoading = false;
        if (mFooterController != null) {
            mFooterController.onLoadingFailed();
        }
    }


    /**
     * Callbacks to the owner: onRefresh after a pull and onLoadMore when the end of the list is
     * reached or the failed footer is tapped.
     */
    public interface OnRefreshAndPullListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Contract for the footer view; setFooterHintView accepts a view only if it implements this.
     */
    public interface IPullViewController {

        /**
         * 开始加载
         */
        void onLoadingStart();

        /**
         * 失败
         */
        void onLoadingFailed();

        /**
         * 没有更多数据
         */
        void onNoMoreData();

        /**
         * 仍然可以继续加载
         */
        boolean canLoadMore();

        /**
         * 没有任何状态
         */
        void resetStatus();

        boolean isLoadingFailed();

        void show();

        void hide();
    }

    /**
     * Each method returns whether load-more may go on after the call.
     */
    public interface IFootViewControlStrategy {
        boolean addFooterView();

        boolean removeFooterView();
    }

    /**
     * Inflates one footer lazily and reuses it for every later add and remove, for a ListView or
     * FooterWrapperRecycleView target.
     */
    private class FooterControlStrategy implements IFootViewControlStrategy {
        private Context mCtx;
        private View footerView;
        private View parentView;

        private boolean isFootAdded = false;

        public FooterControlStrategy(Context context, View view) {
            mCtx = context;
            parentView = view;
        }

        @Override
        public boolean addFooterView() {
            // Calling this again while the footer is attached does nothing and reports true.
            if (isFootAdded) {
                return true;
            }
            if (parentView instanceof ListView) {
                ListView tLv = (ListView) parentView;
                if (footerView == null) {
                    FrameLayout parent = new FrameLayout(getContext());
                    // The throwaway FrameLayout only supplies layout params for the inflated root;
                    // attachToRoot is false.
                    footerView = LayoutInflater.from(getContext()).inflate(R.layout.a_common_list_footer_loader_view, parent, false);
                    // If the inflated root implements IPullViewController, it becomes this
                    // layout's footer controller and gets the retry click listener.
                    setFooterHintView(footerView);
                }
                tLv.addFooterView(footerView);

                isFootAdded = true;
                return true;
            } else if (parentView instanceof FooterWrapperRecycleView) {

                FooterWrapperRecycleView rv = (FooterWrapperRecycleView) parentView;
                if (footerView == null) {
                    FrameLayout parent = new FrameLayout(getContext());
                    footerView = LayoutInflater.from(getContext()).inflate(R.layout.a_common_list_footer_loader_view, parent, false);
                    setFooterHintView(footerView);
                }
                rv.setFooterLoadingView(footerView);
                isFootAdded = true;
                return true;
            }

            // Other target types get no footer, so load-more stays disabled.
            return false;
        }

        @Override
        public boolean removeFooterView() {
            if (!isFootAdded) {
                // Removing a footer that is not attached is a no-op; the view is kept for a later
                // addFooterView.
                return true;
            }
            if (parentView instanceof ListView) {
                ListView tLv = (ListView) parentView;
                tLv.removeFooterView(footerView);
                isFootAdded = false;
                return true;
            } else if (parentView instanceof FooterWrapperRecycleView) {
                FooterWrapperRecycleView rv = (FooterWrapperRecycleView) parentView;
                rv.removeFooterLoadingView(footerView);
                isFootAdded = false;
                return true;
            }

            return true;
        }

    }
}
