/*
 * Draws a Drawable divider after each item except the last, in a vertical or horizontal linear
 * list. applyItemOffsets reserves the drawable's intrinsic height below each item, or its
 * intrinsic width to the right. onDrawOver then calls drawDivider for every attached child to
 * paint the drawable into that space. A null drawable turns off both the offsets and the drawing.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ItemDecoration} that draws a drawable divider between items
 */
public class DividerItemDecoration extends BaseCustomRtlDecoration implements ItemDrawer {
    /**
     * May be null, in which case offsets and drawing are both skipped.
     */
    private final Drawable divider;
    /**
     * Defaults to vertical. Values other than VERTICAL or HORIZONTAL give neither offsets nor
     * drawing.
     */
    private int orientation = LinearLayoutManager.VERTICAL;


    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Drawable divider,int orientation) {
        this.divider = divider;
        this.orientation=orientation;
    }
    public DividerItemDecoration(Context context,
                                 @DrawableRes int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes);
    }

    public DividerItemDecoration(Context context,
                                 @DrawableRes int drawableRes,int orientation) {
        divider = context.getResources().getDrawable(drawableRes);
        this.orientation=orientation;
    }
    /**
     * draw divider
     *
     * @param child  child View
     * @param c      canvas
     * @param parent RecyclerView
     * @param state  State
     */
    @Override
    public void drawDivider(@NonNull View child, @NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;

        // Skips the last adapter item: with 5 items, positions 0 to 3 get a divider and position 4
        // does not. This matches the check in applyItemOffsets, so the drawable lands only in
        // space that was reserved.
        if (parent.getChildAdapterPosition(child) >= parent.getAdapter().getItemCount() - 1)
            return;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (orientation==LinearLayoutManager.VERTICAL) {
            // The left edge adds the child's own left padding to the parent's; the right edge
            // stops at the parent's right padding.
            int left = parent.getPaddingLeft() + child.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The divider starts just below the child's bottom margin, inside the bottom offset
            // reserved in applyItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        } else if (orientation==LinearLayoutManager.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int bottom = child.getHeight() + parent.getPaddingTop();
            // The horizontal case mirrors this on the right of the child and spans the child's
            // height from the parent's top padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }


    }

    @Override
    protected void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider==null) return;
        // The same last-item rule as in drawDivider, so offsets and drawing stay in step.
        if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - 1)
            return;
        if (orientation==LinearLayoutManager.VERTICAL) {
            outRect.bottom = divider.getIntrinsicHeight();
        } else if (orientation==LinearLayoutManager.HORIZONTAL) {
            outRect.right = divider.getIntrinsicWidth();
        }
    }


    public int getDividerHeight() {
        // The intrinsic height can be -1 for drawables that have none, such as a plain
        // ColorDrawable.
        return divider.getIntrinsicHeight();
    }

    /**
     * draws the divider over every visible child
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Drawing in onDrawOver places the divider above the item content.
        if (divider == null) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            drawDivider(child, c, parent, state);
        }
    }
}
