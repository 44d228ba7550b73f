/*
 * Shows a package's tracking page from a LogisticsBean passed in the launching intent under
 * "data". onCreate reads the bean, then initView lays out a product list and a tracking timeline
 * from it. Tapping the status view while the package is "shipped" opens a confirmation dialog
 * whose listener calls confirmReceipt. confirmReceipt sends the receipt to the server and, on
 * success, broadcasts ReceiptConfirmedEvent and closes the page. The logistics field is set once
 * in onCreate and read by every later method, so they all depend on onCreate having run first.
 */
package com.sytavel.obmeza.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LogisticsBean;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.TrackInfoBean;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.ReceiptConfirmedEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class PackageTrackingAct extends BaseAct {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.rv_products)
    RecyclerView rv_products;
    @BindView(R.id.rv_tracks)
    RecyclerView rv_tracks;
    @Override
    public int getLayoutId() {
        return R.layout.lo_tracking_package;
    }
    /**
     * Set in onCreate from the intent and null if the intent has no "data" extra; initView checks
     * for null before using it.
     */
    LogisticsBean logistics;

    @Override
    public String getPageUrl() {
        return "obmeza://query_order_logistics/" + logistics.tracking_id;
    }

    @OnClick(R.id.tv_status)
    void clickStatus() {
        // Only the "shipped" status, in any letter case, offers confirmation; the same test in
        // initView decides whether rl_delivered is shown, so the two checks must change together.
        if ("shipped".equalsIgnoreCase(logistics.current_status)) {
            // The dialog's ConfirmReceiptListener routes a confirming tap back to confirmReceipt
            // on this activity.
            ConfirmDialog.show(self(), getString(R.string.are_you_sure),
               getString(R.string.confirm_package),
               null,
                    new ConfirmReceiptListener(this));
        }
    }

    void confirmReceipt() {
        // The loading dialog opened here is closed in both the success and the error callback,
        // unless the activity is already invalid by then.
        showLoadingDialog();
        // Precondition: products holds at least one entry; the first entry's order_id is the one
        // sent, together with tracking_id.
        long orderId = logistics.products.get(0).order_id;
        ApiClient.getService()
                .orderConfirmReceipt(orderId, logistics.tracking_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean response) {
                        // Both callbacks return early when the activity is no longer valid, so no
                        // dialog, toast or finish touches a dead window.
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        ToastUtils.show(self(), getString(R.string.success));
                        // Posted on the default RxBus before finish, so any subscriber hears of
                        // the confirmed receipt.
                        RxBus.getDefault().post(new ReceiptConfirmedEvent());
                        finish();
                    }

                    @Override
                    public void onErrors(Throwable t) {
                        // On failure only the loading dialog closes; the page stays open, so the
                        // user can tap the status again.
                        if (isActivityInvalid()) return;
                        dismissDialog();
                    }
                });
    }

    public void initView() {
        // The rl_delivered block appears only for a shipped package; a null logistics also hides
        // it.
        if (logistics == null || !"shipped".equalsIgnoreCase(logistics.current_status)) {
            findViewById(R.id.rl_delivered).setVisibility(View.GONE);
        }
        if (logistics != null) {
            // Three layouts chosen by product count: none hides the list, one shows a vertical
            // detailed row, and two or more show a horizontal strip of images.
            if (logistics.products == null || logistics.products.size() == 0)
                rv_products.setVisibility(View.GONE);
            else if (logistics.products.size() == 1) {
                // Start padding is given in raw pixels, not dp.
                rv_products.setPaddingRelative(20, 0, 0, 0);
                rv_products.setLayoutManager(new LinearLayoutManager(self()));
                rv_products.setAdapter(
                        new CommonAdapter<OrderItemBean>(self(), R.layout.orderdetail_recycle_item_product_expand,
                                logistics.products) {
                            @Override
                            protected void convert(ViewHolder holder, OrderItemBean bean, int position) {
                                // Image is sized at 40 dp converted to pixels; the image strip
                                // below uses the same size.
                                ImageLoader.load(
                                        holder.getView(R.id.riv_product), bean.icon, ImageOptions.DEFAULT,
                                        CommonUtils.dpToPx(40));
                                holder.setText(R.id.tv_name, bean.product_name);
                                holder.setText(R.id.tv_options, Option.getOptionString(bean.option));
                                // e.g. a qty string of "Qty" and a quantity of 2 show "Qty:2".
                                holder.setText(R.id.tv_quantity,
                                        getString(R.string.qty) + ":" + bean.quantity);
                                holder.setText(R.id.tv_price, CommonUtils.formatPrice(bean.single_price));

                                TextView label = holder.getView(R.id.tv_tag);
                                // The tag label is shown only when getActivityTag returns
                                // non-empty text and is hidden otherwise, so a recycled row never
                                // keeps another product's tag.
                                String tag = bean.getActivityTag();
                                if (!TextUtils.isEmpty(tag)) {
                                    label.setText(tag);
                                    label.setVisibility(View.VISIBLE);
                                } else {
                                    label.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                // Cleared explicitly so the strip never keeps the 20 px start inset of the
                // single-product layout.
                rv_products.setPaddingRelative(0, 0, 0, 0);
                LinearLayoutManager layoutManager = new LinearLayoutManager(self());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_products.setLayoutManager(layoutManager);
                rv_products.setAdapter(
                        new CommonAdapter<OrderItemBean>(self(), R.layout.orderdetail_recycle_item_product_shrink,
                                logistics.products) {
                            @Override
                            protected void convert(ViewHolder holder, OrderItemBean bean, int position) {
                                // Shrunk rows bind only the product image; name, price and tag are
                                // not shown.
                                ImageLoader.buildRequest(
                                        holder.getView(R.id.riv_product), bean.icon, ImageOptions.DEFAULT,
                                        CommonUtils.dpToPx(40))
                                        .start();
                            }
                        });
            }

            // The timeline is set up only when trackInfo has entries; otherwise rv_tracks is left
            // without an adapter.
            if (logistics.trackInfo != null && logistics.trackInfo.size() > 0) {
                rv_tracks.setLayoutManager(new LinearLayoutManager(self()));
                rv_tracks.setAdapter(
                        new CommonAdapter<TrackInfoBean>(self(), R.layout.ir_tracking_package, logistics.trackInfo) {
                            @Override
                            protected void convert(ViewHolder holder, TrackInfoBean bean, int position) {
                                holder.setText(R.id.tv_track_time,
                                        getString(R.string.Update_Time_) + bean.Date);
                                // e.g. StatusDescription "In transit" and Details "Arrived at hub"
                                // show "In transit - Arrived at hub".
                                holder.setText(R.id.tv_state, bean.StatusDescription + " - " + bean.Details);
                                // The second argument is false only for the first entry; on the
                                // next line it is false only for the last entry, and with a single
                                // entry both are false.
                                holder.r(R.id.top_line, position != 0);
                                holder.r(R.id.bottom_line, position != logistics.trackInfo.size() - 1);
                                // Entry 0 gets the green location icon and every later entry the
                                // gray one, so the list order decides which event is highlighted.
                                holder.o(R.id.status_icon,
                                        (position == 0 ? R.drawable.icon_location_green : R.drawable.icon_location_gray));
                            }
                        });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra yields null rather than an exception; a value of another type throws
            // ClassCastException, which ends the activity before any view setup.
            logistics = (LogisticsBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            finish();
            return;
        }
        getHeaderView().setTitle(R.string.track_package);
        // Called only after logistics has been read, because initView depends on it.
        initView();
    }

    @Override
    public void onClickLoadingLayout(View v) {
        // Clicks on the state layout go to the shared helper, with this activity passed in.
        StateLayoutUtils.handleLoadingClick(this, v);
    }

}
