/*
 * Adapter for a list of image URLs, each shown by a ReviewImgHolder inflated from
 * item_review_img_show. setIds stores the product and comment ids that every position's tracking
 * params carry. Until it runs, both ids are 0.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONObject;

public class ReviewImgPagerAdapter extends BaseTrackAdapter<String> {
    private long refId;
    private long commentId;

    public ReviewImgPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // The adapter's shared trackParams map is cleared first, so each call returns only this
        // position's entry. The same map object is refilled by the next call.
        trackParams.clear();
        JSONObject params=new JSONObject();
        try {
            params.put("comment_id", commentId);
            params.put("ref_id", refId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackParams.put(String.format("reviews-image-slide-number",
                EventParams.formatThreeDigits(position + 1)), params);
        return trackParams;
    }

    public void setIds(long refId, long commentId) {
        this.refId = refId;
        this.commentId = commentId;
    }

    /**
     * The cast relies on onCreateViewHolder creating only ReviewImgHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ReviewImgHolder) holder).onBindView(position, mDataList.get(position), mContext, ReviewImgPagerAdapter.this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReviewImgHolder(inflater.inflate(R.layout.item_review_img_show, viewGroup, false));
    }
}
