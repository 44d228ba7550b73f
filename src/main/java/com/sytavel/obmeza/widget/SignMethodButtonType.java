/*
 * Lists the sign-in method buttons, each with a drawable and a string resource id for its icon and
 * label. phone_and_email has no single resource pair; its getters return the email resources for
 * index 0 and the phone resources for any other index, while the other constants ignore the index.
 */
package com.sytavel.obmeza.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.sytavel.obmeza.R;

public enum SignMethodButtonType{
  phone_and_email,
  google(R.drawable.google_sign_in_channel_icon,R.string.google_sign_in_channel_label),
  facebook(R.drawable.sign_in_facebook,R.string.sign_in_facebook),
  snapchat(R.drawable.snapchat,R.string.snapchat),
  more(R.drawable.sign_method_more,R.string.tag_more);
  /**
   * Marks the resources that the no-argument constructor leaves unset. The getters never return
   * it, because phone_and_email, the only constant built that way, is answered before the field is
   * read.
   */
  private static final int INVALID_ICON_RESOURCE = -1;
  private static final int INVALID_NAME_RESOURCE = -1;

  @DrawableRes private final int iconResource;
  @StringRes private final int nameResources;

  SignMethodButtonType(@DrawableRes int iconResource, @StringRes int nameResources) {
    this.iconResource = iconResource;
    this.nameResources = nameResources;
  }

  SignMethodButtonType() {
    this.iconResource = INVALID_ICON_RESOURCE;
    this.nameResources = INVALID_NAME_RESOURCE;
  }

  public int getIconResource(int index) {
    if(this == SignMethodButtonType.phone_and_email){
      if(index == 0){
        return R.drawable.sign_in_email;
      }
      return R.drawable.sign_in_phone;
    }
    return this.iconResource;
  }

  public int getNameResources(int index) {
    if(this == SignMethodButtonType.phone_and_email){
      if(index == 0){
        return R.string.sign_in_email;
      }
      return R.string.sign_in_phone;
    }
    return nameResources;
  }
}
