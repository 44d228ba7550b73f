package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;
import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;

public abstract class HotAreaBinding extends ViewDataBinding {
  @NonNull
  public final HotZoneFrameLayout lineLayout;

  @NonNull
  public final PatProportionImageView imageView;

  @NonNull
  public final LinearLayout viewInnerPanel;

  protected HotAreaBinding(Object _bindingComponent, View _root, int _localFieldCount
      , HotZoneFrameLayout lineLayout
      , PatProportionImageView imageView
      , LinearLayout viewInnerPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineLayout = lineLayout;
    this.imageView = imageView;
    this.viewInnerPanel = viewInnerPanel;
  }
}
