/*
 * Fills one checkout section that shows a title and a horizontal strip of product images from a
 * CheckoutResponse.SkuList. The constructor looks up both views once; refreshRecyclerView then
 * sets a fresh adapter of SkuImageHolder items, and setTitle shows or hides the heading.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.CheckoutResponse;
import com.sytavel.obmeza.ui.checkout.holder.SkuImageHolder;

import java.util.List;

public class ItemSkuList {
    private final TextView title;
    private final RecyclerView recyclerView;
    private final boolean newSkinV9_7;

    /**
     * itemView must contain views with the ids title and recyclerView; they are found once and
     * reused by every later call.
     */
    public ItemSkuList(View itemView, boolean newSkinV9_7) {
        title = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        this.newSkinV9_7 = newSkinV9_7;
    }

    public void refreshRecyclerView(Context context, CheckoutResponse.SkuList itemSkuList) {

        List<Cart_records> products = itemSkuList.products;
        // With no products the method returns early and leaves any adapter from an earlier call on
        // screen.
        if (products == null || products.isEmpty()) {
            return;
        }
        BaseRecycleAdapter<Cart_records> adapter = new BaseRecycleAdapter<Cart_records>(context) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof SkuImageHolder) {
                    ((SkuImageHolder) holder).onUpdate(position, getValue(position));
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SkuImageHolder(context);
            }
        };
        // The decoration is added only when none exists, so repeated refreshes don't stack extra
        // spacing.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new CheckoutSkuListDecoration(newSkinV9_7));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter.setDataList(products);
    }

    public void setTitle(String titleStr) {
        // An empty or null title hides the view; the text is still set, so the view never keeps an
        // older title.
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        title.setText(titleStr);
    }
}
