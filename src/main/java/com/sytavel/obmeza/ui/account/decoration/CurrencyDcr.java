/*
 * Spaces the rows of a RecyclerView, with values converted by ViewUtils.designDpToPx. The first
 * row gets 10 on top and the last row 10 at the bottom. Every other gap is 1 at the bottom. For 3
 * items, the offsets are: item 0 top 10 bottom 1, item 1 bottom 1, item 2 bottom 10. A single item
 * gets 10 above and below.
 */
package com.sytavel.obmeza.ui.account.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.obmeza.lib_patui.utils.ViewUtils;

public class CurrencyDcr extends BaseCustomRtlDecoration {
    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == (0)) {
            outRect.set(0, ViewUtils.designDpToPx(10.0F), 0, ViewUtils.designDpToPx(position == itemCount - 1 ? 10.0F : 1.0F));
        }else if (position == --itemCount){
            outRect.set(0, 0, 0, ViewUtils.designDpToPx(10.0F));
        }else{
            outRect.set(0, 0, 0, ViewUtils.designDpToPx(1.0F));
        }
    }
}
