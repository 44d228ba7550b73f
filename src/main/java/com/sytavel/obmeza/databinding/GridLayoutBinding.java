/*
 * Wraps a view that must be a GridLayout so it can be returned through ViewBinding.getRoot.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridLayoutBinding implements ViewBinding {

    @NonNull
    private final GridLayout gridLayout;

    private GridLayoutBinding(@NonNull GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }

    @NonNull
    public static GridLayoutBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException whose message is rootView. A view
        // that is not a GridLayout fails at the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new GridLayoutBinding((GridLayout) rootView);
    }

    @NonNull
    @Override
    public GridLayout getRoot() {
        return gridLayout;
    }

}
