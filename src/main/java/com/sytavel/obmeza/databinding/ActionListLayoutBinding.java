/*
 * Holds typed references to four views of one layout, a PatStateButton, an ImageView, a
 * LinearLayout and a RecyclerView, so callers reach them as fields instead of looking each one up.
 * A subclass finds the views and passes them in; this class only stores them.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ActionListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Hands the binding component, root view and observed-field count to ViewDataBinding first, then
   * keeps each view in a final field that never changes after construction.
   */
  protected ActionListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatStateButton button, ImageView image, LinearLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.container = container;
    this.recyclerView = recyclerView;
  }
}
