/*
 * Binds and clears the single productImg field of UGCItemHolder: the constructor looks up the view
 * by id with a type check, and unbind sets it back to null, which may happen only once.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class UGCItemHolder_ViewBinding implements Unbinder {
  private UGCItemHolder bindingTarget;

  @UiThread
  public UGCItemHolder_ViewBinding(UGCItemHolder bindingTarget, View view) {
    this.bindingTarget = bindingTarget;
    // This throws if R.id.product_img is missing from the view or is not an ImageView.
    bindingTarget.productImg = Utils.findRequiredViewAsType(view, R.id.product_img, "field 'productImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCItemHolder bindingTarget = this.bindingTarget;
    // A second unbind throws because the first call already cleared the target.
    if (bindingTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.bindingTarget = null;
    bindingTarget.productImg = null;
  }
}
