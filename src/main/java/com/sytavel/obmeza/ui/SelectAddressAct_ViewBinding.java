/*
 * Looks up the activity's step view, step title and Continue container by id, and sends debounced
 * clicks on the Continue button to continued. The second constructor does the binding, and the
 * first uses the window's decor view as the root. unbind clears those fields and the click
 * listener; a second call throws because the target has already been cleared.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.stepview.StepView;

public class SelectAddressAct_ViewBinding implements Unbinder {
  private SelectAddressAct target;

  private View viewContinue;

  @UiThread
  public SelectAddressAct_ViewBinding(SelectAddressAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressAct_ViewBinding(final SelectAddressAct target, View source) {
    this.target = target;

    View view;
    target.horizontalStepsViewIndicator = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'horizontalStepsViewIndicator'", StepView.class);
    target.steptitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'steptitle'", TextView.class);
    target.btContinue = Utils.findRequiredView(source, R.id.fl_continue, "field 'btContinue'");
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'continued'");
    // Kept so unbind can detach the click listener from this view.
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continued(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalStepsViewIndicator = null;
    target.steptitle = null;
    target.btContinue = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
