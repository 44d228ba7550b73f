/*
 * Shows CommentInfo items in item_pat_life_comment rows and gives each PatLifeCommentHolder the
 * adapter both through bindAdapter and as the onBindView argument.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeCommentHolder;

public class PatLifeCommentAdapter extends BaseRecycleAdapter<CommentInfo> {

    public PatLifeCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeCommentHolder itemHolder = (PatLifeCommentHolder) holder;
        // bindAdapter runs before onBindView on every bind, recycled holders included.
        itemHolder.bindAdapter(this);
        // mDataList.get throws for a position outside the list.
        itemHolder.onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pat_life_comment, parent, false);
        return new PatLifeCommentHolder(view);
    }


}
