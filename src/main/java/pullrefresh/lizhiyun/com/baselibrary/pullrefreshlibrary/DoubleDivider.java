/*
 * Spaces items in a two-column GridLayoutManager so that they alternate between a wide gap on one
 * side and a half gap on the other. Column parity comes from the layout position. Optionally, the
 * number of earlier full-span items is subtracted so those items do not shift the alternation.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import display.DisplayUtils;

@Deprecated
public class DoubleDivider extends BaseCustomRtlDecoration {
    int spacing;
    int skipCount =0;
    boolean ignoreFullSpan =false;
    public DoubleDivider(Context context) {
        this(context, DisplayUtils.dpToPx(context, 10));
    }

    public DoubleDivider(Context context, int spacing) {
        this(context,spacing,false);
    }
    public DoubleDivider(Context context, int spacing,boolean ignoreFullSpan) {
        this.spacing = spacing;
        this.ignoreFullSpan=ignoreFullSpan;
    }

    @Override
    public void applyItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        // Requires a GridLayoutManager; any other layout manager fails this cast.
        GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
        // With ignoreFullSpan set, items whose span size is not 1 get no horizontal offset.
        if (ignoreFullSpan&&grid.getSpanSizeLookup().getSpanSize(pos)!=1){
            return;
        }
        // Reset on each call because the field is shared across all items.
        skipCount = 0;
        if (ignoreFullSpan) {
            for (int i = 0; i < pos; i++) {
                if (grid.getSpanSizeLookup().getSpanSize(i) != 1) {
                    skipCount++;
                }
            }
        }
        // Example with spacing 10, ignoreFullSpan set, and one wide item at position 0: position 3
        // gives (3 - 1) % 2 == 0, so left is 10 and right is 5. Position 2 gives left 5 and right
        // 10.
        if ((parent.getChildLayoutPosition(view) -skipCount) % 2 == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
    }

}
