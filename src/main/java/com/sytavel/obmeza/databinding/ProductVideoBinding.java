/*
 * Holds one ProductJzVideoView of a layout as a final field, which a subclass supplies when it
 * calls the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.ProductJzVideoView;

public abstract class ProductVideoBinding extends ViewDataBinding {
  @NonNull
  public final ProductJzVideoView videoView;

  protected ProductVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProductJzVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }
}
