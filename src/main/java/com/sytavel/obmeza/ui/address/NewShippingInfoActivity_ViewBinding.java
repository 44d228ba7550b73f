/*
 * Binds the activity's two views by id. The constructors look up cl_container and fg_container in
 * the given source view, or in the window's decor view by default, and store them in the
 * activity's fields. The lookup fails if either view is missing or has the wrong type. unbind
 * clears those fields, and it can be called only once per binding object; a second call throws
 * IllegalStateException.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NewShippingInfoActivity_ViewBinding implements Unbinder {
    private NewShippingInfoActivity target;

    @UiThread
    public NewShippingInfoActivity_ViewBinding(NewShippingInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewShippingInfoActivity_ViewBinding(NewShippingInfoActivity target, View source) {
        this.target = target;

        target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'mFragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewShippingInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClContainer = null;
        target.mFragmentContainer = null;
    }
}
