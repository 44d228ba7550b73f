/*
 * Shows filter options as menu rows. Each row shows the option name with its first letter
 * capitalized, with a white background when its key equals selectedKey and pat_c6 otherwise. A row
 * also shows an icon and bold text when any value stored for its key in filterValuesByKey is
 * selected. Holders copy the adapter's selectedKey on every bind, so setSelectedKey followed by a
 * rebind moves the highlight.
 */
package com.sytavel.obmeza.ui.adapter;

import android.graphics.Typeface;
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
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.DailySpecialBean;
import com.sytavel.obmeza.bean.FilterValuesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyFilterMenuAdapter extends BaseListAdapter {
    ArrayList<DailySpecialBean.FilterOptionsBean> filterOptions;
    OnItemClickListener2 listener;
    String selectedKey;
    ViewGroup parent;
    /**
     * Holds the values for each option key, and every key shown must be present. A missing key
     * makes hasSelectedValue iterate over null and throw NullPointerException.
     */
    HashMap<String, ArrayList<FilterValuesBean>> filterValuesByKey;

    public DailyFilterMenuAdapter(ViewGroup parent,
                                  ArrayList<DailySpecialBean.FilterOptionsBean> filterOptions,
                                  OnItemClickListener2 listener,
                                  String selectedKey,
                                  HashMap<String, ArrayList<FilterValuesBean>> filterValuesByKey) {
        super();
        this.filterValuesByKey = filterValuesByKey;
        this.filterOptions = filterOptions;
        this.listener = listener;
        this.selectedKey = selectedKey;
        this.parent = parent;
    }

    /**
     * Returns true as soon as one value for the key is selected; an empty list gives false.
     */
    private boolean hasSelectedValue(String key) {
        List<FilterValuesBean> filterValuesBeans = filterValuesByKey.get(key);
        for (FilterValuesBean valuesBean :
                filterValuesBeans) {
            if (valuesBean.getIsSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a row position back to its option key. A position outside filterOptions throws
     * IndexOutOfBoundsException.
     */
    public String getFilterKey(int pos) {
        return filterOptions.get(pos).getKey();
    }

    /**
     * Holders read selectedKey each time they bind, so the new value shows once rows are
     * rebound.
     */
    public void setSelectedKey(String key) {
        this.selectedKey = key;
    }

    @Override
    public int getDataCount() {
        return filterOptions != null ? filterOptions.size() : 0;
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
        // Passes the adapter's stored parent rather than viewGroup. The selectedKey passed here is
        // replaced at each bind anyway.
        return new FilterMenuViewHolder(parent, filterOptions, view, listener, selectedKey);
    }

    public class FilterMenuViewHolder extends MyBaseViewHolder<DailySpecialBean.FilterOptionsBean> {

        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.rl_filter_menu)
        public RelativeLayout rlFilterMenu;
        String selectedKey;

        public FilterMenuViewHolder(ViewGroup parent, ArrayList<DailySpecialBean.FilterOptionsBean> categories, View itemView, OnItemClickListener2 onItemClickListener2, String selectedKey) {
            super(null, parent, categories, itemView, onItemClickListener2);
            this.selectedKey = selectedKey;
        }

        @Override
        public void onBindViewHolder(int pos, DailySpecialBean.FilterOptionsBean model) {
            // Read from the outer adapter on every bind, so setSelectedKey also reaches rows
            // created earlier.
            selectedKey = DailyFilterMenuAdapter.this.selectedKey;
            String name = model.getName();
            String key = model.getKey();
            // Upper-cases only the first character, e.g. "color" becomes "Color". An empty name
            // throws StringIndexOutOfBoundsException.
            tv_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
            setClick(tv_name);
            if (key.equals(selectedKey)) {
                rlFilterMenu.setBackgroundColor(ContextCompat.getColor(rlFilterMenu.getContext(), R.color.white));
            } else {
                rlFilterMenu.setBackgroundColor(ContextCompat.getColor(rlFilterMenu.getContext(), R.color.pat_c6));
            }
            tv_name.setSelected(key.equals(selectedKey));
            // The icon and the typeface both come from hasSelectedValue, so they always agree.
            icon.setVisibility(hasSelectedValue(key) ? View.VISIBLE : View.GONE);
            // The style is applied to a NORMAL copy of the current typeface, so a recycled row can
            // drop back from bold to normal.
            tv_name.setTypeface(Typeface.create(tv_name.getTypeface(), Typeface.NORMAL), hasSelectedValue(key) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
