/*
 * Binds the delivery ListView of a SelectDeliveryActivity into its mLvDelivery field and clears
 * that field again on unbind.
 */
package com.sytavel.obmeza.ui.checkout;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SelectDeliveryActivity_ViewBinding implements Unbinder {
  private SelectDeliveryActivity target;

  @UiThread
  public SelectDeliveryActivity_ViewBinding(SelectDeliveryActivity target) {
    // Searches the activity's decor view, so the whole window is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeliveryActivity_ViewBinding(SelectDeliveryActivity target, View source) {
    this.target = target;

    target.mLvDelivery = Utils.findRequiredViewAsType(source, R.id.lv_delivery, "field 'mLvDelivery'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvDelivery = null;
  }
}
