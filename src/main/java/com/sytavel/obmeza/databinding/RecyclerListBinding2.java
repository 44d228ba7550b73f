/*
 * Abstract binding that holds eight final view references for a list layout: an image, an icon,
 * the root ConstraintLayout, a title, a RecyclerView, a footer text and two plain View dividers. A
 * subclass passes them to the protected constructor, which forwards the binding component, root
 * and local field count to ViewDataBinding and then stores each reference.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageFilterView featureImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * dividerView and bottomDividerView are typed only as View, so callers get no widget-specific
   * methods on them.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View bottomDividerView;

  /**
   * dividerView and bottomDividerView share a type, as do titleText and footerText, so swapping
   * either pair in a subclass call compiles but stores the wrong views.
   */
  protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView featureImage, ImageView iconImage, ConstraintLayout rootLayout,
      TextView titleText, View dividerView, RecyclerView recyclerList, TextView footerText,
      View bottomDividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureImage = featureImage;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.recyclerList = recyclerList;
    this.footerText = footerText;
    this.bottomDividerView = bottomDividerView;
  }
}
