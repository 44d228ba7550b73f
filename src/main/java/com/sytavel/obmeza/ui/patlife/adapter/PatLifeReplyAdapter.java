/*
 * Binds reply rows and carries two values, a position and an expanded flag. Callers set these
 * through the setters, and each holder can read them through the adapter it is given.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.ui.patlife.viewholder.PatLifeReplyHolder;

public class PatLifeReplyAdapter extends BaseRecycleAdapter<LifeNewCommentBean> {
    /**
     * This field is separate from the position argument of onBindViewHolder, which hides it inside
     * that method. It only changes through setPosition.
     */
    private int position;
    /**
     * The flag starts out false and only setExpanded changes it.
     */
    private boolean expanded = false;

    public PatLifeReplyAdapter(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatLifeReplyHolder replyHolder = (PatLifeReplyHolder) holder;
        // The adapter is passed in so the holder can read getPosition and getExpanded.
        replyHolder.onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.item_patlife_reply, viewGroup, false);
        PatLifeReplyHolder replyHolder = new PatLifeReplyHolder(inflate);
        return replyHolder;
    }
}
