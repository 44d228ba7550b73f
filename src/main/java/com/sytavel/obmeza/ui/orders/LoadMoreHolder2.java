package com.sytavel.obmeza.ui.orders;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

class LoadMoreHolder2 extends BasicViewHolder<Object> {

    final OrdersFragment fragment;
    final int type;

    LoadMoreHolder2(OrdersFragment f, View v, int t) {
        super(v);
        fragment = f;
        type = t;
    }

    /**
     * Turns load-more back on with a notify, then clears the data for this holder's type.
     */
    private void onMoreClicked(int t, View v) {
        fragment.dataView.ctrlLoadMoreWithNotify(true);
        fragment.dataView.clearData(t);
    }

    @Override
    public void onBindViewHolder(int idx, Object o) {
        // Reads fragment.dataView, which is null once the fragment's view is destroyed.
        itemView.findViewById(R.id.tv_more).setOnClickListener(v -> onMoreClicked(type, v));
    }
}
