/*
 * Rounds the chosen corners of an image by drawing the normal image first and then erasing the
 * area outside a quarter circle at each enabled corner. Attributes supply the radius and the
 * corners, and the left and right flags are swapped once when the locale reads right to left. Each
 * radius maps to one mask bitmap that all instances share: a square of side 2r, white except for a
 * transparent inscribed circle, with one quadrant used per corner. onDraw skips all of this when
 * the radius is not positive or no corner is enabled.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

import com.sytavel.obmeza.R;

public class ChamferImageView extends AppCompatImageView {

    /**
     * Shared by every instance and keyed by radius in pixels, so views with the same radius reuse
     * one mask; entries are only added, never removed.
     */
    private static SparseArray<Bitmap> cornerBitmapCache = new SparseArray<>();
    //抗锯齿
    private Paint paint;
    //圆角大小
    private int borderRadius = 0;

    // 左上角具有弧度
    private boolean cornerTopLeft = false;
    // 左下角具有弧度
    private boolean cornerBottomLeft = false;
    // 右上角具有弧度
    private boolean cornerTopRight = false;
    // 右下角具有弧度
    private boolean cornerBottomRight = false;

    private Context context;

    public ChamferImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept so that getRtlCorner can read the locale during construction.
        this.context = context;
        initAttributes(attrs);
    }

    public ChamferImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    //叠加四个圆角
    private void drawCorners(Canvas canvas){
        //圆角图片的范围
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 左上
        if (cornerTopLeft) {
            // DST_OUT keeps destination pixels only where the mask is transparent, so the white
            // area outside the circle erases the image corner. Each corner maps one r×r quadrant
            // of the 2r mask onto the matching view corner; with r = 20 and width 200, the
            // top-right copies source (20,0,40,20) to (180,0,200,20).
            canvas.drawBitmap(getCornerBitmap(),
                    new Rect(0, 0, borderRadius, borderRadius),
                    new Rect(0, 0, borderRadius, borderRadius),
                    paint);
        }
        // 右上
        if (cornerTopRight) {
            canvas.drawBitmap(getCornerBitmap(),
                    new Rect(borderRadius, 0, 2 * borderRadius, borderRadius),
                    new Rect(getWidth() - borderRadius, 0, getWidth(), borderRadius),
                    paint);
        }
        // 左下
        if (cornerBottomLeft) {
            canvas.drawBitmap(getCornerBitmap(),
                    new Rect(0, borderRadius, borderRadius, 2 * borderRadius),
                    new Rect(0, getHeight() - borderRadius, borderRadius, getHeight()),
                    paint);
        }
        // 右下
        if (cornerBottomRight) {
            canvas.drawBitmap(getCornerBitmap(),
                    new Rect(borderRadius, borderRadius, 2 * borderRadius, 2 * borderRadius),
                    new Rect(getWidth() - borderRadius, getHeight() - borderRadius, getWidth(), getHeight()),
                    paint);
        }

        // Clears the mode so that this paint, which onDraw also passes to setLayerType, is not
        // left in DST_OUT.
        paint.setXfermode(null);
    }


    // 初始化属性
    private void initAttributes(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);


        // The fallback is 0 dp, that is 0 px, so a view without borderRadius draws no corners
        // until setBorderRadius gives it a positive value.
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
        // Runs after every flag is read, so the mirroring applies to the final values whether they
        // came from roundAll or from the single-corner attributes.
        getRtlCorner();
    }

    private Bitmap getCornerBitmap() {
        // A radius of 0 would make createBitmap fail on a zero size; the borderRadius <= 0 check
        // in onDraw stops that case before it gets here.
        if(cornerBitmapCache.get(borderRadius) != null){
            return cornerBitmapCache.get(borderRadius);
        }

        Bitmap bitmap = Bitmap.createBitmap(borderRadius * 2, borderRadius * 2, Bitmap.Config.ARGB_8888);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas canvas = new Canvas(bitmap);
        // Fills the square white, then DST_OUT with the filled circle clears the circle, so only
        // the four areas outside it stay opaque; for r = 20 this gives a 40×40 bitmap with a
        // transparent circle of radius 20 centred at (20,20).
        canvas.drawColor(Color.WHITE);
        canvas.drawCircle(borderRadius, borderRadius, borderRadius, paint1);

        cornerBitmapCache.append(borderRadius, bitmap);
        return bitmap;



    }


    //判断语言阅读方向
    private void getRtlCorner() {
        Locale locale = context.getResources().getConfiguration().locale;
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        //Read from right to left
        if (android.util.LayoutDirection.RTL == direction) {
            // Swaps left and right in both rows so the attributes act as start and end edges: in a
            // right-to-left locale, roundTopLeft rounds the top-right corner.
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
        // 没有任一角 不用绘制
        if (borderRadius <= 0
                || (!cornerBottomLeft && !cornerTopLeft && !cornerTopRight && !cornerBottomRight)
        ) {
            super.onDraw(canvas);
            return;
        }

        // Draws into a hardware layer so that DST_OUT erases only this view's own pixels, and
        // whatever lies behind the view shows through the cut corners.
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        super.onDraw(canvas);
        drawCorners(canvas);
    }

    //对方法预检查
    public void setBorderRadius(int borderRadius) {
        // An unchanged radius skips the redraw. A new radius takes effect on the next onDraw,
        // which builds or reuses the mask for that size.
        if (this.borderRadius == borderRadius) {
            return;
        }
        this.borderRadius = borderRadius;
        invalidate();
    }
}
