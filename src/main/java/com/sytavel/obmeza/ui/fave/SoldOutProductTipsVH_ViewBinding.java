/*
 * Binds android.R.id.text1 of the tips row into SoldOutProductTipsVH.text1 and routes clicks on
 * that same view to onViewClicked through a DebouncingOnClickListener; unbind undoes both and
 * works only once.
 */
package com.sytavel.obmeza.ui.fave;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SoldOutProductTipsVH_ViewBinding implements Unbinder {
    private SoldOutProductTipsVH target;
    private View clickView;

    @UiThread
    public SoldOutProductTipsVH_ViewBinding(SoldOutProductTipsVH target, View source) {
        this.target = target;
        // findRequiredView throws if the layout has no text1; the view is both the bound field and
        // the click target, so it is kept in clickView for unbind.
        View view = Utils.findRequiredView(source, android.R.id.text1, "field 'text1' and method 'onViewClicked'");
        target.text1 = Utils.castView(view, android.R.id.text1, "field 'text1'", TextView.class);
        this.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SoldOutProductTipsVH target = this.target;
        // target is nulled before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.text1 = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
