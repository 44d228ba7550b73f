/*
 * Lists currencies in rows built from the language-select row layout. onBindViewHolder passes each
 * holder its position, its item, the context and this adapter, and the holder reaches the click
 * listener through the adapter.
 */
package com.sytavel.obmeza.ui.currency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Currency;

public class CurrencySetAdapter extends BaseRecycleAdapter<Currency> {
    public CurrencySetAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always makes a CurrencySetHolder.
        CurrencySetHolder myHolder = (CurrencySetHolder)holder;
        myHolder.onBindView(position, mDataList.get(position), mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_language_select_style, parent, false);
        return new CurrencySetHolder(view);
    }
}
