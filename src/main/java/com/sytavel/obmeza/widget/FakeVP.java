/*
 * A horizontal pager that lays its children side by side, each as wide as this view minus a side
 * padding, and scrolls its own content to show them. onLayout records, for each child, the scroll
 * X that brings it into view (centerXArray), along with overscroll limits. Drags scroll within
 * those limits. On release, a fling-adjusted target snaps to the nearest recorded position through
 * a 200 ms animation. When the animation finishes, the nearest page becomes curIndex and the
 * listener is told. select defers its jump to the next layout, because positions are known only
 * after onLayout.
 */
package com.sytavel.obmeza.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import callback.PageChangedListener;

public class FakeVP extends ViewGroup {
   private final My my;
   private PageChangedListener pageChangedListener;

   public FakeVP(Context context) {
      super(context);
      my = init(context);
   }

   public FakeVP(Context context, AttributeSet attrs) {
      super(context, attrs);
      my = init(context);
   }

   public FakeVP(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      my = init(context);
   }

   public void setPageChangedListener(PageChangedListener pageChangedListener) {
      this.pageChangedListener = pageChangedListener;
   }

   private int edgeLeftX;
   private int edgeRightX;
   /**
    * Scroll X for each child, in child order, rebuilt on every layout; both the release snap and
    * select index into it.
    */
   private final List<Integer> centerXArray = new ArrayList<>();

   private final ValueAnimator valueAnimator = new ValueAnimator();
   /**
    * valueAnimator切换的item
    */
   private int curIndex = 0;
   private VelocityTracker velocityTracker = VelocityTracker.obtain();

