/*
 * Contract for rendering a home module: its layout, an optional callback, and binding nullable
 * data.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public interface LunaModuleDelegate<D> {
    @LayoutRes
    int getLayoutId();

    <CB> void setListener(CB cb);

    void bind(View view, @Nullable D data);
}
