/*
 * Abstract data-binding holder for a layout with a root ConstraintLayout, a PatCircleImageView
 * named avatar and a name TextView. A subclass passes the three views to the constructor, which
 * stores them in final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

public abstract class AvatarBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PatCircleImageView avatar;

    @NonNull
    public final TextView name;

    protected AvatarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, PatCircleImageView avatar, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.name = name;
    }
}
