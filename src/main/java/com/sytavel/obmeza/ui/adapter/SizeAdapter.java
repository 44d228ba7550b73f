/*
 * An adapter on the pull-refresh BaseListAdapter that shows FilterBean items. Each row uses view
 * type 0 and is built as a PopSizeViewHolder on the filter_size_item layout. Every holder gets the
 * item list, the click listener and the parent given to the constructor. A null list gives zero
 * rows.
 */
package com.sytavel.obmeza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.ui.holders.PopSizeViewHolder;

import java.util.List;

import com.selvenor.pullrefreshlibrary.BaseListAdapter;
import com.selvenor.pullrefreshlibrary.BaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;

public class SizeAdapter extends BaseListAdapter {

    List<FilterBean> items;
    OnItemClickListener2 itemListener;
    ViewGroup parent;

    public SizeAdapter(ViewGroup parent, List<FilterBean> items, OnItemClickListener2 clickListener) {
        this.items = items;
        this.itemListener = clickListener;
        this.parent = parent;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_size_item, parent, false);
        // The parent argument is used only for inflation; the holder receives the constructor's
        // parent field instead.
        return new PopSizeViewHolder(null, this.parent, this.items, view, itemListener, false);
    }

    @Override
    protected int getDataViewType(int viewType) {
        // Every position maps to view type 0, so all rows share the one holder type.
        return 0;
    }

}
