package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.SignMethodButtonList;

/**
 * Binding base of the sign-in page (login_sign_in_4): the phone and e-mail sign-in method lists,
 * the title and logo, and the footer.
 */
public abstract class LoginBaseBinding extends ViewDataBinding {
  @NonNull
  public final SignMethodButtonList phoneSignMethodList;

  @NonNull
  public final SignMethodButtonList emailSignMethodList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerText;

  protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , SignMethodButtonList phoneSignMethodList
      , SignMethodButtonList emailSignMethodList
      , TextView titleText
      , ImageView logoImage
      , ConstraintLayout footerLayout
      , TextView footerText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneSignMethodList = phoneSignMethodList;
    this.emailSignMethodList = emailSignMethodList;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }
}
