/*
 * Text view drawn as a white shadowed disc with a progress arc from the top, used as a seconds
 * countdown. startCountdown runs a linear animator from 0 to 1 over the given seconds. Each tick
 * writes the remaining seconds and redraws the arc. At the end the text is cleared and the
 * ic_right_black bitmap is drawn centered instead. onMeasure must have run first, because it sets
 * the radius and center.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

public class ProgressTextView extends AppCompatTextView {
    private final int colorFg = 0x33C8C8C8;
    private final int colorBg = 0xFF444444;
    private final int colorFinished = 0xCC444444;
    private float sweepAngle;
    private int radius;
    private final Paint cyclePaint;
    private final Paint innerPaint;
    private final Paint progressPaint;
    private final Paint progressHeadPaint;
    private float centerX;
    private float centerY;
    private float dotX;
    private float dotY;

    private final Rect src;
    private final Rect dest = new Rect();
    private final Bitmap bitmap;
    private final RectF progressRectF = new RectF();

    public ProgressTextView(Context context) {
        this(context, null);
    }

    /**
     * Worked example with time 5: at percent 0.5, floor(2.5) gives 2 elapsed, so "3s" is shown. At
     * percent 1, cd is 0 and the text is cleared.
     */
    private void onCountdownTick(int time, Runnable animationEnd, ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        int current = (int) Math.floor(time * percent);
        int cd = time - current;
        if (cd <= 0 || percent == 1) {
            // Text is non-empty only until the first finished tick, so the end callback runs once.
            if (!TextUtils.isEmpty(getText())) {
                setText(null);
                if (animationEnd != null) {
                    animationEnd.run();
                }
            }
        } else {
            setText(cd + "s");
        }


        updateProgress(percent);
    }

    private void updateProgress(@FloatRange(from = 0, to = 1) float p) {
        if (radius <= 0) {
            return;
        }

        // At p 0.25 the arc sweeps 90 degrees clockwise from the top. The dot angle starts at
        // -π/2, which is the top, and reaches 0, the right side, at the same p, so it follows the
        // arc's head.
        sweepAngle = 360 * p;
        double angle = -2 * Math.PI * (1 - p) - Math.PI / 2;
        dotX = (float) (centerX + Math.cos(angle) * radius);
        dotY = (float) (centerY + Math.sin(angle) * radius);
        if (p >= 1) {
            progressPaint.setShader(null);
            progressPaint.setColor(colorFinished);

        } else if (progressPaint.getShader() == null) {
            SweepGradient shader = new SweepGradient(centerX, centerY, new int[]{0x33C8C8C8, 0xFF444444}, null);
            Matrix matrix = new Matrix();
            // SweepGradient starts at 3 o'clock, so a -90 rotation about the center aligns its
            // start with the arc's start at the top.
            matrix.setRotate(-90, centerX, centerY);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
        }
        invalidate();
    }

    public ValueAnimator startCountdown(int time, Runnable animationEnd) {
        // Linear timing keeps the shown seconds in step with real time. Callers keep the returned
        // animator so they can cancel it.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(time * 1000L);
        animator.addUpdateListener(animation -> onCountdownTick(time, animationEnd, animation));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, cyclePaint);
        // The bitmap appears only after the countdown clears the text. super.onDraw comes last, so
        // any text sits above the disc and arc.
        if (TextUtils.isEmpty(getText())) {
            canvas.drawBitmap(bitmap, src, dest, innerPaint);
        }
        if (progressRectF != null) {
            canvas.drawArc(progressRectF, -90, sweepAngle, false, progressPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() >> 1;
        centerY = getMeasuredHeight() >> 1;

        // Half the smaller side minus px_8. A 100x80 view has center (50, 40) and radius 40 minus
        // that offset.
        radius = ((Math.min(getMeasuredWidth(), getMeasuredHeight()) >> 1) - getResources().getDimensionPixelOffset(R.dimen.px_8));

        // Centers the bitmap at its own pixel size, since src.right and src.bottom are its width
        // and height.
        dest.left = (int) centerX - (src.right >> 1);
        dest.right = (int) centerX + (src.right >> 1);
        dest.top = (int) centerY - (src.bottom >> 1);
        dest.bottom = (int) centerY + (src.bottom >> 1);

        progressRectF.left = centerX - radius;
        progressRectF.top = centerY - radius;
        progressRectF.right = centerX + radius;
        progressRectF.bottom = centerY + radius;
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cyclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyclePaint.setColor(0xFFFFFFFF);
        cyclePaint
                .setShadowLayer(
                        context.getResources().getDimension(R.dimen.px_4),
                        0,
                        context.getResources().getDimension(R.dimen.px_4),
                        0xFFC8C8C8);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.px_4));
        progressPaint.setStyle(Paint.Style.STROKE);

        progressHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressHeadPaint.setColor(colorBg);
        progressHeadPaint.setStrokeCap(Paint.Cap.ROUND);
        progressHeadPaint.setStrokeJoin(Paint.Join.ROUND);
        progressHeadPaint.setStrokeWidth(getResources().getDimension(R.dimen.px_8));
        progressHeadPaint.setMaskFilter(new BlurMaskFilter(getResources().getDimension(R.dimen.px_4), BlurMaskFilter.Blur.SOLID));

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_right_black);

        src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
