package com.sytavel.obmeza.ui.leaderboard.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.bean.leaderboard.LeaderBoarderTabBean;
import com.sytavel.obmeza.bean.LeaderboardResponse;
import com.sytavel.obmeza.ui.leaderboard.holder.LeaderboardFootHolder;
import com.sytavel.obmeza.ui.leaderboard.holder.LeaderboardHolder;
import com.sytavel.obmeza.ui.leaderboard.holder.LeaderboardOtherHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

/**
 * The leaderboard list: the ranked products (footer flag 0, full width), one footer row (flag 1)
 * with the related rankings, then the related products (flag 2) two per row.
 */
public class LeaderboardAdapter extends BaseTrackAdapter<LeaderProductBean> {
    private static final int TYPE_RANKED = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_OTHER = 2;

    /** Position of the first item after the footer row; the two-column items count from here. */
    public int footerPosition = -1;
    private long rankingId;
    private LeaderboardResponse response;
    private LeaderBoarderTabBean selectedTab;

    public LeaderboardAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the list with the response's ranked products. The footer row is added afterwards
     * by addFooter().
     */
    public void setRankingData(long rankingId, LeaderboardResponse response, LeaderBoarderTabBean selectedTab) {
        this.rankingId = rankingId;
        this.response = response;
        this.selectedTab = selectedTab;
        footerPosition = -1;
        setDataList(response == null ? null : response.getProducts());
    }

    public LeaderboardResponse getResponse() {
        return response;
    }

    /**
     * Appends the footer row once, followed by the products of the related ranking. A second call
     * changes nothing.
     */
    public void addFooter() {
        if (footerPosition >= 0) {
            return;
        }
        LeaderProductBean footer = new LeaderProductBean();
        footer.setFooter(TYPE_FOOTER);
        addData(footer);
        footerPosition = mDataList.size();
        if (response != null && response.getMoreBean() != null && response.getMoreBean().getProducts() != null) {
            for (LeaderProductBean bean : response.getMoreBean().getProducts()) {
                bean.setFooter(TYPE_OTHER);
                addData(bean);
            }
        }
    }

    /** Two spans for ranked rows, the footer and the load-more row; one for related products. */
    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_OTHER ? 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        LeaderProductBean bean = getValue(position);
        if (bean == null) {
            return TYPE_RANKED;
        }
        if (bean.getIsFooter() == TYPE_FOOTER) {
            return TYPE_FOOTER;
        }
        return bean.getIsFooter() == TYPE_OTHER ? TYPE_OTHER : TYPE_RANKED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                return new LeaderboardFootHolder(inflater.inflate(R.layout.item_leaderboard_foot, parent, false));
            case TYPE_OTHER:
                return new LeaderboardOtherHolder(inflater.inflate(R.layout.item_leaderboard_other, parent, false));
            default:
                return new LeaderboardHolder(inflater.inflate(R.layout.item_leaderboard_product, parent, false));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder<LeaderProductBean>) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // The same map is reused, so a result is overwritten by the next call.
        trackParams.clear();
        LeaderProductBean bean = getValue(position);
        if (bean == null || bean.getIsFooter() == TYPE_FOOTER) {
            return trackParams;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("ref_id", bean.product_id);
            params.put("type", "product");
            params.put("ranking_id", rankingId);
            if (selectedTab != null) {
                params.put("category_id", selectedTab.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String pitPosition = String.format("ranking-product-%s", EventParams.formatThreeDigits(position + 1));
        trackParams.put(pitPosition, params);
        trackParams.put(pitPosition + TrackingKeys.newTrackTag + pitPosition, params);
        return trackParams;
    }
}
