/*
 * Connects the activity's mClContainer field to the cl_conatiner view under ButterKnife's Unbinder
 * contract, and clears it on unbind. The one-argument constructor searches the activity window's
 * decor view. unbind may succeed only once; a second call throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LoqateAutoAddressActivity_ViewBinding implements Unbinder {
    private LoqateAutoAddressActivity target;

    @UiThread
    public LoqateAutoAddressActivity_ViewBinding(LoqateAutoAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoqateAutoAddressActivity_ViewBinding(LoqateAutoAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is absent or of another type, and uses the
        // quoted field description in its error.
        target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_conatiner, "field 'mClContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoqateAutoAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the field, so any later unbind takes the exception branch.
            this.target = null;
            target.mClContainer = null;
        }
    }
}
