/*
 * Feeds CategoriesBean items to CartCategoryHolder rows and tracks one selected index.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartCategoryHolder;

public class CartCategoryAdapter extends BaseRecycleAdapter<CategoriesBean> {

    /**
     * Starts at 0, so the first category counts as selected before any call. The value is never
     * checked against the list size.
     */
    private int selectedIndex = 0; // 默认选中第一个

    public CartCategoryAdapter(Context context) {
        super(context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Redraws the whole list, so the previously selected row and the new one both rebind after a
     * single call.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Passes this adapter into each holder along with the item. The cast relies on
     * onCreateViewHolder being the only source of holders.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CartCategoryHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartCategoryHolder(inflater.inflate(R.layout.item_category_text, parent, false));
    }

}
