/*
 * Text view that paints a highlight bar behind the bottom of its text, but only while the view's
 * selected state equals the configured underline_selected flag. The bar either has a fixed pixel
 * height or, when that height is 0, covers the bottom third of the view. Its ends are square or
 * fully rounded.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

public class UnderlineTextView extends AppCompatTextView {

    private int underLineColor;
    private int underlineHeight;
    private final Paint paint = new Paint();
    private final Rect rect = new Rect();

    private boolean underline_round;
    private boolean underline_selected;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        // Indices 0..3 follow R.styleable.UnderlineTextView. The colour defaults to the text colour.
        // A height of 0 means the bar fills the bottom third.
        underLineColor = ta.getColor(0, getTextColors().getDefaultColor());
        underlineHeight = ta.getDimensionPixelSize(1, 0);
        underline_round = ta.getBoolean(2, false);
        underline_selected = ta.getBoolean(3, false);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the selection state does not match the flag, the text is drawn with no bar. With
        // the flag false, the bar shows while unselected and disappears once the view is selected.
        if (underline_selected != isSelected()) {
            super.onDraw(canvas);
            return;
        }
        getDrawingRect(rect);
        paint.setColor(underLineColor);
        if (0 == underlineHeight) {
            if (!underline_round) {
                // 线段的顶部, y = textView的高度 * 2 / 3
                canvas.drawRect(rect.left, rect.bottom * 2f / 3, rect.right, rect.bottom, paint);
            } else {
                // The radius is half the bar height, which gives semicircular ends. For a
                // 60px-tall view the bar spans y 40 to 60 with radius 10.
                float startY = 2f * rect.bottom / 3;
                float radius = (rect.bottom - startY) / 2;
                canvas.drawRoundRect(rect.left, startY, rect.right, rect.bottom, radius, radius, paint);
            }
        } else {
            if (!underline_round) {
                canvas.drawRect(rect.left, rect.bottom - underlineHeight, rect.right, rect.bottom, paint);
            } else {
                float startY = rect.bottom - underlineHeight;
                float radius = (rect.bottom - startY) / 2;
                canvas.drawRoundRect(rect.left, startY, rect.right, rect.bottom, radius, radius, paint);
            }
        }
        // The text is drawn after the bar so it sits on top of it.
        super.onDraw(canvas);
    }
}
