package com.sytavel.obmeza.ui.productdetail.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * Gives each row the top offset its adapter tagged on it, plus extra space below the last row
 * only, so the list end is not flush with the sheet edge.
 */
public class MemberDialogItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // the last row gets extra space at the bottom
        int bottomMargin = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? ViewUtils.designDpToPx(53f) : 0;

        // top offset is set as a tag by the adapter
        Object marginObj = view.getTag(R.id.memberRVMarginTop);
        // A view without an Integer tag gets no offsets at all, including the last-row bottom
        // space.
        if (!(marginObj instanceof Integer)) {
            return;
        }

        int topMargin = (int) marginObj;
        outRect.set(0, topMargin, 0, bottomMargin);
    }
}
