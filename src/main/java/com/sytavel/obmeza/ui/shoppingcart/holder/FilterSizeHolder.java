/*
 * Binds one size option. It shows the value, copies isSelected onto both the button and the row,
 * and reports button clicks to the adapter's item-view click listener with the button as the
 * clicked view.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.FilterBean;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class FilterSizeHolder extends BaseHolder<FilterBean> {
	@BindView(R.id.tv_size_item)
	PatStateButton tv_size_item;

	public FilterSizeHolder(@NonNull View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	@Override
	protected void onBindView() {
		// A null item leaves the text, selection and click listener as they were after the
		// previous bind.
		if (this.mData != null) {
			this.tv_size_item.setText(this.mData.getValue());
			this.tv_size_item.setSelected(this.mData.isSelected);
			this.itemView.setSelected(this.mData.isSelected);
			this.tv_size_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is optional, and without one a click does nothing.
					if (FilterSizeHolder.this.mAdapter.getOnItemViewClickListener() != null) {
						FilterSizeHolder.this.mAdapter.getOnItemViewClickListener()
								.onItemViewClick(FilterSizeHolder.this.mPosition, FilterSizeHolder.this.mData, FilterSizeHolder.this.tv_size_item);
					}
				}
			});
		}
	}
}
