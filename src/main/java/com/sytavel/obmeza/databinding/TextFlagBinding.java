/*
 * Abstract binding base for one text label and a nullable, bindable selected flag. setIsSelected
 * forwards to the subclass's setSelected, while getIsSelected returns the stored mSelected field
 * directly.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextFlagBinding extends ViewDataBinding {
  @NonNull public final TextView label;
  /**
   * Null is allowed and means no selection state has been set.
   */
  @Bindable protected Boolean mSelected;

  protected TextFlagBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public void setIsSelected(@Nullable Boolean isSelected) {
    setSelected(isSelected);
  }
  @Nullable
  public Boolean getIsSelected() {
    return mSelected;
  }
}
