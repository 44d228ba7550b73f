/*
 * Finds the share grid in the activity's window, or in a given root view, and assigns it to the
 * activity's gv field; unbind clears that field and the stored activity.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.FullHeightGridView;

public class ShareAndGetPointsAct_ViewBinding implements Unbinder {
  private ShareAndGetPointsAct target;

  @UiThread
  public ShareAndGetPointsAct_ViewBinding(ShareAndGetPointsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAndGetPointsAct_ViewBinding(ShareAndGetPointsAct target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv_share, "field 'gv'", FullHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAndGetPointsAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
  }
}
