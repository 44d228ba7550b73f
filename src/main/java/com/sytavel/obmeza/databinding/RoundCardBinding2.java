/*
 * Abstract data binding base that exposes a rounded container, an image and a text view as public
 * final fields. A concrete subclass finds the views and passes them through the constructor, which
 * forwards the binding component, root and local field count to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public abstract class RoundCardBinding2 extends ViewDataBinding{
  @NonNull
  public final PatRoundConstraintLayout roundLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  protected RoundCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      PatRoundConstraintLayout roundLayout, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundLayout = roundLayout;
    this.imageView = imageView;
    this.textView = textView;
  }
}
