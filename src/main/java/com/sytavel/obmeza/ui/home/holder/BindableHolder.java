package com.sytavel.obmeza.ui.home.holder;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A home list holder that binds its own data: the adapter hands it the bean of its position, and
 * then the payloads of a partial bind.
 */
public interface BindableHolder<T> {
    void onBindViewHolder(int position, T data);

    /**
     * Called after the full bind with the payloads of the update; see ItemDecorations for the
     * default.
     */
    void onBindPayloads(RecyclerView.ViewHolder holder, int position, List payloads);
}
