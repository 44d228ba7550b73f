/*
 * Finds the address field and the result list in the activity's view tree and stores them in the
 * activity's two @BindView fields; unbind sets both back to null.
 */
package com.sytavel.obmeza.ui.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;

public class LoqateAutoAddressActivity_ViewBinding implements Unbinder {
  private LoqateAutoAddressActivity target;

  @UiThread
  public LoqateAutoAddressActivity_ViewBinding(LoqateAutoAddressActivity target) {
    // Without an explicit root, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoqateAutoAddressActivity_ViewBinding(LoqateAutoAddressActivity target, View source) {
    this.target = target;

    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", ClearableEditTextWithIcon.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoqateAutoAddressActivity target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEdit = null;
    target.addressList = null;
  }
}
