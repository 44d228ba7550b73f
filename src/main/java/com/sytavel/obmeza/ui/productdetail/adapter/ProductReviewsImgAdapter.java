/*
 * Shows a product's review images, given as strings, in item_product_reviews_img cells. Each
 * holder is handed this adapter so it can read the dark mode flag set by the caller.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.ui.productdetail.holder.ProductReviewsImgHolder;

import java.util.Map;

public class ProductReviewsImgAdapter extends BaseTrackAdapter<String> {
/**
 * Light mode applies until setDarkMode is called.
 */
private boolean darkMode = false;
  public ProductReviewsImgAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public Map<String, Object> getTrackParams(int position) {
    // No tracking parameters are reported for any position.
    return null;
  }

  public boolean isDarkMode() {
    return darkMode;
  }

  public void setDarkMode(boolean darkMode) {
    this.darkMode = darkMode;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((ProductReviewsImgHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ProductReviewsImgHolder(inflater.inflate(R.layout.item_product_reviews_img, parent, false));
  }

}
