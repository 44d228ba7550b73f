/*
 * Renders one CartSku as a read-only line with a thumbnail, name, quantity, formatted price and
 * option text. When the store price is higher than the price, it also shows the store price with a
 * strike-through. The store price view stays hidden unless both values are present and the price
 * is strictly lower, so equal prices show only one figure.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.utils.CommonUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ViewHolderListener;

public class ProductListViewHolder extends MyBaseViewHolder<CartSku> {

	@BindView(R.id.riv_icon) ImageView riv;
	@BindView(R.id.tv_product_name) TextView tv_product_name;
	@BindView(R.id.tv_quantity) TextView tv_quantity;
	@BindView(R.id.tv_price) TextView tv_price;
	@BindView(R.id.tv_msrp) TextView tv_msrp;
	@BindView(R.id.tv_options) TextView tv_options;

	public ProductListViewHolder(ListAdapter<CartSku> adapter, ViewGroup parent, List<CartSku> blocks, View header, ViewHolderListener listener) {
		super(adapter, parent, blocks, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_productlist, parent, false), listener);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(int pos, CartSku item) {
		ImageLoader.load(riv, item.getImage(), ImageOptions.STYLE_THUMB, CommonUtils.dp2px(40)).start();
		tv_product_name.setText(item.getProduct_name());
		// The label comes from a string resource, and the count follows a colon. A qty string of
		// "Qty" and a quantity of 3 give "Qty:3".
		tv_quantity.setText(context.getString(R.string.qty) + ":" + item.getQuantity());
		tv_price.setText(CommonUtils.formatPrice(item.getPrice()));
		tv_options.setText(item.getOptionText());
		// Both strings must parse as floats. For price "8.50" and store price "10.00", the check
		// 8.5 < 10.0 passes and the store price is shown; "10.00" against "10.00" hides it.
		if (!TextUtils.isEmpty(item.getStore_price()) && item.getPrice() != null &&
				item.getStore_price() != null && Float
				.parseFloat(item.getPrice()) < Float.parseFloat(item.getStore_price())) {
			tv_msrp.setVisibility(View.VISIBLE);
			tv_msrp.setText(CommonUtils.formatPrice(item.getStore_price().trim()));
			// Strike-through is added to the paint's existing flags.
			tv_msrp.getPaint().setFlags(tv_msrp.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tv_msrp.setVisibility(View.GONE);
		}
	}

}
