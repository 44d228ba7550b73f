package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.CertificationIconGroup;
import com.sytavel.obmeza.widget.OrderSummary;

public abstract class VoucherLayout2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout voucherListContainer;

  @NonNull
  public final LinearLayout voucherItemContainer;

  @NonNull
  public final TextView showMoreBtn;

  @NonNull
  public final OrderSummary summaryView;

  @NonNull
  public final CertificationIconGroup certificationIconGroup;

  protected VoucherLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout voucherListContainer
      , LinearLayout voucherItemContainer
      , TextView showMoreBtn
      , OrderSummary summaryView
      , CertificationIconGroup certificationIconGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voucherListContainer = voucherListContainer;
    this.voucherItemContainer = voucherItemContainer;
    this.showMoreBtn = showMoreBtn;
    this.summaryView = summaryView;
    this.certificationIconGroup = certificationIconGroup;
  }
}
