package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeHotHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Binds post rows and keeps a set of post ids that holders can add to through addSelectedId. The
 * set does not exist until the first row is bound.
 */
public class PatLifeHotAdapter extends BaseRecycleAdapter<PostInfoBean> {
    /**
     * This stays null until onBindViewHolder first runs.
     */
    private Set<Integer> selectedIds;

    public PatLifeHotAdapter(Context context) {
        super(context);
    }

    /**
     * Before the first bind the set is null, so the id is dropped silently. Because the set is a
     * HashSet, adding the same id twice keeps one copy.
     */
    public void  addSelectedId(Integer postId){
        if(selectedIds!=null)
            selectedIds.add(postId);
    }

    /**
     * This returns the live set, not a copy, and it returns null if no row has been bound yet.
     */
    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The set is created on the first bind and kept across later binds.
        if(selectedIds==null)
            selectedIds = new HashSet<>();
        PatLifeHotHolder hotHolder = (PatLifeHotHolder) holder;
        // The holder gets this adapter before binding, so it can reach addSelectedId while it
        // binds.
        hotHolder.setAdapter(this);
        hotHolder.onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pat_life_hot, viewGroup, false);
        PatLifeHotHolder hotHolder = new PatLifeHotHolder(inflate);
        return hotHolder;
    }
}
