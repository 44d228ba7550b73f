package com.sytavel.obmeza.ui.leaderboard.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.ui.leaderboard.holder.LeaderFooterFootHolder;
import com.sytavel.obmeza.ui.leaderboard.holder.LeaderFooterProductHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of one related ranking in a horizontal row. An item with is_more set becomes the
 * "view more" cell, titled by the ranking's text.
 */
public class LeaderboardFooterAdapter extends BaseTrackAdapter<LeaderProductBean> {
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_MORE = 1;

    private long rankingId;
    private String exposeTitle;
    private String viewMoreTitle;
    private int tabId;

    public LeaderboardFooterAdapter(Context context) {
        super(context);
    }

    public void setRankingInfo(long rankingId, String exposeTitle, String viewMoreTitle, int tabId) {
        this.rankingId = rankingId;
        this.exposeTitle = exposeTitle;
        this.viewMoreTitle = viewMoreTitle;
        this.tabId = tabId;
    }

    public String getViewMoreTitle() {
        return viewMoreTitle;
    }

    @Override
    public int getItemViewType(int position) {
        LeaderProductBean bean = getValue(position);
        return bean != null && bean.is_more ? TYPE_MORE : TYPE_PRODUCT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new LeaderFooterFootHolder(inflater.inflate(R.layout.item_leaderboard_footer_more, parent, false));
        }
        return new LeaderFooterProductHolder(inflater.inflate(R.layout.item_leaderboard_footer_product, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder<LeaderProductBean>) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        trackParams.clear();
        LeaderProductBean bean = getValue(position);
        if (bean == null || bean.is_more) {
            return trackParams;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("ref_id", bean.product_id);
            params.put("type", "product");
            params.put("ranking_id", rankingId);
            params.put("ranking_title", exposeTitle);
            params.put("category_id", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackParams.put(String.format("ranking-related-%s-%s", rankingId, EventParams.formatThreeDigits(position + 1)), params);
        return trackParams;
    }
}
