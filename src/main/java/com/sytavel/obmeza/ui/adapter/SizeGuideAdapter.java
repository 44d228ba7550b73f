/*
 * Feeds StandardSizeElement entries from the base adapter's mDataList into SizeGuideHolder rows
 * inflated from item_size_guide. All per-row binding is handed to the holder.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.ui.holders.SizeGuideHolder;

public class SizeGuideAdapter extends BaseRecycleAdapter<ProductDetailResponse.StandardSizeElement> {

    public SizeGuideAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast relies on onCreateViewHolder creating only SizeGuideHolder instances. The
        // holder receives the position, item, context and this adapter.
        SizeGuideHolder serviceHolder = (SizeGuideHolder) holder;
        serviceHolder.onBindView(i,mDataList.get(i),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SizeGuideHolder(inflater.inflate(R.layout.item_size_guide,viewGroup,false));
    }

}
