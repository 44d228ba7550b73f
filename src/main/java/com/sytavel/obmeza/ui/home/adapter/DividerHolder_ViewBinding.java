/*
 * Generated ButterKnife binding that sets DividerHolder.text from the source view and clears it
 * again on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class DividerHolder_ViewBinding implements Unbinder {
  private DividerHolder target;

  @UiThread
  public DividerHolder_ViewBinding(DividerHolder target, View source) {
    this.target = target;

    // Throws if the source view has no TextView with R.id.text, so a layout without it fails when
    // the holder is built.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DividerHolder target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
