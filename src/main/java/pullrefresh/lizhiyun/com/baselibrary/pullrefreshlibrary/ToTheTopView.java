/*
 * Draws a translucent circle holding either an arrow bitmap or the 1-based first visible position
 * above a bar and the total below it. Each draw schedules another invalidate, so values set
 * through setPageInfo and setShowArrow show up without the caller redrawing.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class ToTheTopView extends View {
    Bitmap arrowBitmap;
    int pageNumber, pageTotal;
    Paint paint;
    int circleSize;
    Rect srcRect;
    Rect destRect;
    boolean showArrow = false;
    int textSize = 40;

    public ToTheTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ToTheTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        // The whole bitmap is the source rectangle; onDraw scales it into destRect.
        srcRect = new Rect(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight());
    }

    private void computeSize() {
        // Uses the smaller side as a square; for example, 120 by 100 gives circleSize 100,
        // textSize 25 and a 100 by 100 destination.
        circleSize = Math.min(getWidth(), getHeight());
        textSize = circleSize / 4;
        destRect = new Rect(0, 0, circleSize, circleSize);
    }

    public void setPageInfo(int firstVisibleItem, int itemCount) {
        // Converts the 0-based position to the 1-based number shown, so position 0 displays as 1.
        pageNumber = firstVisibleItem + 1;
        pageTotal = itemCount;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed on every layout so the drawing follows the view's current bounds.
        computeSize();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrowBitmap == null)
            return;

        // Covers a draw that comes before any layout has sized the view.
        if (destRect == null)
            computeSize();

        // ARGB with alpha 0x99 gives translucent black.
        paint.setColor(Color.parseColor("#99000000"));//画笔设置颜色
        //圆形中心坐标,圆形半径,画笔
        canvas.drawCircle(circleSize / 2, circleSize / 2, circleSize / 2, paint);//画圆点

        if (showArrow)
            canvas.drawBitmap(arrowBitmap, srcRect, destRect, paint);
        else {
            paint.setColor(Color.WHITE);//画笔设置颜色
            paint.setTextSize(textSize);  //画笔设置字体大小
            String pageNumberText = "" + pageNumber;  //当前可见项位置
            // Centers the text horizontally by subtracting half its measured width from the
            // middle.
            float startOffset = circleSize/ 2 - paint.measureText(pageNumber + "") / 2;  //中间点
            // With circleSize 100 and textSize 25, the number's baseline sits at 40, the bar spans
            // x 20 to 80 at y 49 to 51, and the total's baseline sits at 80.
            canvas.drawText(pageNumberText, startOffset, circleSize / 2 - circleSize / 10, paint);  //绘制文本

            canvas.drawRect(circleSize / 5, circleSize / 2 - 1, circleSize - circleSize / 5, circleSize / 2 + 1, paint);

            String pageTotalText = "" + pageTotal;
            startOffset = circleSize / 2 - paint.measureText(pageTotal + "") / 2;
            canvas.drawText(pageTotalText, startOffset, circleSize / 2 + circleSize / 20 + textSize, paint);
        }
        //每10毫秒重绘一次
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 10);
    }


}
