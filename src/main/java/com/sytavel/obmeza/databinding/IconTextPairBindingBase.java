package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextPairBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  protected IconTextPairBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon1
      , ImageView icon2
      , LinearLayout row1
      , LinearLayout row2
      , TextView text1
      , TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.row1 = row1;
    this.row2 = row2;
    this.text1 = text1;
    this.text2 = text2;
  }
}
