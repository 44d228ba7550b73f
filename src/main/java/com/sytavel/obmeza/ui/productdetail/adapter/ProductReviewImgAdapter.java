/*
 * Supplies the review image cells of the product detail page and the tracking parameters for each.
 * Every position gets one JSON object holding the comment id and the reference id set through
 * setRefId. That object is stored under two keys: a position key, and a page-prefixed key joined
 * to it by TrackingKeys.newTrackTag. The twelfth cell of a list of twelve or more is a view-more
 * cell with its own event name and keys.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.ReviewImgBean;
import com.sytavel.obmeza.ui.productdetail.holder.ProductReviewImgHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class ProductReviewImgAdapter extends BaseTrackAdapter<ReviewImgBean> {

  private boolean isLoading = false;
  private long refId;
  public ProductReviewImgAdapter(Context mContext) {
    super(mContext);
  }

  @Override
  public Map<String, Object> getTrackParams(int position) {
    // The inherited map is cleared and refilled on every call, so each result must be read before
    // the next call.
    trackParams.clear();
    JSONObject params = new JSONObject();
    // If the context is not a PageUri, the page name stays empty and every page-prefixed key and
    // event name starts with the bare suffix.
    String pageName = "";
    if (mContext instanceof PageUri) {
      pageName = ((PageUri)mContext).getPageName();
    }
    try {
      params.put("comment_id", mDataList.get(position).getId());
      params.put("ref_id", refId);
    }catch (Exception e){
      e.printStackTrace();
    }

    if (isMoreItem(position)) {
      try {
        params.put(TrackingKeys.eventName, String.format("%s_review_img_more", pageName));
      } catch (JSONException e) {
        e.printStackTrace();
      }

      trackParams.put("product_detail-reviews-photo_wall-viewmore-001", params);
      trackParams.put(String.format("%s-review-img_more-001", pageName) + TrackingKeys.newTrackTag + "product_detail-reviews-photo_wall-viewmore-001", params);

    } else {
      try {
        params.put(TrackingKeys.eventName, String.format("%s_review_img", pageName));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // For position 0 the key ends with formatThreeDigits(1), the one-based position.
      trackParams.put(String.format("reviews_with_images-%s", EventParams.formatThreeDigits(position+1)), params);

      trackParams.put(String.format("%s-review-img-%s", pageName, EventParams.formatThreeDigits(position+1)) + TrackingKeys.newTrackTag + String.format("reviews_with_images-%s", EventParams.formatThreeDigits(position+1)), params);

    }
    return trackParams;
  }

  /**
   * Lists shorter than 12 have no view-more cell. With 15 items, position 11 is the view-more cell
   * and positions 12 to 14 are ordinary.
   */
  public boolean isMoreItem(int position){
    if (mDataList.size() < 12){
      return false;
    }
    return position == 11;
  }

  public void setRefId(long refId){
    this.refId = refId;
  }
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      (( ProductReviewImgHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ProductReviewImgHolder(inflater.inflate(R.layout.item_product_review_img, parent, false));
  }

}
