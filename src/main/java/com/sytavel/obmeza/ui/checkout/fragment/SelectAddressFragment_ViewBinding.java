/*
 * Butter Knife binding for SelectAddressFragment. The constructor looks up the three required
 * views in the source view and assigns them to the fragment's fields, and unbind sets those fields
 * back to null. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.sytavel.obmeza.ui.checkout.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SelectAddressFragment_ViewBinding implements Unbinder {
  private SelectAddressFragment target;

  @UiThread
  public SelectAddressFragment_ViewBinding(SelectAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if an id is missing from the layout or has a
    // different view type.
    target.mLnAddAddress = Utils.findRequiredViewAsType(source, R.id.ln_add_address, "field 'mLnAddAddress'", LinearLayout.class);
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
    target.mFlLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_layer, "field 'mFlLoadingContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnAddAddress = null;
    target.mRvAddress = null;
    target.mFlLoadingContainer = null;
  }
}
