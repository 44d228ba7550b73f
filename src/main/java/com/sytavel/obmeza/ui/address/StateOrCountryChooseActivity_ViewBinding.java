/*
 * Binds the constraint-layout container of StateOrCountryChooseActivity by id. It searches the
 * given view, or the activity's window decor view when none is passed, and a missing view fails
 * with an error naming the field. unbind nulls the field and throws IllegalStateException on a
 * second call.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class StateOrCountryChooseActivity_ViewBinding implements Unbinder {
  private StateOrCountryChooseActivity target;

  @UiThread
  public StateOrCountryChooseActivity_ViewBinding(StateOrCountryChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StateOrCountryChooseActivity_ViewBinding(StateOrCountryChooseActivity target,
      View source) {
    this.target = target;

    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateOrCountryChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClContainer = null;
  }
}
