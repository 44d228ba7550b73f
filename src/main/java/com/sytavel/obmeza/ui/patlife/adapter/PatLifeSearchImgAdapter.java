/*
 * Binds image cells of search results. Each cell is inflated from the search image layout and
 * filled by a PatLifeImgHolder.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.patlife.PatLifeSearchListBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeImgHolder;

public class PatLifeSearchImgAdapter extends BaseRecycleAdapter<PatLifeSearchListBean> {
    public PatLifeSearchImgAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeImgHolder imgHolder = (PatLifeImgHolder) holder;
        // The holder gets the item at this position, the context and the adapter.
        imgHolder.onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pat_search_img, viewGroup, false);
        PatLifeImgHolder imgHolder = new PatLifeImgHolder(inflate);
        return imgHolder;
    }
}
