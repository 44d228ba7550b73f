/*
 * RecyclerView holder that gives a row an AddressItemViewHolder with no query supplier, so a
 * selection from it reports an empty query.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class LoqateHolder extends RecyclerView.ViewHolder {

    private final AddressItemViewHolder itemHolder;

    public LoqateHolder(@NonNull View itemView, AddressSelectListener listener) {
        super(itemView);
        itemHolder = new AddressItemViewHolder(itemView, listener, null);

    }


}
