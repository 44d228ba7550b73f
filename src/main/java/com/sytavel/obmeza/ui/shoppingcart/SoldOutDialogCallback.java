/*
 * Fills the sold-out dialog from the cart screen's soldoutProducts and soldoutCount. The title
 * picks a plural or singular string by the count. The checkout button and its spacer show only
 * when the response still has cart records. The list gets an adapter over a copy of the products
 * and a height fixed from the count. Dismissing the dialog empties the shared sold-out state, and
 * checkout taps go to SoldOutCheckoutConsumer.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import lib.base.common.core.image.ImageLoader;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.SoldoutProductBean;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.utils.CommonUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.jakewharton.rxbinding2.view.RxView;

import common.lib.base.core.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.DisplayUtils;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration;

class SoldOutDialogCallback implements CustomViewDialog.SoldOutDialogListener {
    final NewShoppingCartAct cartAct;
    final CartResponse response;

    SoldOutDialogCallback(NewShoppingCartAct cartAct, CartResponse response) {
        this.cartAct = cartAct;
        this.response = response;
    }

    /**
     * Resets the shared sold-out state so the next cart response starts from an empty list and a
     * count of 0; the dialog argument is not used.
     */
    private void clearSoldOutState(DialogInterface dialog) {
        cartAct.soldoutProducts.clear();
        cartAct.soldoutCount = 0;
    }

    @Override
    public void setupSoldOutDialog(CustomViewDialog dialogViewHolder) {
        dialogViewHolder.setOnDismissListener(dialog -> clearSoldOutState(dialog));
        // A count of 1 or less takes the singular title; 2 and up format the count into the plural
        // string.
        if (cartAct.soldoutCount > 1) {
            dialogViewHolder.setText(R.id.tv_title, CommonUtils.getFormattedString(cartAct.getResources(), R.string.n_products_in_your_cart_were_sold_out, cartAct.soldoutCount));
        } else {
            dialogViewHolder.setText(R.id.tv_title, cartAct.getString(R.string.one_product_in_your_cart_was_sold_out));
        }
        dialogViewHolder.getView(R.id.btn_back_to_cart).setVisibility(View.VISIBLE);
        dialogViewHolder.getView(R.id.btn_ok).setVisibility(View.GONE);
        if (response.cart_records == null || response.cart_records.isEmpty()) {
            dialogViewHolder.getView(R.id.btn_processd_to_checkout).setVisibility(View.GONE);
            dialogViewHolder.getView(R.id.space).setVisibility(View.GONE);
        } else {
            dialogViewHolder.getView(R.id.btn_processd_to_checkout).setVisibility(View.VISIBLE);
            dialogViewHolder.getView(R.id.space).setVisibility(View.VISIBLE);
        }
        RecyclerView recycleView = (RecyclerView) dialogViewHolder.getView(R.id.recycle_id);
        recycleView.setLayoutManager(new LinearLayoutManager(cartAct.getActivity()));
        recycleView.addItemDecoration(new DividerItemDecoration(cartAct.getActivity(), R.drawable.list_divider));

        // The adapter gets its own copy because the dismiss listener clears
        // cartAct.soldoutProducts, which would otherwise empty the rows being shown.
        List<SoldoutProductBean> list = new ArrayList<>(cartAct.soldoutProducts);
        CommonAdapter commonAdapter = new CommonAdapter<SoldoutProductBean>(cartAct.getActivity(), R.layout.ir_soldoutproduct, list) {
            @Override
            protected void convert(ViewHolder holder, SoldoutProductBean bean, int position) {

                // Rows with a non-empty type get a grey background and a short height: 0 dp at
                // position 0 and 7 dp elsewhere. Other rows are 100 dp tall on white and load the
                // product icon, with name, group type, quantity, options and formatted price
                // passed on.
                if (!TextUtils.isEmpty(bean.type)) {
                    holder.getView(R.id.rl_root).getLayoutParams().height = position == 0 ? CommonUtils.dp2px(0) : CommonUtils.dp2px(7);
                    int leftMargin = CommonUtils.dp2px(10);
                    holder.getView(R.id.rl_root).setBackgroundColor(0xfff1f3f2);
                    holder.s(R.id.vg_riv, false);
                    holder.s(R.id.ll_info, false);
                } else {
                    holder.getView(R.id.rl_root).getLayoutParams().height = CommonUtils.dp2px(100);
                    holder.getView(R.id.rl_root).setBackgroundColor(Color.WHITE);
                    holder.s(R.id.vg_riv, true);
                    holder.s(R.id.ll_info, true);
                    ImageLoader.load(holder.getView(R.id.riv_icon), bean.icon, ImageOptions.DEFAULT, CommonUtils.dp2px(120)).start();
                    holder.r(R.id.tv_product_name, bean.product_name);
                    holder.r(R.id.tv_out_of_stock, bean.fontendGroupType);
                    holder.r(R.id.tv_quantity, "Qty:" + "   " + bean.quantity);
                    holder.r(R.id.tv_options, Option.getOptionString(bean.option));
                    holder.r(R.id.tv_price, CommonUtils.formatPrice(bean.single_price));
                }
            }
        };

        // Height follows soldoutCount, not the list size: 1 item gives 100 dp, and 2 items give
        // 100 + 100 + 1 dp for one divider.
        if (cartAct.soldoutCount <= 2) {
            ViewGroup.LayoutParams layoutParams = recycleView.getLayoutParams();
            int itemHight = DisplayUtils.dip2px(cartAct.getActivity(), 100);
            int hight = cartAct.soldoutCount;
            layoutParams.height = (itemHight * hight) + (hight - 1) * DisplayUtils.dip2px(cartAct.getActivity(), 1);
        } else {
            // 最多显示两个半条目的高度
            ViewGroup.LayoutParams layoutParams = recycleView.getLayoutParams();
            // Three or more items cap the list at two and a half rows plus two dividers, that is
            // 250 dp + 2 dp.
            layoutParams.height = (int) (DisplayUtils.dip2px(cartAct.getActivity(), 100) * 2.5) + DisplayUtils.dip2px(cartAct.getActivity(), 1) * 2;
        }
        recycleView.setAdapter(commonAdapter);

        // Each click on the checkout button goes through the same consumer, which dismisses this
        // dialog before acting.
        RxView.clicks(dialogViewHolder.getView(R.id.btn_processd_to_checkout)).T(new SoldOutCheckoutConsumer(this, dialogViewHolder));
    }
}
