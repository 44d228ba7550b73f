package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView addAddress;

  @NonNull
  public final LinearLayout addressInfo;

  @NonNull
  public final LinearLayout shippingFeeView;

  @Bindable
  protected String mShippingFee;

  @Bindable
  protected String mRow1;

  @Bindable
  protected String mRow2;

  @Bindable
  protected String mRow3;

  protected CheckoutAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView addAddress
      , LinearLayout addressInfo
      , LinearLayout shippingFeeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAddress = addAddress;
    this.addressInfo = addressInfo;
    this.shippingFeeView = shippingFeeView;
  }

  public abstract void setShippingFee(@Nullable String shippingFee);

  @Nullable
  public String getShippingFee() {
    return mShippingFee;
  }

  public abstract void setRow1(@Nullable String row1);

  @Nullable
  public String getRow1() {
    return mRow1;
  }

  public abstract void setRow2(@Nullable String row2);

  @Nullable
  public String getRow2() {
    return mRow2;
  }

  public abstract void setRow3(@Nullable String row3);

  @Nullable
  public String getRow3() {
    return mRow3;
  }
}
