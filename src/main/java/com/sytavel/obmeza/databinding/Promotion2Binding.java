package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.Promotion;

public abstract class Promotion2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivIcon;

  @Bindable
  protected Promotion mPromotion;

  protected Promotion2Binding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout container
      , ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivIcon = ivIcon;
  }

  public abstract void setPromotion(@Nullable Promotion promotion);

  @Nullable
  public Promotion getPromotion() {
    return mPromotion;
  }
}
