package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class ProportionImageBinding extends ViewDataBinding {
  @NonNull
  public final PatProportionImageView imageView;

  protected ProportionImageBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatProportionImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
