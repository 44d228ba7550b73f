/*
 * Abstract data binding base holding four view references for subclasses to supply, plus two alias
 * fields. The protected constructor passes the component, root and field count to ViewDataBinding
 * and stores the views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.VerticalAutoScroll;

public abstract class ScrollingNoticeBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final VerticalAutoScroll autoScrollView;

  /**
   * Same object as iconView; autoScroll below likewise always equals autoScrollView, since the
   * constructor sets each alias from its source argument.
   */
  @NonNull
  public final ImageView ivBuoy;
  @NonNull
  public final VerticalAutoScroll autoScroll;

  protected ScrollingNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, ImageButton closeButton, ImageView iconView,
      VerticalAutoScroll autoScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.autoScrollView = autoScrollView;
    this.ivBuoy = iconView;
    this.autoScroll = autoScrollView;
  }
}
