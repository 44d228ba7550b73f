package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.CheckoutRow;

/**
 * row1 to row3 are the names of the variables 13 to 15 in the app's variable table; they read and
 * write the same values as the setters the layout's binding implements.
 */
public abstract class AddressRowBase extends ViewDataBinding {
  @NonNull
  public final CheckoutRow addANewAddress;

  @NonNull
  public final ConstraintLayout addressDetail;

  @NonNull
  public final TextView addNewAddressView;

  @NonNull
  public final TextView addressDetailView;

  @NonNull
  public final TextView addressNameView;

  @NonNull
  public final ImageView checkoutArrowRight;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected String mAddressDetail;

  @Bindable
  protected String errorMessage;

  @Bindable
  protected String addNewAddressText;

  @Bindable
  protected String addressName;

  protected AddressRowBase(Object _bindingComponent, View _root, int _localFieldCount
      , CheckoutRow addANewAddress
      , ConstraintLayout addressDetail
      , TextView addNewAddressView
      , TextView addressDetailView
      , TextView addressNameView
      , ImageView checkoutArrowRight
      , ConstraintLayout errorContainer
      , ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addANewAddress = addANewAddress;
    this.addressDetail = addressDetail;
    this.addNewAddressView = addNewAddressView;
    this.addressDetailView = addressDetailView;
    this.addressNameView = addressNameView;
    this.checkoutArrowRight = checkoutArrowRight;
    this.errorContainer = errorContainer;
    this.icon = icon;
  }

  public abstract void setAddressDetail(@Nullable String addressDetail);

  @Nullable
  public String getAddressDetail() {
    return mAddressDetail;
  }

  public abstract void setAddNewAddressText(@Nullable String addNewAddressText);

  public abstract void setAddressName(@Nullable String addressName);

  public void setRow1(@Nullable String row1) {
    setAddNewAddressText(row1);
  }

  @Nullable
  public String getRow1() {
    return addNewAddressText;
  }

  public void setRow2(@Nullable String row2) {
    setAddressDetail(row2);
  }

  @Nullable
  public String getRow2() {
    return mAddressDetail;
  }

  public void setRow3(@Nullable String row3) {
    setAddressName(row3);
  }

  @Nullable
  public String getRow3() {
    return addressName;
  }
}
