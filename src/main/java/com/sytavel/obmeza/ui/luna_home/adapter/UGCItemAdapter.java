/*
 * Binds UGC entries into holders inflated from the item_ugc layout, passing each holder its
 * position, the entry, the context and this adapter.
 */
package com.sytavel.obmeza.ui.luna_home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.UgcBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.UGCItemHolder;

public class UGCItemAdapter extends BaseRecycleAdapter<UgcBean> {

    public UGCItemAdapter(Context context) {
        super(context);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This adapter only creates UGCItemHolder, so every holder it binds is that class.
        UGCItemHolder bannerHolder = (UGCItemHolder) holder;
        bannerHolder.onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UGCItemHolder(inflater.inflate(R.layout.item_ugc, parent, false));
    }
}
