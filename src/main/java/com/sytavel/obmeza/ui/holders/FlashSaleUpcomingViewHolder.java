/*
 * Fills an upcoming flash-sale row from a FlashSaleProductBean: image, name, an optional list
 * price, price, an out-of-stock label and a limited-offer tag. The constructor ignores its view
 * argument and inflates ir_flashsale_commingsoon itself. Its click listener turns the adapter
 * position into an index into mDataList and hands the matching item to onItemClickListener. Each
 * bind sets every view's state, so a recycled row keeps nothing from its previous item.
 */
package com.sytavel.obmeza.ui.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.utils.CommonUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

public class FlashSaleUpcomingViewHolder extends MyBaseViewHolder<FlashSaleProductBean> {
    @BindView(R.id.riv_icon)
    ImageView riv_icon;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_out_of_stock)
    TextView tv_out_of_stock;
    @BindView(R.id.limitedoffer)
    TextView limitoffer;


    public FlashSaleUpcomingViewHolder(final ListAdapter<FlashSaleProductBean> adapter, final ViewGroup parent,
                                       final List<FlashSaleProductBean> dataList, View view,
                                       final OnItemClickListener onItemClickListener) {
        super(adapter, parent, dataList, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_flashsale_commingsoon, parent, false), onItemClickListener);
        mConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Header rows shift adapter positions; for example, adapter position 3 with 1
                // header gives data index 2.
                if (adapter != null) position -= adapter.getHeaderCount();
                // Negative indexes, such as a tap on a header or a holder with no position, are
                // dropped, as are indexes past the end of the list.
                if (position >= 0 && mDataList.size() > position) {
                    onItemClickListener.onItemClick(parent, v, position, mDataList.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, FlashSaleProductBean data) {
        // 图片
        ImageLoader.load(riv_icon, data.getImageUrl(), ImageOptions.LIST_ITEM, CommonUtils.dp2px(80)).display();
        // 商品名称
        tv_product_name.setText(data.name);
        // 标记价格
        if (!TextUtils.isEmpty(data.msrp)) {
            // The list price row appears only when msrp is non-empty; otherwise it is hidden, so
            // it takes no space.
            tv_msrp.setText(CommonUtils.formatPrice(data.msrp));
            tv_msrp.setVisibility(View.VISIBLE);
        } else {
            tv_msrp.setVisibility(View.GONE);
        }
        // 售价
        tv_price.setText(CommonUtils.formatPrice(data.price));
        // The out-of-stock label follows isStockOver on every bind.
        tv_out_of_stock.setVisibility(data.isStockOver() ? View.VISIBLE : View.GONE);

        // The tag is reset to hidden first; it is shown only when limited_user_buy > 0 and stock
        // is not over, so a limit of 2 with stock over stays hidden.
        limitoffer.setVisibility(View.GONE);
        if (data.limited_user_buy > 0) {
            limitoffer.setVisibility(data.isStockOver() ? View.GONE : View.VISIBLE);
        }
    }
}
