/*
 * List row placed at the top of the first history page; it inflates a fixed record-header layout
 * and binds nothing, so its Boolean item is ignored.
 */
package com.sytavel.obmeza.ui.wallet;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public final class WalletHeaderVH extends BasicViewHolder<Boolean> {

    @Keep
    public WalletHeaderVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_wallet_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(int pos, Boolean data) {

    }
}
