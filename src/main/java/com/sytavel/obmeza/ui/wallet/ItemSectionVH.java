/*
 * List row that shows one section title string in a single text view, such as the month label
 * WalletHistoryLoader inserts between record groups.
 */
package com.sytavel.obmeza.ui.wallet;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public final class ItemSectionVH extends BasicViewHolder<String> {
    @BindView(android.R.id.text1)
    TextView text1;

    /**
     * viewType is ignored; the row is inflated with parent only for its layout params and is not
     * attached.
     */
    @Keep
    public ItemSectionVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_section, parent, false));
    }

    @Override
    public void onBindViewHolder(int pos, String s) {
        text1.setText(s);
    }
}
