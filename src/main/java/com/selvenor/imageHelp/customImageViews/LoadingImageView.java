/*
 * ImageView that spins RotatingBitmapDrawable content and recycles PooledBitmapDrawable content
 * when it is replaced. While a rotating drawable is shown, onDraw rotates the canvas about the
 * view's centre by an angle taken from the clock. It then schedules another draw in 30 ms. Every
 * setImage call first recycles any pooled drawable currently shown.
 */
package com.selvenor.imageHelp.customImageViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.graphics.PooledBitmapDrawable;
import app.graphics.RotatingBitmapDrawable;

public class LoadingImageView extends AppCompatImageView {
    int pivotX;
    int pivotY;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void stopAnimation() {
        // Runs before the superclass replaces the drawable, so recycle acts on the outgoing
        // drawable.
        if (getDrawable() != null && getDrawable() instanceof PooledBitmapDrawable) {
            ((PooledBitmapDrawable) getDrawable()).recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null && getDrawable() instanceof RotatingBitmapDrawable) {
            // Each pivot is taken once from the first non-zero size; a later resize does not move
            // it.
            if (pivotX == 0) {
                pivotX = getWidth() >> 1;
            }
            if (pivotY == 0) {
                pivotY = getHeight() >> 1;
            }
            canvas.save();
            // Example: at 3000 ms, 3000 / 3 = 1000 and 1000 % 360 = 280, so the angle is -(360 -
            // 280) = -80, the same as 280 clockwise. The angle gains one degree every 3 ms, one
            // full turn per 1080 ms.
            canvas.rotate(-(360 - (System.currentTimeMillis() / 3) % 360), pivotX, pivotY);
            getDrawable().draw(canvas);
            canvas.restore();
            // This keeps the redraw loop going. Once the drawable changes, the else branch posts
            // nothing and the loop stops.
            postInvalidateDelayed(30);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        stopAnimation();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        stopAnimation();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        stopAnimation();
        super.setImageResource(resId);
    }

}
