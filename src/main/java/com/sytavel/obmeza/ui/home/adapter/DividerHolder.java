/*
 * Holds a divider row whose text view is filled in by ButterKnife; the nested Data bean carries an
 * empty_text string.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;

import recyclerview.listener.ItemDecorationOffsets;

public class DividerHolder extends RecyclerView.ViewHolder implements ItemDecorationOffsets<DividerHolder.Data> {
    @Keep
    public DividerHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_divider, parent, false));
        // Runs after super has set itemView, so the generated binding can find R.id.text inside
        // it.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.text)
    public TextView text;

    @Keep
    public static final class Data extends HomeInfoBean {
        public String empty_text;
    }
}
