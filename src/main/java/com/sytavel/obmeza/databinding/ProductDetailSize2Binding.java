package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;

public abstract class ProductDetailSize2Binding extends ViewDataBinding {
  @NonNull
  public final PatAutoLinefeedViewGroup sizeContainer;

  @NonNull
  public final TextView sizeChartText;

  @NonNull
  public final TextView sizeTypeText;

  @NonNull
  public final TextView viewMoreText;

  protected ProductDetailSize2Binding(Object _bindingComponent, View _root, int _localFieldCount
      , PatAutoLinefeedViewGroup sizeContainer
      , TextView sizeChartText
      , TextView sizeTypeText
      , TextView viewMoreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sizeContainer = sizeContainer;
    this.sizeChartText = sizeChartText;
    this.sizeTypeText = sizeTypeText;
    this.viewMoreText = viewMoreText;
  }
}
