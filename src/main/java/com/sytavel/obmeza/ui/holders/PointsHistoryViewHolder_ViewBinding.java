/*
 * Fills and clears the three text-view fields of a PointsHistoryViewHolder. The constructor looks
 * up each view by id in the row and stores it on the holder, and unbind nulls those fields again.
 * Each instance can be unbound only once.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PointsHistoryViewHolder_ViewBinding implements Unbinder {
  private PointsHistoryViewHolder target;

  @UiThread
  public PointsHistoryViewHolder_ViewBinding(PointsHistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout change fails here rather than on the first bind.
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tvPointName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsHistoryViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointName = null;
    target.tvTime = null;
    target.tvPointCount = null;
  }
}
