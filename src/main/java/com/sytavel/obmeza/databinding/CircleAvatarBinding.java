/*
 * Exposes four views of an avatar layout as public final fields set once by the constructor: a
 * root ConstraintLayout, an image, a circular avatar image and a name label.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

public abstract class CircleAvatarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PatCircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  /**
   * Forwards the component, root and observed-field count to ViewDataBinding, then stores the
   * views in argument order.
   */
  protected CircleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imageView, PatCircleImageView avatarImage,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }
}
