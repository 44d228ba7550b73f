/*
 * Draws a horizontal range selector with two thumbs, each a bitmap rendered from a drawable, and
 * maps thumb x positions to integer values between L and R and back. The nested class My holds all
 * geometry and value state. onMeasure calls My.init to compute the pixel step per value and place
 * both thumbs at curLValue and curRValue, and onDraw hands that state to
 * RangeSelectionView2DrawHelper. On touch-down the view picks which thumb a drag moves and which
 * tuning callback runs on release. Each move event shifts that thumb by the x delta, clamped
 * against the other thumb's value position, and rederives its value.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingChild;

import com.sytavel.obmeza.utils.Util;

import java.util.Objects;

import callback.PageChangedListener;
import callback.TriCallback;

/**
 * <p>主要用于显示两个具有最大、最小值的滑块来实现选择范围</p>
 */
public class IntervalSelector extends View implements NestedScrollingChild {
  public IntervalSelector(Context context) {
    super(context);
    my = init(null);
    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
  }

  public IntervalSelector(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    my = init(attrs);
    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
  }

  /**
   * Unlike the other two constructors, this one leaves the accessibility importance at its
   * default.
   */
  public IntervalSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    my = init(attrs);
  }

  /**
   * Reads the styled attributes once; the result goes into the final field my, so attributes are
   * never re-read later.
   */
  private My init(@Nullable AttributeSet attrs) {
    return new My(getContext(), attrs);
  }

  /**
   * Kept as fields so onTouchEvent can choose one per gesture and call it on each move without
   * knowing which thumb it drives.
   */
  private final TriCallback<My, Float, Void, Void> moveLeftSlider =
      (t, u, v) -> slideLeft(t, u, v);

  /**
   * Moves the left thumb by u pixels, clamped between the left edge centre and the x of curRValue,
   * then rereads curLValue from the rounded centre. Example with left edge 50, step 9, L 0 and
   * curRValue 80 (x 770): centre 500 plus u 600 gives min(1100, 770) = 770, then max(770, 50) =
   * 770, and curLValue becomes 0 + round(720 / 9) = 80. The third argument is ignored.
   */
  private static Void slideLeft(My t, Float u, Void v) {
    if (t == null || u == null) {
      return null;
    }
    float destCenterX =
        Math.max(
            Math.min(t.mDestRect.centerX() + u, t.getCoordinateByValue(t.curRValue)),
            t.leftSliderEdgeCenterX);
    t.mDestRect.offsetTo(destCenterX - t.lsw / 2f, t.mDestRect.top);
    t.curLValue = t.getValueByX(Math.round(t.mDestRect.centerX()));
    return null;
  }

  private final TriCallback<My, Float, Void, Void> moveRightSlider =
      (t, u, v) -> slideRight(t, u, v);

  /**
   * Mirror of slideLeft: the centre is clamped between the x of curLValue and the right edge
   * centre, so dragging past the track stops at rightSliderEdgeCenterX and curRValue becomes R.
   */
  private static Void slideRight(My t, Float u, Void v) {
    if (t == null || u == null) {
      return null;
    }
    float destCenterX =
        Math.min(
            Math.max(t.mDestRectRight.centerX() + u, t.getCoordinateByValue(t.curLValue)),
            t.rightSliderEdgeCenterX);
    t.mDestRectRight.offsetTo(destCenterX - t.rsw / 2f, t.mDestRectRight.top);
    t.curRValue = t.getValueByX(Math.round(t.mDestRectRight.centerX()));
    return null;
  }

  /**
   * x of the previous touch event, updated on down and after every other event, so each move
   * applies only the delta since the last event rather than since the down.
   */
  private float lastX;

  /**
   * State shared by drawing and touch handling: the two thumb bitmaps with source and destination
   * rectangles, line and text styling from attributes, the value range L..R and the pixel mapping
   * between them. Destination rects are in view coordinates, and their centres are the thumb
   * positions.
   */
  public static final class My {
    // 当前选中刻度
    int curLValue = Integer.MIN_VALUE;
    /**
     * Both values start at this sentinel; since any value at or below L maps to the left edge,
     * both thumbs sit at the left end until real values are set, or at x 0 while L or R is null.
     */
    int curRValue = Integer.MIN_VALUE;
    // 应用的刻度
    Integer applyLValue;
    Integer applyRValue;

    public final Bitmap mSrcBitmap;
    public final Rect mSrcRect;
    public final RectF mDestRect;
    public final Bitmap mSrcBitmapRight;
    public final Rect mSrcRectRight;
    public final RectF mDestRectRight;

    /**
     * Read back from the bitmaps, so they equal the attribute sizes; half of each keeps a thumb
     * centre inside the padding.
     */
    final int lsw;
    final int lsh;
    final int rsw;
    final int rsh;

    public final int lineBg;
    public final int lineFg;
    public final int lineHeight;
    public final int textColor;
    // 字体大小
    public final int textSize;

    int centerY;
    // 左边滑块在最左端时中心点的X坐标
    int leftSliderEdgeCenterX;
    // 右边滑块在最右端时中心点的X坐标
    int rightSliderEdgeCenterX;
    /**
     * Pixels per value unit, set by init or initStep; it is fractional, so conversions in both
     * directions round.
     */
    float step;
    Integer L;
    Integer R;
    String unit = "$";

    public My(Context context, @Nullable AttributeSet attrs) {
      TypedArray attrArray = context.obtainStyledAttributes(attrs, com.sytavel.obmeza.R.styleable.IntervalSelector);
      int leftWidth = attrArray.getDimensionPixelSize(1, 60);
      int leftHeight = attrArray.getDimensionPixelSize(0, 60);
      int rightWidth = attrArray.getDimensionPixelSize(7, 60);
      int rightHeight = attrArray.getDimensionPixelSize(6, 60);
      mSrcBitmap =
          Bitmap.createBitmap(leftWidth, leftHeight, Bitmap.Config.ARGB_8888);
      try {
        Drawable drawable =
            ContextCompat.getDrawable(
                context,
                attrArray.getResourceId(2, com.sytavel.obmeza.R.drawable.slider));
        Objects.requireNonNull(drawable).setBounds(0, 0, leftWidth, leftHeight);
        drawable.draw(new Canvas(mSrcBitmap));
      } catch (Exception e) {
        e.printStackTrace();
      }

      mSrcBitmapRight =
          Bitmap.createBitmap(rightWidth, rightHeight, Bitmap.Config.ARGB_8888);
      try {
        Drawable drawable =
            ContextCompat.getDrawable(
                context,
                attrArray.getResourceId(8, com.sytavel.obmeza.R.drawable.slider));
        Objects.requireNonNull(drawable).setBounds(0, 0, rightWidth, rightHeight);
        drawable.draw(new Canvas(mSrcBitmapRight));
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.lsw = mSrcBitmap.getWidth();
      this.lsh = mSrcBitmap.getHeight();
      this.rsw = mSrcBitmapRight.getWidth();
      this.rsh = mSrcBitmapRight.getHeight();

      mSrcRect = new Rect(0, 0, this.lsw, this.lsh);
      // Starts just off the top-left corner, so nothing appears at a real position until init
      // places it.
      mDestRect = new RectF(-this.lsw, -this.lsh, 0, 0);
      mSrcRectRight = new Rect(0, 0, this.rsw, this.rsh);
      mDestRectRight = new RectF(-this.rsw, -this.rsh, 0, 0);

      lineBg = attrArray.getColor(3, Color.BLACK);
      lineFg = attrArray.getColor(4, Color.WHITE);
      lineHeight = attrArray.getDimensionPixelSize(5, 0);
      textColor = attrArray.getColor(9, Color.BLACK);
      textSize = attrArray.getDimensionPixelSize(10, 10);
      // Every attribute is read above this call; the array must not be used after recycle.
      attrArray.recycle();
    }

    /**
     * Inverse of getCoordinateByValue: x at or left of the left edge gives L, at or right of the
     * right edge gives R, otherwise L plus the rounded number of steps, capped at R. With left
     * edge 50, step 9 and L 0, x 500 gives round(450 / 9) = 50. Returns 0 while L or R is null.
     */
    private int getValueByX(int centerX) {
      if (L == null || R == null) {
        return 0;
      } else {
        if (centerX <= leftSliderEdgeCenterX) {
          return L;
        } else if (centerX >= rightSliderEdgeCenterX) {
          return R;
        } else {
          int valueByX = L + Math.round((centerX - leftSliderEdgeCenterX) / step);
          return Math.min(R, valueByX);
        }
      }
    }

    /**
     * Values clamp to the edges; inside, x is the left edge plus round((value − L) × step), capped
     * at the right edge. With L 0 and step 9, value 50 maps to 50 + 450 = 500.
     */
    public int getCoordinateByValue(int value) {
      if (L == null || R == null) {
        return 0;
      } else {
        if (value <= L) {
          return leftSliderEdgeCenterX;
        } else if (value >= R) {
          return rightSliderEdgeCenterX;
        } else {
          return Math.min(
              leftSliderEdgeCenterX + Math.round((value - L) * (step)),
              rightSliderEdgeCenterX);
        }
      }
    }

    /**
     * The value comes from the thumb rectangle rather than curLValue or curRValue, so it follows
     * the thumb during a drag; every ".00" in the formatted text is removed.
     */
    public String getValueText(boolean isLeft) {
      RectF rectF = isLeft ? mDestRect : mDestRectRight;
      String priceText =
          Util.formatPriceDefaultSetting(
              String.valueOf(getValueByX(Math.round(rectF.centerX()))));
      return priceText.replace(".00", "");
    }

    /**
     * Needs measured sizes, so it runs from onMeasure. Example: width 1000, padding 20 on each
     * side, both thumbs 60 wide, L 0, R 100: step = (1000 − (40 + 30 + 30)) / 100 = 9, left edge
     * 20 + 30 = 50, right edge 1000 − 20 − 30 = 950, so value R lands exactly on the right edge.
     */
    void init(IntervalSelector selector) {
      int paddingLeft = selector.getPaddingStart();
      int paddingRight = selector.getPaddingEnd();
      int width = selector.getMeasuredWidth();
      // Without a range the previous step is kept, though both edges are still recomputed.
      if (L != null && R != null) {
        step =
            ((width - (paddingLeft + paddingRight + lsw / 2f + rsw / 2f))
                / (R - L));
      }
      // 左侧滑块圆心横坐标
      leftSliderEdgeCenterX = paddingLeft + Math.round(lsw / 2f);
      // 右侧滑块圆心横坐标
      rightSliderEdgeCenterX = width - paddingRight - Math.round(rsw / 2f);
      centerY = Math.round(selector.getMeasuredHeight() / 2f);
      // Thumbs are centred vertically: top = round((view height − thumb height) / 2).
      this.mDestRect.offsetTo(
          getCoordinateByValue(curLValue) - lsw / 2f,
          Math.round((selector.getMeasuredHeight() - lsh) / 2f));
      this.mDestRectRight.offsetTo(
          getCoordinateByValue(curRValue) - rsw / 2f,
          Math.round((selector.getMeasuredHeight() - rsh) / 2f));
      move2ValueCoordinate(selector);
      selector.invalidate();
      // Refreshed again on touch release, so spoken values follow the thumbs.
      selector.setContentDescription("price slider," + "left price: " + "$" + curLValue + "," + "right price: " + "$" + curRValue);
    }

    /**
     * Same step formula as init, but edges, thumb positions and content description stay
     * untouched.
     */
    void initStep(View view){
      int paddingLeft = view.getPaddingStart();
      int paddingRight = view.getPaddingEnd();
      int width = view.getMeasuredWidth();
      if(L != null && R != null){
        step =
            ((width - (paddingLeft + paddingRight + lsw / 2f + rsw / 2f))
                / (R - L));
      }
    }

    /**
     * Places both thumbs at the x of their current values, centred vertically; it does not redraw.
     */
    public void move2ValueCoordinate(View view) {
      mDestRect.offsetTo(
          getCoordinateByValue(curLValue) - lsw / 2f,
          Math.round((view.getMeasuredHeight() - lsh) / 2f));
      mDestRectRight.offsetTo(
          getCoordinateByValue(curRValue) - rsw / 2f,
          Math.round((view.getMeasuredHeight() - rsh) / 2f));
    }

    /**
     * Snaps both thumbs to the track ends and the values to L and R; clearApply also clears
     * applyLValue and applyRValue. Does nothing while the range is unset and does not invalidate.
     */
    void reset(boolean clearApply) {
      if (L == null || R == null) {
        return;
      }
      this.mDestRect.offsetTo(leftSliderEdgeCenterX - lsw / 2f, this.mDestRect.top);
      this.mDestRectRight.offsetTo(rightSliderEdgeCenterX - rsw / 2f, mDestRectRight.top);
      curLValue = L;
      curRValue = R;
      if (clearApply) {
        applyLValue = null;
        applyRValue = null;
      }
    }
  }

  final My my;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect tempRect = new Rect();

  /**
   * Chosen on ACTION_DOWN and used by the move, up and cancel events of the same gesture.
   */
  private TriCallback<My, Float, Void, Void> moveSlider;
  private TriCallback<My, Void, Void, Void> tuningSlider;

  @Override
  protected void onDraw(Canvas canvas) {
    // Drawing order sets layering: background line, then the line, then thumbs, with value text on
    // top.
    RangeSelectionView2DrawHelper.drawBgLine(getContext(), canvas, paint, my);
    RangeSelectionView2DrawHelper.drawLine(getContext(), canvas, paint, my);
    RangeSelectionView2DrawHelper.drawSlider(canvas, paint, my);
    RangeSelectionView2DrawHelper.drawSliderText(
        getContext(), canvas, paint, my, tempRect, getMeasuredWidth());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure runs first so the measured width and height exist before my.init reads them.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    my.init(this);
  }

  public void setOnTouchUpListener(PageChangedListener onTouchUpListener) {
    this.onTouchUpListener = onTouchUpListener;
  }private PageChangedListener onTouchUpListener;

  public void setSelectedListener(TriCallback<Boolean, Void, Void, Void> selectedListener) {
    this.selectedListener = selectedListener;
  }private TriCallback<Boolean, Void, Void, Void> selectedListener;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Keeps parents such as scroll containers from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        lastX = x;
        boolean contains =
            my.mDestRect.contains(x, y) ||
                my.mDestRectRight.contains(x, y);
        // Ownership comes from RangeSelectionView2RectFHelper.ownL using x alone, while contains
        // checks both rectangles with x and y.
        boolean isLeft =
            RangeSelectionView2RectFHelper.ownL(
                my.mDestRect, my.mDestRectRight, x);
        // 两个滑块都停在最小值
        boolean hasSameValue =
            my.L != null
                && my.R != null
                && (my.curLValue == my.L && my.curRValue == my.L);
        // 两个滑块都停在最大值
        boolean maxValueChecker =
            (my.L != null && my.R != null)
                && (my.curLValue == my.R
                    && my.curRValue == my.R
                    && my.L.intValue() != my.R.intValue()
                );
        // When both thumbs rest at L, the left thumb's clamp range collapses to the left edge, so
        // a left touch drags the right thumb instead; when both rest at R with L ≠ R, a right
        // touch drags the left thumb. Example: L 0, R 100, both values 0, touch on the left thumb
        // gives moveRightSlider.
        moveSlider =
            ((isLeft && !hasSameValue) || (!isLeft && maxValueChecker))
                ? moveLeftSlider
                : moveRightSlider;
        // Follows the same swap as moveSlider, so release tunes the thumb that was actually
        // dragged.
        tuningSlider =
            isLeft
                ? (hasSameValue
                    ? RangeSelectionView2RectFHelper.tuningRightSlider
                    : RangeSelectionView2RectFHelper.tuningLeftSlider)
                : (maxValueChecker
                    ? RangeSelectionView2RectFHelper.tuningLeftSlider
                    : RangeSelectionView2RectFHelper.tuningRightSlider);
        // Returning false when neither thumb is hit means the framework sends no further events of
        // this gesture, so move and up only run after a down on a thumb; down also skips the
        // listener and super call below.
        return contains;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Set by the down that started this gesture.
        tuningSlider.onCall(my, null, null);
        if (onTouchUpListener != null) {
          onTouchUpListener.onCallback(-1);
        }
        invalidate();
        setContentDescription("price slider," + "left price: " + "$" + my.curLValue + "," + "right price: " + "$" + my.curRValue);
        break;
      case MotionEvent.ACTION_MOVE:
        // Delta since the previous event; lastX is updated after the switch.
        float dx = x - lastX;
        moveSlider.onCall(my, dx, null);
        invalidate();
        break;
      default:
        break;
    }
    lastX = x;
    // Reports whether the range is narrowed: true when either value differs from its end, false
    // for the full range or while L or R is null.
    if (selectedListener != null) {
      boolean isSelected = false;
      if (my.L != null && my.R != null) {
        isSelected = my.curLValue != my.L || my.curRValue != my.R;
      }
      selectedListener.onCall(isSelected, null, null);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean startNestedScroll(int axes) {
    return false;
  }
}
