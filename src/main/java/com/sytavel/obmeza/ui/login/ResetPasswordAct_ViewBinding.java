/*
 * Binds ResetPasswordAct's btn_submit view, found in the given view or the window's decor view,
 * and routes its debounced clicks to target.btn_submit; unbind detaches the listener and drops
 * both references.
 */
package com.sytavel.obmeza.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ResetPasswordAct_ViewBinding implements Unbinder {
  private ResetPasswordAct target;

  private View submitView;

  @UiThread
  public ResetPasswordAct_ViewBinding(ResetPasswordAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordAct_ViewBinding(final ResetPasswordAct target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks btn_submit; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordAct target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
