/*
 * Recycler adapter for the group choices in the add-to-cart dialog. It holds the selected group,
 * rebinds every row when the selection changes, and passes itself to each holder so the holder can
 * tell whether its row is selected.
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

public class AddCartDialogGroupAdapter extends BaseRecycleAdapter<Option_2.Group> {
    /**
     * Holders match it against their row by group.group_name_en, and null leaves every row
     * unselected.
     */
    private Option_2.Group selectedGroup;

    public AddCartDialogGroupAdapter(Context context) {
        super(context);
    }

    public Option_2.Group getSelectedGroup() {
        return selectedGroup;
    }

    public void setSelectedGroup(Option_2.Group selectedGroup) {
        this.selectedGroup = selectedGroup;
        // Rebinding all rows clears the selected state from the previously chosen row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the size item layout, so group rows look like size rows.
        View view = inflater.inflate(R.layout.item_add_cart_size,  parent, false);
        return new AddCartDialogGroupHolder(view);
    }

    /**
     * The holder receives this adapter so it can read getSelectedGroup.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AddCartDialogGroupHolder)holder).onBindView(position, mDataList.get(position), mContext, this);
    }
}
