/*
 * Connects the guide activity's get-started button and its skip text to skipIn, so both taps have
 * the same effect. The one-argument constructor binds against the window's decor view. unbind
 * detaches both listeners and throws if it is called twice.
 */
package com.sytavel.obmeza.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class GuideAct_ViewBinding implements Unbinder {
  private GuideAct target;

  private View viewBtnGetStarted;

  private View viewTvSkip;

  @UiThread
  public GuideAct_ViewBinding(GuideAct target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAct_ViewBinding(final GuideAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_started, "method 'skipIn'");
    viewBtnGetStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.skipIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipIn'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.skipIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity has no view fields set here, so clearing the two listeners is all that unbind
    // has to undo.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnGetStarted.setOnClickListener(null);
    viewBtnGetStarted = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
