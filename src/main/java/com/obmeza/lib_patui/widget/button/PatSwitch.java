/*
 * Draws a toggle switch as a rounded track with a circular thumb and flips it on click. The
 * checked flag lives in ColorSet and is kept in step with the view's selected state through the
 * setSelected override, so set, setChecked and clicks update both. A click notifies the listener
 * and starts a 180 ms animator whose updates store the thumb position in animatedFraction. onDraw
 * uses that value while it is non-null and otherwise places the thumb at the fixed end for the
 * current state. Colors are resolved from resource IDs on every draw, chosen by the checked and
 * enabled flags.
 */
package com.obmeza.lib_patui.widget.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obmeza.lib_patui.utils.MathUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.Locale;

import com.sytavel.obmeza.R;

public class PatSwitch extends View {
    /**
     * Assigned from readStyle's result, so it is still null while readStyle runs inside the
     * constructor.
     */
    private final ColorSet colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trackPath = new Path();
    private final RectF leftEndBounds = new RectF();
    private final RectF rightEndBounds = new RectF();
    /**
     * Show runs from 0 to 1, moving the thumb toward the end drawn for the checked state; hide
     * runs from 1 to 0.
     */
    private final ValueAnimator showAnimator = ValueAnimator.ofFloat(0, 1);
    private final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1, 0);
    // 左右原点
    private float onCenterX;
    private float offCenterX;
    private float thumbRadius;
    private float centerY;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Thumb position while an animation is in progress, or null at rest; toggle ignores clicks
     * while it is non-null.
     */
    private Float animatedFraction = null;

    public PatSwitch(Context context) {
        super(context);
        colors = readStyle(context, null);
    }

    public PatSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colors = readStyle(context, attrs);
    }

    public PatSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = readStyle(context, attrs);
    }

    public PatSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        colors = readStyle(context, attrs);
    }

    private void setLeftEndBounds(int l, int t, int r, int b) {
        // A square of side b - t flush with the left edge, holding the left semicircle; r is not
        // used.
        leftEndBounds.set(l, t, l + b - t, b);
    }

    private void setRightEndBounds(int l, int t, int r, int b) {
        rightEndBounds.set(r - (b - t), t, r, b);
    }

    private void buildTrackPath() {
        final int h = getMeasuredHeight(), w = getMeasuredWidth();
        // The radius is half the inner height, so both ends are semicircles. For example, a 120 by
        // 60 view with no padding gives radius 30, thumb centers at x 30 and 90, and end squares
        // spanning 0..60 and 60..120.
        float radius = (h - getPaddingTop() - getPaddingBottom()) / 2f;
        int l = getPaddingLeft(), t = getPaddingTop();
        int r = w - getPaddingRight(), b = h - getPaddingBottom();
        centerY = h / 2f;
        // 未经过layout方向处理的左右坐标
        float lOri = l + radius;
        float tOri = t;
        float rOri = r - radius;
        float bOri = b;

        // Uses the default locale's direction rather than the view's own layout direction. In
        // right-to-left, the fraction-0 center is on the right.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            onCenterX = rOri;
            offCenterX = lOri;
        } else {
            onCenterX = lOri;
            offCenterX = rOri;
        }

        // Insets the thumb from the track edge by two design dp.
        final float radiusPadding = ViewUtils.designDpToPx(2f);
        thumbRadius = radius - radiusPadding;

        setLeftEndBounds(l, t, r, b);
        setRightEndBounds(l, t, r, b);

        trackPath.reset();

        // Traces the top edge, then the right half-circle from top to bottom (start -90, sweep
        // 180), then the bottom edge, then the left half-circle back up.
        trackPath.moveTo(lOri, tOri);
        trackPath.lineTo(rOri, tOri);
        trackPath.arcTo(rightEndBounds, -90, 180);
        trackPath.lineTo(lOri, bOri);
        trackPath.arcTo(leftEndBounds, 90, 180);
        trackPath.close();
    }

    private void drawTrack(Canvas canvas) {
        resetPaint();
        colors.applyColor(getContext(), paint, true);
        // Rebuilding here also sets onCenterX, offCenterX, centerY and thumbRadius, which
        // drawThumb reads, so the track must be drawn first.
        buildTrackPath();
        canvas.drawPath(trackPath, paint);
    }

    private void drawThumb(Canvas canvas, float fraction) {
        resetPaint();
        colors.applyColor(getContext(), paint, false);
        // Exact end fractions draw at the stored centers; any other value is placed between them
        // with MathUtils.lerp.
        if (fraction == 0f) {
            canvas.drawCircle(onCenterX, centerY, thumbRadius, paint);
        } else if (fraction == 1f) {
            canvas.drawCircle(offCenterX, centerY, thumbRadius, paint);
        } else {
            canvas.drawCircle(
                    MathUtils.lerp(onCenterX, offCenterX, fraction),
                    centerY, thumbRadius, paint
            );
        }
    }

    private void createAnimators() {
        // Each listener's fraction is its animator's end value. Reaching it resets
        // animatedFraction to null, so onDraw falls back to the resting position and clicks are
        // accepted again.
        FractionListener listener1 = new FractionListener(1) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object o = animation.getAnimatedValue();
                if (o instanceof Float) {
                    float currentFraction = (float) o;
                    if (currentFraction == fraction) animatedFraction = null;
                    else animatedFraction = currentFraction;
                    PatSwitch.this.invalidate();// 刷新
                }
            }
        };
        FractionListener listener0 = new FractionListener(0) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object o = animation.getAnimatedValue();
                if (o instanceof Float) {
                    float currentFraction = (float) o;
                    if (currentFraction == fraction) animatedFraction = null;
                    else animatedFraction = currentFraction;
                    PatSwitch.this.invalidate();// 刷新
                }
            }
        };

        // Called from the constructor and again on attach after the listeners are removed, so each
        // animator is left with a single update listener.
        showAnimator.addUpdateListener(listener1);
        showAnimator.setDuration(180);
        hideAnimator.addUpdateListener(listener0);
        hideAnimator.setDuration(180);
    }

    private void toggle(View v) {
        // Drops clicks while the thumb is moving, so the state cannot flip mid-animation.
        if (showAnimator.isRunning() || hideAnimator.isRunning()
                || animatedFraction != null) return;
        // setSelected also updates colors.checked, which drives the track color and the thumb's
        // resting side.
        setSelected(!isSelected());

        boolean isChecked = isSelected();
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged(null, isChecked);
        // Checked animates 0 to 1 and unchecked 1 to 0, so the thumb always starts from the end it
        // rested at before the flip.
        if (isChecked) showAnimator.start();
        else hideAnimator.start();
    }

    private ColorSet readStyle(Context context, @Nullable AttributeSet attrs) {
        // Runs during construction, before colors is assigned, and wires the animators and the
        // click handler even when context is null.
        createAnimators();
        setOnClickListener(this::toggle);
        if (context == null) return new ColorSet();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PatSwitch);
        if (ta == null) return new ColorSet();

        // These variables hold color resource IDs, not color values, and each falls back to a
        // library default when its attribute is absent. ColorSet.applyColor, not these variable
        // names, decides which one paints what.
        int uncheckedTrack = ta.getResourceId(R.styleable.PatSwitch_patSwitchThumbColor, R.color.pat_switch_thumb),
                uncheckedThumb = ta.getResourceId(R.styleable.PatSwitch_patSwitchThumbDisabledColor, R.color.pat_switch_thumb),
                checkedTrack = ta.getResourceId(R.styleable.PatSwitch_patSwitchTrackColor, R.color.pat_switch_track),
                checkedThumb = ta.getResourceId(R.styleable.PatSwitch_patSwitchTrackDisabledColor, R.color.pat_switch_track),
                pressChecked = ta.getResourceId(R.styleable.PatSwitch_patSwitchTrackCheckedColor, R.color.pat_switch_track_checked),
                pressUnchecked = ta.getResourceId(R.styleable.PatSwitch_patSwitchTrackCheckedDisabledColor, R.color.pat_switch_track_checked_disabled);
        boolean checkedInit = ta.getBoolean(R.styleable.PatSwitch_patSwitchChecked, false);

        ta.recycle();
        ColorSet colorSet = new ColorSet(uncheckedTrack,
                uncheckedThumb,
                checkedTrack,
                checkedThumb,
                pressChecked,
                pressUnchecked);
        // Set directly because setSelected cannot reach colors yet; the following setSelected call
        // updates only the view's selected state.
        colorSet.checked = checkedInit;
        setSelected(checkedInit);
        return colorSet;
    }

    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    public boolean isChecked() {
        return isCheckedState();
    }

    public boolean isCheckedState() {
        return colors.checked;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listeners are removed before cancelling, so no final update arrives.
        // animatedFraction is therefore cleared by hand below; otherwise toggle would keep
        // refusing clicks after reattach.
        showAnimator.removeAllUpdateListeners();
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        hideAnimator.removeAllUpdateListeners();
        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        animatedFraction = null;

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drops existing listeners before recreating them, so updates are not delivered twice.
        showAnimator.removeAllUpdateListeners();
        hideAnimator.removeAllUpdateListeners();
        createAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        // 正在运行动画则按动画绘图
        final Float fraction = animatedFraction;
        if (fraction != null) {
            drawThumb(canvas, fraction);
            return;
        }
        // 没运行的话按静态绘图
        if (colors.checked) drawThumb(canvas, 1);
        else drawThumb(canvas, 0);
    }

    /**
     * Changes the state without animation and without calling the checked-change listener.
     */
    public void set(boolean checked) {
        setSelected(checked);
    }

    public void setChecked(boolean checked) {
        set(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only changes which colors applyColor picks; the new palette appears on the next draw.
        colors.enabled = enabled;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        // colors is null when this runs from readStyle during construction, hence the check.
        if (colors != null) colors.checked = selected;
        super.setSelected(selected);
    }

    /**
     * Base for the animator listeners; fraction holds the end value that marks the animation as
     * finished.
     */
    static abstract class FractionListener implements ValueAnimator.AnimatorUpdateListener {
        protected final float fraction;

        FractionListener(float trueFraction) {
            fraction = trueFraction;
        }
    }

    // 用于保存一组颜色
    static class ColorSet {
        final int uncheckedTrackColor, uncheckedThumbColor, checkedTrackColor,
                checkedThumbColor, pressedCheckedColor, pressedUncheckedColor;
        /**
         * Mutable state read by applyColor on each draw; checked mirrors the view's selected
         * state.
         */
        private boolean enabled = true, checked = false;

        public ColorSet() {
            // Fallback used when there is no context or no styled attributes; the thumb uses one
            // resource for both enabled states.
            uncheckedTrackColor = uncheckedThumbColor = R.color.pat_switch_thumb_default;
            checkedTrackColor = checkedThumbColor = R.color.pat_switch_track;
            pressedCheckedColor = R.color.pat_switch_track_checked;
            pressedUncheckedColor = R.color.pat_switch_track_checked_disabled;
        }

        ColorSet(int uncheckedTrack, int uncheckedThumb, int checkedTrack,
                 int checkedThumb, int pressedChecked, int pressedUnchecked) {
            uncheckedTrackColor = uncheckedTrack;
            uncheckedThumbColor = uncheckedThumb;
            checkedTrackColor = checkedTrack;
            checkedThumbColor = checkedThumb;
            pressedCheckedColor = pressedChecked;
            pressedUncheckedColor = pressedUnchecked;
        }

        /**
         * For the track, enabled uses pressedCheckedColor when checked and checkedTrackColor
         * otherwise, while disabled uses pressedUncheckedColor or checkedThumbColor. The thumb
         * uses uncheckedTrackColor when enabled and uncheckedThumbColor when disabled. Each ID is
         * resolved through ContextCompat.getColor at draw time.
         */
        private void applyColor(Context ctx, Paint paint, boolean isTrack) {
            if (isTrack) {
                paint.setColor(ContextCompat.getColor(
                        ctx,
                        enabled
                                ? (checked ? pressedCheckedColor : checkedTrackColor)
                                : (checked ? pressedUncheckedColor : checkedThumbColor))
                );
            } else {
                paint.setColor(ContextCompat.getColor(
                        ctx,
                        enabled ? uncheckedTrackColor : uncheckedThumbColor
                ));
            }
        }
    }
}
