/*
 * Click callback that receives the root view, the clicked view, its id and optional data.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import android.view.View;

import androidx.annotation.Nullable;

public interface OnMappingViewsClickListener<T> {
    void onViewClick(View root, View v, int viewId, @Nullable T data);
}
