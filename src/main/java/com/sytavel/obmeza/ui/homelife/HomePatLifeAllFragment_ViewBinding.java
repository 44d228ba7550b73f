/*
 * Binds HomePatLifeAllFragment's fragContainer to frag_container and throws at construction if
 * that view is missing or is not a FrameLayout. unbind clears the field once and throws on a
 * repeated call.
 */
package com.sytavel.obmeza.ui.homelife;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomePatLifeAllFragment_ViewBinding implements Unbinder {
    private HomePatLifeAllFragment target;

    @UiThread
    public HomePatLifeAllFragment_ViewBinding(HomePatLifeAllFragment target, View source) {
        this.target = target;
        target.fragContainer = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePatLifeAllFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the field is cleared, so a second unbind hits the check above.
        this.target = null;
        target.fragContainer = null;
    }
}
