/*
 * Lets subclasses write item offsets for a left-to-right layout, and mirrors those offsets when
 * the device locale reads right to left. getItemOffsets first calls the applyItemOffsets hook and
 * then swaps the left and right values if the locale is RTL.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCustomRtlDecoration extends RecyclerView.ItemDecoration {
    public BaseCustomRtlDecoration() {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The subclass offsets are filled in first, so the mirroring below acts on them.
        applyItemOffsets(outRect, view, parent, state);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(view.getContext().getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL) {
            // swap left and right offsets for right-to-left layouts
            outRect.left = outRect.left ^ outRect.right;
            // Three XOR steps swap the values without a temporary. With left 4 and right 10, left
            // becomes 14, then right becomes 4, then left becomes 10.
            outRect.right = outRect.left ^ outRect.right;
            outRect.left = outRect.left ^ outRect.right;
        }
    }
    protected  void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state){

    }
}
