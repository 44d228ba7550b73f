/*
 * Binds the root container and the add-address row of SelectAddressActivityB by id. It searches
 * the given view, or the activity's window decor view when none is passed, and a missing view
 * makes the lookup fail with an error naming the field. unbind nulls both fields and throws
 * IllegalStateException when called a second time.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SelectAddressActivityB_ViewBinding implements Unbinder {
  private SelectAddressActivityB target;

  @UiThread
  public SelectAddressActivityB_ViewBinding(SelectAddressActivityB target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivityB_ViewBinding(SelectAddressActivityB target, View source) {
    this.target = target;

    target.mLnContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'mLnContainer'", LinearLayout.class);
    target.mAddNewAddress = Utils.findRequiredView(source, R.id.add_a_new_address, "field 'mAddNewAddress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivityB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnContainer = null;
    target.mAddNewAddress = null;
  }
}
