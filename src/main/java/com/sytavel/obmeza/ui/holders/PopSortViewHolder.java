/*
 * Draws one sort option as its display name plus an optional radio image. The selected flag goes
 * to the radio when it exists; otherwise it goes to the row and the label. A dark-mode flag from
 * the constructor turns the label and the radio white.
 */
package com.sytavel.obmeza.ui.holders;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Sort;

import java.util.List;

public class PopSortViewHolder extends MyBaseViewHolder<Sort> {


    public PopSortViewHolder(ListAdapter<Sort> adapter,
                             ViewGroup recyclerView,
                             List<Sort> data,
                             View headerView,
                             OnItemClickListener2 onItemClickListener2,
                             boolean isDarkMode) {
        super(adapter, recyclerView, data, headerView, onItemClickListener2);
        this.isDarkMode = isDarkMode;
    }

    @BindView(R.id.tv_name)
    public TextView tv_name;

    private boolean isDarkMode;

    @Override
    public void onBindViewHolder(int position, Sort bean) {
        tv_name.setText(bean.displayName);
        // The name doubles as the content description, so accessibility services announce the same
        // text.
        tv_name.setContentDescription(bean.displayName);
        // The radio is optional: this lookup may return null, and both uses below check for that.
        ImageView radioView = itemView.findViewById(R.id.radio_button);
        if (isDarkMode){
            tv_name.setTextColor(Color.WHITE);
            if (radioView != null){
                radioView.setImageResource(R.drawable.radius_select_white);
            }
        }

        // Example: with a radio present, only the radio shows selection; without one, both the row
        // and the text are marked selected.
        if (radioView != null){
            radioView.setSelected(bean.isSelected);
        }else {
            itemView.setSelected(bean.isSelected);
            tv_name.setSelected(bean.isSelected);
        }
    }
}
