/*
 * Shows filter groups as menu rows. Each row gets a white background and selected text when its
 * key equals the selectedKey given at construction, and pat_c6 otherwise. An icon marks whether
 * the group has a selection. The price row is recognised by comparing its key with the localized
 * R.string.price text and uses the priceSelected flag. Every other row asks
 * FilterBean.hasTotalHasSelected, passing filterMap and its key.
 */
package com.sytavel.obmeza.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.BaseListAdapter;
import com.selvenor.pullrefreshlibrary.BaseViewHolder;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterBeanList;

import java.util.ArrayList;

public class FilterMenuAdapter extends BaseListAdapter {
    ArrayList<FilterBeanList.FiltersBean> filters;
    OnItemClickListener2 listener;
    String selectedKey;
    ViewGroup parent;
    /**
     * Fixed at construction, and only the price row reads it.
     */
    private boolean priceSelected;
    LinkedTreeMap<String, ArrayList<FilterBean>> filterMap;

    public FilterMenuAdapter(ViewGroup parent, ArrayList<FilterBeanList.FiltersBean> filters, OnItemClickListener2 listener, String selectedKey, LinkedTreeMap<String, ArrayList<FilterBean>> filterMap, boolean priceSelected) {
        super();
        this.filterMap = filterMap;
        this.filters = filters;
        this.listener = listener;
        this.selectedKey = selectedKey;
        this.parent = parent;
        this.priceSelected = priceSelected;
    }

    @Override
    public int getDataCount() {
        return filters != null ? filters.size() : 0;
    }

    @Override
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filtermenu, viewGroup, false);
        // Each holder gets the selectedKey current at creation and keeps comparing against that
        // copy. Names are shown as given, without capitalization.
        return new FilterMenuViewHolder(parent, filters, view, listener, selectedKey);
    }

    public class FilterMenuViewHolder extends MyBaseViewHolder<FilterBeanList.FiltersBean> {

        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.rl_filter_menu)
        public RelativeLayout rlFilterMenu;
        String selectedKey;

        public FilterMenuViewHolder(ViewGroup parent, ArrayList<FilterBeanList.FiltersBean> categories, View itemView, OnItemClickListener2 onItemClickListener2, String selectedKey) {
            super(null, parent, categories, itemView, onItemClickListener2);
            this.selectedKey = selectedKey;
        }

        @Override
        public void onBindViewHolder(int pos, FilterBeanList.FiltersBean model) {
            String key = model.getKey();
            tvName.setText(model.getName());
            setClick(tvName);
            if (key.equals(selectedKey)) {
                rlFilterMenu.setBackgroundColor(ContextCompat.getColor(rlFilterMenu.getContext(), R.color.white));
            } else {
                rlFilterMenu.setBackgroundColor(ContextCompat.getColor(rlFilterMenu.getContext(), R.color.pat_c6));
            }
            tvName.setSelected(key.equals(selectedKey));
            // The price row ignores filterMap and shows its icon only when priceSelected is true.
            if (key.equals(context.getString(R.string.price))) {
                icon.setVisibility(priceSelected ? View.VISIBLE : View.GONE);
            } else {
                icon.setVisibility(isFilterSelected(pos) ? View.VISIBLE : View.GONE);
            }

        }
    }

    /**
     * Looks up the key by position in filters, so pos must be a valid index into that list.
     */
    private boolean isFilterSelected(int pos) {
        return FilterBean.hasTotalHasSelected(filterMap, filters.get(pos).getKey());
    }
}
