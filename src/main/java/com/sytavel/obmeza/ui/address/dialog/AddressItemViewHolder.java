/*
 * Shows one address suggestion row and turns a tap on it into a selection callback. bind stores
 * the item and renders its text with bold highlight ranges, followed by its description, and hides
 * the arrow for items of type "Address". The click handler reads that stored item and the current
 * query from the supplier. It calls onAddressSelected for addresses and onContainerSelected for
 * any other type.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoqateUtil;

import java.util.List;

import callback.ConditionSupplier;

public class AddressItemViewHolder {
    private final TextView addressText;
    private final ImageView arrowView;
    private LoqateUtil.LoqateSimpleData item;

    public AddressItemViewHolder(@NonNull View itemView, AddressSelectListener listener, ConditionSupplier<String> querySupplier) {
        addressText = itemView.findViewById(R.id.address_text);
        arrowView = itemView.findViewById(R.id.container_arrow);
        // The lambda captures the listener and supplier once, but the item is read at click time,
        // so a tap acts on whatever bind last stored.
        itemView.setOnClickListener((view)-> onItemClicked(listener, querySupplier, view));
    }

    private void applyHighlights(SpannableString spannableString,List<int[]> highlights) {
        if (highlights == null || highlights.isEmpty()) {
            return;
        }

        for(int[] highlight : highlights) {
            applyHighlight(spannableString, highlight);
        }
    }

    /**
     * Each range is [start, end) in characters of the row text. A range is skipped if it has a
     * negative index, an end before its start, or an index past the text length. For "10 Main St"
     * (length 10), [0, 2] bolds "10" and [3, 12] is dropped.
     */
    private void applyHighlight(SpannableString spannable, int[] highlight) {
        if (highlight[0] < 0 || highlight[1] < 0) {
            return;
        }
        if(highlight[1] < highlight[0]) {
            return;
        }
        if(highlight[0] > spannable.length() || highlight[1] > spannable.length()) {
            return;
        }
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                highlight[0],
                highlight[1],
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void onItemClicked(AddressSelectListener listener,
                                      ConditionSupplier querySupplier,
                                      View button) {
        if (item == null || listener == null) {
            return;
        }
        String query="";
        if (querySupplier != null) {
            // The query is read at click time so it matches the field's current text; without a
            // supplier it stays "".
            query=(String)querySupplier.onCall();
        }
        final LoqateUtil.LoqateSimpleData item = this.item;

        if ("Address".equalsIgnoreCase(item.Type)) {
            listener.onAddressSelected(item.Id,item.Text,query,item.mainAddress);
        }
        else {
            listener.onContainerSelected(item.Id,query,item.mainAddress);
        }
    }

    public void bind(int position, LoqateUtil.LoqateSimpleData simpleData) {
        this.item = simpleData;
        // A null item still replaces the stored item, so taps on this row are then ignored.
        if (simpleData==null){
            return;
        }

        SpannableString spannable = new SpannableString(simpleData.getText());
        applyHighlights(spannable, simpleData.getHighlight());

        addressText.setText(spannable);
        // append runs after setText, so the bold spans on the main text are kept and the
        // description is added unstyled.
        addressText.append(String.format(" %s", simpleData.Description));
        if("Address".equalsIgnoreCase(simpleData.Type)) {
            arrowView.setVisibility(View.GONE);
        }
        else {
            arrowView.setVisibility(View.VISIBLE);
        }
    }
}
