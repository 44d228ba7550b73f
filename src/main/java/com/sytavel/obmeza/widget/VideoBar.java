/*
 * Horizontal progress bar for video playback, drawn as a translucent rounded track under a white
 * rounded fill whose width is the current progress in pixels. setProgress maps a 0..100 value onto
 * the measured width. When a Lsn is set, touch drags move the fill directly and report the start
 * and end of each drag through onStop and onResume. onMeasure caches the width and vertical centre
 * that drawing and touch handling both use.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.DensityUtil;

/**
 * 视频播放器进度条.
 */
public class VideoBar extends View {

    public static final int MAX_RANGE_VALUE = 100;
    /**
     * 进度条的背景颜色.
     */
    @ColorInt
    private final int BG_COLOR = Color.parseColor("#26000000");

    /**
     * 进度的颜色.
     */
    @ColorInt
    private final int PROGRESS_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * 水平滑动时上一个手势点.
     */
    private float mLastX;

    /**
     * 进度量总长度.
     */
    private int width;

    private float mProgressDistance;

    /**
     * 高度的中间线,当前bar应该绘制在中间位置.
     */
    private float centerY;

    /**
     * 圆角值.
     */
    private int radius;

    /**
     * bar的高度 / 2
     */
    private int halfBarHeight;

    private Lsn mLsn;


    public VideoBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(attrs);
        init();
    }

    private void init() {
        mPaint.reset();
        mPaint.setAntiAlias(true);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void initAttributeSet(@Nullable AttributeSet attrs) {
        // When attrs is null nothing is read, so radius and halfBarHeight stay 0 and the bar is
        // drawn with no height.
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.VideoBar);
            radius = array.getDimensionPixelOffset(1, 0);
            int barHeight = array.getDimensionPixelOffset(0, DensityUtil.dp2px(2));
            // A zero height stays zero; any other pixel height is halved with integer division, so
            // 5px gives 2.
            halfBarHeight = (barHeight == 0 ? barHeight : barHeight / 2);
            array.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 拦截手势, 不让父容器拦截
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The full-width track is drawn first and the progress fill over it, both centred on
        // centerY with the same height and corner radius.
        mPaint.setColor(BG_COLOR);
        rect.set(0, centerY - halfBarHeight, width, centerY + halfBarHeight);
        canvas.drawRoundRect(rect, radius, radius, mPaint);
        mPaint.setColor(PROGRESS_COLOR);
        rect.set(0, centerY - halfBarHeight, mProgressDistance, centerY + halfBarHeight);
        canvas.drawRoundRect(rect, radius, radius, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        centerY = getMeasuredHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果没有设置lsn, 则交给父类处理
        if (null == mLsn) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLsn.onStop();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the finger's horizontal change since the previous event. mLastX is
                // updated on every event, so the first move is measured from the down position.
                float diff = x - mLastX;
                mProgressDistance = Math.min(Math.max(0, mProgressDistance + diff), width);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Reports the fill as a fraction of the width, so 150px of 300px gives 0.5.
                mLsn.onResume(mProgressDistance / width);
                break;
        }
        mLastX = x;
        return true;
    }

    public interface Lsn {
        void onResume(@FloatRange(from = 0, to = 1) float progress);

        void onStop();
    }

    public void setLsn(Lsn lsn) {
        mLsn = lsn;
    }

    public void setProgress(int progress) {
        // Clamps the value to 0..100, then scales it to pixels: 50 on a 400px-wide bar gives
        // 200px. Before measurement the width is 0, so the distance is 0.
        this.mProgressDistance = Math.min(MAX_RANGE_VALUE, Math.max(0, progress)) / (float) MAX_RANGE_VALUE * width;
        invalidate();
    }

}
