package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class HomeWidgetCountdownBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final PatStateButton tvDay;

  @NonNull
  public final PatStateButton tvHour;

  @NonNull
  public final PatStateButton tvMinute;

  @NonNull
  public final PatStateButton tvSecond;

  @NonNull
  public final TextView tvSeparator1;

  @NonNull
  public final TextView tvSeparator2;

  @NonNull
  public final TextView tvTitle;

  protected HomeWidgetCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView dayText
      , TextView hourText
      , TextView labelText
      , TextView minuteText
      , TextView secondText
      , PatStateButton tvDay
      , PatStateButton tvHour
      , PatStateButton tvMinute
      , PatStateButton tvSecond
      , TextView tvSeparator1
      , TextView tvSeparator2
      , TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayText = dayText;
    this.hourText = hourText;
    this.labelText = labelText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvSeparator1 = tvSeparator1;
    this.tvSeparator2 = tvSeparator2;
    this.tvTitle = tvTitle;
  }
}
