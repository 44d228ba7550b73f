/*
 * Base binding for a layout with a constraint root, a circular image and a name text. A subclass
 * resolves the three views and hands them to the constructor, which keeps them in final public
 * fields that callers read directly.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.CircleImageView;

public abstract class AbstractCircleAvatarBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameView;

    protected AbstractCircleAvatarBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, CircleImageView avatarView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameView = nameView;
    }
}
