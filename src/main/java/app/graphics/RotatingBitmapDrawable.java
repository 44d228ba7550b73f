/*
 * Draws a bitmap centered on the full canvas, shrunk to the canvas width when it is wider, and
 * rotated around the canvas center by a static angle that every instance shares. Intrinsic sizes
 * given to the constructor replace the Drawable defaults only when they are positive. Alpha and
 * color filter calls have no effect, and opacity is always reported as translucent.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class RotatingBitmapDrawable extends Drawable {

    /**
     * Private and never assigned after its initializer, so every instance rotates by 0 degrees.
     */
    private static int rotationDegrees = 0;

    private boolean mutated = false;

    private int intrinsicWidth = 0;
    private int intrinsicHeight = 0;

    Bitmap bitmap = null;
    private Matrix matrix = new Matrix();
    private Rect tempBounds = new Rect();

    public RotatingBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public RotatingBitmapDrawable(Bitmap bitmap, int intrinsicWidth, int intrinsicHeight) {
        this.bitmap = bitmap;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }

        Rect bounds = getBounds();

        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());

        // The integer shift halves the spare space before it becomes a float: a 500-wide canvas
        // and a 301-wide bitmap give 99, not 99.5.
        float translateX = (bounds.right - bounds.left - bitmap.getWidth()) >> 1;
        float translateY = (bounds.bottom - bounds.top - bitmap.getHeight()) >> 1;

        if (translateX < 0) {
            translateX = 0;
        }
        if (translateY < 0) {
            translateY = 0;
        }

        float scaleX = 1;
        float scaleY = 1;

        // Only the width drives the fit; a bitmap that is too tall but fits horizontally keeps
        // scale 1 and is cut off by the clip. Example: an 800x400 bitmap on a 400x600 canvas gives
        // scale 0.5 and is drawn at 400x200, with translateX clamped to 0 and translateY
        // (600-200)/2 = 200.
        if (bitmap.getWidth() > bounds.right - bounds.left) {
            scaleX = (bounds.right - bounds.left) * 1f / bitmap.getWidth();
            scaleY = scaleX;
            translateY = Math.max(0, (bounds.bottom - bounds.top - bitmap.getHeight() * scaleY) / 2);
        }

        tempBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.reset();

        //  position
        matrix.postTranslate(translateX, translateY);

        //  scale
        if (scaleX != 1 || scaleY != 1) {
            // preScale applies before the translation, so the translation offsets stay unscaled.
            matrix.preScale(scaleX, scaleY);
        }

        //  rotate
        matrix.postRotate(rotationDegrees,
                (bounds.right - bounds.left) >> 1,
                (bounds.bottom - bounds.top) >> 1);

        // Clipping to the canvas-sized bounds keeps rotated or overflowing pixels inside the
        // canvas.
        canvas.clipRect(bounds);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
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

    @Override
    public int getIntrinsicWidth() {
        // Zero, set by the one-argument constructor, falls back to the base Drawable value of -1.
        return intrinsicWidth > 0 ? intrinsicWidth : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight > 0 ? intrinsicHeight : super.getIntrinsicHeight();
    }
}
