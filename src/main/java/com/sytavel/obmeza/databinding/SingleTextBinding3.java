/*
 * Gives subclasses a base binding with one non-null TextView, stored once at construction, for
 * layouts that expose a single title view.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView mTitle;

    protected SingleTextBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitle = title;
    }
}
