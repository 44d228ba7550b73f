package com.sytavel.obmeza.ui.home.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks a home list holder gives its list: the exposure report of what it shows and the offsets
 * of its item (see ItemDecorations for the default).
 */
public interface ItemLifecycle {
    void reportExposure();

    void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state);
}
