/*
 * Static helpers for a two-thumb slider state: ownL tests which rect lies closer to x, and two
 * callbacks re-centre the right or left thumb rect on the coordinate of its current value, keeping
 * its top.
 */
package com.sytavel.obmeza.widget;

import android.graphics.RectF;

import callback.TriCallback;

public final class RangeSelectionView2RectFHelper {
  /**
   * True only when r1's centre is strictly closer to x; a tie goes to r2.
   */
  public static boolean ownL(RectF r1, RectF r2, float x) {
    return Math.abs(r1.centerX() - x) < Math.abs(r2.centerX() - x);
  }
  public static final TriCallback<IntervalSelector.My, Void, Void, Void> tuningRightSlider = (sliderState, aVoid, aVoid2) -> {
    if (sliderState==null) {
      return null;
    }
    sliderState.mDestRectRight.offsetTo(sliderState.getCoordinateByValue(sliderState.curRValue) - sliderState.rsw /2.0f,
        sliderState.mDestRectRight.top);
    return null;
  };

  public static final TriCallback<IntervalSelector.My, Void, Void, Void> tuningLeftSlider = (sliderState, aVoid, aVoid2) -> {
    if (sliderState==null) {
      return null;
    }
    sliderState.mDestRect.offsetTo(sliderState.getCoordinateByValue(sliderState.curLValue) - sliderState.lsw /2.0f,
        sliderState.mDestRect.top);
    return null;
  };
}
