/*
 * RecyclerView adapter showing products framed by an optional header and footer view. Positions
 * run header (at 0 when present), then products, then footer; getItemViewType labels them 1001, 0
 * and 1002, and onCreateViewHolder, onBindViewHolder and getSpanSize branch on those codes.
 * setProducts replaces the list contents and stores the sourceId that each new
 * ConfirmRecommendHolder receives. updateFavorite changes a product's favorite flag and returns
 * the adapter position to refresh.
 */
package com.sytavel.obmeza.ui.orderconfirm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.orderconfirm.holder.ConfirmRecommendHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmAdapter extends RecyclerView.Adapter {
    /**
     * Created on the first setProducts and reused afterwards; while null, getItemCount and
     * getItemViewType treat it as empty.
     */
    private List<ProductBean> products;
    private long sourceId;

    private View headerView;

    private View footerView;

    public void setFooterView(View view) {
        this.footerView = view;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private int getExtraItemCount() {
        return (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    /**
     * Fills the adapter's own list with the given elements rather than keeping the caller's list,
     * then refreshes every row.
     */
    public void setProducts(List<ProductBean> products, long sourceId) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        if (this.products.size() > 0) {
            this.products.clear();
        }
        this.products.addAll(products);

        this.sourceId = sourceId;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (products == null || products.size() == 0 ? 0 : products.size()) + getExtraItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int productCount = products == null ? 0 : products.size();
        // With a header, products shift by one: 3 products put the header at 0, products at 1–3
        // and the footer at 4.
        if (hasHeader()) {
            if (position == 0) {
                return 1001;
            }
            else if (position <= productCount) {
                return 0;
            }
            return 1002;
        }
        else if (position < productCount) {
            return 0;
        }
        return 1002;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1001:
                return new PlainViewHolder(headerView);
            case 1002:
                return new PlainViewHolder(footerView);
        }
        // Any other type, i.e. 0, gets a product holder.
        return new ConfirmRecommendHolder(parent, sourceId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders need no binding; product rows subtract the header offset to
        // index the list.
        if (getItemViewType(position) == 0) {
            ((ConfirmRecommendHolder) holder).onBindViewHolder(position - (hasHeader() ? 1 : 0), products.get(position - (hasHeader() ? 1 : 0)));
        }
    }

    /**
     * Each position serves as its own id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class PlainViewHolder extends RecyclerView.ViewHolder {

        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Product rows take 1 span, header and footer 2.
     */
    public int getSpanSize(int position) {
        if (getItemViewType(position) == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * index is tried first as a quick check; on a miss, the list is searched by product_id.
     * Returns the adapter position (list index plus 1 with a header) when the flag changed, -1
     * when it already matched or no product has that id, and the given index unchanged when the
     * list is null.
     */
    public int updateFavorite(int index, boolean isFavorite, long product_id) {
        if (products == null) {
            return index;
        }
        if (index >= 0 && index < products.size()) {
            ProductPojo p = products.get(index);
            if (p.product_id == product_id) {
                if (p.is_favorite != (isFavorite ? 1 : 0)) {
                    p.is_favorite = isFavorite ? 1 : 0;
                    return index + (hasHeader() ? 1 : 0);
                }
                return -1;
            }
        }
        for (int j = 0, s = products.size(); j < s; j++) {
            ProductPojo p = products.get(j);
            if (p.product_id == product_id) {
                if (p.is_favorite != (isFavorite ? 1 : 0)) {
                    p.is_favorite = isFavorite ? 1 : 0;
                    return j + (hasHeader() ? 1 : 0);
                }
                return -1;
            }
        }
        return -1;
    }
}
