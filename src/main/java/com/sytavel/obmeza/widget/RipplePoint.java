/*
 * Draws a fixed-size marker made of a filled white point, a stroked outer ring while the view is
 * selected, and a white disc that grows from the point's radius and fades out at the outer radius.
 * A ValueAnimator built in the constructor feeds the disc radius into rippleRadius and invalidates
 * on each update, and reaching its end value posts a restart 500 ms later. Attaching to a window
 * starts the animation; detaching removes its listener and any queued restart, then cancels it.
 */
package com.sytavel.obmeza.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.sytavel.obmeza.ui.luna_home.viewholder.scene.SceneProduct;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * A view that draws a small white point with an expanding, fading ripple;
 * an outer ring is drawn while the view is selected.
 */
public class RipplePoint extends View {
    /**
     * 外圈半径，涟漪扩散到此处时完全透明
     */
    private final float radius = ViewUtils.designDpToPx(13f);
    /**
     * 中心小白点的半径
     */
    private final float littleRadius = ViewUtils.designDpToPx(4.5f);
    /**
     * 扩散之水波之间的间隔
     */
    private final float rippleInterval = ViewUtils.designDpToPx(4.5f);

    /**
     * 开始动画
     */
    private void startAnimator() {
        // Does nothing while a run is in progress, so a second run is never stacked on top of it.
        if (mAnimator.isRunning()) {
            return;
        }
        // The update listener is removed on detach, so it is re-added here; clearing first keeps
        // exactly one copy.
        mAnimator.removeAllUpdateListeners();
        mAnimator.addUpdateListener(mListener);
        if (mAnimator.isStarted()) {
            mAnimator.resume();
        } else {
            mAnimator.start();
        }
    }

    /**********************************************
     *            测量部件
     *********************************************/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both offered specs are ignored: the view is always 26 design dp square, twice the 13 dp
        // outer radius, so the ring fits exactly.
        int size = ViewUtils.designDpToPx(26f);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param canvas Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;

        //1 画个白点点
        drawLittleWhitePoint(centerX, centerY, canvas);
        //2 画个园圈圈
        drawOuterCircle(centerX, centerY, canvas);
        //3 画一下扩散之涟漪
        drawRippleCircle(centerX, centerY, canvas);
    }

    /**
     * 画扩散之涟漪
     *
     * @param centerX float
     * @param centerY float
     * @param canvas  Canvas
     */
    private void drawRippleCircle(float centerX, float centerY, Canvas canvas) {
        /*
          涟漪半径 r 由 littleRadius 开始扩散到 radius，alpha 随 r 线性变小。
          由 (r = littleRadius, alpha = 255) 与 (r = radius, alpha = 0) 求得斜率 k，
          由点斜式方程（alpha = k * r + c）得 c = 255 * radius / (radius - littleRadius)。
          r 由动画通过 rippleRadius 传予。
         */
        resetPaint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);

        // For example with radius 13 and littleRadius 4.5, k = -255 / 8.5 = -30 and c = 390, so r
        // = 4.5 gives alpha 255, r = 8.75 gives 127.5 cast to 127, and r = 13 gives 0.
        float k = -255 / (radius - littleRadius);
        float c = 255 * radius / (radius - littleRadius);
        // The animator runs beyond radius, where the formula would give a negative alpha, so no
        // disc is drawn there.
        if (rippleRadius <= radius) {
            float alpha = k * rippleRadius + c;
            mPaint.setAlpha((int) alpha);
            canvas.drawCircle(centerX, centerY, rippleRadius, mPaint);
        }
    }

    /**
     * 选中时画外圈
     *
     * @param centerX float
     * @param centerY float
     * @param canvas  Canvas
     */
    private void drawOuterCircle(float centerX, float centerY, Canvas canvas) {
        if (!isSelected()) {
            return;
        }
        resetPaint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // Inset by half the 2 px stroke set in resetPaint, so the whole stroke stays inside
        // radius.
        canvas.drawCircle(centerX, centerY, radius - mPaint.getStrokeWidth() / 2f, mPaint);
    }

    private void drawLittleWhitePoint(float centerX, float centerY, Canvas canvas) {
        //1 first color the point
        resetPaint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, littleRadius, mPaint);
    }

    /**
     * @param context Context
     * @param parent  the product view this point belongs to
     */
    public RipplePoint(Context context, SceneProduct parent) {
        super(context);
        // Field initializers, including the radii and mHandler, have already run after super(), so
        // initAnimator sees their values.
        Temp temp = initAnimator();
        this.mAnimator = temp.mAnimator;
        this.mListener = temp.mListener;
        this.mProductView = parent;
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 当前涟漪半径，由动画更新
     */
    private float rippleRadius;
    private float rippleRadius2;
    private final ValueAnimator mAnimator;
    //观察者
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public final SceneProduct mProductView;
    private final Handler mHandler = new Handler();

    /**
     * 创建涟漪动画及其监听
     */
    private Temp initAnimator() {
        // The end value is one rippleInterval past radius, 17.5 dp with 13 and 4.5, so the last
        // part of each run draws no ripple.
        final float EndRadius = radius + rippleInterval;
        ValueAnimator animator = ValueAnimator.ofFloat(littleRadius, EndRadius);
        animator.setDuration(2000);
        ValueAnimator.AnimatorUpdateListener listener = animation -> {
            if (null == animation) {
                return;
            }
            Object fraction = animation.getAnimatedValue();
            if (!(fraction instanceof Float)) {
                return;
            }
            rippleRadius = (Float) fraction;
            rippleRadius2 = rippleRadius - rippleInterval;
            invalidate();
            // Compared by exact equality with EndRadius; on a match, startAnimator runs 500 ms
            // later through mHandler.
            if ((Float) fraction == EndRadius) {
                //到达终点后延迟 500ms 重新开始
                mHandler.postDelayed(() -> startAnimator(), 500);
            }
        };
        animator.addUpdateListener(listener);
        return new Temp(animator, listener);
    }

    /**
     * 重置画笔
     */
    private void resetPaint() {
        // Each draw step starts from a reset paint, so colour, style and the ripple's alpha never
        // carry into the next step.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
    }

    /**
     * Lets the constructor fill both final fields from a single initAnimator call.
     */
    private static final class Temp {
        private final ValueAnimator mAnimator;
        private final ValueAnimator.AnimatorUpdateListener mListener;

        private Temp(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
            mAnimator = animator;
            mListener = listener;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    private void cancelAnimator() {
        // The listener is removed first and every queued restart is dropped, so nothing
        // invalidates or restarts after detach; startAnimator re-adds the listener on the next
        // attach.
        mAnimator.removeAllUpdateListeners();
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
