/*
 * Backs a PullRecycler list with a caller-owned List of items and builds each row's view holder by
 * reflection from classes registered per view type. Rows report their type through
 * ItemTypeProvider, and createItemViewHolder maps that type to a registered class. It then hands
 * the new holder this adapter, the item list and the click listener. Flags and a payload object
 * stored here are for holders to read; their setters request a rebind, either of the whole list
 * or, when there is data, of adapter position 0. Header and footer views are inherited from
 * BaseListAdapter, so data indexes and adapter positions differ by the header count wherever an
 * offset is applied.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import app.crashlytics.CrashLog;

public class ListAdapter<T> extends BaseListAdapter {

    /**
     * Public and read only in onViewRecycled, after the base class has done its own recycling
     * work.
     */
    public OnViewRecycledListener viewRecycledListener;

    private boolean headerEnabled = false;
    private boolean refreshEnabled = false;
    private boolean loadMoreEnabled = false;
    private int extraCount = 0;
    private boolean showEmpty = false;
    private Activity activity;
    /**
     * Stored as Object, but MyBaseViewHolder casts it to both ToolbarHost and DialogController, so
     * any host set here must implement both.
     */
    private Object host;
    protected List<T> items;
    protected PullRecycler recycler;
    /**
     * Holder class per view type. Key 0 doubles as the fallback for unregistered types, and a sole
     * entry serves every type.
     */
    private SparseArray<Class> holderClasses = new SparseArray<>();

    private pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener itemClickListener;
    private OnHolderCreatedListener holderCreatedListener;

    public interface OnViewRecycledListener {
        void onRecycled(BaseViewHolder holder);
    }

    public interface OnHolderCreatedListener {
        void onCreated(BaseViewHolder holder);
    }

    /**
     * Shared value that holders can read through the adapter; setSelectedId stores a boxed long
     * here.
     */
    private Object payload;
    private boolean editMode;

    /**
     * Unlike clearItems, also drops the header and footer views. Does nothing when there is no
     * list at all, even if header views exist.
     */
    public void clearAll() {
        if (items != null) {
            items.clear();
            headerViews.clear();
            footerViews.clear();
            refreshAll();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Read by MyBaseViewHolder only in its constructor, so holders created before setHost keep
     * null host callbacks.
     */
    Object getHost() {
        return host;
    }

    public Object getPayload() {
        return payload;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (viewRecycledListener != null) {
            viewRecycledListener.onRecycled(holder);
        }
    }

    /**
     * The list reference is kept, not copied, so the caller's later changes show up in
     * getDataCount and in binding.
     */
    public ListAdapter(ArrayList<T> items, PullRecycler recycler, pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener itemClickListener) {
        this.items = items;
        this.recycler = recycler;
        this.itemClickListener = itemClickListener;
    }

    public void removeItem(int position) {
        // An out-of-range index throws from List.remove before any notification is sent.
        items.remove(position);
        notifyDataItemRemoved(position);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHost(Object host) {
        this.host = host;
        notifyDataSetChanged();
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
        // Position 0 is rebound only when there is data; with an empty list the flag is stored
        // silently.
        if (getDataCount() > 0) {
            notifyItemChanged(0);
        }
    }

    public ListAdapter setHolderCreatedListener(OnHolderCreatedListener holderCreatedListener) {
        this.holderCreatedListener = holderCreatedListener;
        return this;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
        notifyDataSetChanged();
    }

    /**
     * Writes both flags before notifying, so at most one change is posted for position 0.
     */
    public void setRefreshAndLoadMoreEnabled(boolean refreshEnabled, boolean loadMoreEnabled) {
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        if (getDataCount() > 0) {
            notifyItemChanged(0);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (getDataCount() > 0) {
            notifyItemChanged(0);
        }
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    protected int getDataViewType(int position) {
        // Items implementing ItemTypeProvider choose their own type. All others get 0, which is
        // also the fallback key in createItemViewHolder, so plain items use the holder registered
        // under 0.
        if (items.get(position) instanceof ItemTypeProvider) {
            return ((ItemTypeProvider) items.get(position)).getBeanType();
        }
        return 0;
    }

    public List<T> getData() {
        return items;
    }

    @Override
    protected int getEmptyViewCount() {
        // Reports no empty view while the recycler is in its refresh state, which also makes
        // updateEmptyView return early; otherwise the base count applies.
        if (recycler.isRefreshState())
            return 0;
        return super.getEmptyViewCount();
    }

    @Override
    protected void updateEmptyView() {
        if (getEmptyViewCount() == 0 || emptyView == null)
            return;
        // Sums the measured heights of all header and footer views; the variable named
        // emptyViewCount holds this pixel total, and views not yet measured count as 0.
        int headerCount = headerViews.size();
        int heightOfHeader = 0;
        for (int i = 0; i < headerCount; i++) {
            heightOfHeader += headerViews.valueAt(i).view.getMeasuredHeight();
        }
        int footerCount = footerViews.size();
        int heightOfFooter = 0;
        for (int i = 0; i < footerCount; i++) {
            heightOfFooter += footerViews.valueAt(i).view.getMeasuredHeight();
        }
        int emptyViewCount = heightOfHeader + heightOfFooter;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) emptyView.getLayoutParams();
        // Falls back to full-width, wrap-content params when the empty view has none yet, so a
        // height can still be set.
        if (params == null) params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // When headers and footers take under half the recycler height, the empty view fills the
        // rest. A 1000 px recycler with 300 px of headers and 100 px of footers gives 400 < 500,
        // so the height is 600; with 500 px or more it just wraps its content.
        if (emptyViewCount < recycler.getMeasuredHeight() / 2) {
            params.height = recycler.getMeasuredHeight() - emptyViewCount;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        emptyView.setLayoutParams(params);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Declared outside the try so the catch block can log which class was chosen.
        Class holderClazz = null;
        try {
            // 通过反射调用Holder的(ListAdapter, ViewGroup, List, View, OnItemClickListener)构造方法
            Class[] parameterTypes = {ListAdapter.class, ViewGroup.class, List.class, View.class, pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener.class};
            // A single registered class is used for every view type regardless of its key.
            // Otherwise the exact type is looked up, falling back to the class under key 0.
            if (holderClasses.size() == 1) {
                holderClazz = holderClasses.valueAt(0);
            } else {
                holderClazz = holderClasses.get(viewType, holderClasses.get(0));
            }
            // Needs a public constructor with exactly these five parameter types. The view
            // argument is always null here, and the adapter's own list reference is passed, so
            // holders index the same items.
            Object holder = holderClazz.getConstructor(parameterTypes).newInstance(this, parent, items, null, itemClickListener);
            // Runs before the holder is returned, so before it is ever bound.
            if (holderCreatedListener != null && holder instanceof BaseViewHolder) {
                holderCreatedListener.onCreated((BaseViewHolder) holder);
            }
            return (BaseViewHolder) holder;
        } catch (Fragment.InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
            // Reflection failures, including exceptions thrown inside the holder's constructor and
            // wrapped as InvocationTargetException, are reported with the context class, view type
            // and holder class. Null is then returned instead of a holder.
            CrashLog.putExtra("context", parent.getContext().getClass().getName());
            CrashLog.putExtra("view_type", String.valueOf(viewType));
            if (holderClazz != null)
                CrashLog.putExtra("holder", holderClazz.getName());
            CrashLog.report(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null item is ignored rather than stored.
     */
    public void setData(int position, T data) {
        if (data == null)
            return;
        items.set(position, data);
        // Adds the header count to turn the data index into an adapter position: with 2 headers,
        // item 3 is adapter position 5.
        notifyItemChanged(position + headerViews.size());
    }

    /**
     * A later class for the same type replaces the earlier one, since SparseArray.append falls
     * back to put for an existing key. Returns this for chaining.
     */
    public ListAdapter addHolderClass(int viewType, Class holder) {
        holderClasses.append(viewType, holder);
        return this;
    }

    /**
     * Keeps header and footer views, unlike clearAll, and does nothing when the list is null.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            refreshAll();
        }
    }

    /** The id of the selected row, kept as the payload the holders read. */
    public Object getSelectedId() {
        return getPayload();
    }

    /**
     * The long is boxed, so getSelectedId returns a Long after this call, and every row is rebound
     * through setPayload.
     */
    public void setSelectedId(long selectedId) {
        setPayload(selectedId);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Rebinds every row, since the holders draw themselves differently in edit mode. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** The review list keeps its filter button state in the header flag. */
    public boolean isFilterSelected() {
        return isHeaderEnabled();
    }

    /**
     * Goes through setHeaderEnabled, so position 0 is rebound only when there is data.
     */
    public void setFilterSelected(boolean filterSelected) {
        setHeaderEnabled(filterSelected);
    }

    /** The review list keeps its sort button state (selected, ascending) in the refresh and load-more flags. */
    public boolean isSortSelected() {
        return isRefreshEnabled();
    }

    public boolean isSortAscending() {
        return isLoadMoreEnabled();
    }

    /**
     * Both values are written in one call, posting at most one notification for position 0.
     */
    public void setSortSelected(boolean sortSelected, boolean sortAscending) {
        setRefreshAndLoadMoreEnabled(sortSelected, sortAscending);
    }

    /** Whether the sort popup is open, kept in the show-empty flag. */
    public boolean isSortShowing() {
        return isShowEmpty();
    }

    /**
     * Goes through setShowEmpty, so every change rebinds the whole list.
     */
    public void setSortShowing(boolean sortShowing) {
        setShowEmpty(sortShowing);
    }

    /**
     * Reads the same flag as isSortShowing and isShowEmpty.
     */
    public boolean isSortOpen() {
        return isSortShowing();
    }

    public void setSortOpen(boolean sortOpen) {
        setSortShowing(sortOpen);
    }

    /**
     * Behaves exactly as setData, including ignoring null and offsetting by the header count.
     */
    public void updateItem(int position, T data) {
        setData(position, data);
    }

    /**
     * clear and clearData both behave as clearItems, keeping header and footer views.
     */
    public void clear() {
        clearItems();
    }

    public void clearData() {
        clearItems();
    }
}
