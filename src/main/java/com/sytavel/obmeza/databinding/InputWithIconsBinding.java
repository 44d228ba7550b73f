/*
 * Abstract holder for an input row: a subclass passes an EditText and two ImageViews, which are
 * stored as final public fields after the base ViewDataBinding setup.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputWithIconsBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputField;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ImageView searchIcon;

    protected InputWithIconsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputField
        , ImageView clearIcon
        , ImageView searchIcon
        ) {
        // The parameter order fixes the mapping: input, then clear icon, then search icon. The two
        // icons share a type, so a swap still compiles.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
    }
}
