/*
 * Lays out a RecyclerView list as sections in a fixed order: header views, then an empty-state
 * row, then the subclass data rows, then footer views, and last an optional load-more row. Each
 * section's start is found by subtracting the counts of the sections before it. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on the same offsets. Header and footer keys in
 * the sparse arrays double as view types, counting up from 200 and 300. Type 101 marks the empty
 * row and 100 the load-more row, so a data type equal to any of these values would be created as
 * that row instead.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Null turns off the empty-state row. When set, the view fills one row, and only while
     * getDataCount() is 0.
     */
    protected View emptyView = null;
    /**
     * When true, one trailing row of view type 100 is added to the count.
     */
    protected boolean showLoadMore;
    /**
     * Keys are view types. The nth header added, counting from 0, gets 200 + n, and
     * keyAt(position) maps a header position back to its type.
     */
    protected SparseArrayCompat<ItemEntry> headerViews = new SparseArrayCompat();
    /**
     * Looked up by view type in onCreateViewHolder and by index in getItemViewType.
     */
    protected SparseArrayCompat<ItemEntry> footerViews = new SparseArrayCompat();

    public void addHeaderView(View v) {
        addHeaderView(v, null);
    }

    public void addHeaderView(View v, OnItemClickListener listener) {
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The key comes from the current size. With two headers present, the new one gets key 202
        // and lands at position 2, the position notified below.
        headerViews.put(headerViews.size() + 200, new ItemEntry(v, listener));
        updateEmptyView();
        notifyItemInserted(headerViews.size() - 1);
    }

    public void clearHeaders() {
        headerViews.clear();
        // A full refresh is used because every later position shifts.
        refreshAll();
    }

    @CallSuper
    public void refreshAll() {
        updateEmptyView();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, an empty view set with no data, 2 footers and load-more on gives 1 +
        // 1 + 0 + 2 + 1 = 5 rows.
        return getHeaderCount() + getEmptyViewCount() + getDataCount() + getFooterCount() + (showLoadMore ? 1 : 0);
    }


    /**
     * Number of subclass rows. It also decides whether the empty row appears.
     */
    public abstract int getDataCount();

    @Override
    public int getItemViewType(int position) {
        // Sections are checked in layout order. With 2 headers and 3 data rows, position 4 is data
        // index 2, and position 5 is the first footer with type footerViews.keyAt(0).
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (position == getHeaderCount() && getEmptyViewCount() == 1) {
            return 101;
        } else if (isDataPosition(position)) {
            return getDataViewType(position - getHeaderCount() - getEmptyViewCount());
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getEmptyViewCount() - getDataCount());
        } else
            return 100;

    }

    /**
     * Subclasses return a type for each data index. The default 0 sends every data row to
     * createItemViewHolder with type 0.
     */
    protected int getDataViewType(int position) {
        return 0;
    }

    protected int getEmptyViewCount() {
        if (emptyView == null) {
            return 0;
        } else {
            if (getDataCount() == 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public boolean isDataPosition(int position) {
        // Subtracts the header and empty rows to get a data index, then checks that it lies in [0,
        // getDataCount()).
        return position - getHeaderCount() - getEmptyViewCount() >= 0 && position - getHeaderCount() - getEmptyViewCount() < getDataCount();
    }

    public boolean isFooterPosition(int position) {
        // Tests only the upper bound, so callers check header and data positions first, as
        // getItemViewType and onBindViewHolder do.
        return position - getHeaderCount() - getEmptyViewCount() - getDataCount() < getFooterCount();
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public void notifyDataItemRemoved(int position) {
        // Converts a data index to an adapter position by adding the header count.
        notifyItemRemoved(position + getHeaderCount());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer holders receive the adapter position, while data holders receive the
        // data index.
        if (isHeaderPosition(position)) {
            holder.onBindViewHolder(position);
            return;
        }
        // The empty row has no binding of its own; it only triggers updateEmptyView.
        if (getEmptyViewCount() > 0 && position == getHeaderCount()) {
            updateEmptyView();
            return;
        }
        if (isDataPosition(position)) {
            holder.onBindViewHolder(position - getHeaderCount() - getEmptyViewCount());
            return;
        }
        if (isFooterPosition(position)) {
            holder.onBindViewHolder(position);
            return;
        }
        // Reached only by the load-more row, which is made to span every column in a staggered
        // grid.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // 局部刷新
        try {
            // With no payload this does a full bind. Otherwise the holder's partial update gets
            // the position minus the headers only. Any exception from either path is printed and
            // swallowed.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            }else {
                // 不为空
                holder.onBindViewHolderLocal(position - getHeaderCount());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Called for every view type not claimed by a header, the empty row, a footer or load-more.
     */
    protected abstract BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    protected BaseViewHolder createDefaultViewHolder(ViewGroup parent) {
        // Inflates the library footer layout for the load-more row, using the parent's layout
        // params without attaching the view to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.sytavel.obmeza.R.layout.pull_refresh_layout_footer, parent, false);
        return new DefaultViewHolder(view);
    }

    public void setEmptyView(View empty) {
        // Passing null removes the empty row. In either case the whole list is refreshed, since
        // the positions after the headers shift.
        this.emptyView = empty;
        if (empty != null)
            empty.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        this.refreshAll();
    }

    protected void updateEmptyView() {

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Resolution order matters: header keys first, then 101, then footer keys, then 100, and
        // finally the subclass.
        if (headerViews.get(viewType) != null) {
            return new ClickableViewHolder(headerViews.get(viewType).view, headerViews.get(viewType).listener);
        }
        if (viewType == 101) {
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new EmptyViewHolder(emptyView);
        }
        if (footerViews.get(viewType) != null) {
            return new ClickableViewHolder(footerViews.get(viewType).view, footerViews.get(viewType).listener);
        }
        if (viewType == 100)
            return createDefaultViewHolder(parent);
        return createItemViewHolder(parent, viewType);
    }


    /**
     * The flag is set before notifying. When shown, getItemCount() - 1 is the new last row. When
     * hidden, getItemCount() equals the index the removed row had. Exceptions from the
     * notification are ignored.
     */
    public void setLoadMoreVisible(boolean visible) {
        showLoadMore = visible;
        try {
            if (visible) {
                notifyItemInserted(getItemCount() - 1);
            } else {
                notifyItemRemoved(getItemCount());
            }
        }catch (Exception e){

        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Pairs a header or footer view with an optional click listener.
     */
    public static class ItemEntry {
        public OnItemClickListener listener;
        public View view;

        public ItemEntry(View view, OnItemClickListener listener) {
            this.listener = listener;
            this.view = view;
        }

        private ItemEntry() {
        }
    }

    private class ClickableViewHolder extends BaseViewHolder {
        OnItemClickListener listener;

        public ClickableViewHolder(View itemView,
                                   OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(int position) {
            // Calls the listener each time the row is bound, passing the adapter position.
            super.onBindViewHolder(position);
            if (listener != null)
                listener.onItemClick(itemView, position);
        }

    }

    /**
     * Used for the load-more row; it binds nothing beyond the inherited no-op.
     */
    private class DefaultViewHolder extends BaseViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

    }

    private class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * This setter and the two below forward only when the empty view implements EmptyStateSetter;
     * otherwise the call does nothing.
     */
    public void setEmptyViewContent(int resid) {
        if (emptyView instanceof EmptyStateSetter) {
            ((EmptyStateSetter) emptyView).setEmptyContent(resid);
        }
    }
    public void setEmptyViewImg(int resid) {
        if (emptyView instanceof EmptyStateSetter) {
            ((EmptyStateSetter) emptyView).setEmptyImg(resid);
        }
    }
    public void setEmptyViewTitle(int resid) {
        if (emptyView instanceof EmptyStateSetter) {
            ((EmptyStateSetter) emptyView).setEmptyTitle(resid);
        }
    }

    /** Footer view types are keys counting up from 300, after the data rows. */
    public void addFooter(View v) {
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Footers always get a null listener, and the whole list is refreshed rather than notified
        // of a single insert.
        footerViews.put(footerViews.size() + 300, new ItemEntry(v, null));
        notifyDataSetChanged();
    }
}
