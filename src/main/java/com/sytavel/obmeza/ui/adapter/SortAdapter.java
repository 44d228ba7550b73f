/*
 * Shows a list of Sort options in rows built by PopSortViewHolder from item_sort_4, with one view
 * type and no section headers. The caller's sorts list, click listener and parent view go straight
 * into each new holder, along with the checkable flag.
 */
package com.sytavel.obmeza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.pullrefreshlibrary.BaseListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.ui.holders.PopSortViewHolder;

import java.util.ArrayList;

public class SortAdapter extends BaseListAdapter {

    ArrayList<Sort> sorts;
    OnItemClickListener2 listener;
    ViewGroup parent;
    /**
     * Read only when a holder is created, so setCheckable affects rows created after the call, not
     * rows already built.
     */
    private boolean checkable=false;

    public SortAdapter(ViewGroup parent, ArrayList<Sort> sorts, OnItemClickListener2 listener) {
        super();
        this.sorts = sorts;
        this.listener = listener;
        this.parent=parent;
    }

    @Override
    protected MyBaseViewHolder<Sort> onCreateNormalViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_sort_4, viewGroup, false);
        // Inflation uses the supplied viewGroup, but the holder receives the constructor's parent,
        // and its first argument is passed as null.
        return new PopSortViewHolder(null, parent, sorts, view, listener, checkable);
    }

    @Override
    public int getDataCount() {
        // A null list is treated as empty, giving zero rows.
        return sorts != null ? sorts.size() : 0;
    }

    @Override
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

}
