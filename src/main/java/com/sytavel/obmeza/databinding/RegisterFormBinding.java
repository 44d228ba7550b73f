/*
 * Abstract data-binding base that holds typed references to every view of a registration form: two
 * state buttons, two sign-method lists, five checkboxes, six edit fields, four icons, three rows,
 * four constraint layouts, fourteen text views and one new-user gifts widget. A subclass passes
 * the 41 views to the protected constructor, which assigns each to its final field once; the
 * binding component, root and local field count go on to ViewDataBinding. Callers read the public
 * fields directly, and nothing here checks them for null despite the @NonNull marks.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.SignMethodButtonList;
import com.sytavel.obmeza.widget.SpecialGiftsForNewUsersRegister;
import com.obmeza.lib_patui.layout.PatEditText;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class RegisterFormBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton loginButton;

  @NonNull
  public final PatStateButton registerButton;

  /**
   * phoneSignMethodList and emailSignMethodList share a type, so only their argument order in the
   * constructor decides which view each receives.
   */
  @NonNull
  public final SignMethodButtonList phoneSignMethodList;

  @NonNull
  public final SignMethodButtonList emailSignMethodList;

  /**
   * Five CheckBox fields are declared apart from one another; keep their constructor arguments
   * aligned with these names when adding or removing one.
   */
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final CheckBox newsletterCheckBox;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final TextView titleView;

  /**
   * Six PatEditText fields share a type and follow each other in the constructor, where a swap
   * compiles silently.
   */
  @NonNull
  public final PatEditText phoneEdit;

  @NonNull
  public final PatEditText codeEdit;

  @NonNull
  public final PatEditText passwordEdit;

  @NonNull
  public final PatEditText emailEdit;

  @NonNull
  public final PatEditText nicknameEdit;

  @NonNull
  public final PatEditText inviteEdit;

  /**
   * Four ImageView fields: the three icons here and helpIcon further down.
   */
  @NonNull
  public final ImageView clearPhoneIcon;

  @NonNull
  public final ImageView clearCodeIcon;

  @NonNull
  public final ImageView showPasswordIcon;

  /**
   * Three LinearLayout rows in phone, email, code order, matching the constructor.
   */
  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final LinearLayout emailRow;

  @NonNull
  public final LinearLayout codeRow;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final ImageView helpIcon;

  /**
   * formLayout, giftLayout, socialLayout and policyLayout are the four ConstraintLayout fields,
   * split across the list.
   */
  @NonNull
  public final ConstraintLayout giftLayout;

  @NonNull
  public final TextView giftTitleText;

  @NonNull
  public final TextView giftDescText;

  @NonNull
  public final ConstraintLayout socialLayout;

  @NonNull
  public final CheckBox socialCheckBox;

  @NonNull
  public final TextView socialText;

  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final ConstraintLayout policyLayout;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView privacyText;

  /**
   * The only field of its type, so a wiring mix-up with it fails at the subclass's cast rather
   * than silently.
   */
  @NonNull
  public final SpecialGiftsForNewUsersRegister newUserGifts;

  /**
   * The last seven fields are all TextViews passed in a row, so their order must match the
   * constructor exactly.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters follow the field order one to one; because many share a type, reordering them
   * without reordering the subclass's arguments binds the wrong view to a name with no compile
   * error.
   */
  protected RegisterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatStateButton loginButton, PatStateButton registerButton,
      SignMethodButtonList phoneSignMethodList, SignMethodButtonList emailSignMethodList,
      CheckBox agreementCheckBox, CheckBox newsletterCheckBox, ConstraintLayout formLayout,
      CheckBox rememberCheckBox, TextView titleView, PatEditText phoneEdit, PatEditText codeEdit,
      PatEditText passwordEdit, PatEditText emailEdit, PatEditText nicknameEdit,
      PatEditText inviteEdit, ImageView clearPhoneIcon, ImageView clearCodeIcon,
      ImageView showPasswordIcon, LinearLayout phoneRow, LinearLayout emailRow,
      LinearLayout codeRow, TextView sendCodeText, ImageView helpIcon,
      ConstraintLayout giftLayout, TextView giftTitleText, TextView giftDescText,
      ConstraintLayout socialLayout, CheckBox socialCheckBox, TextView socialText,
      CheckBox policyCheckBox, ConstraintLayout policyLayout, TextView policyText,
      TextView privacyText, SpecialGiftsForNewUsersRegister newUserGifts, TextView errorText,
      TextView hintText, TextView tipText, TextView countdownText, TextView submitText,
      TextView linkText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.phoneSignMethodList = phoneSignMethodList;
    this.emailSignMethodList = emailSignMethodList;
    this.agreementCheckBox = agreementCheckBox;
    this.newsletterCheckBox = newsletterCheckBox;
    this.formLayout = formLayout;
    this.rememberCheckBox = rememberCheckBox;
    this.titleView = titleView;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.passwordEdit = passwordEdit;
    this.emailEdit = emailEdit;
    this.nicknameEdit = nicknameEdit;
    this.inviteEdit = inviteEdit;
    this.clearPhoneIcon = clearPhoneIcon;
    this.clearCodeIcon = clearCodeIcon;
    this.showPasswordIcon = showPasswordIcon;
    this.phoneRow = phoneRow;
    this.emailRow = emailRow;
    this.codeRow = codeRow;
    this.sendCodeText = sendCodeText;
    this.helpIcon = helpIcon;
    this.giftLayout = giftLayout;
    this.giftTitleText = giftTitleText;
    this.giftDescText = giftDescText;
    this.socialLayout = socialLayout;
    this.socialCheckBox = socialCheckBox;
    this.socialText = socialText;
    this.policyCheckBox = policyCheckBox;
    this.policyLayout = policyLayout;
    this.policyText = policyText;
    this.privacyText = privacyText;
    this.newUserGifts = newUserGifts;
    this.errorText = errorText;
    this.hintText = hintText;
    this.tipText = tipText;
    this.countdownText = countdownText;
    this.submitText = submitText;
    this.linkText = linkText;
    this.footerText = footerText;
  }
}
