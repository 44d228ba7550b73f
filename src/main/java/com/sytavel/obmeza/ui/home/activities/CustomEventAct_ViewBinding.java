/*
 * ButterKnife binding that assigns CustomEventAct.fullVideo from the full_video view, searched
 * from the window's decor view by the one-argument constructor. The lookup throws if the view is
 * missing, and unbind sets the field back to null.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CustomEventAct_ViewBinding implements Unbinder {
  private CustomEventAct target;

  @UiThread
  public CustomEventAct_ViewBinding(CustomEventAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomEventAct_ViewBinding(CustomEventAct target, View source) {
    this.target = target;

    target.fullVideo = Utils.findRequiredViewAsType(source, R.id.full_video, "field 'fullVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEventAct target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullVideo = null;
  }
}
