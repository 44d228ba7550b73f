package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.bean.PDetailEventBar;

public abstract class LayoutProductDetailActivityBar3Binding extends ViewDataBinding {
  @NonNull
  public final TextView activityName;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView eventPrice;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView msrp;

  @Bindable
  protected PDetailEventBar mData;

  @Bindable
  protected Boolean mHasCountDown;

  protected LayoutProductDetailActivityBar3Binding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView activityName
      , ImageView bg
      , TextView countdown
      , TextView discount
      , TextView eventPrice
      , ImageView icon
      , TextView msrp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityName = activityName;
    this.bg = bg;
    this.countdown = countdown;
    this.discount = discount;
    this.eventPrice = eventPrice;
    this.icon = icon;
    this.msrp = msrp;
  }

  public abstract void setData(@Nullable PDetailEventBar data);

  @Nullable
  public PDetailEventBar getData() {
    return mData;
  }

  public abstract void setHasCountDown(@Nullable Boolean hasCountDown);

  @Nullable
  public Boolean getHasCountDown() {
    return mHasCountDown;
  }
}
