package com.sytavel.obmeza.ui.home.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Default behaviour of the BindableHolder and ItemLifecycle hooks, for holders that keep it.
 */
public final class ItemDecorations {

    private ItemDecorations() {
    }

    /**
     * No offsets: the item is laid out edge to edge.
     */
    public static void getItemOffsets(@NonNull ItemLifecycle item, @NonNull Rect outRect, @NonNull View view,
                                      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }

    /**
     * Nothing beyond the full bind, which the adapter has already run.
     */
    public static void onBindPayloads(@NonNull BindableHolder<?> item, RecyclerView.ViewHolder holder, int position, List payloads) {
    }
}
