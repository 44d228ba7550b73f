/*
 * Binds one ProductBean into a product row inflated from R.layout.ir_blockorder, showing its
 * image, name and formatted price, and hands the whole item to a BlockAddToCartView. The
 * constructor passes the cart view and the icon to setClick, so taps on them go through the base
 * holder's click handling. A full bind redraws every view, while onBindViewHolderLocal runs the
 * base local update and then refreshes only the cart view.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductBean;
import com.sytavel.obmeza.ui.view.BlockAddToCartView;
import com.sytavel.obmeza.utils.CommonUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ViewHolderListener;

public class BlockOrderViewHolder extends MyBaseViewHolder<ProductBean> {

	@BindView(R.id.riv_icon) ImageView riv_icon;
	@BindView(R.id.tv_product_name) TextView tv_product_name;
	@BindView(R.id.tv_price) TextView tv_price;
	@BindView(R.id.fl_addtocart) BlockAddToCartView fl_addtocart;

	public BlockOrderViewHolder(ListAdapter<ProductBean> adapter, ViewGroup parent, List<ProductBean> blocks, View header, ViewHolderListener listener) {
		super(adapter, parent, blocks, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_blockorder, parent, false), listener);
		setClick(fl_addtocart, riv_icon);
	}

	@Override
	public void onBindViewHolder(int pos, final ProductBean item) {
		ImageLoader.display(riv_icon, item.icon, ImageOptions.STYLE_LARGE, ImageOptions.getImageSize(riv_icon.getContext()));
		tv_product_name.setText(item.name);
		// A resource id of 0 removes the start drawable, so a reused row whose new item has an
		// event_id of 0 or below drops an icon left by an earlier item with, say, event_id 7.
		tv_product_name.setCompoundDrawablesRelativeWithIntrinsicBounds(item.event_id > 0 ? R.drawable.icon_sg_red : 0, 0, 0, 0);
		tv_price.setText(CommonUtils.formatPrice(item.price));
		fl_addtocart.setData(item);
	}

	@Override
	public void onBindViewHolderLocal(int layoutPosition, ProductBean item) {
		super.onBindViewHolderLocal(layoutPosition, item);
		fl_addtocart.setData(item);
	}
}
