/*
 * Injects the icon and label views of a PopCategoryViewHolder by id and clears them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CircleImageView;

public class PopCategoryViewHolder_ViewBinding implements Unbinder {
  private PopCategoryViewHolder target;

  @UiThread
  public PopCategoryViewHolder_ViewBinding(PopCategoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout
    // mismatch surfaces when the holder is created.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_category_item, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tv = null;
  }
}
