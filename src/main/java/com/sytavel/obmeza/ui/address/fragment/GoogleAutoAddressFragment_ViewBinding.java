/*
 * Binds the fragment's three @BindView fields to views found by id under the given root, and sets
 * them back to null on unbind. The target reference is dropped on the first unbind, so a second
 * call throws.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;

public class GoogleAutoAddressFragment_ViewBinding implements Unbinder {
  private GoogleAutoAddressFragment target;

  @UiThread
  public GoogleAutoAddressFragment_ViewBinding(GoogleAutoAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // name goes into that error message.
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", ClearableEditTextWithIcon.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'lnContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleAutoAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEdit = null;
    target.addressList = null;
    target.lnContainer = null;
  }
}
