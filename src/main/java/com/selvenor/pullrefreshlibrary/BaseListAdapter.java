/*
 * Lays out a RecyclerView as one flat position range in a fixed order: header views, then one
 * empty-view row only when an empty view is set and there is no data, then the subclass's data
 * rows, then footer views, then an optional load-more row. Each section is found by subtracting
 * the sizes of the sections before it, so getItemViewType, onBindViewHolder and the position
 * checks all depend on that same order. Headers and footers are stored in sparse arrays keyed by
 * their view type, which onCreateViewHolder uses to find the view again. Subclasses supply
 * getDataCount and onCreateNormalViewHolder, and may override getDataViewType.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.R;

import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    // extra
    private static final int BASE_ITEM_TYPE_HEADER = 200;
    /**
     * View-type keys: headers are numbered upward from 200 and footers from 300, while 100 and 101
     * mark the load-more and empty rows. Data types from getDataViewType (default 0) must avoid
     * these, because onCreateViewHolder checks header and footer keys before it asks the subclass.
     */
    private static final int BASE_ITEM_TYPE_Footer = 300;

    protected static final int VIEW_TYPE_LOAD_MORE_FOOTER = 100;
    protected static final int VIEW_TYPE_EMPTY = 101;

    /**
     * When true, one extra row is counted at the very end, after all footers.
     */
    protected boolean isLoadMoreFooterShown;

    protected View mEmptyView = null;

    /**
     * Each key is both the view type and the lookup key in onCreateViewHolder; the value pairs the
     * view with an optional bind listener.
     */
    protected SparseArrayCompat<HeaderFooterInfo> mHeaderViewAndBindListeners = new SparseArrayCompat<>();
    protected SparseArrayCompat<HeaderFooterInfo> mFooterViewAndBindListeners = new SparseArrayCompat<>();


    /**
     * Callers use this instead of notifyDataSetChanged so that the empty-view height hook runs
     * before the full refresh.
     */
    @CallSuper
    public void doNotifyDataSetChanged() {
        modifyEmptyViewHeight();
        notifyDataSetChanged();  // 就算数据集为空，也需要走此句，否则无法正确显示空布局。
    }

    /**
     * 修改空布局高度
     */
    protected void modifyEmptyViewHeight() {

    }

    public boolean hasEmptyView() {
        return mEmptyView != null;
    }

    /**
     * This setter and the two below only forward the call when the empty view implements
     * EmptyViewSetter; with any other view, or with none, they do nothing.
     */
    public void setEmptyContent(int resId) {
        if (mEmptyView instanceof EmptyViewSetter) {
            ((EmptyViewSetter) mEmptyView).setEmptyContent(resId);
        }
    }

    public void setEmptyTitle(int resId) {
        if (mEmptyView instanceof EmptyViewSetter) {
            ((EmptyViewSetter) mEmptyView).setEmptyTitle(resId);
        }
    }

    public void setEmptyIv(int drawableResId) {
        if (mEmptyView instanceof EmptyViewSetter) {
            ((EmptyViewSetter) mEmptyView).setEmptyImg(drawableResId);
        }
    }

    /**
     * The view is inflated without a parent, so the layout root's own params are dropped;
     * setEmptyView replaces them with MATCH_PARENT by WRAP_CONTENT.
     */
    public void setEmptyView(int layoutResId, Context context) {
        setEmptyView(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    /**
     * Passing null removes the empty row, because getEmptyCount then returns 0.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mEmptyView != null)
            mEmptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        doNotifyDataSetChanged();
    }

    public boolean isLoadMoreFooter(int position) {
        // The load-more row, when shown, is always the last position.
        return isLoadMoreFooterShown && position == getItemCount() - 1;
    }

    protected int getEmptyCount() {
        // Gives 0 or 1: one empty row only while a view is set and the data count is zero.
        if (mEmptyView == null) return 0;
        return getDataCount() == 0 ? 1 : 0;
    }

    public boolean isSectionHeader(int position) {
        //can be overriden
        return false;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderViewPos(position)) {
            // This works because header keys are consecutive and ascending from 200: position 0
            // gives 200, and position 1 gives 201.
            return mHeaderViewAndBindListeners.keyAt(position);
        }
        if (position == getHeadersCount() && getEmptyCount() == 1)
            return VIEW_TYPE_EMPTY;

        if (isDataPosition(position)) {
            // Example: with 2 headers and data present, adapter position 4 maps to data index 2.
            return getDataViewType(position - getHeadersCount() - getEmptyCount());//have to count headerCount together
        }
        // isFooterViewPos has no lower bound, so it is only reliable here, after the header, empty
        // and data checks have already failed.
        if (isFooterViewPos(position)) {
            return mFooterViewAndBindListeners.keyAt(position - getHeadersCount() - getEmptyCount() - getDataCount());
        }
        // Whatever is left after the footers is the load-more row.
        return VIEW_TYPE_LOAD_MORE_FOOTER;
    }

    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, no empty row, 5 data items, 1 footer and load-more shown give
        // 2+0+5+1+1 = 9 rows; position 7 is footer key 300 and position 8 is the load-more row.
        return getHeadersCount() + getEmptyCount() + getDataCount() + getFootersCount() + (isLoadMoreFooterShown ? 1 : 0);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header keys are checked first, so a data view type that matches a header key would get
        // the header view instead.
        if (mHeaderViewAndBindListeners.get(viewType) != null) {
            return new ExtraViewHolder(mHeaderViewAndBindListeners.get(viewType).view, mHeaderViewAndBindListeners.get(viewType).listener);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            // The layout params are reset each time a holder is created, because setEmptyView may
            // have received a view whose params were not set there.
            mEmptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new EmptyViewHolder(mEmptyView);
        } else if (mFooterViewAndBindListeners.get(viewType) != null) {
            return new ExtraViewHolder(mFooterViewAndBindListeners.get(viewType).view, mFooterViewAndBindListeners.get(viewType).listener);
        } else if (viewType == VIEW_TYPE_LOAD_MORE_FOOTER) {
            return onCreateLoadMoreFooterViewHolder(parent);
        }

        // Every type that is not a header, empty, footer or load-more type is left to the
        // subclass.
        return onCreateNormalViewHolder(parent, viewType);
    }


    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            // Header and footer holders receive the raw adapter position, not an index local to
            // their section.
            holder.onBindViewHolder(position);
            return;
        }
        if (getEmptyCount() > 0 && position == getHeadersCount()) {
            // Rebinding the empty row only reruns the height hook; it has no data to bind.
            modifyEmptyViewHeight();
            return; // 空布局不需要给设置数据，直接返回
        }
        if (isDataPosition(position)) {
            // Data holders receive the data index, with the header and empty rows removed from the
            // count.
            holder.onBindViewHolder(position - getHeadersCount() - getEmptyCount());
            return;
        }
        if (isFooterViewPos(position)) {
            holder.onBindViewHolder(position);
            return;
        }

        // Only the load-more row gets this far; in a staggered grid it is made to span every
        // column.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    public abstract int getDataCount();

    public void notifyLocalPosition(int position) {
        // Converts a data index to an adapter position; the empty count can be left out because
        // the empty row only exists when there is no data. The non-empty payload sends the bind to
        // onBindViewHolderLocal.
        notifyItemChanged(position + getHeadersCount(), "a");
    }

    public interface OnItemBindListener {
        void onItemBind(View itemView, int position);
    }

    /**
     * Holds a header or footer view together with its optional listener; the same view object is
     * reused by every holder created for its key.
     */
    public static class HeaderFooterInfo {
        public OnItemBindListener listener;
        public View view;

        public HeaderFooterInfo(View headerView, OnItemBindListener listener) {
            this.listener = listener;
            this.view = headerView;
        }

        private HeaderFooterInfo() {
        }
    }

    private class ExtraViewHolder extends BaseViewHolder {
        OnItemBindListener listener;

        public ExtraViewHolder(View itemView, OnItemBindListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public ExtraViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            super.onBindViewHolder(position);
            // The listener is optional; a null one makes binding a no-op beyond the base call.
            if (listener != null)
                listener.onItemBind(itemView, position);
        }
    }

    private class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    private class LoadMoreViewHolder extends BaseViewHolder {
        public LoadMoreViewHolder(View view) {
            super(view);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //Header & Footer
    ///////////////////////////////////////////////////////////////////////////////////////

    public void addHeaderView(View view) {
        addHeaderView(view, null);
    }

    public void addHeaderView(View view, OnItemBindListener listener) {
        // Keeps any layout params the caller already set, unlike addFooterView(View, ...), which
        // always replaces them.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Key = current size + 200, so the first header is 200 and the second is 201; after
        // clearHeadView the numbering starts again at 200.
        mHeaderViewAndBindListeners.put(mHeaderViewAndBindListeners.size() + BASE_ITEM_TYPE_HEADER, new HeaderFooterInfo(view, listener));
        modifyEmptyViewHeight();
        // After the put, size - 1 is the position of the new header, the last row of the header
        // block.
        notifyItemInserted(mHeaderViewAndBindListeners.size() - 1);
    }

    /**
     * Clear HeadView
     */
    public void clearHeadView() {
        mHeaderViewAndBindListeners.clear();
        doNotifyDataSetChanged();
    }

    public void addFooterView(Context context, int layoutResId, OnItemBindListener listener) {

        View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterViewAndBindListeners.put(mFooterViewAndBindListeners.size() + BASE_ITEM_TYPE_Footer, new HeaderFooterInfo(view, listener));

        // New footer position = headers + empty + data + footers - 1. Example: 1 header, no empty
        // row, 5 data and now 2 footers give position 7.
        notifyItemInserted(getHeadersCount() + getEmptyCount() + getDataCount() + mFooterViewAndBindListeners.size() - 1);
    }

    /**
     * Clear footer views
     */
    public void clearFootView() {
        mFooterViewAndBindListeners.clear();
        doNotifyDataSetChanged();
    }

    protected BaseViewHolder onCreateLoadMoreFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pull_refresh_layout_footer, parent, false);
        return new LoadMoreViewHolder(view);

    }

    public void addFooterView(View view) {
        addFooterView(view, null);
    }

    public void addFooterView(View view, OnItemBindListener listener) {
        // Always overwrites the view's layout params with MATCH_PARENT by WRAP_CONTENT.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterViewAndBindListeners.put(mFooterViewAndBindListeners.size() + BASE_ITEM_TYPE_Footer, new HeaderFooterInfo(view, listener));
        notifyItemInserted(getHeadersCount() + getEmptyCount() + getDataCount() + mFooterViewAndBindListeners.size() - 1);
    }

    public boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public boolean isEmptyViewPosition(int position) {
        // True only for the single row straight after the headers, and only while it exists.
        return mEmptyView != null && position == getHeadersCount() && getEmptyCount() > 0;
    }

    public boolean isDataPosition(int position) {
        // Checks that the offset past the headers and empty row falls in [0, dataCount).
        return (position - getHeadersCount() - getEmptyCount()) >= 0 && (position - getHeadersCount() - getEmptyCount()) < getDataCount();
    }

    public void onLoadMoreStateChanged(final boolean isFooter) {
        // The flag is set first so that getItemCount already reflects the new state. On show, the
        // last index is the new row; on hide, the count has already dropped by one, so it equals
        // the old last index. Example: 9 rows become 8, and position 8 is removed. Any exception
        // from the notify calls is swallowed.
        isLoadMoreFooterShown = isFooter;
        try {
            if (isFooter) {
                notifyItemInserted(getItemCount() - 1);
            } else {
                notifyItemRemoved(getItemCount());
            }
        } catch (Exception e) {
        }
    }

    public boolean isFooterViewPos(int position) {
        // No lower bound: any position before the footers also passes, so callers must rule out
        // the earlier sections first.
        return (position - getHeadersCount() - getEmptyCount() - getDataCount()) < getFootersCount();
    }

    public void notifyRemovedOneData(int position) {
        // Maps a data index to its adapter position by skipping the header rows.
        notifyItemRemoved(position + getHeadersCount());
    }

    public int getHeadersCount() {
        return mHeaderViewAndBindListeners.size();
    }

    public int getFootersCount() {
        return mFooterViewAndBindListeners.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        try {
            // An empty payload list means a full bind; any payload, such as the "a" sent by
            // notifyLocalPosition, triggers the partial onBindViewHolderLocal with the header
            // offset removed. Exceptions are printed and swallowed, so a failed bind leaves the
            // holder's previous content on screen.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                holder.onBindViewHolderLocal(position - getHeadersCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
