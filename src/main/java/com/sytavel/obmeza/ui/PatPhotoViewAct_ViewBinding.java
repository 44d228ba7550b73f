/*
 * Binds PatPhotoViewAct's viewpager field to the R.id.viewpager view. The one-argument constructor
 * searches the window's decor view. findRequiredViewAsType fails if the view is missing or has the
 * wrong type. unbind nulls both the field and its own target, so calling it a second time throws
 * IllegalStateException.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PatPhotoViewAct_ViewBinding implements Unbinder {
    private PatPhotoViewAct target;

    @UiThread
    public PatPhotoViewAct_ViewBinding(PatPhotoViewAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatPhotoViewAct_ViewBinding(PatPhotoViewAct target, View source) {
        this.target = target;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'",
                ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatPhotoViewAct target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
    }
}
