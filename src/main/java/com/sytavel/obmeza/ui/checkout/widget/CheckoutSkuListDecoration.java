package com.sytavel.obmeza.ui.checkout.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * Gap between the sku images of a checkout sku row: every image after the first gets it on its
 * leading side (the right side in right-to-left layouts). The v9.7 skin uses the narrower gap.
 */
public class CheckoutSkuListDecoration extends RecyclerView.ItemDecoration {
    private final boolean newSkinV9_7;

    public CheckoutSkuListDecoration(boolean newSkinV9_7) {
        this.newSkinV9_7 = newSkinV9_7;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        int gap = ViewUtils.dp2px(newSkinV9_7 ? 8.0F : 10.0F);
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = gap;
        } else {
            outRect.left = gap;
        }
    }
}
