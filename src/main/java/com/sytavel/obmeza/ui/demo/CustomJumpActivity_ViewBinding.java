/*
 * Finds CustomJumpActivity's id input and test text view in a view tree, and puts a debouncing
 * click listener on the jump button that calls target.onClick. unbind reverses all of this.
 * Without a source view, the activity window's decor view is searched.
 */
package com.sytavel.obmeza.ui.demo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CustomJumpActivity_ViewBinding implements Unbinder {
    private CustomJumpActivity target;

    /**
     * Held only so that unbind can remove the listener from the jump button.
     */
    private View clickView;

    @UiThread
    public CustomJumpActivity_ViewBinding(CustomJumpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomJumpActivity_ViewBinding(final CustomJumpActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes binding fail here, instead of leaving the
        // field null.
        target.activityIdInput = Utils.findRequiredViewAsType(source, R.id.activity_id_input, "field 'activityIdInput'", EditText.class);
        target.testText = Utils.findRequiredViewAsType(source, R.id.test_text, "field 'testText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jump_activity, "method 'onClick'");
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
        CustomJumpActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityIdInput = null;
        target.testText = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
