/*
 * Shows one ordered item in a review list: the product name, the image and a button whose text,
 * background and colour depend on whether the item has been reviewed. Tapping the button opens
 * ReviewWriteAct only for items not yet reviewed.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.ui.ReviewWriteAct;
import com.sytavel.obmeza.utils.CommonUtils;

import common.lib.base.core.image.ImageOptions;
import lib.base.common.core.image.ImageLoader;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

@SuppressLint("ResourceAsColor")
public class ReviewedViewHolder extends MyBaseViewHolder<OrderItemBean> {
    @BindView(R.id.btn_view_reviews)
    Button btn_view_reviews;
    @BindView(R.id.riv_product)
     ImageView riv_product;
    @BindView(R.id.tv_product_name)
     TextView tv_product_name;

    public ReviewedViewHolder(ListAdapter<OrderItemBean> adapter, ViewGroup parent, List<OrderItemBean> adapterData, View bottom, OnItemClickListener onItemClickListener) {
        super(adapter, parent, adapterData, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_review, parent, false), onItemClickListener);
    }

    /**
     * Starts ReviewWriteAct with the item and its position only when has_comment is 0; any other
     * value ignores the tap.
     */
    private void startReviewWrite(final OrderItemBean bean, final int pos, final View v) {
        if (bean.has_comment == 0) {
            ReviewWriteAct.start(context, bean, pos);
        }
    }

    @Override
    public void onBindViewHolder(int position, final OrderItemBean bean) {

        // All three button properties switch on has_comment == 0. With 0 the button gets
        // post_review, sel_bg_white_redcorder and colour 0xFFF1435A; otherwise it gets reviewed,
        // no background and 0xFF46BA97.
        btn_view_reviews.setText(bean.has_comment == 0 ? mActivity.getString(R.string.post_review) : context.getString(R.string.reviewed));
        // Resource id 0 clears the background, so a recycled row does not keep the post-review
        // drawable.
        btn_view_reviews.setBackgroundResource(bean.has_comment == 0 ? R.drawable.sel_bg_white_redcorder : 0);
        btn_view_reviews.setTextColor(bean.has_comment == 0 ? 0xFFF1435A : 0xFF46BA97);
        tv_product_name.setText(bean.product_name);
        ImageLoader.request(riv_product, bean.icon, ImageOptions.ROUNDED, CommonUtils.dp2px(40)).submit();
        // The listener is set again on each bind so it captures the current bean and position, not
        // those of the item the row showed before.
        btn_view_reviews.setOnClickListener(v ->
                startReviewWrite(bean, position, v));
    }
}
