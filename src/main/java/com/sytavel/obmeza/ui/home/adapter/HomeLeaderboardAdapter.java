/*
 * Recycler adapter that shows leaderboard products from the base adapter's data list, with one
 * product holder type.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductPojo;

public class HomeLeaderboardAdapter extends BaseRecycleAdapter<ProductPojo> {
    public HomeLeaderboardAdapter(Context context) {
        super(context);
    }

    /**
     * The cast is valid because onCreateViewHolder only ever returns HomeLeaderboardProductHolder;
     * the item at the given position is bound along with the context and this adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HomeLeaderboardProductHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same product layout.
        return new HomeLeaderboardProductHolder(inflater.inflate(R.layout.item_home_leaderboard_product, parent, false));
    }
}
