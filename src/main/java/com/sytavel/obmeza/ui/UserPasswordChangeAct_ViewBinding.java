/*
 * Hooks the btn_change view of UserPasswordChangeAct to its btn_change method through a debouncing
 * click listener, and removes that listener again on unbind.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class UserPasswordChangeAct_ViewBinding implements Unbinder {
  private UserPasswordChangeAct target;

  private View btnChangeView;

  @UiThread
  public UserPasswordChangeAct_ViewBinding(UserPasswordChangeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPasswordChangeAct_ViewBinding(final UserPasswordChangeAct target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_change view; the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'btn_change'");
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listener holds the activity, so clearing it drops that reference from the
    // view.
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
