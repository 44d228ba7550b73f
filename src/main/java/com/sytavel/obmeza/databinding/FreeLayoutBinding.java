/*
 * Abstract data binding base that holds eight typed view references for subclasses to fill. The
 * protected constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores the views as given; no binding logic or dirty state lives here.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class FreeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView actionView;

  /**
   * Arguments are stored as passed, with no null or type checks, so the NonNull markers hold only
   * if the subclass passes real views.
   */
  protected FreeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout rootLayout, TextView titleView, TextView subtitleView,
      EditText inputEdit, View dividerView, Guideline guideline, TextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.inputEdit = inputEdit;
    this.dividerView = dividerView;
    this.guideline = guideline;
    this.actionView = actionView;
  }
}
