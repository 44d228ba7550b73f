/*
 * A GridView whose measured height covers every row of its adapter, using the first child's
 * current height as the row height.
 */
package com.sytavel.obmeza.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.RequiresApi;

public class FullHeightGridView extends GridView {
   public FullHeightGridView(Context context) {
      super(context);
   }

   public FullHeightGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public FullHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   public FullHeightGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The incoming height mode is kept (unspecified becomes exact); only the size is replaced.
      int modeSpec = MeasureSpec.getMode(
        heightMeasureSpec);
      // With no children there is no row height to use yet, so the default measuring applies.
      if (getChildCount() > 0) {
         int viewCount = getAdapter().getCount();
         // rows needed: full rows plus one for a partial row
         int numColumns = viewCount / getNumColumns() + (viewCount % getNumColumns() == 0 ? 0 : 1);
         // Height is the row count times the first child's height, plus both paddings and the gaps
         // between rows. Example: 7 items in 3 columns give 3 rows; with 100 px rows, 10 px
         // spacing and no padding, the height is 320.
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(
           getChildAt(0).getHeight() * numColumns + getPaddingBottom()
             + getPaddingTop() + getVerticalSpacing() * (numColumns - 1),
           modeSpec == MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : modeSpec);
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
   }
}
