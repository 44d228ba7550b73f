/*
 * Binds the "show more" footer row. The button text comes from the adapter when it is a
 * LeaderboardFooterAdapter, and falls back to a string resource when that text is empty. A tap on
 * the row is reported to the adapter's item click listener with an empty tag.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardFooterAdapter;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class LeaderFooterFootHolder extends BaseHolder<LeaderProductBean> {
    @BindView(R.id.show_more)
    PatStateButton showMore;

    public LeaderFooterFootHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        if (mAdapter instanceof LeaderboardFooterAdapter) {
            showMore.setText(((LeaderboardFooterAdapter) mAdapter).getViewMoreTitle());
        }
        // This check runs after the adapter title is applied, so an adapter of another type, or a
        // null or empty title, still leaves the default label on the button.
        if (TextUtils.isEmpty(showMore.getText())) {
            showMore.setText(mContext.getString(R.string.show_more));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
            }
        });
    }
}
