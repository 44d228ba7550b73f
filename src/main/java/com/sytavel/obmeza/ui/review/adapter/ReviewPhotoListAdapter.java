/*
 * Adapter for ReviewPhotoBean items in the photo wall grid, each bound by a ReviewPhotoListHolder
 * inflated from item_review_photo. getTrackParams builds exposure data for one position: the ref
 * id from setRefId, the review id, a 1-based position number and the event name. Both map keys
 * point to that one params object.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.ReviewPhotoBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONObject;

import tracking2.TrackingKeys;

public class ReviewPhotoListAdapter extends BaseTrackAdapter<ReviewPhotoBean> {
    private long refId;

    public ReviewPhotoListAdapter(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // The shared map is cleared so stale keys from another position are not reported.
        trackParams.clear();
        JSONObject params = new JSONObject();
        try {
            params.put("ref_id", refId);
            // A bad position or a null item throws here. The exception is caught and logged,
            // leaving params only partly filled.
            params.put("comment_id", mDataList.get(position).getId());
            // getPosition is shifted to 1-based, as in the activity's click event.
            params.put("position_number", mDataList.get(position).getPosition() + 1);
            params.put(TrackingKeys.eventName, "product_reviews_media_list_images");
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackParams.put(String.format("photo_wall-image-%s",
                EventParams.formatThreeDigits(position + 1)), params);
        // The second key joins the media-list ref and the photo_wall ref with
        // TrackingKeys.newTrackTag. For position 0, both parts use formatThreeDigits(1).
        trackParams.put(String.format("product_reviews_media_list-images-default-%s",
                EventParams.formatThreeDigits(position + 1)) + TrackingKeys.newTrackTag +
                String.format("photo_wall-image-%s",
                        EventParams.formatThreeDigits(position + 1)), params);
        return trackParams;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ReviewPhotoListHolder)holder).onBindView(position, mDataList.get(position), mContext, ReviewPhotoListAdapter.this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReviewPhotoListHolder(inflater.inflate(R.layout.item_review_photo,viewGroup,false));
    }
}
