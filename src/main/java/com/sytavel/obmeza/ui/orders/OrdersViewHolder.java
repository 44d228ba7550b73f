/*
 * Binds one OrderBean to an order row: totals, status, a product list whose layout depends on how
 * many products there are, and a countdown to automatic cancellation for placed orders. Tapping
 * the product area opens the order details. The confirm button is shown only for shipped orders
 * and opens a yes/no dialog. Its yes button calls the confirm-receipt API and, on success, posts
 * ReceiptConfirmedEvent, which OrdersAct uses to switch to its reviews tab. The click handlers
 * read the order stored by the latest onBindViewHolder.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.rxEvents.ReceiptConfirmedEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.widget.CountDownTextView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import lib.common.rx.event.bus.EventBus;
import lib.base.common.core.image.ImageLoadType;
import lib.base.common.core.image.ImageLoader;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

public class OrdersViewHolder extends BasicViewHolder<OrderBean> {

    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.hrv)
    RecyclerView hrv;
    @BindView(R.id.vrv)
    RecyclerView vrv;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_confirm_receipt)
    TextView tv_confirm_receipt;
    @BindView(R.id.tv_count_down_tips)
    CountDownTextView countDownTextView;

    /**
     * Null until the first bind, which is why both click handlers check it; each rebind replaces
     * it.
     */
    private OrderBean orderBean;

    private int position;

    @Keep
    public OrdersViewHolder(int viewType, @NonNull ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.ir_orders, container, false));
        // The listeners are set once, right after the super constructor, so the bound fields must
        // already be set by then. They act on whichever order is bound at click time.
        ll_product.setOnClickListener(this::onProductClicked);
        tv_confirm_receipt.setOnClickListener(this::onConfirmReceiptClicked);
    }

    private void onProductClicked(View productBox) {
        if (orderBean != null) {
            OrderDetailActivity.start(productBox.getContext(), orderBean.order_id, orderBean.is_old_order, "", -1);
        }
    }

    private void onConfirmReceiptClicked(View confirmReceiptView) {
        // The dialog needs a BaseAct for its page URL and lifecycle binding; with any other
        // context the tap does nothing.
        if (orderBean != null && getContext() instanceof BaseAct) {
            BaseAct act = (BaseAct) getContext();
            PopupDialogs launcher = new PopupDialogs();
            DialogBuilder builder = new DialogBuilder();
            builder.setLayout(act, R.layout.dlg_universal_3);
            builder.setDimAmount(0.8f);
            builder.setPageUrl(act.getPageUrl());
            builder.setMessage("");
            builder.setMark("");
            launcher.show(act, builder, (dialog) -> setupConfirmDialog(act, dialog), 1000);

        }
    }

    private int setupConfirmDialog(BaseAct act, CustomViewDialog h) {
        // The yes button is wired only when the dialog layout contains it, while the no button is
        // expected to exist.
        if (h.findViewById(R.id.btn_yes) != null) {
            h.getView(R.id.btn_yes).setOnClickListener(v -> confirmReceipt(act, h, v));
        }
        h.getView(R.id.btn_no).setOnClickListener(v -> h.dismiss());
        return -1;
    }

    private void confirmReceipt(BaseAct act, CustomViewDialog h, View btnClicked) {
        // Disabling the button blocks repeat taps while the request runs. On error it is enabled
        // again only if the activity is still alive, and on success the dialog is dismissed
        // instead.
        btnClicked.setClickable(false);
        ApiClient.getService().getConfirmReceipt(orderBean.order_id)
                .compose(act.bindToLifecycle()).compose(ApiClient.getScheduler())
                .subscribe(new ApiCallback<JsonElement>(act) {
                    @Override
                    public void onErrors(Throwable e) {
                        if (!(act.isFinishing() || act.isDestroyed())) {
                            btnClicked.setClickable(true);
                        }
                    }

                    @Override
                    public void onResponse(JsonElement json) {
                        // Once the activity is finishing or destroyed, nothing touches the dialog
                        // or posts the event.
                        if (!(act.isFinishing() || act.isDestroyed())) {
                            h.dismiss();
                            EventBus.getInstance().post(new ReceiptConfirmedEvent());
                        }
                    }
                });
    }

    private void hideCountDown() {
        countDownTextView.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(int pos, OrderBean orderBean) {
        this.position = pos;
        this.orderBean = orderBean;

        // More than one item uses the counted plural string; 1 or fewer uses the single-item
        // string.
        if (orderBean.quantity > 1) {
            tv_num.setText(CommonUtils.formatItems(itemView.getContext().getResources(), R.string.Total_n_items, orderBean.quantity));
        } else {
            tv_num.setText(R.string.Total_1_item);
        }
        tv_price.setText(CommonUtils.formatPrice(orderBean.total_amount, orderBean.currency_info));

        tv_order_number.setText(itemView.getContext().getString(R.string.order) + orderBean.order_number);
        // The status checks ignore case, so Shipped and SHIPPED also show the confirm button.
        tv_confirm_receipt.setVisibility("shipped".equalsIgnoreCase(orderBean.current_status) ? View.VISIBLE : View.GONE);
        if ("cancelled".equalsIgnoreCase(orderBean.current_status)) {
            tv_status.setTextColor(itemView.getContext().getResources().getColor(R.color.pat_c1));
        } else {
            tv_status.setTextColor(itemView.getContext().getResources().getColor(R.color.pat_c3));
        }
        tv_status.setText(orderBean.current_status_display);

        // Exactly one product gets the vertical list with name and quantity; zero or several
        // products use the horizontal thumbnail strip.
        if (orderBean.products.size() == 1) {
            vrv.setVisibility(View.VISIBLE);
            hrv.setVisibility(View.GONE);
            // A new layout manager and adapter are made on each bind because the holder is reused
            // for other orders.
            vrv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            vrv.setAdapter(new CommonAdapter<Cart_records>(itemView.getContext(), R.layout.ir_order_product, orderBean.products) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder h, Cart_records item, int position) {
                    ImageLoader.load(h.getView(R.id.riv_avatar), item.icon, ImageLoadType.THUMBNAIL, CommonUtils.dpToPx(40));
                    h.setText(R.id.tv_name, item.product_name);
                    h.setText(R.id.tv_quantity, itemView.getContext().getString(R.string.qty) + ":" + item.quantity);
                }
            });
        } else {
            vrv.setVisibility(View.GONE);
            hrv.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hrv.setLayoutManager(linearLayoutManager);
            hrv.setAdapter(new CommonAdapter<Cart_records>(itemView.getContext(), R.layout.ir_order_product_indetails_horizontal, orderBean.products) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder h, Cart_records item, int position) {
                    ImageLoader.load(h.getView(R.id.riv_product), item.icon, ImageLoadType.THUMBNAIL, CommonUtils.dpToPx(40));
                    // Only the first four thumbnails are visible, e.g. an order with six products
                    // shows positions 0 to 3.
                    h.setVisible(R.id.riv_product, position < 4);
                }
            });
        }

        // Order times are in seconds
        long serverTime = orderBean.server_current_time <= 0 ? System.currentTimeMillis() / 1000 : orderBean.server_current_time;
        // Times are compared in seconds and passed to the countdown in milliseconds. A server time
        // of zero or less falls back to the device clock for this check. E.g. a cancel time of
        // 1000 and a server time of 400 show the countdown, which hides itself when it ends.
        if ("placed".equalsIgnoreCase(orderBean.current_status) && orderBean.order_will_cancelled_at > serverTime) {
            countDownTextView.setDeadline(orderBean.order_will_cancelled_at * 1000, orderBean.server_current_time * 1000, () -> hideCountDown());
            countDownTextView.setVisibility(View.VISIBLE);
        } else {
            // Clearing the deadline and callback stops a reused holder from running a countdown
            // left from an earlier order.
            countDownTextView.setDeadline(0, 0, null);
            countDownTextView.setVisibility(View.GONE);
        }
    }
}
