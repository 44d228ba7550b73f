package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tagText;

  protected ImageTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconImage
      , TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.tagText = tagText;
  }
}
