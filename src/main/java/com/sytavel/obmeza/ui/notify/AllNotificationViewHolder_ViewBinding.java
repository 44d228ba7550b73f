/*
 * Wires the five view fields of AllNotificationViewHolder by looking up each id in the given root
 * view. Each lookup is required and typed, so a missing view or one of the wrong class fails
 * during construction. unbind nulls the target reference first and then each field, so a second
 * call throws IllegalStateException instead of clearing the fields again.
 */
package com.sytavel.obmeza.ui.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class AllNotificationViewHolder_ViewBinding implements Unbinder {
    private AllNotificationViewHolder target;

    @UiThread
    public AllNotificationViewHolder_ViewBinding(AllNotificationViewHolder target, View view) {
        this.target = target;

        target.riv_avatar = Utils.findRequiredViewAsType(view, R.id.riv_avatar, "field 'riv_avatar'", ImageView.class);
        target.tv_type = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_unreadcount = Utils.findRequiredViewAsType(view, R.id.tv_unreadcount, "field 'tv_unreadcount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AllNotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.riv_avatar = null;
        target.tv_type = null;
        target.tv_content = null;
        target.tv_time = null;
        target.tv_unreadcount = null;
    }
}
