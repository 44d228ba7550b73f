/*
 * Does the same corner rounding as ChamferImageView, but on top of ProportionImageView, so the
 * height can also follow the width by a ratio. The image is drawn first, and then each enabled
 * corner is erased outside a quarter circle using a 2r mask bitmap with a transparent inscribed
 * circle, cached per radius and shared by all instances. Corner flags come from attributes and are
 * mirrored left to right in right-to-left locales. setBitmapCorners sets them at run time from a
 * hex bit mask, and setBorderRadius changes the radius.
 */
package pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews;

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

import java.util.Locale;

import com.sytavel.obmeza.R;

/**
 * Describe:
 * 圆角view
 */
public class RoundCornerImageView extends ProportionImageView {

    /**
     * Shared by all instances and keyed by radius in pixels; entries are only added, never
     * removed.
     */
    private static final SparseArray<Bitmap> cornerBitmapCache = new SparseArray<>();
    //弧度大小
    public int borderRadius = 0;
    //抗锯齿
    private Paint paint;

    // 左上角弧度
    private boolean cornerTopLeft = false;
    // 右上角弧度
    private boolean cornerTopRight = false;
    // 左下角弧度
    private boolean cornerBottomLeft = false;
    // 右下角弧度
    private boolean cornerBottomRight = false;

