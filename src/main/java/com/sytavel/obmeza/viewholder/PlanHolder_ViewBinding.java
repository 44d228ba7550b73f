/*
 * Assigns PlanHolder's annotated fields to the views found by id inside the row, and sets them
 * back to null on unbind.
 */
package com.sytavel.obmeza.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PlanHolder_ViewBinding implements Unbinder {
    private PlanHolder target;

    @UiThread
    public PlanHolder_ViewBinding(PlanHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view, and the error message
        // names the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanHolder target = this.target;
        // A second unbind throws, because the first call drops the target reference before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.selected = null;
    }
}
