/*
 * Draws one solid bar across the view's width, inset by a horizontal margin on each side.
 * onMeasure fixes the height to the stored pixel height and takes whatever width the parent
 * offers. onDraw then fills that area, minus the margins, with a single paint.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

public class Line extends View {
    /**
     * Only the four-argument constructor sets a color on this paint; the XML constructor leaves it
     * at Paint's default color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    @Override
    protected void onDraw(Canvas canvas) {
        // The bar runs from the margin to the width minus the margin and fills the full height;
        // e.g. width 300 and margin 16 give a bar from x 16 to x 284.
        int left = horizontalMargin;
        int top = 0;
        int right = getMeasuredWidth() - horizontalMargin;
        int bottom = getMeasuredHeight();

        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of the width spec is used whatever its mode, while the height is always
        // the stored field, in pixels.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public Line(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        horizontalMargin = 0;
        height = 1;
    }

    public Line(Context context, int horizontalMargin) {
        // Defaults to a 1-pixel bar colored with R.color.line_color.
        this(context, horizontalMargin, 1, R.color.line_color);
    }

    private final int horizontalMargin;
    private final int height;


    public Line(Context context, int horizontalMargin, int height, int color) {
        super(context);
        this.horizontalMargin = horizontalMargin;
        this.height = height;
        setBackgroundColor(Color.TRANSPARENT);
        // The color argument is a color resource id, resolved here through ContextCompat, not a
        // packed ARGB int.
        paint.setColor(ContextCompat.getColor(context, color));
    }
}
