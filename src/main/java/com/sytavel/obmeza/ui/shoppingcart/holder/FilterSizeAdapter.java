/*
 * Adapter for size filter options. Each row inflates filter_size_item_4 into a FilterSizeHolder,
 * and each bind passes the position, the item, the context and this adapter to the holder.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.FilterBean;

public class FilterSizeAdapter extends BaseRecycleAdapter<FilterBean> {
	public FilterSizeAdapter(Context context) {
		super(context);
	}

	/**
	 * The cast assumes every holder came from onCreateViewHolder below, and position must lie
	 * within mDataList.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		((FilterSizeHolder) viewHolder).onBindView(position, this.mDataList.get(position), this.mContext, this);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		return new FilterSizeHolder(this.inflater.inflate(R.layout.filter_size_item_4, viewGroup, false));
	}
}
