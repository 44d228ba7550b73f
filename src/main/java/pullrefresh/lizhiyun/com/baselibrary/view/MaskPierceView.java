/*
 * Covers its whole area with a translucent black mask that has a clear circular hole; the caller
 * sets the hole's centre and radius. Each onDraw builds two full-size bitmaps, an opaque black
 * rectangle and a white disc. It blends them in an offscreen layer so that the rectangle shows
 * only outside the disc.
 */
package pullrefresh.lizhiyun.com.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.sytavel.obmeza.R;

public class MaskPierceView extends View {
  private final Paint layerPaint = new Paint();
  private final Paint clearPaint = new Paint();
  private final Paint holePaint = new Paint();

  private final Xfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

  /**
   * Read once at construction, with a default of 0.2. onDraw scales it to an alpha byte.
   */
  private final float maskAlpha;
  /**
   * This stays zero until setCircle is called, so until then the mask has no hole.
   */
  private int radius;
  private int circleX;
  private int circleY;

  public MaskPierceView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaskPierceView);
    maskAlpha = arr.getFloat(R.styleable.MaskPierceView_maskAlpha, 0.2f);
    arr.recycle();
  }

  private Bitmap createCircleBitmap(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    holePaint.reset();
    holePaint.setAntiAlias(true);
    holePaint.setColor(0xFFFFFFFF);
    canvas.drawCircle(circleX, circleY, radius, holePaint);
    return bitmap;
  }

  private Bitmap createRectBitmap(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    clearPaint.reset();
    clearPaint.setAntiAlias(true);
    clearPaint.setColor(0xFF000000);

    canvas.drawRect(new RectF(0, 0, width, height), clearPaint);

    return bitmap;
  }

  /**
   * This only stores the values and asks for no redraw. The new hole appears on the next onDraw.
   */
  public void setCircle(int x, int y, int radius){                //控件属性的变动，同样是在外部调用；--x,y是中心点，radius是半径；（基于当前view的）
    this.circleX=x;
    this.circleY=y;
    this.radius=radius;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // A measured width or height of zero makes Bitmap.createBitmap throw, so the view needs a
    // nonzero size before it draws.
    int maskWidth = getMeasuredWidth();
    int maskHeight = getMeasuredHeight();
    Bitmap srcBitmap = createRectBitmap(maskWidth, maskHeight);
    Bitmap dstBitmap = createCircleBitmap(maskWidth, maskHeight);
    layerPaint.reset();
    layerPaint.setAntiAlias(true);
    layerPaint.setFilterBitmap(false);
    // The offscreen layer limits the SRC_OUT step to this view's own pixels, so it does not erase
    // what is already drawn beneath.
    canvas.saveLayer(0f, 0f, (float) maskWidth, (float) maskHeight, null);
    canvas.drawBitmap(dstBitmap, 0f, 0f, layerPaint);

    // 用SRC_OUT把半透明遮罩画在圆以外的区域，形成镂空
    layerPaint.setXfermode(srcOutMode);
    // SRC_OUT keeps the source only where the destination is empty. Outside the disc the rectangle
    // lands at this alpha, so 0.2 gives round(51.0) = 51, and inside the disc the result is fully
    // clear.
    layerPaint.setAlpha(Math.round(255f * maskAlpha));
    canvas.drawBitmap(srcBitmap, 0f, 0f, layerPaint);

    layerPaint.setXfermode(null);
    canvas.restore();
    layerPaint.setAlpha(255);
  }
}
