/*
 * Butter Knife binding for CustomDepartmentItemHolder. The constructor looks up the image, title
 * and label views in source and stores them in the holder's fields. unbind clears those fields and
 * may run only once.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CustomDepartmentHolder$CustomDepartmentItemHolder_ViewBinding implements Unbinder {
    private CustomDepartmentHolder.CustomDepartmentItemHolder target;

    @UiThread
    public CustomDepartmentHolder$CustomDepartmentItemHolder_ViewBinding(CustomDepartmentHolder.CustomDepartmentItemHolder target,
                                                                         View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field name goes into that error message.
        target.departmentImg = Utils.findRequiredViewAsType(source, R.id.department_img, "field 'departmentImg'", ImageView.class);
        target.departmentTitle = Utils.findRequiredViewAsType(source, R.id.department_title, "field 'departmentTitle'", TextView.class);
        target.departmentLabel = Utils.findRequiredViewAsType(source, R.id.department_label, "field 'departmentLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDepartmentHolder.CustomDepartmentItemHolder target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.departmentImg = null;
        target.departmentTitle = null;
        target.departmentLabel = null;
    }
}
