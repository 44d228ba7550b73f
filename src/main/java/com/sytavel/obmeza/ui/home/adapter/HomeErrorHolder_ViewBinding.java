/*
 * Assigns HomeErrorHolder's two view fields from views found by id in the source view, and clears
 * them again on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeErrorHolder_ViewBinding implements Unbinder {
  private HomeErrorHolder target;

  @UiThread
  public HomeErrorHolder_ViewBinding(HomeErrorHolder target, View source) {
    this.target = target;

    target.frameLayoutError = Utils.findRequiredViewAsType(source, R.id.fl_errot, "field 'frameLayoutError'", FrameLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeErrorHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null; the fields
    // are nulled only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutError = null;
    target.tvErrorMessage = null;
  }
}
