/*
 * Finds the edit field, the suggestion list and the relative layout in the activity's view tree
 * and stores them in the activity's three @BindView fields; unbind sets all three back to null.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class AutoAddressActivity_ViewBinding implements Unbinder {
  private AutoAddressActivity target;

  @UiThread
  public AutoAddressActivity_ViewBinding(AutoAddressActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoAddressActivity_ViewBinding(AutoAddressActivity target, View source) {
    this.target = target;

    // A required lookup: each view must exist in the layout with the expected type.
    target.auto_address_edit = Utils.findRequiredViewAsType(source, R.id.auto_address_edit, "field 'auto_address_edit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_address, "field 'recyclerView'", RecyclerView.class);
    target.rel_autoAddress = Utils.findRequiredViewAsType(source, R.id.rel_autoAddress, "field 'rel_autoAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoAddressActivity target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_address_edit = null;
    target.recyclerView = null;
    target.rel_autoAddress = null;
  }
}
