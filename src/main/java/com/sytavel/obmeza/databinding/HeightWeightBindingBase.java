package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeightWeightBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View selectedBg;

  @NonNull
  public final TextView weightText;

  protected HeightWeightBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout container
      , TextView heightText
      , TextView nameText
      , View selectedBg
      , TextView weightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.heightText = heightText;
    this.nameText = nameText;
    this.selectedBg = selectedBg;
    this.weightText = weightText;
  }
}
