/*
 * Exposes a product card's title text, proportional image, content layout and price text as public
 * final fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class ProductItemBinding7 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final PatProportionImageView productImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView priceText;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding first, then stores the
   * views in argument order.
   */
  protected ProductItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, PatProportionImageView productImage, LinearLayout contentLayout,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.productImage = productImage;
    this.contentLayout = contentLayout;
    this.priceText = priceText;
  }
}
