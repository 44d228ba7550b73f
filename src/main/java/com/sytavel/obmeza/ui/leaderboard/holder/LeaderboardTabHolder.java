/*
 * Binds one leaderboard tab. It shows the start view only on the first item, sets the tab name,
 * and marks the tab selected with a right-hand close icon when the adapter's selected value equals
 * this tab's id. Clicks are forwarded to the adapter's item listener with an empty tag.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.leaderboard.LeaderBoarderTabBean;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardTabAdapter;

public class LeaderboardTabHolder extends BaseHolder<LeaderBoarderTabBean> {
    @BindView(R.id.select_tabs)
    TextView selectTAb;
    @BindView(R.id.start_view)
    View startView;

    @Override
    protected void onBindView() {

        if (mPosition == 0) {
            startView.setVisibility(View.VISIBLE);
        }else {
            startView.setVisibility(View.GONE);
        }

        selectTAb.setText(mData.getName());
        if (mAdapter instanceof LeaderboardTabAdapter) {

            // getSelectedPosition is compared with the tab's id, not with mPosition, so selection
            // follows the id wherever the tab sits in the list.
            if (((LeaderboardTabAdapter) mAdapter).getSelectedPosition() == mData.getId()) {
                selectTAb.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.leader_filter_close,0);
                selectTAb.setSelected(true);
            }else {
                // Clears both the drawable and the selected state, so a rebound holder doesn't
                // keep the icon from an earlier selected tab.
                selectTAb.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                selectTAb.setSelected(false);
            }
        }

        selectTAb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition,mData,"");
            }
        });
    }

    public LeaderboardTabHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
