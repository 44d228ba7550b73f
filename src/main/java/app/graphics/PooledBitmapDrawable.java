/*
 * Draws a loading placeholder: a light background over the canvas, then the bitmap from
 * LoadingDrawable.getBitmapDrawable(200), shrunk to fit the drawable's bounds and centered on the
 * canvas. Instances are kept in a static singly linked free list of at most 20 entries, shared by
 * all callers. obtain pops an instance from that list or creates one when it is empty, and recycle
 * pushes the caller's instance back. Alpha and color filter calls have no effect.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import loading.LoadingDrawable;

public final class PooledBitmapDrawable extends Drawable {
    /**
     * Number of instances now in the free list; recycle stops adding once it reaches 20.
     */
    private static int sPoolSize = 0;

    private static PooledBitmapDrawable sPool;

    public static Drawable obtain() {
        // Reuse a pooled instance when one is available.
        if (sPool != null) {
            PooledBitmapDrawable result = sPool;
            sPool = sPool.next;
            // Detaches the popped instance so it no longer links to the rest of the pool.
            result.next = null;
            --sPoolSize;
            return result;
        } else {
            return new PooledBitmapDrawable();
        }
    }

    public void recycle() {
        // Once 20 instances are pooled, further recycled instances are not added.
        if (sPoolSize < 20) {
            // Scale is reset so a pooled instance starts from its default value.
            scale = 1;
            next = sPool;
            sPool = this;
            ++sPoolSize;
        }
    }

    private PooledBitmapDrawable next;
    private final Matrix matrix = new Matrix();
    private float scale = 1;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        canvas.drawColor(0xfff9f9f9);
        BitmapDrawable image = LoadingDrawable.getBitmapDrawable(200);
        // While no bitmap is available, only the background is drawn.
        if (image == null) {
            return;
        }
        int w = image.getBitmap().getWidth();
        int h = image.getBitmap().getHeight();

        // Fit factor, for example a 400x100 bitmap in 200x200 bounds: the width gives 0.5, the
        // height already fits, so the drawn size becomes 200x50.
        scale = 1;
        if (w > bounds.right - bounds.left) {
            scale = (bounds.right - bounds.left) * 1f / w;
        }
        if (h > bounds.bottom - bounds.top) {
            scale = Math.min(scale, (bounds.bottom - bounds.top) * 1f / h);
        }
        if (scale != 1) {
            w = (int) (w * scale);
            h = (int) (scale * h);
        }
        // Centering uses the whole canvas, not the bounds used for the fit.
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        // Half the spare space: a 300-wide canvas and a 200-wide image give 50, and the result is
        // clamped to 0 when the image is wider.
        int left = (bounds.right - bounds.left - w) >> 1;
        int top = (bounds.bottom - bounds.top - h) >> 1;
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = 0;
        }
        matrix.reset();
        // Scales first and then translates, so the offsets are in canvas pixels.
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        canvas.drawBitmap(image.getBitmap(), matrix, null);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
