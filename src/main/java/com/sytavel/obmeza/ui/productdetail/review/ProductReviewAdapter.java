/*
 * Shows a list of review comments, one row per item, each inflated from the new-style review
 * layout and filled by a ProductReviewsHolder.
 */
package com.sytavel.obmeza.ui.productdetail.review;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.ui.productdetail.holder.ProductReviewsHolder;

import java.util.Map;

public class ProductReviewAdapter extends BaseTrackAdapter<Product_reviews.CommentItem> {

    private final boolean darkMode;

    public ProductReviewAdapter(Context mContext, boolean darkMode) {
        super(mContext);
        this.darkMode = darkMode;
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // Returns null for every row, so no per-item tracking parameters are supplied.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder below creates only this holder type.
        ProductReviewsHolder productReviewsHolder = (ProductReviewsHolder) holder;
        // Set before binding so the holder's bind already sees the adapter-wide flag fixed at
        // construction.
        productReviewsHolder.isDarkMode = darkMode;
        productReviewsHolder.onBindView(position, mDataList.get(position), mContext , this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductReviewsHolder(inflater.inflate(R.layout.item_product_reviews_new_style, parent, false));
    }
}