   private My init(Context context) {
      valueAnimator.setDuration(200);
      // Each frame scrolls to the animated value; on the final frame the page nearest the
      // resulting scroll X is chosen.
      valueAnimator.addUpdateListener(animation -> {
         Object value = animation.getAnimatedValue();
         if (value instanceof Integer) {
            scrollTo((Integer) value, 0);
         }
         final float fraction = animation.getAnimatedFraction();
         if (fraction == 1) {
            int near = Integer.MAX_VALUE;
            int nearIndex = 0;

            final int offsetX = getScrollX();
            for (int i = 0, size = centerXArray.size(); i < size; i++) {
               Integer centerX = centerXArray.get(i);

               final int offset = Math.abs(offsetX - centerX);
               if (near > offset) {
                  near = offset;
                  nearIndex = i;
               }
            }
            curIndex = nearIndex;
            if (pageChangedListener != null) {
               pageChangedListener.onCallback(nearIndex);
            }
         }

      });
      // The padding is each page's side margin and also sets the gap between pages.
      return new My(ViewUtils.designDpToPx(28));
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The tracker is recycled and nulled on detach, so a reattached view needs a new one.
      if (velocityTracker == null) {
         velocityTracker = VelocityTracker.obtain();
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      valueAnimator.cancel();
      velocityTracker.recycle();
      velocityTracker = null;
      super.onDetachedFromWindow();
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      final int measuredWidth = getMeasuredWidth();
      centerXArray.clear();
      int w = measuredWidth - my.padding - my.padding;
      final int count = getChildCount();
      int left = my.padding;
      float space = (float) my.padding / 4;
      for (int i = 0; i < count; i++) {
         final View childAt = getChildAt(i);
         // The entry is the child's left edge minus padding, so scrolling there leaves one padding
         // of space before the child. Example with width 1080 and padding 80: page width 920, gap
         // 20, lefts 80, 1020 and 1960, entries 0, 940 and 1880.
         centerXArray.add(left - my.padding);
         childAt.layout(left, 0, left + w, childAt.getMeasuredHeight());
         // Adding 0.5 before the int cast rounds the fractional gap to the nearest pixel.
         left = (int) (left + 0.5F + w + space);
      }
      // 30 px of overscroll is allowed before the first page and after the last; with no children
      // both limits are -30.
      edgeLeftX = -30;
      edgeRightX = centerXArray.isEmpty() ? -30 : centerXArray.get(centerXArray.size() - 1) + 30;

      // A pending select runs after this layout, once centerXArray matches the children.
      if (runnable != null) {
         post(runnable);
         runnable = null;
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int maxHeight = 0;
      final int count = getChildCount();

      int widthSize = MeasureSpec.getSize(widthMeasureSpec);

      for (int i = 0; i < count; i++) {
         final View view = getChildAt(i);
         // Each child is forced to the same width that onLayout gives it, with unconstrained
         // height.
         view.measure(MeasureSpec.makeMeasureSpec(widthSize - my.padding - my.padding, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
         maxHeight = Math.max(view.getMeasuredHeight(), maxHeight);
      }

      // This view's own height is exactly that of its tallest child.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
   }

   /**
    * x方向上的总偏移量
    */
   private int totalOffsetX;

   /**
    * y方向上的总偏移量
    */
   private int totalOffsetY;

   private float downX;
   private float downY;

   private Runnable runnable;

   @Override
   public boolean onTouchEvent(MotionEvent event) {

      int action = event.getAction();
      switch (action) {
         case MotionEvent.ACTION_DOWN:
            totalOffsetY = totalOffsetX = 0;
            downX = event.getX();
            downY = event.getY();
            valueAnimator.cancel();
            velocityTracker.clear();
            break;
         case MotionEvent.ACTION_MOVE:
            velocityTracker.addMovement(event);
            float x = event.getX();
            float y = event.getY();
            // downX is reset on each move, so these sums are the total travel since the down
            // event.
            totalOffsetX += x - downX;
            totalOffsetY += y - downY;
            final float abs = Math.abs(downY - y);
            final float abs1 = 1F * Math.abs(downX - x);
            // Angle of the last step away from horizontal; 30 degrees or less means the step was
            // mostly sideways.
            final double tan = Math.atan(abs / abs1);
            final double curAngle = Math.toDegrees(tan);
            final int touchSlop = ViewUtils.designDpToPx(2);
            // Once the gesture is horizontal or past a 2 dp slop, ancestors are asked not to
            // intercept, so this view keeps the drag.
            if (Math.abs(totalOffsetX) > touchSlop || curAngle <= 30) {
               requestDisallowInterceptTouchEvent(true);
            }
            // A finger moving left gives a positive offset and moves the content forward; the step
            // is clamped to the overscroll limits.
            int offsetX = (int) (downX + 0.5F - x);
            final int fakeX = getScrollX();
            final int newX = fakeX + offsetX;
            if (newX < edgeLeftX) {
               scrollTo(edgeLeftX, 0);
            } else if (newX > edgeRightX) {
               scrollTo(edgeRightX, 0);
            } else {
               scrollBy(offsetX, 0);
            }
            downX = x;
            downY = y;

            break;

         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            // A unit of 1 gives the velocity in pixels per millisecond, so multiplying by the 200
            // ms duration gives a projected distance. It is negated because scrolling runs
            // opposite to the finger. Example: -2 px/ms gives 400 px forward, capped at half the
            // width.
            velocityTracker.computeCurrentVelocity(1);
            final float xVelocity = velocityTracker.getXVelocity();
            float xReal = -xVelocity * valueAnimator.getDuration();
            if (Math.abs(xReal) > getMeasuredWidth() / 2F) {
               xReal = Math.signum(xReal) * (getMeasuredWidth() / 2F);
            }
            int near = Integer.MAX_VALUE;
            int nearIndex = 0;
            for (int i = 0, size = centerXArray.size(); i < size; i++) {
               final Integer integer = centerXArray.get(i);
               // The target is the current scroll plus the projection, rounded; the nearest entry
               // wins, and ties go to the lower index.
               final int nextX = (int) (getScrollX() + 0.5F + xReal);

               final int abs2 = Math.abs(integer - nextX);
               if (abs2 < near) {
                  near = abs2;
                  nearIndex = i;
               }
            }

            valueAnimator.cancel();
            // Without children there is nothing to snap to, so no animation starts.
            if (!centerXArray.isEmpty()) {
               valueAnimator.setIntValues(getScrollX(), centerXArray.get(nearIndex));
               valueAnimator.start();
            }
            break;
         default:
            break;
      }
      // Every event is consumed, including the down, so the rest of the gesture is delivered here.
      return true;
   }

   public void select(int index) {
      // Only stored here; onLayout posts it. An out-of-range index does nothing, and a second
      // select before the first has run replaces it.
      this.runnable = () -> {
         if (index >= 0 && index < centerXArray.size()) {
            this.scrollTo(centerXArray.get(index), 0);
            if (pageChangedListener != null) {
               pageChangedListener.onCallback(index);
            }
         }
      };
   }

   private static class My {
      private final int padding;

      My(int padding) {
         this.padding = padding;
      }
   }
}
