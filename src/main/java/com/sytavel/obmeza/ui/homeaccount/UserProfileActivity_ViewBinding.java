/*
 * Binds the UserProfileActivity layout. The constructor finds each view by id under a root, stores
 * sixteen typed references in the activity's fields, and gives eight of them a debounced listener
 * that calls the activity's single onClick method with the tapped view. The clickable views are
 * also kept here so that unbind() can remove their listeners. unbind() is allowed once per
 * instance and throws on a second call.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.SettingRowStyle;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value means the bindings are already
   * cleared.
   */
  private UserProfileActivity target;

  /**
   * The eight views that have listeners. unbind() reads every one, so each must have been set by
   * the constructor.
   */
  private View viewUserAvatar;
  private View viewMemberLevel;
  private View viewIvEditName;
  private View viewUserGender;
  private View viewLnAddKid;
  private View viewUserPassword;
  private View viewUserBirthdaySet;
  private View viewUserPreference;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // The decor view is the search root, so the content view must be set before this runs, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    // target is final because every listener below captures it and calls target.onClick directly.
    this.target = target;

    // Throws IllegalStateException naming field 'userAvatar' and method 'onClick' if user_avatar
    // is not found under source.
    View viewOnUserAvatar =
        Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = Utils.castView(viewOnUserAvatar, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    viewUserAvatar = viewOnUserAvatar;
    // All eight listeners share onClick. Each passes its own view, which is the only argument
    // onClick receives.
    viewOnUserAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Field-only binding: user_name gets no listener, so no view is stored here for it and
    // unbind() only nulls the activity field.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    View viewOnMemberLevel =
        Utils.findRequiredView(source, R.id.member_level, "field 'memberLevel' and method 'onClick'");
    target.memberLevel = Utils.castView(viewOnMemberLevel, R.id.member_level, "field 'memberLevel'", TextView.class);
    viewMemberLevel = viewOnMemberLevel;
    viewOnMemberLevel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", TextView.class);
    View viewOnIvEditName =
        Utils.findRequiredView(source, R.id.iv_edit_name, "field 'ivEditName' and method 'onClick'");
    target.ivEditName = Utils.castView(viewOnIvEditName, R.id.iv_edit_name, "field 'ivEditName'", ImageView.class);
    viewIvEditName = viewOnIvEditName;
    viewOnIvEditName.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    View viewOnUserGender =
        Utils.findRequiredView(source, R.id.user_gender, "field 'userGender' and method 'onClick'");
    target.userGender = Utils.castView(viewOnUserGender, R.id.user_gender, "field 'userGender'", SettingRowStyle.class);
    viewUserGender = viewOnUserGender;
    viewOnUserGender.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // The id ln_add_kid feeds the field btnAddKid, a LinearLayout. castView throws if the layout
    // uses another type.
    View viewOnLnAddKid =
        Utils.findRequiredView(source, R.id.ln_add_kid, "field 'btnAddKid' and method 'onClick'");
    target.btnAddKid = Utils.castView(viewOnLnAddKid, R.id.ln_add_kid, "field 'btnAddKid'", LinearLayout.class);
    viewLnAddKid = viewOnLnAddKid;
    viewOnLnAddKid.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Five more field-only views follow. A wrong type for any of them fails here when the activity
    // binds, not on first use.
    target.linear_baby_list = Utils.findRequiredViewAsType(source, R.id.linear_baby_list, "field 'linear_baby_list'", LinearLayout.class);
    target.llEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmailContainer'", LinearLayout.class);
    target.llPhoneContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhoneContainer'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.iv_email = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'iv_email'", ImageView.class);
    View viewOnUserPassword =
        Utils.findRequiredView(source, R.id.user_password, "field 'userPassword' and method 'onClick'");
    target.userPassword = Utils.castView(viewOnUserPassword, R.id.user_password, "field 'userPassword'", SettingRowStyle.class);
    viewUserPassword = viewOnUserPassword;
    viewOnUserPassword.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    View viewOnUserBirthdaySet =
        Utils.findRequiredView(source, R.id.user_birthday_set, "field 'user_birthday_set' and method 'onClick'");
    target.user_birthday_set =
        Utils.castView(viewOnUserBirthdaySet, R.id.user_birthday_set, "field 'user_birthday_set'", SettingRowStyle.class);
    viewUserBirthdaySet = viewOnUserBirthdaySet;
    viewOnUserBirthdaySet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // The id user_preference feeds the field user_preference_set, so the id and field names differ
    // here.
    View viewOnUserPreference =
        Utils.findRequiredView(source, R.id.user_preference, "field 'user_preference_set' and method 'onClick'");
    target.user_preference_set =
        Utils.castView(viewOnUserPreference, R.id.user_preference, "field 'user_preference_set'", SettingRowStyle.class);
    viewUserPreference = viewOnUserPreference;
    viewOnUserPreference.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixteen activity fields, including the field-only ones, before clearing the
    // listeners.
    target.userAvatar = null;
    target.userName = null;
    target.memberLevel = null;
    target.email = null;
    target.tv_verify = null;
    target.ivEditName = null;
    target.userGender = null;
    target.btnAddKid = null;
    target.linear_baby_list = null;
    target.llEmailContainer = null;
    target.llPhoneContainer = null;
    target.tvPhone = null;
    target.iv_email = null;
    target.userPassword = null;
    target.user_birthday_set = null;
    target.user_preference_set = null;

    // Clearing each listener drops its reference to the captured target, so the eight views no
    // longer call onClick once unbound.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewMemberLevel.setOnClickListener(null);
    viewMemberLevel = null;
    viewIvEditName.setOnClickListener(null);
    viewIvEditName = null;
    viewUserGender.setOnClickListener(null);
    viewUserGender = null;
    viewLnAddKid.setOnClickListener(null);
    viewLnAddKid = null;
    viewUserPassword.setOnClickListener(null);
    viewUserPassword = null;
    viewUserBirthdaySet.setOnClickListener(null);
    viewUserBirthdaySet = null;
    viewUserPreference.setOnClickListener(null);
    viewUserPreference = null;
  }
}
