package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView slideLeft;

  @NonNull
  public final TextView slideMiddle;

  @NonNull
  public final TextView slideRight;

  /** The same view as {@link #slideMiddle}, under the name other callers use. */
  @NonNull
  public final TextView titleText;

  /** The same view as {@link #slideRight}, under the name other callers use. */
  @NonNull
  public final TextView timesText;

  protected ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView slideLeft
      , TextView slideMiddle
      , TextView slideRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slideLeft = slideLeft;
    this.slideMiddle = slideMiddle;
    this.slideRight = slideRight;
    this.titleText = slideMiddle;
    this.timesText = slideRight;
  }
}
