/*
 * Exposes a rounded LinearLayout and an inner content LinearLayout as public final fields, stored
 * by the constructor after ViewDataBinding receives the component, root and observed-field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;

public abstract class RoundLinearBinding2 extends ViewDataBinding {
  @NonNull
  public final PatRoundLinearLayout roundLayout;

  @NonNull
  public final LinearLayout contentLayout;

  protected RoundLinearBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      PatRoundLinearLayout roundLayout, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundLayout = roundLayout;
    this.contentLayout = contentLayout;
  }
}
