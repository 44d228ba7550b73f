/*
 * Wires the btnAddNew field to its view in the activity and clears it again on unbind.
 */
package com.sytavel.obmeza.ui.address.abtest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

public class SelectAddressActivityB_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private SelectAddressActivityB target;

  @UiThread
  public SelectAddressActivityB_ViewBinding(SelectAddressActivityB target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivityB_ViewBinding(SelectAddressActivityB target, View source) {
    this.target = target;

    // Butterknife throws when the view is missing or is of another type.
    target.btnAddNew = Utils.findRequiredViewAsType(source, R.id.btn_add_new, "field 'btnAddNew'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivityB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddNew = null;
  }
}
