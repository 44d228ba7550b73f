/*
 * Finds the holder's name label and selection indicator in the row view and stores them in its
 * fields, then clears those fields when unbound.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FilterSortHolder_ViewBinding implements Unbinder {
  private FilterSortHolder target;

  @UiThread
  public FilterSortHolder_ViewBinding(FilterSortHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name is used in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterSortHolder target = this.target;
    // Unbinding can happen only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.radioButton = null;
  }
}
