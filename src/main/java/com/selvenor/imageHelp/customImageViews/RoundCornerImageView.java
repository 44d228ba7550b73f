/*
 * ProportionImageView that cuts rounded corners after drawing its normal content: it paints a
 * corner mask over the content with DST_OUT. The mask for radius r is a 2r square, opaque white
 * outside a transparent circle. It is cached in a static SparseArray by radius and shared by every
 * instance. Each quadrant of the mask is drawn onto the matching corner of the view. Corner flags
 * come from XML or setBitmapCorners, and left and right are swapped under an RTL locale.
 */
package com.selvenor.imageHelp.customImageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.sytavel.obmeza.R;

@Deprecated
public class RoundCornerImageView extends ProportionImageView {
    /**
     * Masks are keyed by radius and shared across instances. Nothing here removes an entry, so
     * each distinct radius keeps its bitmap for the life of the process.
     */
    private static final SparseArray<Bitmap> cornerBitmapCache = new SparseArray<>();
    public int borderRadius = 0;
    private Paint paint;
    private boolean roundTopLeft = false;
    private boolean roundBottomLeft = false;
    private boolean roundTopRight = false;
    private boolean roundBottomRight = false;
    /**
     * Kept to read the locale for the RTL swap.
     */
    private Context context;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    private void drawCorners(Canvas canvas) {
        // DST_OUT keeps the destination where the source is transparent and erases it where the
        // source is opaque. The circle therefore keeps the image, and the area outside it clears
        // the corner.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Bitmap bitmap = getCornerBitmap();
        // If no mask exists or it has been recycled, the corners are left square, and the xfermode
        // is reset so the shared paint is not left altered.
        if (bitmap == null || bitmap.isRecycled()) {
            paint.setXfermode(null);
            return;
        }
        if (roundTopLeft) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, borderRadius, borderRadius), new Rect(0, 0, borderRadius, borderRadius), paint);
        }

        if (roundTopRight) {
            // Example: with r = 20 and width 200, the source quadrant (20,0,40,20) lands on
            // (180,0,200,20).
            canvas.drawBitmap(bitmap, new Rect(borderRadius, 0, borderRadius * 2, borderRadius), new Rect(getWidth() - borderRadius, 0, getWidth(), borderRadius), paint);
        }

        if (roundBottomLeft) {
            canvas.drawBitmap(bitmap, new Rect(0, borderRadius, borderRadius, borderRadius * 2), new Rect(0, getHeight() - borderRadius, borderRadius, getHeight()), paint);
        }

        if (roundBottomRight) {
            canvas.drawBitmap(bitmap, new Rect(borderRadius, borderRadius, borderRadius * 2, borderRadius * 2), new Rect(getWidth() - borderRadius, getHeight() - borderRadius, getWidth(), getHeight()), paint);
        }

        paint.setXfermode(null);
    }

    private void initAttributes(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // The default of 0 dp converts to 0 px, so no corner is rounded unless borderRadius is
        // set.
        borderRadius = array.getDimensionPixelSize(R.styleable.RoundCornerImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
        // roundAll overrides the four per-corner attributes.
        boolean round = array.getBoolean(R.styleable.RoundCornerImageView_roundAll, false);
        if (round) {
            roundTopLeft = true;
            roundTopRight = true;
            roundBottomLeft = true;
            roundBottomRight = true;
        } else {
            roundTopLeft = array.getBoolean(R.styleable.RoundCornerImageView_roundTopLeft, false);
            roundTopRight = array.getBoolean(R.styleable.RoundCornerImageView_roundTopRight, false);
            roundBottomLeft = array.getBoolean(R.styleable.RoundCornerImageView_roundBottomLeft, false);
            roundBottomRight = array.getBoolean(R.styleable.RoundCornerImageView_roundBottomRight, false);
        }
        array.recycle();
        // The swap runs after reading, so under an RTL locale a corner named left in XML is
        // rounded on the right.
        getRtlCorner();
    }

    private Bitmap getCornerBitmap() {
        if (cornerBitmapCache.get(borderRadius) != null) {
            return cornerBitmapCache.get(borderRadius);
        } else {
            // Only reached from onDraw with borderRadius > 0; createBitmap rejects a zero size.
            Bitmap bitmap = Bitmap.createBitmap(borderRadius * 2, borderRadius * 2, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Canvas canvas = new Canvas(bitmap);
            // The whole square is filled opaque, and then DST_OUT clears the disc. Only the four
            // areas outside the circle stay opaque.
            canvas.drawColor(Color.WHITE);
            canvas.drawCircle(borderRadius, borderRadius, borderRadius, paint);
            cornerBitmapCache.append(borderRadius, bitmap);
            return bitmap;
        }
    }

    private void getRtlCorner() {
        // The direction comes from the locale rather than from the view's resolved layout
        // direction.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            boolean temp;
            temp = roundTopLeft;
            roundTopLeft = roundTopRight;
            roundTopRight = temp;
            temp = roundBottomLeft;
            roundBottomLeft = roundBottomRight;
            roundBottomRight = temp;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderRadius > 0 && (roundBottomLeft || roundTopLeft || roundTopRight || roundBottomRight)) {
            // A hardware layer makes DST_OUT erase pixels only inside this view's layer, not in
            // what was drawn behind it.
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            super.onDraw(canvas);
            drawCorners(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    // Corner flags: 0x1000 top-left, 0x100 top-right, 0x10 bottom-left, 0x1 bottom-right
    public void setBitmapCorners(int corners) {
        // Example: corners 0x1001 selects top-left and bottom-right.
        int old = ((roundTopLeft ? 0x1000 : 0) | (roundTopRight ? 0x100 : 0) | (roundBottomLeft ? 0x10 : 0) | (roundBottomRight ? 1 : 0));
        this.roundTopLeft = (corners & 0x1000) > 0;
        this.roundTopRight = (corners & 0x100) > 0;
        this.roundBottomLeft = (corners & 0x10) > 0;
        this.roundBottomRight = (corners & 1) > 0;

        // The new flags go through the same RTL swap. old was packed from flags that were already
        // swapped, so both values compare physical corners and invalidate runs only on a real
        // change.
        getRtlCorner();
        int current = ((roundTopLeft ? 0x1000 : 0) | (roundTopRight ? 0x100 : 0) | (roundBottomLeft ? 0x10 : 0) | (roundBottomRight ? 1 : 0));
        if (old == current) {
            return;
        }
        invalidate();
    }

    public void setBorderRadius(int borderRadius) {
        if (this.borderRadius != borderRadius) {
            // The next draw builds or fetches the mask for the new radius from the shared cache.
            this.borderRadius = borderRadius;
            invalidate();
        }
    }

}
