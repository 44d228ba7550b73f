package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;

public abstract class ProductItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView pointsView;

  @NonNull
  public final ImageFilterView iconView;

  @NonNull
  public final ProductBrandTagImageView brandTagView;

  @NonNull
  public final TextView productNameView;

  @NonNull
  public final TextView optionView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ImageFilterView newReplyDot;

  @NonNull
  public final PatStateButton reviewButton;

  protected ProductItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView pointsView
      , ImageFilterView iconView
      , ProductBrandTagImageView brandTagView
      , TextView productNameView
      , TextView optionView
      , ImageView logoView
      , TextView priceView
      , ImageFilterView newReplyDot
      , PatStateButton reviewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointsView = pointsView;
    this.iconView = iconView;
    this.brandTagView = brandTagView;
    this.productNameView = productNameView;
    this.optionView = optionView;
    this.logoView = logoView;
    this.priceView = priceView;
    this.newReplyDot = newReplyDot;
    this.reviewButton = reviewButton;
  }
}
