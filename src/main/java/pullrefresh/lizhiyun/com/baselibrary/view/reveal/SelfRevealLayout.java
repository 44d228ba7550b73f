/*
 * Relative layout that acts as one pressable surface. It consumes every touch event itself, never
 * passing one to the children, and draws the press circle over the whole layout after they are
 * drawn. Down starts the animation and clears cancelled and any pending clicks, up releases the
 * hold and queues clickTask 300 ms ahead, and cancel blocks that click. The task clicks only while
 * the layout is clickable, and the overridden performClick defers the superclass click by another
 * 400 ms through run.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SelfRevealLayout extends RelativeLayout implements Runnable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private int viewWidth, viewHeight, minSide, maxRadius;
    private int currentRadius = 0;
    private int radiusStep;
    private int location[] = new int[2];
    private boolean revealing = false;
    private boolean holding = false;
    /**
     * Set on cancel, cleared on the next down, and checked when the queued click runs.
     */
    private boolean cancelled = false;

    private int redrawDelay = 40;

    public SelfRevealLayout(Context context, AttributeSet attributeSet) {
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
        // pos and location both hold this layout's position, so x equals touchX. A 300 px wide
        // layout touched at 240 gives a maxRadius of 240.
        int x = (int) touchX - (pos[0] - location[0]);
        maxRadius = Math.max(x, viewWidth - x);
    }

    /**
     * Overriding dispatchDraw rather than onDraw draws the circle above the children.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (revealing) {
            if (viewWidth > 0) {
                // Growth switches from one radiusStep to four steps a frame once the radius passes
                // minSide / 2.
                if (currentRadius > minSide/2)
                    currentRadius += 4 * radiusStep;
                else
                    currentRadius += radiusStep;
                getLocationOnScreen(location);
                int[] location2 = new int[2];
                getLocationOnScreen(location2);
                // Both positions are this layout's own, so left and top are 0.
                int left = location2[0] - location[0];
                int top = location2[1] - location[1];
                int right = left + getMeasuredWidth();
                int bottom = top + getMeasuredHeight();
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                canvas.drawCircle(touchX, touchY, currentRadius, paint);
                canvas.restore();
                // Frames continue until maxRadius is passed. While the finger is held, the last
                // circle stays until the up's invalidate draws again, clears revealing and posts a
                // frame without a circle.
                if (currentRadius <= maxRadius) {
                    postInvalidateDelayed(redrawDelay, left, top, right, bottom);
                } else if (!holding) {
                    revealing = false;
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
            cancelled = false;
            // Drops both steps of a click still pending from an earlier tap.
            removeCallbacks(clickTask);
            removeCallbacks(this);
        } else if (action == MotionEvent.ACTION_UP) {
            holding = false;
            postInvalidateDelayed(redrawDelay);
            clickTask.event = motionEvent;
            postDelayed(clickTask, 300);
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            holding = false;
            cancelled = true;
            postInvalidateDelayed(redrawDelay);
        }
        return true;
    }

    private class SelfRevealLayoutClickTask implements Runnable {

        public MotionEvent event;

        public void run() {
            // A layout made non-clickable between release and this moment gets no click.
            if (!cancelled && isClickable()) {
                performClick();
            }
        }
    }

    private SelfRevealLayoutClickTask clickTask = new SelfRevealLayoutClickTask();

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
        // Pending click steps are removed so that nothing fires after detaching.
        removeCallbacks(clickTask);
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public SelfRevealLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        setupPaint();
    }
}
