package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.bean.PDetailEventBar;
import com.sytavel.obmeza.widget.CountdownView;

public abstract class ProductDetailActivityBar2Binding extends ViewDataBinding {
  @NonNull
  public final TextView activityName;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CountdownView countdown;

  @Bindable
  protected PDetailEventBar mEventBar;

  @Bindable
  protected Boolean mShowTimer;

  protected ProductDetailActivityBar2Binding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView activityName
      , ImageView bg
      , ImageView icon
      , CountdownView countdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityName = activityName;
    this.bg = bg;
    this.icon = icon;
    this.countdown = countdown;
  }

  public abstract void setEventBar(@Nullable PDetailEventBar eventBar);

  @Nullable
  public PDetailEventBar getEventBar() {
    return mEventBar;
  }

  public abstract void setShowTimer(@Nullable Boolean showTimer);

  @Nullable
  public Boolean getShowTimer() {
    return mShowTimer;
  }
}
