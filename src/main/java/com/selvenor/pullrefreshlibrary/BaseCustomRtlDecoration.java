package com.selvenor.pullrefreshlibrary;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Implementation of item decoration that's aware of RTL layout direction. For effective use of begin and end
 * item offsets.</p>
 *
 * <p>A custom {@link RecyclerView.ItemDecoration} object should have the capability
 * to paint the item separations in both directions (LTR / RTL). So you should override the method
 * {@link RecyclerView.ItemDecoration#getItemOffsets(Rect, View, RecyclerView, RecyclerView.State)} and apply
 * offsets in both directions. But this implementation already handles the RTL layout direction by swapping
 * the offsets. This way you can only apply the offsets in LTR and it will work properly.</p>
 *
 */
public abstract class BaseCustomRtlDecoration extends RecyclerView.ItemDecoration {

    /**
     * Called from {@link RecyclerView.ItemDecoration#getItemOffsets(Rect, View, RecyclerView, RecyclerView.State)}.
     * Here is where subclasses can apply offsets.
     * @param outRect L-T-R-B offsets
     * @param view The view to decorate
     * @param parent The RecyclerView
     * @param state The RecyclerView state
     */
    protected void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    /**
     * First it uses {@link BaseCustomRtlDecoration#applyItemOffsets(Rect, View, RecyclerView, RecyclerView.State)} to know how much space
     * the decoration wants to consume and after uses this information to set the begin and end item offsets.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        applyItemOffsets(outRect, view, parent, state);
        // The direction comes from the configuration locale, not from the view's resolved layout
        // direction.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(view.getContext().getResources().getConfiguration().locale);
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Swaps left and right with XOR. For l=4 and r=10 the steps give left=14, then
            // right=4, then left=10. When l equals r the values come out unchanged.
            int l = outRect.left;
            int r = outRect.right;
            outRect.left = l ^ r;
            outRect.right = r ^ outRect.left;
            outRect.left = outRect.left ^ outRect.right;
        }
    }
}
