/*
 * Binds a list to ListView-style rows. getView gets a CommonViewHolder for a recycled row, or for
 * a new row inflated from layoutId. It then asks the subclass's convert to fill that row with the
 * item at the position shifted by getHeaderCount().
 */
package com.selvenor.adapterhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter2<T> extends BaseAdapter {

    protected final int layoutId;
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;

    public CommonAdapter2(Context context, List<T> data, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    private CommonViewHolder getViewHolder(int position, View convertView,
                                           ViewGroup parent) {
        return CommonViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getCount() {
        return this.data != null ? this.data.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end of the list returns null rather than throwing, so convert
        // can receive a null item.
        if (data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        // The item and the index passed to convert are both shifted by the header count; with a
        // count of 1, row 3 shows data item 2.
        convert(viewHolder, getItem(position - getHeaderCount()), position - getHeaderCount());
        return viewHolder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
