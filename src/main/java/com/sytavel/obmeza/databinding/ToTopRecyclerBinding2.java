/*
 * Abstract binding holding a ToTopImageView and a PullRecycler; subclasses pass both views, along
 * with the binding component, root and local field count, up to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.widget.ToTopImageView;

public abstract class ToTopRecyclerBinding2 extends ViewDataBinding {
    @NonNull
    public final ToTopImageView toTopButton;
    @NonNull
    public final PullRecycler recycler;

    protected ToTopRecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount, ToTopImageView toTopButton, PullRecycler recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toTopButton = toTopButton;
        this.recycler = recycler;
    }
}
