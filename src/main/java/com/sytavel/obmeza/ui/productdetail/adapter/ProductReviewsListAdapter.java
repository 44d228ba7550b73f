/*
 * Shows the top reviews on the product detail page in item_product_reviews_new_style cells and
 * reports tracking parameters for each. Each cell gets one JSON object with the comment id and a
 * fixed event name. The object is stored under a position key, and again under that key repeated
 * after TrackingKeys.newTrackTag.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.ui.productdetail.holder.ProductReviewsHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONObject;

import tracking2.TrackingKeys;

public class ProductReviewsListAdapter extends BaseTrackAdapter<Product_reviews.CommentItem> {
private boolean darkMode = false;
  public ProductReviewsListAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public Map<String, Object> getTrackParams(int position) {
    // The inherited map is refilled on every call, so earlier results are overwritten.
    trackParams.clear();
    // Position 2 yields the prefix followed by formatThreeDigits(3), the one-based position.
    String trackingPosition = String.format("product_detail-top-reviews-%s", EventParams.formatThreeDigits(position+1));
    JSONObject params = new JSONObject();
    try {
      params.put("comment_id", mDataList.get(position).id);
      params.put(TrackingKeys.eventName, "product_detail_topreviews");
    }catch (Exception e){
      e.printStackTrace();
    }
    trackParams.put(trackingPosition, params);
    trackParams.put(trackingPosition + TrackingKeys.newTrackTag + trackingPosition, params);

    return trackParams;
  }

  public void setDarkMode(boolean darkMode) {
    this.darkMode = darkMode;
  }
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ProductReviewsHolder reviewsHolder = (ProductReviewsHolder) holder;
    // Both flags are set on every bind, before onBindView, because a recycled holder keeps the
    // values from its last bind.
    reviewsHolder.isDarkMode = this.darkMode;
    reviewsHolder.isProductDetailPage = true;
    reviewsHolder.onBindView(position, mDataList.get(position), mContext, this);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ProductReviewsHolder(inflater.inflate(R.layout.item_product_reviews_new_style, parent, false));
  }
}
