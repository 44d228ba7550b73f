package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class ProportionImageBinding3 extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final PatProportionImageView proportionImage;

  @NonNull
  public final TextView secondText;

  protected ProportionImageBinding3(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout contentLayout
      , TextView firstText
      , PatProportionImageView proportionImage
      , TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.proportionImage = proportionImage;
    this.secondText = secondText;
  }
}
