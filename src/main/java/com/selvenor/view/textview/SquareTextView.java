/*
 * Measures a text view so that one dimension is derived from the other through
 * SizeHelper.exactSpec. When the sizeMode attribute equals "height", the height spec drives;
 * otherwise the width spec does. When keepSquare is also set in height mode, a height too small
 * for the text is first enlarged to the text width or the text size, whichever is larger. Both
 * attributes are read only at construction.
 */
package com.selvenor.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

import exposureCache.SizeHelper;

public class SquareTextView extends AppCompatTextView {

    protected final SizeHelper sizeHelper = new SizeHelper();

    /**
     * Null when no attributes are given, which selects the width-driven branch in onMeasure.
     */
    private String heightMode;
    private boolean squareHeight = false;

    public SquareTextView(Context context) {
        // Passing null attributes makes readAttributes return early, so both fields keep their
        // defaults.
        this(context, null, android.R.attr.textViewStyle);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        readAttributes(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);

        sizeHelper.record("p1.0");

        requestLayout();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareTextView);

        heightMode = array.getString(R.styleable.SquareTextView_sizeMode);
        squareHeight = array.getBoolean(R.styleable.SquareTextView_keepSquare, false);

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling equals on the constant means a null heightMode simply fails the test.
        if ("height".equals(heightMode)) {
            if (squareHeight) {
                final float widthPx = getPaint().measureText("" + getText());
                final float textSizePx = this.getTextSize();

                int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

                // Grow the height so the whole text fits into the square.
                if (measuredHeight < widthPx || measuredHeight < textSizePx) {
                    // Example: a height of 40, with text 90 px wide and a text size of 30, yields
                    // a 90 px spec that keeps the incoming mode.
                    final int measureSpec = MeasureSpec.makeMeasureSpec(Math.round(Math.max(widthPx, this.getTextSize())),
                            MeasureSpec.getMode(heightMeasureSpec));

                    // The enlarged spec also replaces the incoming height spec, and the width is
                    // derived from it through the helper.
                    super.onMeasure(sizeHelper.exactSpec(measureSpec), measureSpec);

                    return;
                }
            }

            super.onMeasure(sizeHelper.exactSpec(heightMeasureSpec), heightMeasureSpec);
        } else {
            // Here the height is derived from the width spec, the mirror of the height branch.
            super.onMeasure(widthMeasureSpec, sizeHelper.exactSpec(widthMeasureSpec));
        }
    }
}
