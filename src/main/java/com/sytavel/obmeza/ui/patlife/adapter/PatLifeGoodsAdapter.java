/*
 * Binds product rows in a RecyclerView. Each row is inflated from the goods item layout and filled
 * by a PatLifeGoodsHolder.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductDetailInfo;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeGoodsHolder;

public class PatLifeGoodsAdapter extends BaseRecycleAdapter<ProductDetailInfo> {
    public PatLifeGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeGoodsHolder goodsHolder = (PatLifeGoodsHolder) holder;
        // The adapter is handed to the holder before onBindView runs, so the holder already has it
        // while it binds.
        goodsHolder.setGoodsAdapter(this);
        goodsHolder.onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pat_life_goods, viewGroup, false);
        PatLifeGoodsHolder goodsHolder = new PatLifeGoodsHolder(inflate);
        return goodsHolder;
    }
}
