package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;

public abstract class DataMappingBinding extends ViewDataBinding {
  @NonNull
  public final DataMappingDisplayView displayView;

  protected DataMappingBinding(Object _bindingComponent, View _root, int _localFieldCount
      , DataMappingDisplayView displayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayView = displayView;
  }
}
