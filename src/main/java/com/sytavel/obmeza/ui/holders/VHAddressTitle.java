/*
 * Renders the title row of an address list for items of mixed type. An ABCIndexBean shows its
 * text, a String shows unchanged, and a Map shows its "name" and "abbreviation" entries joined by
 * a hyphen. The row is inflated from the parent, and the itemView argument is ignored.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;

import java.util.List;
import java.util.Map;

public class VHAddressTitle<T> extends MyBaseViewHolder<T> {

    @BindView(R.id.text)
    public TextView textView;

    public VHAddressTitle(ListAdapter adapter, @NonNull ViewGroup parent, List itemList, View itemView, OnItemClickListener2 listener) {
        super(adapter,parent, itemList, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_title4, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(int position, T item) {
        // A null item returns early, so the text from the previous bind stays on screen. The same
        // happens for an item that is none of the three handled types.
        if (item == null) return;

        if (item instanceof ABCIndexBean) {
            textView.setText(((ABCIndexBean) item).getText());
        }

        if (item instanceof String) {
            textView.setText((String) item);
        }

        if (item instanceof Map) {
            Map map = (Map) item;
            // For example, name "Texas" and abbreviation "TX" give "Texas-TX". A missing key
            // appears as "null" through string concatenation.
            textView.setText(map.get("name")+"-"+map.get("abbreviation"));
        }
    }
}
