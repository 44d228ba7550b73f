/*
 * Holds a list footer and, when the item view is a ListFooterLoadView, puts it into its loading
 * state both when the holder is created and on each bind, so a recycled footer shows loading
 * again.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    public LoadMoreHolder(@NonNull View itemView) {
        super(itemView);
        if(itemView instanceof ListFooterLoadView) ((ListFooterLoadView)itemView).onLoadingStart();
    }

    public void onBindViewHolder(){
        if (itemView instanceof ListFooterLoadView) {
            ((ListFooterLoadView) itemView).onLoadingStart();
        }
    }
}
