/*
 * Row holder for the tap-to-load footer of the review list; a tap reaches the fragment's list view
 * through the callback's executor, turns paging back on and clears the list from this row's
 * position.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

class LoadMoreHolder2 extends BasicViewHolder<Object> {
    /**
     * Clear point for the tap, fixed when the callback's factory builds this row.
     */
    final int position;
    final ReviewResultCallback callback;

    LoadMoreHolder2(ReviewResultCallback callback, View itemView, int position) {
        super(itemView);
        this.callback = callback;
        this.position = position;
    }

    private void loadMoreAndClear(int pos, View view) {
        // re-enable load more and drop the items from this position on
        callback.executor.fragment.dataView.ctrlLoadMoreWithNotify(true);
        callback.executor.fragment.dataView.clearData(pos);
    }

    @Override
    public void onBindViewHolder(int position, Object data) {
        // Uses the position given at construction, not the position passed to this bind call.
        itemView.findViewById(R.id.tv_more).setOnClickListener(v -> loadMoreAndClear(this.position, v));
    }
}
