package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;

/**
 * Layout params of NestedScrollingContainer's children: the child's type (its role in the
 * container) and, for the top view, the height that stays visible.
 */
public final class NestedLayoutParams extends ViewGroup.MarginLayoutParams {
    private final int type;
    private final int topHeight;

    /**
     * An attribute that is left out gives type 0 and a top height of 0 px.
     */
    NestedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollingContainer_Layout);
        type = a.getInt(R.styleable.NestedScrollingContainer_Layout_layout_nestedMode, 0);
        topHeight = a.getDimensionPixelSize(R.styleable.NestedScrollingContainer_Layout_layout_nestedOffset, 0);
        a.recycle();
    }

    public int getType() {
        return type;
    }

    public int getTopHeight() {
        return topHeight;
    }
}
