/*
 * RecyclerView adapter base holding an ArrayList of items, with edit methods that change the list
 * and then send the matching insert, change or remove notification so RecyclerView stays in step.
 * It creates and binds no holders itself. An optional EventTracker and its page URI are kept for
 * exposure tracking, and three kinds of click listener are held for subclasses and holders to
 * fetch.
 */
package com.sytavel.obmeza.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import callback.ItemActionListener;
import callback.ItemClickListener;
import callback.ItemEventListener;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import app.ui.NumberFormatter;

import page.PageUri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>description：RecycleView通用的adapter</p>
 */
public class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    protected final ArrayList<T> mDataList = new ArrayList<>();
    protected final Context mContext;
    protected final LayoutInflater inflater;
    //IPage pageUri ，页面名称携带
    protected PageUri mIPageUri;
    protected EventTracker mExposureMgr;

    public BaseRecycleAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecycleAdapter(Context context, EventTracker exposureMgr) {
        this(context);
        if (exposureMgr == null)
            throw new IllegalArgumentException("ExposureMgr is null");
        this.mExposureMgr = exposureMgr;
        mIPageUri = exposureMgr.getPageUri();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Returns null, so any subclass whose rows are shown must override this to supply a
        // holder.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    public void add(T value, int position) {
        // The position must be from 0 to the size inclusive, or ArrayList throws
        // IndexOutOfBoundsException.
        mDataList.add(position, value);
        notifyItemRangeInserted(position, 1);
    }

    public void addAll(Collection<T> values) {
        if (values == null)
            return;
        // Start index of the appended block, taken before the add. For example, 5 existing items
        // plus 3 new ones notifies start 5, count 3.
        int position = mDataList.size();
        boolean add = mDataList.addAll(values);
        // addAll returns false for an empty collection, so no notification is sent.
        if (add) {
            notifyItemRangeInserted(position, values.size());
        }
    }

    /**
     * 在给定position插入
     */
    public void addAllInPosition(Collection<T> values, int position) {
        if (values == null)
            return;

        // A position equal to the current size is always accepted as an append. Any other position
        // that isValidIndex rejects is reported as a tracking event with both sizes and the
        // position, and the list is left unchanged.
        if (!NumberFormatter.isValidIndex(mDataList, position) && position != mDataList.size()) {
            // Position out of range: report it instead of inserting.

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("list#size()", values.size());
                jsonObject.put("start", position);
                jsonObject.put("mDataList#size()", mDataList.size());
                TrackClickBean clickBean = new TrackClickBean("CRASH_OUT_OF_BOUNDS", "CRASH_OUT_OF_BOUNDS", "CRASH_OUT_OF_BOUNDS", jsonObject);
                clickBean.setNotAddToEventList(true);
                TrackDispatcher.trackClick(clickBean);
            } catch (Exception ignored) {

            }
            return;
        }

        boolean add = mDataList.addAll(position, values);
        if (add) {
            notifyItemRangeInserted(position, values.size());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAllWithNotifyAll(Collection<T> values) {
        if (values == null)
            return;
        // Unlike addAll, this refreshes the whole list rather than only the new range.
        boolean add = mDataList.addAll(values);
        if (add)
            notifyDataSetChanged();
    }

    public void addData(T data) {
        // Null items are ignored here, while add and addToTop accept them.
        if (data == null)
            return;
        int start = mDataList.size();
        boolean addState = mDataList.add(data);
        if (addState)
            notifyItemRangeInserted(start, 1);
    }

    public void addToTop(T data) {
        mDataList.add(0, data);
        notifyItemInserted(0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        // Skips the full refresh when there is nothing to remove.
        if (mDataList.isEmpty())
            return;
        mDataList.clear();
        notifyDataSetChanged();
    }

    public ArrayList<T> getDataList() {
        // Returns the live list, not a copy; changing it directly sends no notifications.
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public T getLastValue() {
        // Returns null for an empty list, which callers cannot tell apart from a stored null item.
        if (mDataList.isEmpty())
            return null;
        return mDataList.get(mDataList.size() - 1);
    }

    private ItemClickListener<T> onItemClickListener;

    public ItemActionListener<T> getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public ItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public ItemEventListener<T> getOnItemViewClickListener() {
        return onItemViewClickListener;
    }

    @Nullable
    public T getValue(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    private ItemEventListener<T> onItemViewClickListener;
    private ItemActionListener<T> onItemChildClickListener;

    public EventTracker getmExposureMgr() {
        return mExposureMgr;
    }

    public PageUri getmIPageUri() {
        return mIPageUri;
    }

    public boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    public void removeData(int viewPosition) {
        // Positions outside the list are ignored.
        if (viewPosition >= 0 && viewPosition < mDataList.size()) {
            mDataList.remove(viewPosition);
            notifyItemRemoved(viewPosition);
        }
    }

    /**
     * 移除前面的元素
     */
    public void removeTopRange(int position) {
        int size = mDataList.size();
        if (position >= 0 && position < size) {
            // Keeps the items from position to the end and drops the ones before it. With 10 items
            // and position 3, items 3 to 9 remain and rows 0 to 2 are reported removed. Position 0
            // keeps everything and reports an empty range.
            List<T> removeList = new ArrayList<>(mDataList.subList(position, size));
            mDataList.clear();
            mDataList.addAll(removeList);
            notifyItemRangeRemoved(0, position);
        }
    }

    public void set(T data, int position) {
        // Positions at or past the end are ignored; a negative position still throws from
        // ArrayList.set.
        if (position >= mDataList.size())
            return;
        mDataList.set(position, data);
        notifyItemChanged(position);
    }

    public void setDataList(Collection<T> dataList) {
        // Existing items are always dropped, so passing null empties the adapter; the whole list
        // is refreshed either way.
        if (!mDataList.isEmpty())
            mDataList.clear();
        if (dataList != null) {
            Log.e(this.getClass().getSimpleName(), "setDataList: " + dataList.size());
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setDataOnly(T data, int pos) {
        // Replaces the item without notifying, so the row shows old data until something rebinds
        // it; the position must be in range.
        mDataList.set(pos, data);
    }

    public void setOnItemChildClickListener(ItemActionListener<T> onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemViewClickListener(ItemEventListener<T> onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

}
