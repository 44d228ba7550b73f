package layout;

import android.content.res.Resources;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Margins for the cells of a two-column grid, so the two columns are split by an even gutter:
 * a cell in the left column keeps half the gutter at its end, one in the right column at its
 * start. The gutter is {@link #GUTTER_DP} dp.
 */
public final class ColumnParams {
    /** The gap between the two columns, in dp. */
    public static final int GUTTER_DP = 4;

    private ColumnParams() {
    }

    private static int halfGutter() {
        return Math.round(GUTTER_DP * Resources.getSystem().getDisplayMetrics().density / 2f);
    }

    /** The params of a left-column cell (even position), changed in place and returned. */
    public static ConstraintLayout.LayoutParams forEvenItem(ConstraintLayout.LayoutParams params) {
        if (params != null) {
            params.setMarginStart(0);
            params.setMarginEnd(halfGutter());
        }
        return params;
    }

    /** The params of a right-column cell (odd position), changed in place and returned. */
    public static ConstraintLayout.LayoutParams forOddItem(ConstraintLayout.LayoutParams params) {
        if (params != null) {
            params.setMarginStart(halfGutter());
            params.setMarginEnd(0);
        }
        return params;
    }
}
