package com.sytavel.obmeza.ui.leaderboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseTrackAdapter;
import com.sytavel.obmeza.bean.leaderboard.LeaderBoarderTabBean;
import com.sytavel.obmeza.ui.leaderboard.holder.LeaderboardTabHolder;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter tabs of the leaderboard. The selection is kept as the selected tab's id; -1 selects
 * none.
 */
public class LeaderboardTabAdapter extends BaseTrackAdapter<LeaderBoarderTabBean> {
    private int selectedPosition = -1;

    public LeaderboardTabAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaderboardTabHolder(inflater.inflate(R.layout.item_leaderboard_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LeaderboardTabHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        trackParams.clear();
        LeaderBoarderTabBean bean = getValue(position);
        if (bean == null) {
            return trackParams;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("category_id", bean.getId());
            params.put("category_name", bean.getExposeName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackParams.put(String.format("ranking-topic-%s", EventParams.formatThreeDigits(position + 1)), params);
        return trackParams;
    }
}
