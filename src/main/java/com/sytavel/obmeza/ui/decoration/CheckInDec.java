/*
 * Leaves per-item spacing to the items themselves. After the base decoration applies its offsets,
 * a view holder that implements ItemDecorationOffsets may overwrite or adjust the same rect, while
 * other holders keep the base result.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;

import recyclerview.listener.ItemDecorationOffsets;

public final class CheckInDec extends BaseCustomRtlDecoration {


    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.applyItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof ItemDecorationOffsets) {
            ((ItemDecorationOffsets) holder).applyItemOffsets(outRect, view, parent, state);
        }
    }
}
