/*
 * Binds the step indicator, step title and continue button of SelectAddressActivity, and clears
 * them on unbind. The constructor must run before the activity uses those fields.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.stepview.StepView;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;

    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
        this.target = target;

        target.horizontalStepsViewIndicator = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'horizontalStepsViewIndicator'", StepView.class);
        target.steptitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'steptitle'", TextView.class);
        // btContinue is looked up as a plain View, with no type check.
        target.btContinue = Utils.findRequiredView(source, R.id.fl_continue, "field 'btContinue'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.horizontalStepsViewIndicator = null;
        target.steptitle = null;
        target.btContinue = null;
    }
}
