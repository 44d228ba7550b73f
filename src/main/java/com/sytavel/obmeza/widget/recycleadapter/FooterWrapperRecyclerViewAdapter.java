/*
 * Wraps an inner RecyclerView adapter. After the inner items it adds at most one footer view, and
 * when the inner list is empty it shows instead a single row inflated from an empty-state layout.
 * Positions below the inner count go to the inner adapter. The positions after them map to
 * footers, whose view types are their keys in mFootViews. Observer registration is forwarded to
 * the inner adapter, so this wrapper sends its own changes through the inner adapter's notify
 * methods.
 */
package com.sytavel.obmeza.widget.recycleadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;

/**
 * FooterView的加入
 *
 * notice: if inner adapter has headerView, we recommend put the header  to the inner adapter too.
 */
public class FooterWrapperRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    /**
     * Footer views keyed by view type; setFooterLoadingView clears the map before adding, so it
     * holds at most one entry.
     */
    private SparseArray<View> mFootViews = new SparseArray<>(1);

    public FooterWrapperRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        // Footers appear only when there are inner items. Example: 5 items and 1 footer give 6
        // rows. With no inner items the count is 1 if an empty layout is set, otherwise 0.
        if (getRealItemCount() > 0) {
            return getRealItemCount() + mFootViews.size();
        }
        return mEmptyView != -1 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        //避免 position < 0 导致的 crash
        if (position < 0) {
            return -1;
        }
        // While the empty row is shown, every position reports the empty type.
        if (getRealItemCount() == 0 && mEmptyView != -1) {
            return BASE_ITEM_TYPE_EMPTY;
        }

        // Example: with 5 inner items, position 5 gives adjPosition 0, the first footer's key.
        int adjPosition = position - getRealItemCount();
        if (adjPosition >= 0 && adjPosition < mFootViews.size()) {
            return mFootViews.keyAt(adjPosition);
        }
        return mInnerAdapter.getItemViewType(position);


    }

    //返回真正的列表adapter的个数
    public int getRealItemCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    /**
     * Footer keys start here; the inner adapter must not use these two values as its own view
     * types, or onCreateViewHolder would pick the wrong branch.
     */
    private static final int BASE_ITEM_TYPE_PULL_FOOTER = 0x10000;
    private static final int BASE_ITEM_TYPE_EMPTY = 0x20000;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // The existing lookup is kept so that inner rows still get the spans the inner adapter
            // chose.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            //使得 footer、empty 占一整行
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    // Footer and empty rows take the full span count, so they fill a whole grid
                    // row.
                    return mFootViews.get(itemViewType) != null ? gridManager.getSpanCount() :
                            itemViewType == BASE_ITEM_TYPE_EMPTY ? gridManager.getSpanCount()
                                    : spanSizeLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders wrap a ready-made view and have no data to bind.
        if (holder instanceof FooterViewHolder)
            return;

        if (holder instanceof EmptyViewHolder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid the empty row is forced to span every column.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            ((EmptyViewHolder) holder).setViewData(mEmptyView);
        } else {
            // The position is passed on unchanged, because all extra rows come after the inner
            // items.
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty holder is created only while an empty layout is set.
        if (viewType == BASE_ITEM_TYPE_EMPTY && mEmptyView != -1) {
            return new EmptyViewHolder(parent);
        }

        if (mFootViews.get(viewType) != null) {
            // Footer views without layout params get full width and wrap-content height.
            if (mFootViews.get(viewType).getLayoutParams() == null) {
                mFootViews.get(viewType).setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View footerView = mFootViews.get(viewType);
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before a new holder takes it; adding it again would throw IllegalStateException.
            if (footerView.getParent() != null && footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new FooterViewHolder(mFootViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // RecyclerView observes the inner adapter directly, so the inner adapter's notifications
        // reach the list without passing through this wrapper.
        if (mInnerAdapter != null) {
            mInnerAdapter.registerAdapterDataObserver(observer);
        }
    }

    public void removeEmptyView() {
        // Row 0 is reported as removed only when the empty row was actually showing; otherwise the
        // layout is just cleared.
        if (mEmptyView != -1 && getRealItemCount() == 0) {
            mEmptyView = -1;
            mInnerAdapter.notifyItemRemoved(0);
        }
        mEmptyView = -1;
    }

    public void removeFooterLoadingView() {
        // Clearing the footer changes the item count, so the whole data set is reported as
        // changed.
        if (mFootViews.size() != 0) {
            mFootViews.clear();
            if (mInnerAdapter != null) mInnerAdapter.notifyDataSetChanged();
        }
    }

    @LayoutRes
    private int mEmptyView = -1;

    /**
     * With inner items present, the layout is only stored, since the empty row is not shown. With
     * an empty inner list: going from none to a layout inserts row 0, going to -1 removes row 0,
     * and switching layouts rebinds row 0.
     */
    public void setEmptyView(@LayoutRes int layoutRes) {
        if (mEmptyView == layoutRes) {
            return;
        }
        if (getRealItemCount() != 0) {
            this.mEmptyView = layoutRes;
            return;
        }
        if (mEmptyView == -1) {
            mEmptyView = layoutRes;
            mInnerAdapter.notifyItemInserted(0);
        } else if (layoutRes == -1) {
            mEmptyView = -1;
            mInnerAdapter.notifyItemRemoved(0);
        } else {
            mEmptyView = layoutRes;
            mInnerAdapter.notifyItemChanged(0);
        }
    }

    public void setFooterLoadingView(@NonNull View v) {
        if (mFootViews.size() != 0) {
            mFootViews.clear();
        }
        // The map was just cleared, so the key is always BASE_ITEM_TYPE_PULL_FOOTER plus 0.
        mFootViews.append(BASE_ITEM_TYPE_PULL_FOOTER + mFootViews.size(), v);
        if (mInnerAdapter != null) mInnerAdapter.notifyDataSetChanged();
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(observer);
        }
    }

    /**
     * FrameLayout host for the empty-state layout, created with match-parent staggered-grid
     * params, which re-inflates its content only when the layout resource changes.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout mItemView;

        public EmptyViewHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            mItemView = ((FrameLayout) itemView);
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mItemView.setLayoutParams(layoutParams);
            View shimmerView = mItemView.findViewById(R.id.shimmerFrameLayout);
            if (shimmerView instanceof ShimmerFrameLayout) {
                ((ShimmerFrameLayout) shimmerView).startShimmer();
            }
        }

        /**
         * The layout currently inflated into the frame; -1 means the frame is empty.
         */
        private int mLayoutRes = -1;

        void setViewData(@LayoutRes int newLayoutRes) {
            // Skipping an unchanged resource avoids re-inflating on every bind; -1 leaves the
            // frame with no children.
            if (mLayoutRes != newLayoutRes) {
                mLayoutRes = newLayoutRes;
                mItemView.removeAllViews();
                if (newLayoutRes != -1) {
                    mItemView.addView(LayoutInflater.from(mItemView.getContext())
                            .inflate(newLayoutRes, mItemView, false));
                }
            }
        }
    }

    /**
     * Plain holder for a footer view that is bound once, in onCreateViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }
}