    private Context context;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        // The superclass constructor has already parsed the proportion attribute; the corner
        // attributes are read afterwards from the same set.
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }


    //叠加四个圆角
    private void drawCorners(Canvas canvas){
        //圆角图片的范围
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Bitmap bitmap = getCornerBitmap();
        // A missing or recycled mask skips every corner but still clears the transfer mode, so the
        // paint never keeps DST_OUT after this method.
        if(null == bitmap || bitmap.isRecycled()){
            paint.setXfermode(null);
            return;
        }
        // 左上
        if (cornerTopLeft) {
            // Each corner copies one r×r quadrant of the mask onto the matching view corner with
            // DST_OUT, which erases the image where the mask is white; with r = 16 and height 100,
            // the bottom-left copies source (0,16,16,32) to (0,84,16,100).
            canvas.drawBitmap(bitmap,
                    new Rect(0, 0, borderRadius, borderRadius),
                    new Rect(0, 0, borderRadius, borderRadius),
                    paint);
        }
        // 右上
        if (cornerTopRight) {
            canvas.drawBitmap(bitmap,
                    new Rect(borderRadius, 0, 2 * borderRadius, borderRadius),
                    new Rect(getWidth() - borderRadius, 0, getWidth(), borderRadius),
                    paint);
        }
        // 左下
        if (cornerBottomLeft) {
            canvas.drawBitmap(bitmap,
                    new Rect(0, borderRadius, borderRadius, 2 * borderRadius),
                    new Rect(0, getHeight() - borderRadius, borderRadius, getHeight()),
                    paint);
        }
        // 右下
        if (cornerBottomRight) {
            canvas.drawBitmap(bitmap,
                    new Rect(borderRadius, borderRadius, 2 * borderRadius, 2 * borderRadius),
                    new Rect(getWidth() - borderRadius, getHeight() - borderRadius, getWidth(), getHeight()),
                    paint);
        }

        paint.setXfermode(null);
    }

    // 初始化属性
    private void initAttributes(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

        // The fallback of 0 dp equals 0 px, so without borderRadius onDraw returns before any
        // corner work.
        borderRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

        // roundAll overrides the four single-corner attributes.
        if (typedArray.getBoolean(R.styleable.RoundCornerImageView_roundAll, false)) {
            cornerTopLeft = true;
            cornerTopRight = true;
            cornerBottomLeft = true;
            cornerBottomRight = true;
        } else {
            cornerTopLeft = typedArray.getBoolean(R.styleable.RoundCornerImageView_roundTopLeft, false);
            cornerTopRight = typedArray.getBoolean(R.styleable.RoundCornerImageView_roundTopRight, false);
            cornerBottomLeft = typedArray.getBoolean(R.styleable.RoundCornerImageView_roundBottomLeft, false);
            cornerBottomRight = typedArray.getBoolean(R.styleable.RoundCornerImageView_roundBottomRight, false);
        }

        typedArray.recycle();
        // Mirrors after all flags are set, so roundAll and the single-corner attributes go through
        // the same swap.
        getRtlCorner();
    }

    private Bitmap getCornerBitmap() {
        // Must only be reached with a positive radius, because createBitmap rejects a size of 0;
        // onDraw filters out borderRadius <= 0 beforehand.
        if (cornerBitmapCache.get(borderRadius) != null) {
            return cornerBitmapCache.get(borderRadius);
        }

        Bitmap bitmap = Bitmap.createBitmap(borderRadius * 2, borderRadius * 2, Bitmap.Config.ARGB_8888);

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // A white square with its inscribed circle cleared by DST_OUT; for r = 10 this is a 20×20
        // bitmap that stays opaque only outside the circle centred at (10,10).
        canvas.drawCircle(borderRadius, borderRadius, borderRadius, paint1);

        cornerBitmapCache.append(borderRadius, bitmap);

        return bitmap;
    }

    private void getRtlCorner() {
        Locale locale = context.getResources().getConfiguration().locale;
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        //Read from right to left
        if (android.util.LayoutDirection.RTL == direction) {
            // Swaps left and right in both rows, so the attribute flags act as start and end
            // edges.
            boolean cornerTopLeftTmp, cornerBottomLeftTmp;
            cornerTopLeftTmp = cornerTopLeft;
            cornerTopLeft = cornerTopRight;
            cornerTopRight = cornerTopLeftTmp;
            cornerBottomLeftTmp = cornerBottomLeft;
            cornerBottomLeft = cornerBottomRight;
            cornerBottomRight = cornerBottomLeftTmp;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //没有任意角 圆角不需要绘制
        if (borderRadius <= 0
                || (!cornerBottomLeft && !cornerTopLeft && !cornerTopRight && !cornerBottomRight)
        ) {
            super.onDraw(canvas);
            return;
        }

        // A hardware layer limits DST_OUT to this view's pixels, so the cut corners show whatever
        // lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        super.onDraw(canvas);
        drawCorners(canvas);
    }

    public void setBorderRadius(int borderRadius) {
        if (this.borderRadius == borderRadius) {
            return;
        }
        this.borderRadius = borderRadius;
        invalidate();
    }

    // Flags: 0x1000 top-left, 0x100 top-right, 0x10 bottom-left, 0x1 bottom-right
    public void setBitmapCorners(int cornerFlag){
        // Undoes the RTL mirroring so the stored flags compare in start and end terms.
        getRtlCorner();
        // Rebuilds the current flags in the same 0x1000/0x100/0x10/0x1 layout as cornerFlag; for
        // example, top-left plus bottom-right gives 0x1001 = 4097.
        int needRefresh = 0;
        needRefresh = cornerTopLeft?needRefresh | 4096 : needRefresh;
        needRefresh = cornerTopRight?needRefresh | 256 : needRefresh;
        needRefresh = cornerBottomLeft?needRefresh | 16 : needRefresh;
        needRefresh = cornerBottomRight?needRefresh | 1 : needRefresh;
        // Equal flags need no redraw, but getRtlCorner must run again so the fields in a
        // right-to-left locale return to their mirrored state.
        if(needRefresh == cornerFlag){
            getRtlCorner();
            return;
        }
        // Only these four bits are read. Any other bit in cornerFlag is ignored here, although it
        // makes the comparison above come out unequal; the new start and end values are mirrored
        // again below before the redraw.
        cornerTopLeft = (cornerFlag & 4096) > 0;
        cornerTopRight = (cornerFlag & 256) > 0;
        cornerBottomLeft = (cornerFlag & 16) > 0;
        cornerBottomRight = (cornerFlag & 1) > 0;
        getRtlCorner();
        invalidate();
    }
}
