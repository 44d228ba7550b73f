package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout fgContainer;

  protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout container
      , FrameLayout fgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fgContainer = fgContainer;
  }
}
