/*
 * Exposes a promotion layout's two images, title and subtitle texts and divider as public final
 * fields, and carries a Promotion value for binding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.Promotion;

public abstract class PromotionBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView subtitleText;

  @Bindable
  protected Promotion promotion;

  protected PromotionBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, AppCompatTextView titleText, View divider,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
  }
}
