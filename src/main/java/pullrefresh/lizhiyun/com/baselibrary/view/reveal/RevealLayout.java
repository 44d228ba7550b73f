/*
 * Linear layout that draws the press circle over whichever clickable child is under the finger and
 * delays that child's click. On down, findTouchedChild scans the touchables for one holding the
 * raw screen point, and startReveal records geometry relative to it. dispatchDraw then paints the
 * circle after the children, clipped to that child's rectangle. On up, the layout consumes the
 * event and queues clickTask, which 300 ms later calls the child's performClick if the child is
 * enabled and still under the release point. The layout's own performClick is deferred 400 ms
 * through run.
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

import java.util.ArrayList;

public class RevealLayout extends LinearLayout implements Runnable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private int viewWidth, viewHeight, minSide, maxRadius;
    private int currentRadius = 0;
    private int radiusStep;
    private int location[] = new int[2];
    private boolean revealing = false;
    private boolean holding = false;

    private int redrawDelay = 40;

    /**
     * This is the child chosen on down. It is null when no clickable, enabled child was hit, which
     * turns off both the drawing and the delayed click.
     */
    private View targetView;

    public RevealLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupPaint();
    }

    /**
     * Returns the first touchable whose on-screen rectangle holds the raw point and which is
     * clickable, or null if there is none.
     */
    private View findTouchedChild(View retView,
                                  int x,
                                  int y) {
        ArrayList<View> listTouchables = retView.getTouchables();

        for (View viewRet : listTouchables) {
            if (isPointInside(viewRet, x, y)) {
                return viewRet;
            }
        }
        return null;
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
        // x is the touch relative to the child's left edge. A child 60 px from the layout's left,
        // touched at layout x 110, gives x 50, and at a width of 200 a maxRadius of 150.
        int x = (int) touchX - (pos[0] - location[0]);
        maxRadius = Math.max(x, viewWidth - x);
    }

    /**
     * The edges are inclusive: a view at screen x 100 with a width of 50 accepts x from 100
     * through 150.
     */
    private boolean isPointInside(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        //point is inside view bounds
        boolean ret =
                ((x >= viewX) && (x <= (viewX + view.getMeasuredWidth()))) &&
                        ((y >= viewY) && (y <= (viewY + view.getMeasuredHeight())));
        return view.isClickable() && ret;
    }

    /**
     * Drawing after super.dispatchDraw puts the circle on top of the children.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (revealing) {
            if (viewWidth > 0 && targetView != null) {
                if (currentRadius > minSide/2)
                    currentRadius += 4* radiusStep;
                else
                    currentRadius += radiusStep;
                getLocationOnScreen(location);
                int[] location2 = new int[2];
                targetView.getLocationOnScreen(location2);
                // Subtracting the layout's screen position from the child's gives the child's
                // rectangle in this layout's coordinates, so the circle is clipped to the target
                // child.
                int left = location2[0] - location[0];
                int top = location2[1] - location[1];
                int right = left+ targetView.getMeasuredWidth();
                int bottom = top+targetView.getMeasuredHeight();
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                canvas.drawCircle(touchX, touchY, currentRadius, paint);
                canvas.restore();
                // This follows the same growth and stop rule as a held press: frames continue
                // until maxRadius is passed, and after release one last frame clears the circle.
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
        // Only a clickable, enabled child under the finger starts a reveal. Otherwise targetView
        // is cleared.
        if (action == MotionEvent.ACTION_DOWN) {
            targetView = null;
            View retView = findTouchedChild(this, rawX, rawY);
            if (retView != null && retView.isClickable() && retView.isEnabled()) {
                targetView = retView;
                startReveal(motionEvent, targetView);
                postInvalidateDelayed(redrawDelay);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The up event is consumed here; the children receive a cancel instead. Their click
            // comes from the task, 300 ms later.
            holding = false;
            postInvalidateDelayed(redrawDelay);
            // The copy is recycled right after dispatch. The task gets its own obtained copy
            // because the framework may reuse the original event after dispatch returns.
            MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
            clickTask.event = MotionEvent.obtain(motionEvent);
            postDelayed(clickTask, 300);
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            holding = false;
            postInvalidateDelayed(redrawDelay);
        }
        // Down, move and cancel still reach the children in the usual way.
        return super.dispatchTouchEvent(motionEvent);
    }

    private class RevealLayoutClickTask implements Runnable {

        public MotionEvent event;

        public void run() {
            if (targetView != null && targetView.isEnabled()) {
                // The stored up event's raw coordinates are checked against the child, so sliding
                // off the child before release gives no click.
                if (isPointInside(targetView, (int) event.getRawX(), (int) event.getRawY())) {
                    targetView.performClick();
                }
            }
        }
    }

    private RevealLayoutClickTask clickTask = new RevealLayoutClickTask();

    /**
     * Clicks on the layout itself reach the listener 400 ms later, through run.
     */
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
        // Caches the layout's screen position, which startReveal reads before dispatchDraw
        // refreshes it.
        getLocationOnScreen(location);
    }

    public RevealLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        setupPaint();
    }
}
