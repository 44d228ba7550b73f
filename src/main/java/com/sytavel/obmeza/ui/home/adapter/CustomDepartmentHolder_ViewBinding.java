/*
 * Butter Knife binding for CustomDepartmentHolder. The constructor finds the required title text
 * view and list RecyclerView in source and assigns them to the holder. unbind nulls both fields
 * and throws if it is called a second time, because the target reference is cleared on the first
 * call.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CustomDepartmentHolder_ViewBinding implements Unbinder {
    private CustomDepartmentHolder target;

    @UiThread
    public CustomDepartmentHolder_ViewBinding(CustomDepartmentHolder target, View source) {
        this.target = target;

        target.crowdTitle = Utils.findRequiredViewAsType(source, R.id.crowd_title, "field 'crowdTitle'", TextView.class);
        target.crowdList = Utils.findRequiredViewAsType(source, R.id.crowd_list, "field 'crowdList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDepartmentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.crowdTitle = null;
        target.crowdList = null;
    }
}
