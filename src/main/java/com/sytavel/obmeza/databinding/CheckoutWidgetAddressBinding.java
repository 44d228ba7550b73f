package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * row1 to row3 are the names of the variables 13 to 15 in the app's variable table; they read and
 * write the same values as the setters the layout's binding implements.
 */
public abstract class CheckoutWidgetAddressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addANewAddress;

  @NonNull
  public final ImageView addAddressIcon;

  @NonNull
  public final ConstraintLayout addressDetail;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView edit;

  @NonNull
  public final Group editGroup;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline titleBottomEdge;

  @NonNull
  public final Guideline titleTopEdge;

  @Bindable
  protected String errorText;

  @Bindable
  protected String hintText;

  @Bindable
  protected String editText;

  @Bindable
  protected String titleText;

  protected CheckoutWidgetAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout addANewAddress
      , ImageView addAddressIcon
      , ConstraintLayout addressDetail
      , TextView titleTextView
      , TextView editTextView
      , TextView hintTextView
      , LinearLayout container
      , TextView edit
      , Group editGroup
      , ImageView editIcon
      , ConstraintLayout errorContainer
      , ImageView icon
      , TextView title
      , Guideline titleBottomEdge
      , Guideline titleTopEdge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addANewAddress = addANewAddress;
    this.addAddressIcon = addAddressIcon;
    this.addressDetail = addressDetail;
    this.titleTextView = titleTextView;
    this.editTextView = editTextView;
    this.hintTextView = hintTextView;
    this.container = container;
    this.edit = edit;
    this.editGroup = editGroup;
    this.editIcon = editIcon;
    this.errorContainer = errorContainer;
    this.icon = icon;
    this.title = title;
    this.titleBottomEdge = titleBottomEdge;
    this.titleTopEdge = titleTopEdge;
  }

  public abstract void setHintText(@Nullable String hintText);

  public abstract void setEditText(@Nullable String editText);

  public abstract void setTitleText(@Nullable String titleText);

  public void setRow1(@Nullable String row1) {
    setTitleText(row1);
  }

  @Nullable
  public String getRow1() {
    return titleText;
  }

  public void setRow2(@Nullable String row2) {
    setEditText(row2);
  }

  @Nullable
  public String getRow2() {
    return editText;
  }

  public void setRow3(@Nullable String row3) {
    setHintText(row3);
  }

  @Nullable
  public String getRow3() {
    return hintText;
  }
}
