/*
 * A ListView that, on every scroll callback, tells a listener whether the content has scrolled far
 * enough for isFix to report true.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class FixListView extends ListView {
   OnShowListener listener;
   private int headHeight;

   public FixListView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
      init();
   }

   public FixListView(Context context) {
      this(context, null);
      init();
   }

   public FixListView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   private void init() {
      setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
         }

         @Override
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (listener != null) {
               listener.show(isFix());
            }
         }
      });
   }

   public boolean isFix() {
      int position = getFirstVisiblePosition();
      // Any first visible position past 0 means the first row is already off the top.
      if (position != 0) return true;
      if (getChildCount() > 1) {
         // At position 0, child index equals adapter position, so this is the first row after the
         // headers. It counts as fixed once its top is at or above the top padding plus
         // headHeight, plus one divider when headers exist.
         View view = getChildAt(getHeaderViewsCount());
         return !(view.getTop() > getPaddingTop() + (getHeaderViewsCount() > 0 ? getDividerHeight() : 0) + headHeight);
      }
      return false;
   }

   public void setFixHeight(int headHeight) {
      this.headHeight = headHeight;
   }

   public void setHeaderView(View view) {
      // Adds the header only when none exists yet; later calls are ignored.
      if (getHeaderViewsCount() == 0) {
         addHeaderView(view);
      }
   }

   public void setOnShowListener(OnShowListener listener) {
      this.listener = listener;
   }

   public interface OnShowListener {
      void show(boolean isFix);
   }
}
