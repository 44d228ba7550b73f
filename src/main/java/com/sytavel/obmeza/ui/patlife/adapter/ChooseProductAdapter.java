/*
 * Lists PostLifeGoodsBean products in pat_life_recycle_item_choose_buy_goods rows and tracks the
 * one chosen product. Each bind hands the holder the adapter itself, so the selection stored here
 * is shared by all rows.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.ui.patlife.viewholder.ChooseProductHolder;

public class ChooseProductAdapter extends BaseRecycleAdapter<PostLifeGoodsBean> {

    /**
     * Null until setSelectedProduct is called; at most one product is selected at a time.
     */
    private PostLifeGoodsBean selectedProduct;

    public ChooseProductAdapter(Context context) {
        super(context);
    }

    public PostLifeGoodsBean getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(PostLifeGoodsBean selectedProduct) {
        this.selectedProduct = selectedProduct;
        // Rebinds every row, so the old and the new selection both redraw; with an empty list, the
        // range has zero items.
        notifyItemRangeChanged(0, mDataList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, then the holder gets the bean from getValue.
        super.onBindViewHolder(holder, position);
        PostLifeGoodsBean bean = getValue(position);
        ChooseProductHolder itemHolder = (ChooseProductHolder) holder;
        itemHolder.onBindView(position, bean, mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pat_life_recycle_item_choose_buy_goods, parent, false);
        return new ChooseProductHolder(view);
    }
}
