/*
 * Binds search result rows. Each row is inflated from the search item layout and filled by a
 * PatLifeSearchHolder, which is handed this adapter.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeSearchHolder;

public class PatLifeSearchAdapter extends BaseRecycleAdapter<PatLifeSearchBean> {
    public PatLifeSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeSearchHolder searchHolder = (PatLifeSearchHolder) holder;
        // The adapter is set on the holder before onBindView, so it is ready while the row binds.
        searchHolder.setSearchAdapter(this);
        searchHolder.onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pat_life_search, viewGroup, false);
        PatLifeSearchHolder searchHolder = new PatLifeSearchHolder(inflate);
        return searchHolder;
    }
}
