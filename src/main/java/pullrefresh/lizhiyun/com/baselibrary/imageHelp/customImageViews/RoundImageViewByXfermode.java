/*
 * Crops the image to a circle or a rounded rectangle by compositing. onDraw scales the drawable
 * into an offscreen bitmap the size of the view, then draws an opaque mask of the shape over it
 * with DST_IN, so only the pixels inside the shape remain. The result is held through a weak
 * reference and reused on later draws until the collector drops it or invalidate() discards it
 * together with the mask. For the circle type, onMeasure makes the view square, which the mask
 * depends on because it is sized from the width.
 */
package pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;

import java.lang.ref.WeakReference;

/**
 * Describe:
 * 图片裁切 实现圆形，，圆角
 */
public class RoundImageViewByXfermode extends AppCompatImageView {

    private Xfermode xfermode;
    /**
     * Held weakly so the collector can free the composited bitmap; onDraw rebuilds it when the
     * reference is empty or the bitmap has been recycled.
     */
    private WeakReference<Bitmap> cachedBitmapRef;
    private Paint paint;
    /**
     * The shape mask at view size, built lazily by getBitmap and recycled by invalidate().
     */
    private Bitmap maskBitmap;

    private int radius;
    // 0 circle, 1 rounded corners
    private int shapeType;


    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByXfermode);
        // The radius defaults to 10 dp in pixels.
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageViewByXfermode_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        Log.e("TAG", radius + "");
        shapeType = typedArray.getInt(R.styleable.RoundImageViewByXfermode_type,0);
        typedArray.recycle();
    }

    /**
     * Needs a laid-out view, since createBitmap rejects a zero width or height. Opaque black marks
     * what DST_IN keeps. The circle is centred at (w/2, w/2) with radius w/2, so it fits only when
     * the height is at least the width, which onMeasure ensures for the circle type.
     */
    public Bitmap getBitmap() {
        //记录圆形或者圆角矩形的边框
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);

        if(shapeType == 1){
            RectF rectF = new RectF(0,0,getWidth(),getHeight());
            canvas.drawRoundRect(rectF,radius,radius,paint);
        }else{
            canvas.drawCircle( getWidth()/2, getWidth()/2, getWidth()/2,paint);
        }
        return bitmap;


    }

    @Override
    public void invalidate() {
        // Every invalidate drops the composited bitmap and frees the mask, so the next onDraw
        // rebuilds both from the current drawable, size and shape.
        cachedBitmapRef = null;
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds only when no cached bitmap is still reachable and unrecycled.
        Bitmap tempBitmap = cachedBitmapRef == null ? null : cachedBitmapRef.get();

        if (tempBitmap == null || tempBitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                // With no drawable, the view draws nothing.
                return;
            }

            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();

            if (drawable != null) {
                //获取一个最终的bitmap
                tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas drawCanvas = new Canvas(tempBitmap);
                float scale = 1.0f;
                if (shapeType == 1) {
                    //圆角
                    float scaleWidth = (getWidth() * 1.0f / dWidth);
                    float scaleHeight = (getHeight() * 1.0f / dHeight);
                    // For a rounded rectangle, the larger factor makes the image cover the view: a
                    // 200×100 view with a 50×50 drawable scales by 4 to 200×200, and the part
                    // below 100 falls outside the bitmap.
                    scale = Math.max(scaleWidth,scaleHeight);
                }else{
                    // For a circle, the width is divided by the shorter image side so that side
                    // fills the square: width 100 with a 50×80 drawable scales by 2 to 100×160,
                    // anchored at the top-left.
                    scale = getWidth() * 1.0f / Math.min(dWidth,dHeight);
                }
                drawable.setBounds(0,0,(int)(scale * dWidth ),(int)(scale * dHeight));
                drawable.draw(drawCanvas);

                if(maskBitmap == null || maskBitmap.isRecycled()){
                    maskBitmap = getBitmap();
                }

                // reset clears every paint setting before the mask pass. DST_IN keeps destination
                // pixels only where the mask is opaque, so the corners, or everything outside the
                // circle, become transparent.
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
                drawCanvas.drawBitmap(maskBitmap,0,0,paint);
                paint.setXfermode(null);

                canvas.drawBitmap(tempBitmap,0,0,null);
                cachedBitmapRef = new WeakReference<>(tempBitmap);
            }
        }
        if (tempBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(tempBitmap, 0, 0, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The circle type uses the smaller measured side for both dimensions; for example, 200×120
        // becomes 120×120.
        if (shapeType == 0) {
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        }

    }


}
