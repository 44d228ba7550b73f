/*
 * Renders one CartSku for a list that can include invalid items. It shows a thumbnail, name, price
 * and options, with the quantity in a NumberSelector that is disabled on every bind. An
 * invalid-reason line and a price-change label are taken from the item. An item with an invalid
 * reason hides the quantity and shows the reason instead, and an item flagged invalid gets a
 * half-transparent image.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.Tag;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.widget.NumberSelector;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ViewHolderListener;

public class ProductListViewHolder2 extends MyBaseViewHolder<CartSku> {

	@BindView(R.id.riv_icon) ImageView riv;
	@BindView(R.id.tv_product_name) TextView tv_product_name;
	@BindView(R.id.tv_quantity2) NumberSelector tv_quantity2;
	@BindView(R.id.tv_price) TextView tv_price;
	@BindView(R.id.tv_options) TextView tv_options;
	@BindView(R.id.invalid_reason) TextView invalid_reason;
	@BindView(R.id.how_price_change) TextView how_price_change;

	public ProductListViewHolder2(ListAdapter<CartSku> adapter, ViewGroup parent, List<CartSku> blocks, View header, ViewHolderListener listener) {
		super(adapter, parent, blocks, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_productlist2, parent, false), listener);
	}

	/**
	 * GONE is used rather than INVISIBLE, so a hidden selector gives its space back to the row.
	 */
	private void setQuantityVisible(boolean visible) {
		tv_quantity2.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(int pos, CartSku item) {
		tv_quantity2.setEnable(false);
		ImageLoader.load(riv, item.getImage(), ImageOptions.STYLE_THUMB, CommonUtils.dp2px(40)).start();
		tv_product_name.setText(item.getProduct_name());
		if (TextUtils.isEmpty(item.getInvalid_reason())) {
			invalid_reason.setVisibility(View.GONE);
			setQuantityVisible(true);
		} else {
			invalid_reason.setVisibility(View.VISIBLE);
			invalid_reason.setText(item.getInvalid_reason());
			setQuantityVisible(false);
		}
		// The number is set even when the selector is hidden, so its value stays current for the
		// item.
		tv_quantity2.setNumber(item.getQuantity());
		tv_price.setText(CommonUtils.formatPrice(item.getPrice()));
		tv_options.setText(item.getOptionText());
		// The image fades on the invalid flag alone, which is checked separately from whether a
		// reason text exists.
		riv.setAlpha(item.getInvalid() ? 0.5f : 1.0f);
		// Only the first matching tag is used. If no tag matches, the label is hidden, so a reused
		// row loses any earlier text.
		Tag min = null;
		// tag type 4 marks a price change
		for (Tag i : item.getTags()) {
			if (i.getTag_type() == 4) {
				min = i;
				break;
			}
		}
		if (min == null) {
			how_price_change.setVisibility(View.GONE);
		} else {
			how_price_change.setText(CommonUtils.formatTagName(min.getTag_name()));
			how_price_change.setVisibility(View.VISIBLE);
		}
	}
}
