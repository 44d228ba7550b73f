/*
 * A TextView that paints a filled circle behind its text, colored from the fillColor attribute.
 */
package com.selvenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

public class CircleTextView extends AppCompatTextView {
    private Paint paint;
    /**
     * The default -1 is opaque white as an ARGB int. Only the single-argument constructor keeps
     * it, since the others read the attribute.
     */
    private int fillColor = -1;

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleTextView);
        fillColor = typedArray.getColor(R.styleable.CircleTextView_fillColor, Color.parseColor("#f1435a"));
        typedArray.recycle();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init copies fillColor into the paint once;
        // later changes to fillColor would not reach the paint.
        readAttributes(context, attrs);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Center and radius both derive from width, so a 40-pixel-wide view gets a circle of
        // radius 20 centred at (20, 20). Drawing before super.onDraw keeps the text on top.
        canvas.drawCircle(getWidth() >> 1, getWidth() >> 1, getWidth() >> 1, paint);
        super.onDraw(canvas);
    }
}
