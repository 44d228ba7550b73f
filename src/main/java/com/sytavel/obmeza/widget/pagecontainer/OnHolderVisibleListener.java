/*
 * Callback that receives a list of RecyclerView view holders reported as visible.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface OnHolderVisibleListener {
    void onHolderVisible(List<RecyclerView.ViewHolder> holders);
}
