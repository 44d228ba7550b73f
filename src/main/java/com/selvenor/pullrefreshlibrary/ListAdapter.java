/*
 * Adapts a list of items T on top of BaseListAdapter, building view holders by reflection from
 * classes registered per view type. An item's view type comes from TypedBean.getBeanType, or is 0
 * for other items. That type picks the registered holder class, whose constructor receives this
 * adapter, the parent, the shared data list and the click listener. Holders read the activity and
 * extra data set here, and the setters for user data, extra data and showEmpty rebind every row.
 * The empty view is hidden while the PullRecycler is refreshing.
 */
package com.selvenor.pullrefreshlibrary;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.utils.CrashReporter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ListAdapter<T> extends BaseListAdapter {

    /**
     * The list is held by reference, so removeData and clearData change the caller's list, and
     * holders see the same list.
     */
    public ListAdapter(ArrayList<T> list, PullRecycler recycler,
                       OnItemClickListener2 listener) {
        this.dataList = list;
        this.recycler = recycler;
        this.itemClickListener = listener;
    }

    /**
     * Registering a viewType again replaces its earlier class; returns this so registrations can
     * be chained.
     */
    public ListAdapter registerViewHolderClass(int viewType, Class clz) {
        viewHolderClasses.append(viewType, clz);
        return this;
    }

    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            doNotifyDataSetChanged();
        }
    }

    /**
     * Unlike clearData, this also drops every header and footer view; it does nothing when the
     * list is null.
     */
    public void clearAllData() {
        if (dataList != null) {
            dataList.clear();
            mHeaderViewAndBindListeners.clear();
            mFooterViewAndBindListeners.clear();
            doNotifyDataSetChanged();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    Object getExtraData() {
        return extraData;
    }

    public Object getUserData() {
        return tag;
    }

    @Override
    public int getDataCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    protected int getDataViewType(int i) {
        // Items that are not TypedBean all map to type 0, which is also the fallback key when
        // holders are created.
        if (dataList.get(i) instanceof TypedBean) {
            return ((TypedBean) dataList.get(i)).getBeanType();
        }
        return 0;
    }

    @Override
    protected int getEmptyCount() {
        // While a refresh runs, no empty row is counted, so the empty view is not shown during it.
        if (recycler.isRefreshing()) {
            return 0;
        }
        return super.getEmptyCount();
    }

    public boolean getShowEmpty() {
        return showEmpty;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (viewRecycledListener != null) {
            viewRecycledListener.onViewRecycled2(holder);
        }
    }

    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    /**
     * An out-of-range location throws from List.remove before any notification is sent.
     */
    public void removeData(int location) {
        dataList.remove(location);
        notifyRemovedOneData(location);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holders cast this to LoadingHost and DialogController in their constructor; rebinding does
     * not update holders that were already created, because they keep the value they captured.
     */
    public void setExtraData(Object extraData) {
        this.extraData = extraData;
        notifyDataSetChanged();
    }

    public void setUserData(Object tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    protected void modifyEmptyViewHeight() {
        // Skipped when no empty row is shown or no empty view exists.
        if (getEmptyCount() == 0 || mEmptyView == null) return;
        int curHeight = 0;

        int headerCount = mHeaderViewAndBindListeners.size();
        for (int i = 0; i < headerCount; i++) {
            curHeight += mHeaderViewAndBindListeners.valueAt(i).view.getMeasuredHeight();
        }

        int footerCount = mFooterViewAndBindListeners.size();
        for (int i = 0; i < footerCount; i++) {
            curHeight += mFooterViewAndBindListeners.valueAt(i).view.getMeasuredHeight();
        }

        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) mEmptyView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // Example: with the recycler 1000px tall and headers plus footers at 300px, 300 < 500, so
        // the empty view is made 700px tall to fill the rest; at 600px it wraps its content.
        if (curHeight < recycler.getMeasuredHeight() / 2) {
            lp.height = recycler.getMeasuredHeight() - curHeight;
        } else {
            lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        }
        mEmptyView.setLayoutParams(lp);
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int type) {
        BaseViewHolder holder = null;
        Class clz = null;
        // Each registered holder class needs a public constructor with exactly these parameter
        // types, as MyBaseViewHolder declares, because getConstructor finds only public
        // constructors.
        Class[] paramTypes = new Class[]{ListAdapter.class, ViewGroup.class, List.class, View.class, OnItemClickListener2.class};
        try {
            // With a single registered class, every type uses it; otherwise a type that is not
            // registered falls back to the class for type 0.
            if (viewHolderClasses.size() == 1) {
                clz = viewHolderClasses.valueAt(0);
            } else {
                clz = viewHolderClasses.get(type, viewHolderClasses.get(0));
            }

            Constructor c = clz.getConstructor(paramTypes);
            holder = (BaseViewHolder) c.newInstance(this, parent, dataList, null, itemClickListener);
            if (viewHolderCreateListener != null && holder instanceof BaseViewHolder) {
                viewHolderCreateListener.onViewHolderCreated(holder);
            }
        } catch (Fragment.InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException | InstantiationException e) {
            // On failure, the context class, view type and holder class are recorded with the
            // exception, and null is returned.
            CrashReporter.setCrashKey("context", parent.getContext().getClass().getName());
            CrashReporter.setCrashKey("view_type", String.valueOf(type));
            if (clz != null) {
                CrashReporter.setCrashKey("holder", clz.getName());
            }
            CrashReporter.recordException(e);
            e.printStackTrace();
        }
        return holder;
    }

    public interface ViewHolderCreateListener {
        void onViewHolderCreated(BaseViewHolder holder);
    }

    public interface ViewRecycledListener {
        void onViewRecycled2(BaseViewHolder holder);
    }

    /**
     * Called after the base adapter's own recycling for each recycled holder.
     */
    public ViewRecycledListener viewRecycledListener;
    protected List<T> dataList;
    protected PullRecycler recycler;

    private ViewHolderCreateListener viewHolderCreateListener;
    private OnItemClickListener2 itemClickListener;
    private Activity activity;
    private Object tag;
    private Object extraData;

    private boolean loadMoreEnabled = false;
    private boolean refreshEnabled = false;
    private boolean headerEnabled = false;
    private int extraCount = 0;
    private boolean showEmpty = false;
    /**
     * Maps view type to holder class; filled only by registerViewHolderClass.
     */
    private SparseArray<Class> viewHolderClasses = new SparseArray<>();

}
