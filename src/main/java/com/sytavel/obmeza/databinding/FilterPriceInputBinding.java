/*
 * Holds a submit button and three text inputs, for minimum price, maximum price and keyword, as
 * public final fields for a price filter form.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.PatEditText;

public abstract class FilterPriceInputBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final PatEditText minPriceInput;

  @NonNull
  public final PatEditText maxPriceInput;

  @NonNull
  public final PatEditText keywordInput;

  protected FilterPriceInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, PatEditText minPriceInput, PatEditText maxPriceInput,
      PatEditText keywordInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.minPriceInput = minPriceInput;
    this.maxPriceInput = maxPriceInput;
    this.keywordInput = keywordInput;
  }
}
