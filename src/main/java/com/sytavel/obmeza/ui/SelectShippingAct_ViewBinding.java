/*
 * Binds SelectShippingAct's delivery list to its view from the layout, and clears that field again
 * on unbind.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SelectShippingAct_ViewBinding implements Unbinder {
  private SelectShippingAct target;

  @UiThread
  public SelectShippingAct_ViewBinding(SelectShippingAct target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShippingAct_ViewBinding(SelectShippingAct target, View source) {
    this.target = target;

    target.lv_delivery = Utils.findRequiredViewAsType(source, R.id.lv_delivery, "field 'lv_delivery'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectShippingAct target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_delivery = null;
  }
}
