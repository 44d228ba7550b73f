/*
 * Abstract data-binding base exposing an ImageView and a TextView from an inflated layout, filled
 * in by a subclass.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding5 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;
  /**
   * content is assigned the same TextView as textView, so both fields refer to one view and text
   * set through either shows in both.
   */
  @NonNull
  public final TextView content;


  protected ImageTextBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
    this.content = textView;
  }
}
