/*
 * ButterKnife-style binder that looks up CancelOrderActivity's send_feedback and ll_reason by id
 * in a root view (the window's decor view by default) and nulls them again on unbind. A required
 * view that is missing or of the wrong type makes the lookup fail at bind time.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
        this.target = target;

        target.send_feedback = Utils.findRequiredViewAsType(source, R.id.send_feedback, "field 'send_feedback'", TextView.class);
        target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelOrderActivity target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.send_feedback = null;
        target.ll_reason = null;
    }
}
