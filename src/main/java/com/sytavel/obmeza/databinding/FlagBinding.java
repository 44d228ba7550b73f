package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FlagBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flagFrame;

  @NonNull
  public final LinearLayout flagLayout;

  @Bindable
  protected Boolean mIsExpanded;

  protected FlagBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout flagFrame
      , LinearLayout flagLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagFrame = flagFrame;
    this.flagLayout = flagLayout;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }
}
