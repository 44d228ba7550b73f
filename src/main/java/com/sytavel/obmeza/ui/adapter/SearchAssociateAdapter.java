/*
 * Lists search suggestion strings from the base adapter's mDataList. Each one is bound by a
 * SearchAssociateHolder that gets the position, the text, the context and this adapter. The
 * adapter only stores keyword; holders can read it through getKeyword.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.holders.SearchAssociateHolder;

/**
 *
 * 搜索联想
 */
public class SearchAssociateAdapter extends BaseRecycleAdapter<String> {

    /**
     * Current query text; null until setKeyword is called.
     */
    private String keyword;

    public SearchAssociateAdapter(Context context) {
        super(context);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchAssociateHolder h = (SearchAssociateHolder) holder;
        // Passing this adapter gives the holder access to the current keyword.
        h.onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchAssociateHolder(inflater.inflate(R.layout.item_search_text_4, parent, false));
    }
}
