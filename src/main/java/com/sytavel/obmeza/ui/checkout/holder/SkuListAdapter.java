/*
 * Flattens checkout SKU groups into one RecyclerView list that mixes title strings and
 * Cart_records, and picks each row's type from the Java class of its entry. Titles are shown by
 * TitleHolder, and products by ProductListViewHolder over the productlist3 layout. The list is
 * filled only in the constructor and never changed afterward.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.CheckoutResponse;

import java.util.ArrayList;

@Keep
public class SkuListAdapter extends RecyclerView.Adapter{

    /**
     * Holds String titles and Cart_records side by side; the class of each element decides its
     * view type.
     */
    private final ArrayList<Object> mDataList = new ArrayList<>();

    private static final int view_type_title = 0;
    private static final int view_type_sku = 1;

    public SkuListAdapter(ArrayList<CheckoutResponse.SkuList> skuLists) {
        mDataList.clear();
        if (skuLists == null) return;
        for (CheckoutResponse.SkuList item : skuLists) {
            // Null groups are skipped entirely.
            if (item == null) continue;
            // A title is added only for a group with a non-empty title and at least one product. A
            // titled group with no products adds nothing, and an untitled group adds its products
            // with no header.
            if (!TextUtils.isEmpty(item.title) && item.products != null && !item.products.isEmpty()) {
                mDataList.add(item.title);
            }
            if (item.products == null) continue;
            mDataList.addAll(item.products);
        }
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    private Object getItem(int position) {
        if (position < 0) return null;
        if (position >= mDataList.size()) return null;
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof String) return view_type_title;
        if (item instanceof Cart_records) return view_type_sku;
        // Any other value, including null, falls back to the title type; onBindViewHolder then
        // binds nothing because the value is not a String.
        return view_type_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == view_type_sku)
            return new ProductListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_recycle_item_productlist3, parent, false));
        else return new TitleHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);

        // The holder type and the item type are both checked, so a mismatch leaves the row unbound
        // instead of throwing ClassCastException.
        if (holder instanceof ProductListViewHolder) {
            if (item instanceof Cart_records)
                ((ProductListViewHolder) holder).onBindViewHolder(holder.itemView.getContext(), position, (Cart_records) item);
        } else if (holder instanceof TitleHolder) {
            if (item instanceof String)
                ((TitleHolder) holder).onBind((String) item);
        }
    }

}
