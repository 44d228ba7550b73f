/*
 * Button that draws a growing translucent black circle from the touch point and delays its click.
 * onTouchEvent records the geometry and starts the animation on down, then releases the hold on up
 * or cancel. onDraw grows the radius and reposts itself every 40 ms until the circle passes
 * maxRadius and the finger is up. A release queues clickTask, which calls the overridden
 * performClick, which posts this Runnable; run finally calls the superclass click. The cancelled
 * flag and the removeCallbacks calls on down and on detach drop queued clicks.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class RevealButton extends AppCompatButton implements Runnable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private int viewWidth, viewHeight, minSide, maxRadius;
    private int currentRadius = 0;
    private int radiusStep;
    private int location[] = new int[2];
    /**
     * revealing keeps onDraw animating, holding keeps a grown circle on screen while the finger is
     * down, and cancelled blocks a queued click after a cancel.
     */
    private boolean revealing = false, holding = false, cancelled = false;

    /**
     * Milliseconds between animation frames, about 25 frames per second.
     */
    private int redrawDelay = 40;

    public RevealButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#1b000000"));
    }

    private void initParametersForChild(MotionEvent motionEvent, final View childView) {
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();

        viewWidth = childView.getMeasuredWidth();
        viewHeight = childView.getMeasuredHeight();

        minSide = Math.min(viewWidth, viewHeight);
        int maxSide = Math.max(viewWidth, viewHeight);

        currentRadius = 0;
        revealing = true;
        holding = true;
        // Example: a 200 by 80 button gives minSide 80 and radiusStep 10. A touch at x 50 gives
        // maxRadius max(50, 150) = 150, judged on horizontal distance only.
        radiusStep = minSide / 8;
        int[] pos = new int[2];
        childView.getLocationOnScreen(pos);
        int x = (int) touchX - (pos[0] - location[0]);
        maxRadius = Math.max(x, viewWidth - x);
    }

    /**
     * Drops both pending click steps so that no click fires after the view leaves the window.
     */
    protected void onDetachedFromWindow() {
        removeCallbacks(clickTask);
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (revealing) {
            if (viewWidth > 0) {
                // The radius grows by radiusStep until it passes half of minSide, then by four
                // steps a frame. With a step of 10 it goes 10, 20, 30, 40, 50, 90, 130, 170.
                if (currentRadius > minSide/2)
                    currentRadius += 4* radiusStep;
                else
                    currentRadius += radiusStep;
                getLocationOnScreen(location);
                int[] location2 = new int[2];
                getLocationOnScreen(location2);
                //只保留该控件范围内的绘制结果
                int left = location2[0] - location[0];
                // Both arrays hold this view's own position, so left and top are 0 and the clip is
                // the view's measured rectangle.
                int top = location2[1] - location[1];
                int right = left + getMeasuredWidth();
                int bottom = top + getMeasuredHeight();
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                canvas.drawCircle(touchX, touchY, currentRadius, paint);
                canvas.restore();
                // While the finger is held, redraws stop once the radius passes maxRadius and the
                // circle stays. The invalidate from the up then draws once more, clears revealing
                // and posts a last frame that draws no circle.
                if (currentRadius <= maxRadius) {
                    postInvalidateDelayed(redrawDelay, left, top, right, bottom);
                } else if (!holding) {
                    revealing = false;
                    postInvalidateDelayed(redrawDelay, left, top, right, bottom);
                }
            }
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationOnScreen(location);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            initParametersForChild(motionEvent, this);
            postInvalidateDelayed(redrawDelay);
            cancelled = false;
            // Removing both callbacks cancels a click still pending from an earlier tap.
            removeCallbacks(clickTask);
            removeCallbacks(this);
        } else if (action == MotionEvent.ACTION_UP) {
            // The click task runs 300 ms after release, and performClick adds 400 ms more, so the
            // listener fires about 700 ms after the finger lifts. A release outside the button
            // clicks nothing.
            holding = false;
            postInvalidateDelayed(redrawDelay);
            float upX = motionEvent.getX(), upY = motionEvent.getY();
            if (upX >= 0 && upX < getWidth() && upY >= 0 && upY < getHeight()) {
                clickTask.event = motionEvent;
                postDelayed(clickTask, 300);
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            holding = false;
            cancelled = true;
            postInvalidateDelayed(redrawDelay);
        }
        return true;
    }

    private class RevealButtonClickTask implements Runnable {

        public MotionEvent event;

        @Override
        public void run() {
            if (!cancelled) {
                performClick();
            }
        }
    }

    private RevealButtonClickTask clickTask = new RevealButtonClickTask();

    @Override
    public boolean performClick() {
        postDelayed(this, 400);
        return true;
    }

    @Override
    public void run() {
        super.performClick();
    }

    public RevealButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        init();
    }
}
