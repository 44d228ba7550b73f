/*
 * A horizontal row of dot indicators for a banner, one per item. setChilds rebuilds the dots for a
 * given count. setSeletion marks the dot at position modulo count and tells each child that
 * implements SelectableIndicator whether it is selected. Subclasses override both methods to show
 * other kinds of indicator.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.SelectableIndicator;

@SuppressLint("NewApi")
public class IndicateView extends LinearLayout {
    protected int count;
    protected int selectedIndex = 0;

    public IndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public IndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public IndicateView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * Adds one Point of radius 10 px, so 20 × 20 px, with 10 px gaps on each side.
     */
    public void addPoint(int i) {
        Point point = new Point(getContext());
        point.setSize(10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        addView(point, params);
    }

    protected void initLayout() {
        setOrientation(HORIZONTAL);
    }

    protected void setChilds(int child) {
        this.count = child;
        removeAllViews();
        // A single item or none shows no dots, though count still keeps the value.
        if (child <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            addPoint(i);
        }
        // Re-applies the last selection, reduced modulo the new count.
        setSeletion(selectedIndex);
    }

    protected void setSeletion(int position) {
        if (count == 0) {
            return;
        }

        // For example, position 13 with 4 dots selects dot 1. A count of 0 returns early, before
        // the modulo.
        this.selectedIndex = position % count;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SelectableIndicator) {
                ((SelectableIndicator) getChildAt(i)).setIndicatorSelected(i == selectedIndex);
            }
        }
    }

}
