package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.RulerView;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.widget.EditTextWithUnit;
import com.sytavel.obmeza.widget.SizeUnitSwitcher;

public abstract class FragmentCustomizeSizeBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithUnit weightInput;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final RulerView heightRuler;

  @NonNull
  public final PatStateButton continueButton;

  @NonNull
  public final SizeUnitSwitcher unitSwitch;

  @NonNull
  public final TextView topLittleTitle;

  @NonNull
  public final TextView weightLabel;

  protected FragmentCustomizeSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , EditTextWithUnit weightInput
      , TextView heightLabel
      , TextView heightText
      , RulerView heightRuler
      , PatStateButton continueButton
      , SizeUnitSwitcher unitSwitch
      , TextView topLittleTitle
      , TextView weightLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weightInput = weightInput;
    this.heightLabel = heightLabel;
    this.heightText = heightText;
    this.heightRuler = heightRuler;
    this.continueButton = continueButton;
    this.unitSwitch = unitSwitch;
    this.topLittleTitle = topLittleTitle;
    this.weightLabel = weightLabel;
  }
}
