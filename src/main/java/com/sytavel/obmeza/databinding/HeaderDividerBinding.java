/*
 * Stores a common header view, a plain divider view and a linear content layout as final fields. A
 * subclass supplies them through the protected constructor once ViewDataBinding has taken the
 * component, root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderDividerBinding extends ViewDataBinding {

    @NonNull
    public final com.selvenor.view.CommonHeaderView headerView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final LinearLayout content;

    protected HeaderDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.selvenor.view.CommonHeaderView headerView, android.view.View divider,
        LinearLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.divider = divider;
        this.content = content;
    }
}
