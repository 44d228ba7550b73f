/*
 * Binds and clears ProductPromotionHolder's five ButterKnife view fields. The constructor looks
 * each id up in the source view, and unbind sets every field back to null.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class ProductPromotionHolder_ViewBinding implements Unbinder {

  private ProductPromotionHolder target;

  @UiThread
  public ProductPromotionHolder_ViewBinding(ProductPromotionHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, or for the typed lookups if the
    // view is of another type, so the layout must contain all five views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.promotionTitle = Utils
        .findRequiredViewAsType(source, R.id.promotion_title, "field 'promotionTitle'", TextView.class);
    target.promotionLimit = Utils
        .findRequiredViewAsType(source, R.id.promotion_limit, "field 'promotionLimit'", PatStateButton.class);
    // content_back is looked up as a plain View, so any view type fits there.
    target.contentBack = Utils.findRequiredView(source, R.id.content_back, "field 'contentBack'");
    target.promotionIn = Utils.findRequiredViewAsType(source, R.id.promotion_in, "field 'promotionIn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPromotionHolder target = this.target;
    // A second unbind throws, since the target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.promotionTitle = null;
    target.promotionLimit = null;
    target.contentBack = null;
    target.promotionIn = null;
  }
}
