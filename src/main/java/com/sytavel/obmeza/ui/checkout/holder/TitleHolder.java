/*
 * Row holder that inflates the product_list_title layout and shows a given string in its title
 * text view. The text view is looked up again on every bind rather than cached.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class TitleHolder extends RecyclerView.ViewHolder {
    public TitleHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_title, parent, false));
    }

    public void onBind(String item) {
        ((TextView)itemView.findViewById(R.id.title)).setText(item);
    }
}
