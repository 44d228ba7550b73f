/*
 * Sets top and bottom gaps for LunaSingleVideo rows from the margin held by the row's module view.
 * Each value is halved and scaled by screen density. Other view holders and rows without a margin
 * get no offset here.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.productdetail.adapter.LunaSingleVideo;

public final class ProductLunaVerticalDecoration extends BaseCustomRtlDecoration {
    public final float density;

    public ProductLunaVerticalDecoration(Context context) {
        // Read once at construction and reused for every offset pass.
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (!(viewHolder instanceof LunaSingleVideo)) {
            return;
        }
        Margin margin = ((LunaSingleVideo) viewHolder).moduleView.getMargin();
        if (margin == null) {
            return;
        }
        // E.g. a top margin of 20 at density 3 gives round(20 / 2 * 3) = 30 pixels.
        outRect.set(0, Math.round(margin.getTop() / 2f * density), 0, Math.round(margin.getBottom() / 2f * density));
    }
}
