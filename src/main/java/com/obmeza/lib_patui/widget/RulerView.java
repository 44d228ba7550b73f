/*
 * A horizontally scrolling ruler that maps its scroll offset to a decimal value. RulerConfig
 * supplies the tick geometry. It builds and caches the tick list and caches vertical positions as
 * fractions of the view height. onDraw draws ticks, labels and two horizontal lines from these.
 * Dragging scrolls directly, and lifting the finger starts a Scroller fling. computeScroll
 * advances the fling and then snaps back to the tick at or before the offset. Each scroll change
 * turns the offset into a value in steps of 0.1, mirrored in right-to-left locales, and passes it
 * to the listener. setRuler must run before the view is scrolled or touched.
 */
package com.obmeza.lib_patui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.obmeza.lib_patui.utils.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RulerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Receives each value computed in onScrollChanged.
     */
    private OnValueChangedListener valueChangedListener;

    private RulerConfig config;

    private int scrollState = 273;

    /**
     * Last value computed in onScrollChanged; null until the first scroll change.
     */
    private BigDecimal currentValue;

    /**
     * Set from ACTION_DOWN until UP or CANCEL; while it is set, computeScroll does nothing, so the
     * finger keeps control.
     */
    private boolean isTouching = false;

    /**
     * X of the previous touch event, used to turn each move into a scroll delta.
     */
    private float lastTouchX;

    private final Scroller scroller = new Scroller(getContext());

    /**
     * Obtained here, and obtained again in onAttachedToWindow after onDetachedFromWindow has
     * recycled it and set it to null.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();

    public BigDecimal getCurrentValue() {
        return currentValue;
    }

    /**
     * Relabels the ticks already built with the new unit and redraws; the config's unit field,
     * which is used when ticks are first built, stays as it was.
     */
    public void setUnit(String unit) {
        config.setUnitLabel(unit);
        scrollState = 16;
        invalidate();
    }


    /**
     * Keeps an offset between 0 and the config's maximum: with a maximum of 900, -30 becomes 0 and
     * 1000 becomes 900.
     */
    private int clampScroll(int targetX) {
        if (targetX < 0) {
            return 0;
        }
        int maxX = config.getMaxScrollX(getMeasuredWidth());
        return targetX > maxX ? maxX : targetX;
    }

    /**
     * Returns true when the offset is already on a tick or there is no config. Otherwise it starts
     * a scroll back by the remainder and returns false. With step 20 and scrollX 95, the offset is
     * 15, so the scroll ends at 80.
     */
    private boolean alignToTick() {
        if (isRulerInvalid()) {
            return true;
        }
        int scrollX = getScrollX();
        int offset = scrollX % config.getStepWidth();
        int tickIndex = scrollX / config.getStepWidth();
        if (offset != 0) {
            scroller.startScroll(scrollX, 0, -offset, 0);
            invalidate();
            return false;
        }
        return true;
    }

    /**
     * The shown isDisabled returns false, so this is true just when no config is set.
     */
    private boolean isRulerInvalid() {
        if (config == null) {
            return true;
        }
        if (config.isDisabled()) {
            return true;
        }
        return false;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replaces a tracker recycled on an earlier detach, so touches after reattaching have one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting the field to null after recycling lets onAttachedToWindow obtain a fresh
        // tracker.
        velocityTracker.recycle();
        velocityTracker = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        if (isTouching) {
            return;
        }
        // While a fling or snap runs, each frame moves to the scroller's clamped position and
        // invalidates to get another frame.
        if (scroller.computeScrollOffset()) {
            setScrollX(clampScroll(scroller.getCurrX()));
            scrollState = 273;
            invalidate();
            return;
        }
        if (isRulerInvalid()) {
            return;
        }
        // After the scroller finishes, a snap scroll starts if the offset lies between ticks, and
        // the following frames drive it here.
        alignToTick();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a config is set.
        if (isRulerInvalid()) {
            return;
        }
        drawTicks(canvas);
        drawLabels(canvas);
        drawBaseline(canvas);
    }


    private void startFling() {
        // Units of 1000 give pixels per second. The sign is flipped for fling because dragging
        // right lowers the scroll offset. The fling is unbounded, and computeScroll clamps each
        // position instead.
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        scroller.fling(getScrollX(), 0, -Math.round(velocityX), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        scrollState = 0;
        invalidate();
    }

    // 计算使文字在给定 y 上垂直居中的绘制基线
    private float getTextBaseline(float baseline) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        // With ascent -28 and descent 7, the height is 35, so text centred on y gets a baseline of
        // y + 17.5 - 7 = y + 10.5.
        return baseline + height / 2f - fm.descent;
    }

    /**
     * All three draw steps share one Paint, so each one clears the settings the previous step left
     * behind.
     */
    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    private void drawTicks(Canvas canvas) {
        // Returns the cached list, so the width matters just for the first build.
        List<Tick> ticks = config.buildTicks(getMeasuredWidth());
        resetPaint();
        paint.setColor(Color.parseColor("#969696"));
        // The stroke width is 2 * padding while x advances by 2 * (padding + tickSpacing), leaving
        // a gap of 2 * tickSpacing between strokes.
        int widthX = config.padding * 2;
        paint.setStrokeWidth(widthX);
        for (Tick tick : ticks) {
            // Each line runs down from the baseline offset. Minor ticks end at the tickBottom
            // position (0.39 of the height), and major ticks end at the minorTickHeight position
            // (0.51), so major ticks come out longer.
            int bottom = tick.isMinor ? config.getTickBottom(getMeasuredHeight()) : config.getMinorTickHeight(getMeasuredHeight());
            canvas.drawLine(tick.x, config.getBaselineOffset(getMeasuredHeight()), tick.x, bottom, paint);
        }
    }

    private void drawLabels(Canvas canvas) {
        List<Tick> ticks = config.buildTicks(getMeasuredWidth());
        resetPaint();
        paint.setColor(Color.parseColor("#969696"));
        // The label size is 12 dp converted with the device density.
        paint.setTextSize(ViewUtils.dpToPx(getContext(), 12));
        paint.setTextAlign(Paint.Align.CENTER);
        for (Tick tick : ticks) {
            if (tick.hasLabel) {
                // Labels are centred on the tick's x and vertically centred on the labelRatio
                // position.
                canvas.drawText(tick.label, tick.x, getTextBaseline(config.getLabelY(getMeasuredHeight())), paint);
            }
        }
    }


    private void drawBaseline(Canvas canvas) {
        resetPaint();
        paint.setColor(Color.parseColor("#969696"));
        paint.setStrokeWidth(2f);
        // Both lines run from 0 to the view width plus the maximum scroll, so they span the
        // visible area at any offset.
        canvas.drawLine(0, config.getTickTop(getMeasuredHeight()), getMeasuredWidth() + config.getMaxScrollX(getMeasuredWidth()), config.getTickTop(getMeasuredHeight()), paint);
        canvas.drawLine(0, config.getMajorTickHeight(getMeasuredHeight()), getMeasuredWidth() + config.getMaxScrollX(getMeasuredWidth()), config.getMajorTickHeight(getMeasuredHeight()), paint);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int currentScrollX = l;
        // Integer division truncates before the float conversion, so the value moves in whole
        // ticks: with step 20, scrollX 95 gives 4 ticks, which is 0.4 in left-to-right locales.
        float count = currentScrollX / config.getStepWidth();
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // Counts down from 0.1 * (startIndex + tickCount): with startIndex 0 and tickCount
            // 100, 4 ticks give 10 - 0.4 = 9.6.
            currentValue = config.valuePerTick.multiply(BigDecimal.valueOf(config.startIndex + config.tickCount))
                    .subtract(config.valuePerTick.multiply(BigDecimal.valueOf(count)));
        } else {
            currentValue = config.valuePerTick.multiply(BigDecimal.valueOf(count));
        }
        // Runs on every scroll change, including each frame of a fling or snap.
        if (valueChangedListener != null) {
            valueChangedListener.onValueChanged(currentValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // Stops any running fling and restarts velocity tracking; returning true claims
                // the gesture so later events arrive here.
                scroller.forceFinished(true);
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                lastTouchX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Moving the finger right by dx lowers the scroll by dx, so the content follows
                // the finger, clamped to the ruler's ends.
                scrollTo(clampScroll(getScrollX() - Math.round(x - lastTouchX)), 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                velocityTracker.addMovement(event);
                startFling();
                break;
            // Up and cancel both release control and fling with the tracked velocity;
            // computeScroll snaps to a tick once the fling ends.
            case MotionEvent.ACTION_UP:
                isTouching = false;
                velocityTracker.addMovement(event);
                startFling();
                break;
            default:
                break;
        }
        // Runs after move, up and cancel, so the next move measures from this event.
        lastTouchX = x;
        return super.onTouchEvent(event);
    }


    /**
     * Jumps without animation to the tick nearest a value. Values at or below startIndex, or at or
     * above 0.1 * tickCount, go to the ruler's ends, and those ends swap in right-to-left locales.
     */
    public void setCurrentValue(float value) {
        // 先停止可能存在的滚动动画
        scroller.forceFinished(true);

        // 处理边界情况：值小于等于起始值
        if (value <= config.startIndex) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                scrollTo(clampScroll(config.getMaxScrollX(getMeasuredWidth())), 0);
            } else {
                scrollTo(0, 0);
            }
            return;
        }

        // 计算最大值
        BigDecimal maxValue = config.valuePerTick.multiply(new BigDecimal(config.tickCount));
        BigDecimal inputValue = BigDecimal.valueOf(value);

        // 处理边界情况：值大于等于最大值
        if (inputValue.compareTo(maxValue) >= 0) {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                scrollTo(0, 0);
            } else {
                scrollTo(clampScroll(config.getMaxScrollX(getMeasuredWidth())), 0);
            }
            return;
        }

        // 计算相对于起始值的偏移量
        BigDecimal offsetValue;
        // offsetValue is then divided by 0.1, rounded half up to whole ticks, and multiplied by
        // the step width: an offset of about 2.37 becomes 24 ticks, which is 480 px with step 20,
        // before clamping.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            offsetValue = config.valuePerTick.multiply(BigDecimal.valueOf(config.startIndex + config.tickCount))
                    .subtract(BigDecimal.valueOf(value));
        } else {
            offsetValue = BigDecimal.valueOf(value - config.startIndex);
        }

        // 计算实际tick数量并四舍五入处理
        BigDecimal tickCount = offsetValue.divide(config.valuePerTick, 0, RoundingMode.HALF_UP);

        // 转换为像素位置
        int pixelPosition = tickCount.intValue() * config.getStepWidth();

        // 滚动到计算出的位置
        scrollTo(clampScroll(pixelPosition), 0);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.valueChangedListener = listener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(BigDecimal value);
    }

    /**
     * The config keeps its own caches, so reusing it on a view of another size keeps the old tick
     * positions and pixel values.
     */
    public void setRuler(RulerConfig ruler) {
        this.config = ruler;
    }

    /**
     * Holds ruler settings plus caches derived from the first sizes passed in. Callers fill
     * padding, tickSpacing, tickCount, ticksPerMajor and startIndex before the first draw.
     * ticksPerMajor must not be 0 because buildTicks takes indices modulo it.
     */
    public static class RulerConfig {

        /**
         * Each tick is worth 0.1; BigDecimal keeps the products exact.
         */
        public final BigDecimal valuePerTick = new BigDecimal("0.1");
        public int padding;
        public int tickSpacing;
        public int tickCount;
        public int ticksPerMajor;
        public int startIndex;
        public int trailingOffset;
        public String unit = "Inches";

        /**
         * Vertical positions as fractions of the view height, which the getters below turn into
         * pixels.
         */
        public final float majorTickRatio = 0.6806723f;
        public final float tickTopRatio = 0.10084034f; // 顶边
        public final float baselineRatio = 0.18487395f; // 基线
        public final float tickBottomRatio = 0.394958f; // 底边
        public final float minorTickRatio = 0.5126051f; // 次小刻度
        public final float labelRatio = 0.8235294f; // 字体
        private final List<Tick> ticks = new ArrayList<>();
        /**
         * Pixel caches, null until the matching getter first runs; after that, the height or width
         * argument is ignored.
         */
        public Integer majorTickHeightPx;
        public Integer tickTopPx;
        public Integer baselinePx;
        public Integer tickBottomPx;
        public Integer minorTickHeightPx;
        public Integer labelYPx;
        public Integer maxScrollPx;

        public List<Tick> buildTicks(int width) {
            // Once the list is non-empty it is returned as is, so the width and the fields read
            // below take effect on the first build.
            if (!ticks.isEmpty()) {
                return ticks;
            }
            int majorCount = 0;
            // The first tick starts at the horizontal centre, so at scroll 0 it sits under the
            // middle; a width of 1081 gives x 540.
            int currentX = (width - 1) / 2;
            // Builds tickCount + 1 ticks, for indices startIndex through startIndex + tickCount
            // inclusive.
            for (int i = startIndex; i <= tickCount + startIndex; i++) {
                Tick tick = new Tick();
                tick.x = currentX;
                tick.isMinor = i % ticksPerMajor != 0;
                // Indices divisible by ticksPerMajor are major, and every other major tick,
                // counting from the first, gets a label: with ticksPerMajor 10 and startIndex 0,
                // labels fall at 0, 20 and 40.
                tick.hasLabel = i % ticksPerMajor == 0 && majorCount % 2 == 0;
                // The value is the index times 0.1 at one decimal, so index 25 gives 2.5.
                tick.value = valuePerTick.multiply(BigDecimal.valueOf(i)).setScale(1, RoundingMode.HALF_UP);
                DecimalFormat decimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
                // The pattern 0.# drops a trailing zero, so 2.0 prints as 2 and 2.5 as 2.5;
                // Locale.US symbols keep a dot as the separator.
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                tick.label = (decimalFormat.format(tick.value) + " " + unit);
                ticks.add(tick);
                currentX = tick.x + 2 * (padding + tickSpacing);
                if (i % ticksPerMajor == 0) {
                    majorCount++;
                }
            }
            // Reverses labels and values end to end while x positions and flags stay in place, so
            // the highest value is drawn at the left.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                int swapLimit = ticks.size() / 2;
                int totalSize = ticks.size();
                for (int i = 0; i < swapLimit; i++) {
                    String tmpLabel = ticks.get(i).label;
                    ticks.get(i).label = ticks.get(totalSize - i - 1).label;
                    ticks.get(totalSize - i - 1).label = tmpLabel;

                    BigDecimal tmpValue = ticks.get(i).value;
                    ticks.get(i).value = ticks.get(totalSize - i - 1).value;
                    ticks.get(totalSize - i - 1).value = tmpValue;
                }


            }
            return ticks;
        }

        public int getMajorTickHeight(int height) {
            if (majorTickHeightPx != null) {
                return majorTickHeightPx;
            }
            majorTickHeightPx = Math.round(height * majorTickRatio);
            return majorTickHeightPx;
        }

        public int getTickTop(int height) {
            if (tickTopPx != null) {
                return tickTopPx;
            }
            tickTopPx = Math.round(height * tickTopRatio);
            return tickTopPx;
        }

        public int getBaselineOffset(int height) {
            if (baselinePx != null) {
                return baselinePx;
            }
            baselinePx = Math.round(height * baselineRatio);
            return baselinePx;
        }

        public int getTickBottom(int height) {
            if (tickBottomPx != null) {
                return tickBottomPx;
            }
            tickBottomPx = Math.round(height * tickBottomRatio);
            return tickBottomPx;
        }

        public int getMinorTickHeight(int height) {
            if (minorTickHeightPx != null) {
                return minorTickHeightPx;
            }
            minorTickHeightPx = Math.round(height * minorTickRatio);
            return minorTickHeightPx;
        }

        public int getLabelY(int height) {
            if (labelYPx != null) {
                return labelYPx;
            }
            labelYPx = Math.round(height * labelRatio);
            return labelYPx;
        }

        public int getMaxScrollX(int width) {
            if (maxScrollPx != null) {
                return maxScrollPx;
            }
            // Reduces to step width times tickCount: tickSpacing 8, padding 2 and tickCount 100
            // give 1600 + 404 + (W - 4) - W = 2000, which brings the last tick to the centre.
            maxScrollPx = (tickSpacing * tickCount * 2 + (tickCount + 1) * padding * 2 + (width - padding * 2)) - width;
            return maxScrollPx;
        }

        public int getCenterIndex() {
            // Integer division throughout: a tickCount of 100 and ticksPerMajor of 10 give 5.
            return tickCount / (ticksPerMajor) / 2;
        }

        /**
         * Pixel distance between neighbouring ticks, used to turn scroll offsets into tick counts.
         */
        public int getStepWidth() {
            return (tickSpacing + padding) * 2;
        }


        public boolean isDisabled() {
            return false;
        }

        /**
         * Rewrites the labels of ticks already built and leaves unit unchanged, so an empty list
         * stays empty and a later build still uses unit.
         */
        public void setUnitLabel(String unitLabel) {
            for (int i = 0; i < ticks.size(); i++) {
                Tick tick = ticks.get(i);
                DecimalFormat decimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                tick.label = (decimalFormat.format(tick.value) + " " + unitLabel);
            }
        }
    }

    /**
     * One tick: its x in content pixels, whether it is minor, whether its label is drawn, and its
     * value and label text.
     */
    public static class Tick {
        public int x;
        public boolean hasLabel;
        public boolean isMinor;
        public String label;
        public BigDecimal value;
    }


    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
