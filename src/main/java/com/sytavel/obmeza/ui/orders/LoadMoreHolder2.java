package com.sytavel.obmeza.ui.orders;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

class LoadMoreHolder2 extends BasicViewHolder<Object> {

    final OrdersFragment fragment;
    final ReviewResultCallback callback;
    final int type;

    LoadMoreHolder2(OrdersFragment f, View v, int t) {
        super(v);
        fragment = f;
        callback = null;
        type = t;
    }

    LoadMoreHolder2(ReviewResultCallback callback, View itemView, int position) {
        super(itemView);
        this.fragment = null;
        this.callback = callback;
        this.type = position;
    }

    /**
     * Turns load-more back on with a notify, then clears the data for this holder's type.
     */
    private void onMoreClicked(int t, View v) {
        fragment.dataView.ctrlLoadMoreWithNotify(true);
        fragment.dataView.clearData(t);
    }

    private void loadMoreAndClear(int pos, View view) {
        // re-enable load more and drop the items from this position on
        callback.executor.fragment.dataView.ctrlLoadMoreWithNotify(true);
        callback.executor.fragment.dataView.clearData(pos);
    }

    @Override
    public void onBindViewHolder(int idx, Object o) {
        // Reads fragment.dataView, which is null once the fragment's view is destroyed.
        // The reviews host captured its position at creation; the orders host uses its type.
        if (callback != null) {
            itemView.findViewById(R.id.tv_more).setOnClickListener(v -> loadMoreAndClear(type, v));
        } else {
            itemView.findViewById(R.id.tv_more).setOnClickListener(v -> onMoreClicked(type, v));
        }
    }
}
