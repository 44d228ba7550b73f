/*
 * Inflates item_create_card as a row that shows no item data: binding does nothing, and the row is
 * offered as its own single click view.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class CreateCardHolder extends BasicViewHolder<String> {

    @Keep
    public CreateCardHolder(int viewType, @NonNull ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_create_card, container, false));
    }

    @Override
    public void onBindViewHolder(int position, String item) {
    }

    @Nullable
    @Override
    public View[] pullClickEventViews() {
        // The whole row, not a child view, is offered as the click view.
        return new View[]{itemView};
    }
}
