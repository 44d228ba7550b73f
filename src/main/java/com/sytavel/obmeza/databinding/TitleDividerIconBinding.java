package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleDividerIconBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View line2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  protected TitleDividerIconBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView titleText
      , View line2
      , ImageView icon
      , TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.line2 = line2;
    this.icon = icon;
    this.subtitle = subtitle;
  }
}
