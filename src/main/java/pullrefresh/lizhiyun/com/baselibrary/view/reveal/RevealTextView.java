/*
 * Text view with the same press circle and delayed click as the button variant. Down starts the
 * animation, onDraw grows the circle every 40 ms, and up queues clickTask 300 ms ahead. The task
 * goes through the overridden performClick, which posts this Runnable 400 ms later to reach the
 * superclass click, so the listener fires about 700 ms after release. An up anywhere queues the
 * click; only a cancel since the last down, or detaching, stops it.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class RevealTextView extends AppCompatTextView implements Runnable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private int viewWidth, viewHeight, minSide, maxRadius;
    private int currentRadius = 0;
    private int radiusStep;
    private int location[] = new int[2];
    private boolean revealing = false;
    private boolean holding = false;
    /**
     * Set by a cancel and cleared by the next down. The queued click checks it at the moment it
     * runs.
     */
    private boolean cancelled = false;

    private int redrawDelay = 40;

    public RevealTextView(Context context, AttributeSet attributeSet) {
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
        // With a 300 by 40 view, minSide 40 gives a step of 5 px, and a touch at x 100 gives a
        // maxRadius of 200.
        radiusStep = minSide / 8;
        int[] pos = new int[2];
        childView.getLocationOnScreen(pos);
        int x = (int) touchX - (pos[0] - location[0]);
        maxRadius = Math.max(x, viewWidth - x);
    }

    /**
     * Removes both queued click steps so that no click arrives after detaching.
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
                // The step quadruples once the radius passes half of minSide. With a step of 5 the
                // radius goes 5, 10, 15, 20, 25, then 45, 65 and onward.
                if (currentRadius > minSide/2)
                    currentRadius += 4* radiusStep;
                else
                    currentRadius += radiusStep;
                getLocationOnScreen(location);
                int[] location2 = new int[2];
                getLocationOnScreen(location2);
                //只保留该控件范围内的绘制结果
                int left = location2[0] - location[0];
                // location and location2 both hold this view's position, so left and top are 0.
                int top = location2[1] - location[1];
                int right = left + getMeasuredWidth();
                int bottom = top + getMeasuredHeight();
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                canvas.drawCircle(touchX, touchY, currentRadius, paint);
                canvas.restore();
                // While the finger is down, growth stops past maxRadius and the circle holds. The
                // invalidate from the up draws again, clears revealing and posts a final frame
                // with no circle.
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
            removeCallbacks(clickTask);
            removeCallbacks(this);
        } else if (action == MotionEvent.ACTION_UP) {
            holding = false;
            postInvalidateDelayed(redrawDelay);
            // The up event is stored without copying. The task reads only cancelled, not the
            // event.
            clickTask.event = motionEvent;
            postDelayed(clickTask, 300);
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            holding = false;
            cancelled = true;
            postInvalidateDelayed(redrawDelay);
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    private class RevealTextViewClickTask implements Runnable {

        public MotionEvent event;

        @Override
        public void run() {
            if (!cancelled) {
                performClick();
            }
        }
    }

    private RevealTextViewClickTask clickTask = new RevealTextViewClickTask();

    @Override
    public boolean performClick() {
        postDelayed(this, 400);
        return true;
    }

    @Override
    public void run() {
        super.performClick();
    }

    public RevealTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        init();
    }
}
