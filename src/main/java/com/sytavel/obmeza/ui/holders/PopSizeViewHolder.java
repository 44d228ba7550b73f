/*
 * Draws one size option as a state button. Its text is the filter's value, and its selected state
 * mirrors the filter's isSelected flag. A dark-mode flag, fixed at construction, decides whether a
 * dark palette replaces the button's colors on every bind. Without it, the button keeps the colors
 * it already has.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import java.util.List;

public class PopSizeViewHolder extends MyBaseViewHolder<FilterBean> {
    /**
     * This flag is set once by the constructor and read on each bind.
     */
    private boolean isDarkMode;

    public PopSizeViewHolder(ListAdapter<FilterBean> adapter,
                             ViewGroup recyclerView,
                             List<FilterBean> data,
                             View headerView,
                             OnItemClickListener2 onItemClickListener2,
                             boolean isDarkMode) {
        super(adapter, recyclerView, data, headerView, onItemClickListener2);
        this.isDarkMode = isDarkMode;
    }

    @BindView(R.id.tv_size_item)
    public PatStateButton tv_size_item;

    @Override
    public void onBindViewHolder(int position, FilterBean bean) {
        // Dark mode uses grey text and stroke when normal and white when selected. The background
        // is transparent in both states, so the option appears as an outline.
        if (isDarkMode) {
            tv_size_item.setNormalTextColor(ContextCompat.getColor(itemView.getContext(),R.color.pat_luna_grey));
            tv_size_item.setSelectedTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white));

            tv_size_item.setNormalBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.transparent));
            tv_size_item.setSelectedBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.transparent));

            tv_size_item.setNormalStrokeColor(ContextCompat.getColor(itemView.getContext(),R.color.pat_luna_grey));
            tv_size_item.setSelectedStrokeColor(ContextCompat.getColor(itemView.getContext(),R.color.white));
        }
        tv_size_item.setText(bean.getValue());
        tv_size_item.setSelected(bean.isSelected);
        // The row is marked selected too, so row-level selectors follow the same flag.
        itemView.setSelected(bean.isSelected);
    }
}
