package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected Boolean selectedFirst;

  @Bindable
  protected Boolean selectedSecond;
  @NonNull
  public final TextView titleText;


  protected ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon
      , TextView title
      , TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitleText = subtitleText;
    this.titleText = title;
  }

  public abstract void setSelectedFirst(@Nullable Boolean selectedFirst);

  public abstract void setSelectedSecond(@Nullable Boolean selectedSecond);
}
