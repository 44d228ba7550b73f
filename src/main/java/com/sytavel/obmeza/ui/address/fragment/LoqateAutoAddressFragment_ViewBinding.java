package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;

/**
 * Binds the views of LoqateAutoAddressFragment by id into its fields, then sets those fields back
 * to null on unbind.
 */
public class LoqateAutoAddressFragment_ViewBinding implements Unbinder {
  private LoqateAutoAddressFragment target;

  @UiThread
  public LoqateAutoAddressFragment_ViewBinding(LoqateAutoAddressFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the field is never left null.
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", ClearableEditTextWithIcon.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", RecyclerView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'lnContainer'", ConstraintLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvAutoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_auto_empty, "field 'tvAutoEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoqateAutoAddressFragment target = this.target;
    // unbind works only once; a second call throws, because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEdit = null;
    target.addressList = null;
    target.lnContainer = null;
    target.emptyView = null;
    target.tvAutoEmpty = null;
  }
}
