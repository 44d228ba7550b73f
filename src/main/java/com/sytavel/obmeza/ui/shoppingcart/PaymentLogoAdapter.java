/*
 * Shows a list of String items, one PaymentLogoHolder row each, using the item_payment_logo
 * layout.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.shoppingcart.holder.PaymentLogoHolder;

public class PaymentLogoAdapter extends BaseRecycleAdapter<String> {

    public PaymentLogoAdapter(Context context) {
        super(context);
    }

    /**
     * The cast assumes every holder came from onCreateViewHolder; the string at this position goes
     * to the holder together with the context and this adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PaymentLogoHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView can add the row itself.
        return new PaymentLogoHolder(inflater.inflate(R.layout.item_payment_logo, parent, false));
    }
}
