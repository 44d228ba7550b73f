/*
 * Inflates the fixed title row of the order detail recommendation list.
 */
package com.sytavel.obmeza.ui.orderdetail.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * description: 订单详情页推荐列表标题
 */

public class OrderRecommendTitle extends BasicViewHolder<String> {

    public OrderRecommendTitle(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_recommend_title, parent, false));
    }

    /**
     * The bound string is ignored; the row shows only what its layout defines.
     */
    @Override
    public void onBindViewHolder(int position, String item) {

    }
}
