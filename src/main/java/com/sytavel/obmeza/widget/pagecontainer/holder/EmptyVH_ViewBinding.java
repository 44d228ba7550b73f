/*
 * Finds the three views of an EmptyVH by id under the given root and stores them in the holder's
 * fields, and clears those fields again on unbind. findRequiredViewAsType throws if an id is
 * missing or the view has another type, and the error names the field.
 */
package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class EmptyVH_ViewBinding implements Unbinder {
    private EmptyVH target;

    @UiThread
    public EmptyVH_ViewBinding(EmptyVH target, View source) {
        this.target = target;

        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind finds null and throws instead of running
        // twice.
        this.target = null;

        target.ivEmpty = null;
        target.tvEmptyTitle = null;
        target.tvEmptyContent = null;
    }
}
