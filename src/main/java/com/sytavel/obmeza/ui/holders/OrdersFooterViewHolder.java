/*
 * Shows the footer of an order list: the total item count and total price taken from an OrderBean.
 * Views come from ir_ordersfooter through ButterKnife, and onBindViewHolder fills both on each
 * bind.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.utils.CommonUtils;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

@SuppressLint("ResourceAsColor")
public class OrdersFooterViewHolder extends MyBaseViewHolder<OrderBean> {
    @BindView(R.id.tv_num)
     TextView tv_num;
    @BindView(R.id.tv_price)
     TextView tv_price;

    public OrdersFooterViewHolder(ListAdapter<OrderBean> adapter, ViewGroup parent, List<OrderBean> adapterData, View bottom, OnItemClickListener onItemClickListener) {
        super(adapter, parent,adapterData, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_ordersfooter, parent, false), onItemClickListener);

    }


    @Override
    public void onBindViewHolder(int position, OrderBean bean) {
        // Only quantities above 1 use the formatted plural string; 1, 0 and negative values all
        // show the single-item text. For example, quantity 3 formats Total_n_items with 3.
        if (bean.quantity > 1) {
            // context here is the one inherited from MyBaseViewHolder, since this class declares
            // none.
            tv_num.setText(CommonUtils.formatString(context.getResources(), R.string.Total_n_items, bean.quantity));
        } else {
            tv_num.setText(R.string.Total_1_item);
        }
        tv_price.setText(CommonUtils.formatPrice(bean.total_amount));
    }

}
