/*
 * Renders one sort option as a name label with a selection indicator, and sends row taps to the
 * item click listener of the adapter that bound it.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Sort;

public class FilterSortHolder extends BaseHolder<Sort> {

    @BindView(R.id.radio_button)
    ImageView radioButton;
    @BindView(R.id.tv_name)
    TextView tv_name;

    public FilterSortHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the annotated view fields; this must happen before onBindView reads them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // With no data the method returns early, so a recycled row keeps its previous text, state
        // and click listener.
        if (mData == null) {
            return;
        }
        tv_name.setText(mData.displayName);
        // The content description repeats the name so screen readers announce the option.
        tv_name.setContentDescription(mData.displayName);
        // The choice is shown through the ImageView's selected state, which its drawable reflects.
        radioButton.setSelected(mData.isSelected);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional and is read at tap time; with none set, the tap does
                // nothing. The indicator view is passed as the clicked view.
                if (mAdapter.getOnItemViewClickListener() != null) {
                    mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, radioButton);
                }
            }
        });
    }
}
