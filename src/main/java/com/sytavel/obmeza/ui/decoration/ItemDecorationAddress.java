/*
 * Sets a top gap for each row from a type string looked up by the row's position after header
 * rows. The default is a 1-pixel gap, "TYPE1" gets a wider gap from a dimension, and "TYPE2" gets
 * no offset; dividerHidden forces the 1-pixel gap on every row.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseListAdapter;
import com.sytavel.obmeza.R;

import java.util.Map;

public class ItemDecorationAddress extends RecyclerView.ItemDecoration {

    /**
     * Read on each offset pass, so a change shows after the next layout.
     */
    public boolean dividerHidden;

    /**
     * Keys are positions counted without the adapter's header rows.
     */
    @NonNull
    private final Map<Integer, String> typeByPosition;

    public ItemDecorationAddress(@NonNull Map<Integer, String> typeByPosition) {
        this.typeByPosition = typeByPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Headers are counted only when the adapter is a BaseListAdapter; e.g. with 2 headers,
        // adapter position 5 looks up key 3.
        int headerCount = (parent.getAdapter() instanceof BaseListAdapter) ? ((BaseListAdapter) parent.getAdapter()).getHeadersCount() : 0;
        // A negative value means the view has no adapter position, so the rectangle is left as
        // passed in.
        if (adapterPosition < 0) {
            return;
        }
        if (dividerHidden) {
            outRect.set(0, 1, 0, 0);
            return;
        }

        String type = typeByPosition.get(adapterPosition - headerCount);
        if (type == null) {
            outRect.set(0, 1, 0, 0);
        } else {
            switch (type) {
                case "TYPE1":
                    // Adding 0.5 before the cast rounds the pixel dimension to the nearest int.
                    outRect.set(0, (int) (view.getResources().getDimension(R.dimen.interval_horizontal) + 0.5F)
                            , 0, 0);
                    break;
                case "TYPE2":

                    // Leaves outRect as RecyclerView passed it in, so this row gets no gap here.
                    break;
                default:
                    outRect.set(0, 1, 0, 0);
                    break;
            }
        }
    }
}
