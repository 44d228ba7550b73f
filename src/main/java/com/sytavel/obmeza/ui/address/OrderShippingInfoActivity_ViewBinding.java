/*
 * Binds fg_container from the given source view, or from the window's decor view by default, into
 * the activity's mFragmentContainer field. The lookup fails if the view is absent or is not a
 * FrameLayout. unbind clears that field, and calling it again after the binding is cleared throws
 * IllegalStateException.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class OrderShippingInfoActivity_ViewBinding implements Unbinder {
    private OrderShippingInfoActivity target;

    @UiThread
    public OrderShippingInfoActivity_ViewBinding(OrderShippingInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderShippingInfoActivity_ViewBinding(OrderShippingInfoActivity target, View source) {
        this.target = target;

        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fg_container, "field 'mFragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderShippingInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFragmentContainer = null;
    }
}
