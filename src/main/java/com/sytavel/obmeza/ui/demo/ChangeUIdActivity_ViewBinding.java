/*
 * Binds ChangeUIdActivity's two text fields and its change button from a view tree, and undoes
 * that binding in unbind. The one-argument constructor searches the activity window's decor view.
 * The button gets a ButterKnife debouncing listener that forwards each click to target.onClick.
 */
package com.sytavel.obmeza.ui.demo;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ChangeUIdActivity_ViewBinding implements Unbinder {
    private ChangeUIdActivity target;

    /**
     * Kept so that unbind can detach the listener it installed on the change button.
     */
    private View clickView;

    @UiThread
    public ChangeUIdActivity_ViewBinding(ChangeUIdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeUIdActivity_ViewBinding(final ChangeUIdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or has another type, so
        // the field is never left null.
        target.change1 = Utils.findRequiredViewAsType(source, R.id.change_1, "field 'change1'", EditText.class);
        target.change2 = Utils.findRequiredViewAsType(source, R.id.change_2, "field 'change2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.change, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeUIdActivity target = this.target;
        // A second unbind fails here, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change1 = null;
        target.change2 = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
