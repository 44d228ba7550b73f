package com.sytavel.obmeza.ui.productdetail.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Separates the sections of the product detail list: the first row of each section (a row whose
 * view type differs from the row above) gets a gap of 8 dp above it. The header, the load-more
 * footer and the recommended products, which GridCardDecoration spaces, get none.
 */
public class ProductDetailItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position <= 0) {
            return;
        }
        int type = adapter.getItemViewType(position);
        if (type == ItemType.Recommend.ordinal() || type == ItemType.LoadMore.ordinal()
                || type == adapter.getItemViewType(position - 1)) {
            return;
        }
        outRect.top = Math.round(8 * view.getResources().getDisplayMetrics().density);
    }
}
