/*
 * Shows the payment logos in an empty cart as an eight-column grid. The constructor inflates the
 * row and sets up the grid, spacing and adapter once. Each bind then hands the response's
 * payment_logos to that adapter.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.ui.shoppingcart.PaymentLogoAdapter;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.decoration.SimpleGridDecoration;

public class CartNewEmptyDownHolder extends BasicViewHolder<CartResponse> {
	private PaymentLogoAdapter paymentLogoAdapter;

	@BindView(R.id.secure_list)
	RecyclerView secureList;

	public CartNewEmptyDownHolder(@NonNull ViewGroup viewGroup, int viewType) {
		super(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.shopping_cart_recycle_item_empty_down, viewGroup, false));
		this.paymentLogoAdapter = new PaymentLogoAdapter(viewGroup.getContext());
		// Eight columns per row, so 10 logos fill one row and two cells of the next.
		this.secureList.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 8));
		// The spacing decoration is added only when the list has none, so repeated setup does not
		// stack extra spacing.
		if (this.secureList.getItemDecorationCount() == 0) {
			this.secureList.addItemDecoration(new SimpleGridDecoration(viewGroup.getContext(), 0, 9, 18, 0));
		}
		this.secureList.setAdapter(this.paymentLogoAdapter);
	}

	@Override
	public void onBindViewHolder(int position, CartResponse cartResponse) {
		BaseRecycleAdapter paymentLogoAdapter = this.paymentLogoAdapter;
		// cartResponse must be non-null, because reading payment_logos on null throws.
		if (paymentLogoAdapter != null) {
			paymentLogoAdapter.setDataList(cartResponse.payment_logos);
		}
	}
}
