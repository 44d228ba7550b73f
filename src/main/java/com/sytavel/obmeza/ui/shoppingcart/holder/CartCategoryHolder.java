/*
 * Binds one category row. It shows the category name, marks the row selected when the adapter's
 * selected index matches the category id, and passes clicks to the adapter's item click listener
 * with the row's position and data.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.ui.shoppingcart.CartCategoryAdapter;

public class CartCategoryHolder extends BaseHolder<CategoriesBean> {
	@BindView(R.id.category_text_new)
	TextView categoryText;

	public CartCategoryHolder(@NonNull View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	@Override
	protected void onBindView() {
		this.categoryText.setText(this.mData.getName());
		BaseRecycleAdapter<CategoriesBean> mAdapter = this.mAdapter;
		// Selection is set only under a CartCategoryAdapter. Otherwise the row keeps its earlier
		// selected state, which a recycled view may still carry.
		if (mAdapter instanceof CartCategoryAdapter) {
			// Compares against the category id, not the row position. With ids 3 and 5 and a
			// selected index of 5, the second row is selected.
			this.itemView.setSelected(((CartCategoryAdapter) mAdapter).getSelectedIndex() == this.mData.getId());
		}
		this.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// There is no null check, so the adapter needs an item click listener set before
				// any row is clicked.
				CartCategoryHolder.this.mAdapter.getOnItemClickListener()
						.onItemClick(CartCategoryHolder.this.mPosition, CartCategoryHolder.this.mData, "");
			}
		});
	}
}
