/*
 * Shows one ChooseBuyGoodBean as a selectable row with a thumbnail, product name, option text, a
 * price prefixed by the app's currency symbol, and a selection mark. The adapter's payload decides
 * which row is marked. A row is selected only when the payload is a ChooseBuyGoodBean with the
 * same order, product and SKU ids, so changing the payload and rebinding moves the mark.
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
import com.sytavel.obmeza.bean.ChooseBuyGoodBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.CommonUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

public class ChooseBuyGoodsViewHolder extends MyBaseViewHolder<ChooseBuyGoodBean> {
    @BindView(R.id.riv_avatar)
    ImageView riv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    public ChooseBuyGoodsViewHolder(ListAdapter<ChooseBuyGoodBean> adapter, ViewGroup parent,
                             List<ChooseBuyGoodBean> blocks, View header, OnItemClickListener listener) {
        super(adapter, parent, blocks, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_choosebuygoods, parent, false), listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(int layoutPosition, ChooseBuyGoodBean item) {
        ImageLoader.display(riv_avatar, item.icon, ImageOptions.STYLE_THUMB, CommonUtils.dp2px(40));
        tv_name.setText(item.product_name);
        tv_content.setText(item.getOption());
        // An empty or null price clears the text, so a reused row never keeps an old price.
        // Otherwise the raw string follows the symbol, so "$" and "9.90" give "$9.90".
        if (!TextUtils.isEmpty(item.product_price)) {
            tv_price.setText(ObmezaApplication.getCurrencySymbol() + item.product_price);
        } else {
            tv_price.setText("");
        }

        // With no adapter, no payload, or a payload of another type, every row is drawn
        // unselected.
        if (adapter == null || adapter.getPayload() == null || !(adapter.getPayload() instanceof ChooseBuyGoodBean)) {
            iv_select.setSelected(false);
        } else {
            // All three ids must match, so an item with the same order and product but a different
            // sku_id stays unselected.
            iv_select.setSelected(item.order_id == ((ChooseBuyGoodBean) adapter.getPayload()).order_id
                    && item.product_id == ((ChooseBuyGoodBean) adapter.getPayload()).product_id
                    && item.sku_id == ((ChooseBuyGoodBean) adapter.getPayload()).sku_id);
        }
    }
}
