package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class CheckoutFragmentPlanListBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton btnConfirm;

  @NonNull
  public final RecyclerView rvPlans;

  protected CheckoutFragmentPlanListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton btnConfirm
      , RecyclerView rvPlans) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.rvPlans = rvPlans;
  }
}
