/*
 * Binds and clears the ButterKnife view field of ProductLongPicHolder: the constructor looks up
 * product_long_pic in the source view and unbind sets it back to null.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ProductLongPicHolder_ViewBinding implements Unbinder {

  private ProductLongPicHolder target;

  @UiThread
  public ProductLongPicHolder_ViewBinding(ProductLongPicHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is of another type.
    target.productLongPic = Utils
        .findRequiredViewAsType(source, R.id.product_long_pic, "field 'productLongPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductLongPicHolder target = this.target;
    if (target == null) {
      // unbind may be called once, because the target is cleared on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.productLongPic = null;
  }
}
