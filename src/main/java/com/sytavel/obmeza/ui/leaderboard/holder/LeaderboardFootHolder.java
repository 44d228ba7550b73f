/*
 * Rebuilds the leaderboard footer from the relations list in the adapter's response. Each relation
 * with a positive type becomes one LeaderBoarderFooterLineView. If any type-0 relation carries
 * products, one inflated "also like" header is appended after all line views. The container is
 * emptied at the start of each bind because the holder may be reused.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.bean.leaderboard.LeaderboardRelationsBean;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardAdapter;
import com.sytavel.obmeza.widget.leaderboard.LeaderBoarderFooterLineView;

public class LeaderboardFootHolder extends BaseHolder<LeaderProductBean> {
    @BindView(R.id.foot_container)
    LinearLayout footContainer;

    public LeaderboardFootHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // Clearing first stops a rebind from stacking a second copy of the rows onto the old ones.
        if (footContainer.getChildCount() > 0) {
            footContainer.removeAllViews();
        }
        // The container stays empty when the adapter is not a LeaderboardAdapter, or when its
        // response or relations list is null.
        if (!(mAdapter instanceof LeaderboardAdapter) || ((LeaderboardAdapter) mAdapter).getResponse() == null || ((LeaderboardAdapter) mAdapter).getResponse().getRelations() == null) {
            return;
        }
        boolean isAdd = false;
        for (int i = 0; i < ((LeaderboardAdapter) mAdapter).getResponse().getRelations().size(); i++) {
            LeaderboardRelationsBean bean = ((LeaderboardAdapter) mAdapter).getResponse().getRelations().get(i);
            if (bean == null) {
                continue;
            }
            if (bean.getType() > 0) {
                LeaderBoarderFooterLineView footerLineView = new LeaderBoarderFooterLineView(mContext);
                // The flag is true only for the last index of the full list, null entries
                // included. With 3 relations, only index 2 passes true; if that entry is null or
                // type 0, no line view gets true.
                footerLineView.setData(bean, i == ((LeaderboardAdapter) mAdapter).getResponse().getRelations().size() - 1);
                footContainer.addView(footerLineView);
            }
            // A type-0 relation only sets the flag and adds no view of its own; negative types are
            // skipped entirely.
            if (bean.getType() == 0) {
                if (bean.getProducts() != null && !bean.getProducts().isEmpty()) {
                    isAdd = true;
                }
            }
        }
        if (isAdd) {
            // The header goes in after the loop, so it always follows every line view, and it is
            // added at most once.
            footContainer.addView(LayoutInflater.from(mContext).inflate(R.layout.layout_head_also_like, null));
        }
    }
}
