/*
 * Linear layout that treats itself as the touch target. Every event is consumed in
 * dispatchTouchEvent without reaching the children, a circle is drawn over the whole layout after
 * the children, and a release queues a delayed click of the layout. The click goes through
 * clickTask after 300 ms, then the overridden performClick, then run after 400 ms more, which
 * calls the superclass click.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SelfLinearLayout extends LinearLayout implements Runnable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private int viewWidth, viewHeight, minSide, maxRadius;
    private int currentRadius = 0;
    private int radiusStep;
    private int location[] = new int[2];
    private boolean revealing = false;
    private boolean holding = false;
    /**
     * Set by a cancel and cleared again only by an up.
     */
    private boolean cancelled = false;

    private int redrawDelay = 40;

    public SelfLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupPaint();
    }


    private void setupPaint() {
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#1b000000"));
    }

    private void startReveal(MotionEvent motionEvent, final View childView) {
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();

        viewWidth = childView.getMeasuredWidth();
        viewHeight = childView.getMeasuredHeight();

        minSide = Math.min(viewWidth, viewHeight);
        int maxSide = Math.max(viewWidth, viewHeight);

        currentRadius = 0;
        revealing = true;
        holding = true;
        radiusStep = minSide / 8;
        int[] pos = new int[2];
        childView.getLocationOnScreen(pos);
        // location was filled in onLayout or an earlier draw with this layout's position, which
        // matches pos, so x normally equals touchX. A 400 px wide layout touched at 100 grows to a
        // radius of 300.
        int x = (int) touchX - (pos[0] - location[0]);
        maxRadius = Math.max(x, viewWidth - x);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (revealing) {
            if (viewWidth > 0) {
                // The radius grows by radiusStep up to half of minSide, then by four times that. A
                // 400 by 120 layout steps 15 px at first, then 60 px.
                if (currentRadius > minSide/2)
                    currentRadius += 4* radiusStep;
                else
                    currentRadius += radiusStep;
                getLocationOnScreen(location);
                int[] location2 = new int[2];
                getLocationOnScreen(location2);
                //只保留该控件范围内的绘制结果
                int left = location2[0] - location[0];
                // Both positions are this layout's own, so the clip runs from 0,0 to its measured
                // size.
                int top = location2[1] - location[1];
                int right = left + getMeasuredWidth();
                int bottom = top + getMeasuredHeight();
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                canvas.drawCircle(touchX, touchY, currentRadius, paint);
                canvas.restore();
                // Since holding is already false, passing maxRadius ends the animation and posts
                // one frame that draws no circle.
                if (currentRadius <= maxRadius) {
                    postInvalidateDelayed(redrawDelay, left, top, right, bottom);
                } else if (!holding) {
                    revealing = false;
                    //绘制最后一次
                    postInvalidateDelayed(redrawDelay, left, top, right, bottom);
                }
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startReveal(motionEvent, this);
            postInvalidateDelayed(redrawDelay);
            // Clearing holding right after startReveal set it lets the animation finish and
            // disappear without waiting for release.
            holding = false;
            // Removing both callbacks drops a click still pending from the previous tap.
            removeCallbacks(clickTask);
            removeCallbacks(this);
        } else if (action == MotionEvent.ACTION_UP) {
            // Clearing cancelled here means an up after an earlier cancel clicks again.
            cancelled = false;
            postInvalidateDelayed(redrawDelay);
            clickTask.event = motionEvent;
            postDelayed(clickTask, 300);
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            holding = false;
            cancelled = true;
            postInvalidateDelayed(redrawDelay);
        }
        // super is never called, so the children get no touch events.
        return true;
    }

    private class SelfLinearLayoutClickTask implements Runnable {

        public MotionEvent event;

        public void run() {
            if (!cancelled) {
                performClick();
            }
        }
    }

    private SelfLinearLayoutClickTask clickTask = new SelfLinearLayoutClickTask();

    @Override
    public boolean performClick() {
        postDelayed(this, 400);
        return true;
    }

    @Override
    public void run() {
        super.performClick();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationOnScreen(location);
    }

    protected void onDetachedFromWindow() {
        removeCallbacks(clickTask);
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public SelfLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        setupPaint();
    }
}
