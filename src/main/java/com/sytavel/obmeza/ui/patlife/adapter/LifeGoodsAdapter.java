/*
 * Shows ProductDetailInfo items in item_life_goods rows and passes the holder its position, the
 * item, the context and the adapter.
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
import com.sytavel.obmeza.ui.patlife.viewholder.LifeGoodsHolder;

public class LifeGoodsAdapter extends BaseRecycleAdapter<ProductDetailInfo> {

    public LifeGoodsAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads mDataList directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        ProductDetailInfo bean = mDataList.get(position);
        LifeGoodsHolder itemHolder = (LifeGoodsHolder) holder;
        itemHolder.onBindView(position, bean, mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_life_goods, parent, false);

        return new LifeGoodsHolder(view);
    }


}
