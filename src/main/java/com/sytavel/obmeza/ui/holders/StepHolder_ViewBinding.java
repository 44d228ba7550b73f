/*
 * Assigns StepHolder's step view and title view from the row by resource id, and releases them on
 * unbind. The binding must be built before the holder binds data. unbind can succeed only once.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.stepview.StepView;

public class StepHolder_ViewBinding implements Unbinder {
  private StepHolder target;

  @UiThread
  public StepHolder_ViewBinding(StepHolder target, View source) {
    this.target = target;

    // A missing view, or one that is not a StepView, throws with a message naming "field
    // 'stepView'".
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepView'", StepView.class);
    target.stepTitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'stepTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.stepTitle = null;
  }
}
