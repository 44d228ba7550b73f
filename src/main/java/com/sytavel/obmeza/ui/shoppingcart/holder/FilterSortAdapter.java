/*
 * Shows a list of Sort options in a RecyclerView, inflating the item_sort_4 row for each entry and
 * handing the binding work to FilterSortHolder.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Sort;

public class FilterSortAdapter extends BaseRecycleAdapter<Sort> {


    public FilterSortAdapter(Context context) {
        super(context);
    }

    /**
     * Passes the position, the item at that index, the context and this adapter, so the holder can
     * reach the adapter's item click listener when its row is tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ((FilterSortHolder) holder).onBindView(i, mDataList.get(i), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated without attaching it to the parent, as RecyclerView attaches it
        // itself.
        return new FilterSortHolder(inflater.inflate(R.layout.item_sort_4, viewGroup, false));
    }
}
