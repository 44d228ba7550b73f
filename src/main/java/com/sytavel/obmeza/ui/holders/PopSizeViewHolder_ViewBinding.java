/*
 * Injects the single size button of a PopSizeViewHolder by id and nulls it on unbind. Unbinding
 * twice throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class PopSizeViewHolder_ViewBinding implements Unbinder {
  private PopSizeViewHolder target;

  @UiThread
  public PopSizeViewHolder_ViewBinding(PopSizeViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a PatStateButton, so a wrong layout fails
    // when the holder is created.
    target.tv_size_item = Utils.findRequiredViewAsType(source, R.id.tv_size_item, "field 'tv_size_item'", PatStateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopSizeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_size_item = null;
  }
}
