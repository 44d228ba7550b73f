package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class GroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView statusText;

  @Bindable
  protected Boolean mLoading;

  protected GroupBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }
}
