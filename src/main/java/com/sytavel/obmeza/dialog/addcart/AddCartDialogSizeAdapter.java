/*
 * Recycler adapter for the size choices in the add-to-cart dialog. It holds the selected size,
 * rebinds every row when the selection changes, and passes itself to each holder so the holder can
 * mark its row.
 */
package com.sytavel.obmeza.dialog.addcart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Option_2;

public class AddCartDialogSizeAdapter extends BaseRecycleAdapter<Option_2.SizeData> {
    /**
     * Holders match it against their row by option_value_id, and null leaves every row unselected.
     */
    private Option_2.SizeData selectedSize;

    public AddCartDialogSizeAdapter(Context context) {
        super(context);
    }

    public Option_2.SizeData getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(Option_2.SizeData selectedSize) {
        this.selectedSize = selectedSize;
        // Rebinding all rows clears the previously selected row's state.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is the same item_add_cart_size layout the group adapter uses.
        View view = inflater.inflate(R.layout.item_add_cart_size,  parent, false);
        return new AddCartDialogSizeHolder(view);
    }

    /**
     * The holder receives this adapter so it can read getSelectedSize.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AddCartDialogSizeHolder)holder).onBindView(position, mDataList.get(position), mContext, this);
    }
}
