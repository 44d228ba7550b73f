/*
 * Plain RecyclerView holder that wraps a given item view and has no binding logic of its own.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreHolder extends RecyclerView.ViewHolder {
    public LoadMoreHolder(@NonNull View itemView) {
        super(itemView);
    }
}
