/*
 * Square button drawn by hand as a translucent black circle holding either a bitmap icon or a
 * white fraction of position over total. setData stores a 1-based position and a total and redraws
 * when they change. showDrawable forces the icon, and the icon also appears whenever the position
 * or total is not positive. onMeasure makes the height follow the width spec and sizes the icon's
 * destination rect to the measured width.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public final class TopActionButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap icRocket;
    private final Rect src;
    private final Rect dst = new Rect();
    private boolean showDrawable = false;

    public TopActionButton(Context context) {
        this(context, null, 0, 0);
    }

    public TopActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public TopActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TopActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint.setStyle(Paint.Style.FILL);
        icRocket = BitmapFactory.decodeResource(getResources(), R.drawable.back_top);
        // The source rect covers the whole decoded bitmap, which onDraw scales into dst.
        src = new Rect(0, 0, icRocket.getWidth(), icRocket.getHeight());
    }

    private int directivePosition;
    private int totalCount;

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x99000000);
        // Half the width serves as radius, centre coordinate and text size, because the view is
        // square. For example, a width of 120 gives a centre of 60 and a text size of 30.
        int width = getWidth() >> 1;
        float centre = width;
        canvas.drawCircle(centre, centre, centre, paint);
        if (showDrawable || directivePosition <= 0 || totalCount <= 0) {
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(icRocket, src, dst, paint);
        } else {
            paint.setColor(Color.WHITE);
            float textSize = width >> 1;
            paint.setTextSize(textSize);
            String currentStr = String.valueOf(directivePosition);

            // The position is centred horizontally and its baseline is raised by a tenth of the
            // width above centre, giving 60-12=48 at width 120.
            float x = centre - paint.measureText(String.valueOf(directivePosition)) / 2;
            float y = centre - getWidth() / 10.0f;
            canvas.drawText(currentStr, x, y, paint);

            float left = getWidth() / 5.0f;
            // The divider is 2 px tall, straddles the centre line and is inset by a fifth of the
            // width on each side, running from 24 to 96 at width 120.
            float top = width - 1.0f;
            float f = width + 1.0f;
            float right = getWidth() - left;

            canvas.drawRect(left, top, right, f, paint);

            String totalStr = String.valueOf(totalCount);
            float x2 = centre - paint.measureText(totalStr) / 2;
            // The total's baseline sits a twentieth of the width plus one text height below
            // centre, giving 60+6+30=96 at width 120.
            float y2 = centre + (float) getWidth() / 20 + textSize;
            canvas.drawText(totalStr, x2, y2, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        dst.left = dst.top = 0;
        dst.right = dst.bottom = getMeasuredWidth();
    }

    public void setData(int directivePosition, int totalCount) {
        // Turns the zero-based index into a 1-based number before comparing, so index 0 shows 1
        // and index -1 becomes 0, which shows the icon.
        directivePosition++;
        if (this.directivePosition == directivePosition && this.totalCount == totalCount) return;
        this.directivePosition = directivePosition;
        this.totalCount = totalCount;
        // While the icon is forced the numbers are not drawn, so the redraw waits for
        // showDrawable(false).
        if (!showDrawable) invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        //INVISIBLE is treated as GONE
        if (visibility == View.INVISIBLE) visibility = View.GONE;
        super.setVisibility(visibility);
    }

    public void showDrawable(boolean show) {
        if (showDrawable == show) return;
        showDrawable = show;
        invalidate();
    }
}
