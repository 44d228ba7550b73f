/*
 * Draws either a bitmap set by setDrawable or, when no bitmap is held, a filled triangle whose
 * colour comes from setColor, optionally outlined in grey. setColor clears the bitmap, so
 * whichever of the two was called last decides what is drawn.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class TrigonView extends View {


    Paint fillPaint = new Paint();
    Paint frameP = new Paint();
    Path path = new Path();

    private Bitmap mBitmap;

    private Rect mSrcRect;

    public TrigonView(Context context) {
        super(context);
        init();
    }

    public TrigonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrigonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set when the fill is white, either given as "#ffffff" in any letter case or after a parse
     * failure, so the white triangle gets a grey 2px outline.
     */
    private boolean needFrame = false;

    public void init() {
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        frameP.setColor(Color.GRAY);
        frameP.setStrokeWidth(2);
        frameP.setStyle(Paint.Style.STROKE);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (mBitmap != null) {
            // The bitmap's top-left w x h region is copied unscaled to the same region of the
            // view.
            mSrcRect = new Rect(0,0,w,h);
            canvas.drawBitmap(mBitmap,mSrcRect,mSrcRect,frameP);
            return;
        }
        path.reset();
        // The triangle's corners are fractions of the view size. For a 100 x 100 view they are
        // (26, 2), (2, 94) and (94, 68).
        path.moveTo(w * 0.26f, h * 0.02f);
        path.lineTo(w * 0.02f, h * 0.94f);
        path.lineTo(w * 0.94f, h * 0.68f);
        path.close();
        canvas.drawPath(path, fillPaint);
        if (needFrame)
            canvas.drawPath(path, frameP);
    }

    /**
     * Empty or null input gives white with no frame. A string that Color.parseColor rejects falls
     * back to white with the frame.
     */
    public void setColor(String colorString) {
        mBitmap = null;
        needFrame = "#ffffff".equalsIgnoreCase(colorString);
        if (TextUtils.isEmpty(colorString)) {
            fillPaint.setColor(Color.WHITE);
        } else {
            try {
                fillPaint.setColor(Color.parseColor(colorString));
            } catch (Exception e) {
                needFrame = true;
                fillPaint.setColor(Color.parseColor("#ffffff"));
            }
        }
    }

    public void setDrawable(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(),resId);
    }
}
