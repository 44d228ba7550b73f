/*
 * Keeps a frame layout and a common header view as final fields. A subclass fills them once
 * through the protected constructor, after the shared arguments reach ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderFrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final com.selvenor.view.CommonHeaderView headerView;

    protected HeaderFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frame, com.selvenor.view.CommonHeaderView headerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.headerView = headerView;
    }
}
