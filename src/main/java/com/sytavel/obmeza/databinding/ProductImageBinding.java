/*
 * Declares an abstract data binding type with four public final views, including a RoundImageView
 * and a ProductBrandTagImageView. A subclass fills them through the protected constructor after
 * ViewDataBinding is set up.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;

public abstract class ProductImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProductBrandTagImageView brandTagImage;

  @NonNull
  public final RoundImageView productImage;

  @NonNull
  public final ImageView iconImage;

  /**
   * Stores the views as given, after passing the component, root and local field count to the base
   * class.
   */
  protected ProductImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ProductBrandTagImageView brandTagImage, RoundImageView productImage,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.brandTagImage = brandTagImage;
    this.productImage = productImage;
    this.iconImage = iconImage;
  }
}
