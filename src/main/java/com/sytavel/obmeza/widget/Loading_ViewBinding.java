/*
 * Fills Loading.loading with the ImageView whose id is m_loading, and unbind later clears that
 * field; a second unbind throws IllegalStateException because target is already null.
 */
package com.sytavel.obmeza.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class Loading_ViewBinding implements Unbinder {
  private Loading target;

  @UiThread
  public Loading_ViewBinding(Loading target) {
    // Searches the target view itself for the image.
    this(target, target);
  }

  @UiThread
  public Loading_ViewBinding(Loading target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.m_loading, "field 'loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Loading target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
  }
}
