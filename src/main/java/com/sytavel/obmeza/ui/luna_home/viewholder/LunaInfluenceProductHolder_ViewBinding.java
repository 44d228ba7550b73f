/*
 * Binds and clears the five view fields of LunaInfluenceProductHolder. The constructor looks up
 * each view by id and checks its type, and unbind sets the fields back to null. The binding keeps
 * a reference to its holder until unbind runs, and unbind may run only once.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class LunaInfluenceProductHolder_ViewBinding implements Unbinder {
  private LunaInfluenceProductHolder bindingTarget;

  @UiThread
  public LunaInfluenceProductHolder_ViewBinding(LunaInfluenceProductHolder bindingTarget,
      View view) {
    this.bindingTarget = bindingTarget;
    // findRequiredViewAsType throws if the id is missing from the view tree or the view has a
    // different type, and the quoted field name is used in that error message.
    bindingTarget.productImg = Utils.findRequiredViewAsType(view, R.id.product_img, "field 'productImg'", ImageView.class);
    bindingTarget.productName = Utils.findRequiredViewAsType(view, R.id.product_name, "field 'productName'", TextView.class);
    bindingTarget.productTag = Utils.findRequiredViewAsType(view, R.id.product_tag, "field 'productTag'", TextView.class);
    bindingTarget.buyNow = Utils.findRequiredViewAsType(view, R.id.buy_now, "field 'buyNow'", PatStateButton.class);
    bindingTarget.productPrice = Utils.findRequiredViewAsType(view, R.id.product_price, "field 'productPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LunaInfluenceProductHolder bindingTarget = this.bindingTarget;
    // A second unbind fails here because the first call already cleared bindingTarget.
    if (bindingTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.bindingTarget = null;
    bindingTarget.productImg = null;
    bindingTarget.productName = null;
    bindingTarget.productTag = null;
    bindingTarget.buyNow = null;
    bindingTarget.productPrice = null;
  }
}
