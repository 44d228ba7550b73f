/*
 * Draws solid-colour dividers between items in a vertical or horizontal linear list.
 * applyItemOffsets reserves a gap of dividerSize pixels before each item whose position is at
 * least 1. onDrawOver fills a bar of that size before every attached child with the paint's
 * colour. The size is given in dp and converted to pixels once, in the constructor.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ColorDivider extends BaseCustomRtlDecoration {

    int dividerSize;
    int color = 0x000000;
    Paint paint = new Paint();
    private int orientation = LinearLayoutManager.VERTICAL;

    public ColorDivider(Context context, int dividerSize) {
        // Example: 1 dp at density 2.0 gives 2 px. The cast truncates, so 1 dp at density 1.5
        // gives 1 px.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());

        paint.setColor(color);
    }

    public ColorDivider(Context context, int color, int dividerSize,int orientation) {
        this.color = color;
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
        paint.setColor(color);
        this.orientation=orientation;
    }

    @Override
    public void applyItemOffsets(Rect outRect, View view,
                                 RecyclerView parent, RecyclerView.State state) {
        // Position 0, and -1 for a view no longer in the adapter, get no offset, so no gap comes
        // before the first item.
        if (parent.getChildPosition(view) < 1)
            return;

        if (orientation==LinearLayoutManager.VERTICAL) {
            // In vertical lists the gap sits above the item. In horizontal lists it sits to its
            // left, before the base class applies any RTL swap.
            outRect.top = dividerSize;
        } else if (orientation==LinearLayoutManager.HORIZONTAL) {
            outRect.left = dividerSize;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        if (orientation==LinearLayoutManager.VERTICAL) {
            int right = parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = parent.getPaddingLeft();
                // The bar is dividerSize pixels tall and ends at the child's top edge less its top
                // margin, so it covers the gap reserved above. It is drawn for every child, the
                // first included.
                int top = child.getTop() - params.topMargin;
                c.drawRect(left, top - dividerSize, right, top, paint);
            }
        } else if (orientation==LinearLayoutManager.HORIZONTAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = parent.getPaddingTop();
                // Each bar runs from the parent's top padding down by the child's height and ends
                // at the child's left edge less its left margin.
                int bottom = child.getHeight() + parent.getPaddingTop();
                int left = child.getLeft() - params.leftMargin;
                c.drawRect(left - dividerSize, top, left, bottom, paint);
            }
        }
    }
}
