/*
 * Binds the delivery list and the save button of SelectDeliveryActivityB into its fields by
 * looking them up in a view tree, and clears both again on unbind. The one-argument constructor
 * uses the window's decor view as that tree, so the activity's layout must already be set. A view
 * that is missing or has the wrong type makes the lookup throw.
 */
package com.sytavel.obmeza.ui.checkout.abtest;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

public class SelectDeliveryActivityB_ViewBinding implements Unbinder {
  private SelectDeliveryActivityB target;

  @UiThread
  public SelectDeliveryActivityB_ViewBinding(SelectDeliveryActivityB target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeliveryActivityB_ViewBinding(SelectDeliveryActivityB target, View source) {
    this.target = target;

    target.mLvDelivery = Utils.findRequiredViewAsType(source, R.id.lv_delivery, "field 'mLvDelivery'", ListView.class);
    target.mBtnDeliverySave = Utils.findRequiredViewAsType(source, R.id.btn_delivery_save, "field 'mBtnDeliverySave'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeliveryActivityB target = this.target;
    // A second unbind throws because the first one nulled target, and that null is the only record
    // that the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvDelivery = null;
    target.mBtnDeliverySave = null;
  }
}
