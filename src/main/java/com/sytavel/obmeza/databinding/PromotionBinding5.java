/*
 * Binds a promotion row's five views and one bindable Promotion variable. The views are fixed at
 * construction, and the promotion is set later through setPromotion, which a subclass must
 * implement, and read back through getPromotion.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.Promotion;

public abstract class PromotionBinding5 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView countText;

  @Bindable
  protected Promotion mPromotion;

  protected PromotionBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView badge, AppCompatTextView titleText, View divider,
      AppCompatTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.badge = badge;
    this.titleText = titleText;
    this.divider = divider;
    this.countText = countText;
  }

  /**
   * A null argument is allowed by the annotation, so subclasses must be able to bind an empty row.
   */
  public abstract void setPromotion(@Nullable Promotion promotion);

  /**
   * Returns the stored promotion as it is, which may be null.
   */
  @Nullable
  public Promotion getPromotion() {
    return mPromotion;
  }
}
