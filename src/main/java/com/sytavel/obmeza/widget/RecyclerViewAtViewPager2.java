/*
 * A RecyclerView that decides during each touch gesture whether its parent may intercept. On down
 * it records the start point and blocks the parent. On each move it compares the total offsets
 * from that start point and lets the parent intercept only when this list cannot scroll along the
 * dominant axis; equal offsets count as vertical. Up and cancel release the parent.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager2  extends RecyclerView {
  private int startY;
  private int startX;

  public RecyclerViewAtViewPager2(@NonNull Context context) {
    super(context);
  }

  public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {


    int x = (int) ev.getX();
    int y = (int) ev.getY();


    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        //1.记录手指按下时的坐标

        startX = (int) ev.getX();
        startY = (int) ev.getY();

        //通知父控件不要干扰
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        //3.计算偏移量
        int offsetX = x - startX;
        int offsetY = y - startY;
        if (Math.abs(offsetX) > Math.abs(offsetY)) {
          //4.通过偏移量来判断是否需要父控件拦截
          //canscrollHorizontally(x)如果传向右滑动x为正值，反之向左滑动为负值
          //当水平滑动不能动的时候请求ParentViewPage拦截
          getParent().requestDisallowInterceptTouchEvent
              (canScrollHorizontally(startX-x));
        }else {
          getParent().requestDisallowInterceptTouchEvent
              (canScrollVertically(startY-y));
        }
        break;
      case MotionEvent.ACTION_UP:
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
      case MotionEvent.ACTION_CANCEL:
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }

    return super.dispatchTouchEvent(ev);
  }
}
