package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutCheckoutRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  protected LayoutCheckoutRowBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView contentIcon
      , TextView contentText
      , ImageView icon
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentIcon = contentIcon;
    this.contentText = contentText;
    this.icon = icon;
    this.title = title;
  }
}
