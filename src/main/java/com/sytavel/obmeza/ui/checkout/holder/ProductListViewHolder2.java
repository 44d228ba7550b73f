/*
 * Binds one cart SKU into a checkout product row with its image, name, formatted price, option
 * text and a read-only quantity selector. The constructor inflates the row layout and sets the
 * barrier margin by layout direction. onBindViewHolder then fills each view from the item and sets
 * every conditional view to visible or gone on each call, so a recycled row never keeps the
 * previous item's state. A non-empty invalid reason replaces the quantity selector, an invalid
 * item dims its image, and the first tag of type 4 supplies the price-change label.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.Tag;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.widget.NumberSelector;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

/**
 * @desc 商品订单详情商品项目展示ViewHolder
 */
public class ProductListViewHolder2 extends MyBaseViewHolder<CartSku> {


    @BindView(R.id.how_price_change)
    android.widget.TextView how_price_change;
    @BindView(R.id.invalid_reason)
    android.widget.TextView invalid_reason;
    @BindView(R.id.riv)
    ImageView riv;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_options)
    TextView tv_options;

    @BindView(R.id.tv_quantity2)
    NumberSelector tv_quantity2;

    @BindView(R.id.gl_left)
    Barrier gl_left;

    public ProductListViewHolder2(ListAdapter<CartSku> mAdapter, ViewGroup parent, List<CartSku> mDataList, View itemClickView, OnItemClickListener mClickListener) {
        super(mAdapter, parent, mDataList, LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_recycle_item_productlist2, parent, false), mClickListener);
        // The margin is 10 dp, or -10 dp when the layout runs right to left.
        gl_left.setMargin(DensityUtils.dpToPx(CommonUtils.isRtl() ? -10 : 10));
    }

    private void setQuantityVisible(boolean visible) {
        tv_quantity2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(int position, CartSku item) {
        // The selector is disabled on every bind, so in this row the quantity is only shown, never
        // edited.
        tv_quantity2.setEnable(Boolean.FALSE);
        ImageLoader.create(riv, item.getImage(), ImageOptions.DEFAULT, CommonUtils.scaledSize(40)).load();
        tv_product_name.setText(item.getProduct_name());
        // A null or empty reason shows the quantity; otherwise the reason text takes its place and
        // the selector is gone.
        if (TextUtils.isEmpty(item.getInvalid_reason())) {
            invalid_reason.setVisibility(View.GONE);
            setQuantityVisible(true);
        } else {
            invalid_reason.setVisibility(View.VISIBLE);
            invalid_reason.setText(item.getInvalid_reason());
            setQuantityVisible(false);
        }
        // The number is set even when the selector is hidden, so it is current if this view is
        // reused for a valid item.
        tv_quantity2.setNumber(item.getQuantity());
        tv_price.setText(CommonUtils.formatPrice(item.getPrice()));
        tv_options.setText(item.getOptionText());
        // Invalid items draw at half opacity and others at full; both cases are set because the
        // view is recycled.
        riv.setAlpha(item.getInvalid() ? (float) 0.5 : (float) 1);
        // The loop keeps the first non-null tag whose type is 4 and stops there. A null list or no
        // match leaves tagInfo null, which hides the label.
        Tag tagInfo = null;
        List<Tag> tags = item.getTags();
        if (tags != null) {
            for (Tag tag : tags) {
                if (tag != null) {
                    if (tag.getTag_type() == 4) {
                        tagInfo = tag;
                        break;
                    }
                }
            }
        }
        if (tagInfo == null) {
            how_price_change.setVisibility(View.GONE);
        } else {
            how_price_change.setText(CommonUtils.formatTagText(tagInfo.getTag_name()));
            how_price_change.setVisibility(View.VISIBLE);
        }
    }

}
