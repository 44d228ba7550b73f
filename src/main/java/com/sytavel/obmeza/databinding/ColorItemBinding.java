package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ColorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView colorImage;

  @Bindable
  protected Boolean mDisabled;

  protected ColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView colorImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorImage = colorImage;
  }

  public abstract void setDisabled(@Nullable Boolean disabled);

  @Nullable
  public Boolean getDisabled() {
    return mDisabled;
  }
}
