/*
 * Shows a checkout's delivery options as a list and, when a different option is tapped, posts a
 * DeliveryChangeEvent on the RxBus with that option's method, then closes. The CheckoutResponse
 * arrives as JSON in the "data" extra written by start and is parsed once in onCreate. After that
 * it is shared by the adapter, the header button and the footer listener. onCreate must call
 * loadCheckoutData before setupHeaderView and initView, because both read checkoutData. initView
 * moves the "Standard" option to the top and adds a footer that opens either a web dialog or a
 * free-delivery hint dialog.
 */
package com.sytavel.obmeza.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckoutResponse;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.bean.ShippingAlertResponse;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.rxEvents.DeliveryChangeEvent;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import org.json.JSONObject;

import com.selvenor.rxbus.RxBus;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * 选择配送方式页
 *
 */
public class SelectDeliveryActivity extends BaseAct {

    /**
     * Filled in by SelectDeliveryActivity_ViewBinding, which looks up R.id.lv_delivery in the
     * window's decor view.
     */
    @BindView(R.id.lv_delivery)
    ListView mLvDelivery;

    /**
     * Set in loadCheckoutData and replaced by an empty CheckoutResponse when parsing yields
     * nothing, so it is non-null once onCreate has run that step.
     */
    private CheckoutResponse checkoutData;

    /**
     * Built at most once; the null check in initView and the footer count check keep a second
     * footer from being created or added.
     */
    private TextView footerView;

    /**
     * Reads delivery_mode in place rather than from a copy, so initView must finish reordering the
     * list before setAdapter.
     */
    private final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public DeliveryBean getItem(int i) {
            return checkoutData.delivery_mode.get(i);
        }

        @Override
        public int getCount() {
            // A null delivery_mode list shows as an empty list.
            return checkoutData.delivery_mode == null ? 0 : checkoutData.delivery_mode.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View aView, ViewGroup viewGroup) {

            // A new listener is made on every call so that it captures this call's position; a
            // recycled row may now stand for a different option.
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeliveryClicked(view, i);
                }
            };

            DeliveryViewHolder h;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if (aView == null) {
                aView = self().getLayoutInflater().inflate(R.layout.checkout_recycle_item_delivery, mLvDelivery, false);
                h = new DeliveryViewHolder();
                h.icon = aView.findViewById(R.id.iv_select);
                h.typeText = aView.findViewById(R.id.tv_delivery_type);
                h.timeText = aView.findViewById(R.id.tv_shipping_time);
                h.root = aView.findViewById(R.id.rl_content);
                h.tipText = aView.findViewById(R.id.tv_shipping_tip);
                aView.setTag(h);
            } else h = (DeliveryViewHolder) aView.getTag();

            DeliveryBean item = null;
            // A position outside the list leaves item null; the row keeps whatever text the
            // recycled view last held.
            if (checkoutData != null && checkoutData.delivery_mode != null &&
                    i >= 0 && i < checkoutData.delivery_mode.size()) item = checkoutData.delivery_mode.get(i);

            if (item != null) {
                // Only the selected option shows the check icon; GONE also removes the icon's
                // space from the row.
                if (item.isSelected()) {
                    h.icon.setVisibility(View.VISIBLE);
                } else {
                    h.icon.setVisibility(View.GONE);
                }
                h.timeText.setText(item.delivery_days);
                // shipping_fee is a numeric string; "0.00" parses to 0.0 and shows the free label
                // built from the method name, while any other amount shows the server-supplied
                // delivery_cost HTML.
                if (Double.parseDouble(item.shipping_fee) == 0) {
                    h.typeText.setText(CommonUtils.fromHtml(getString(R.string.tv_delivery_type_free, item.delivery_method)));
                } else {
                    h.typeText.setText(CommonUtils.fromHtml(item.delivery_cost));

                }
                // The tip text appears only for the exact, case-sensitive method "Economic" and is
                // hidden otherwise, so recycled rows do not keep an old tip.
                if ("Economic".equals(item.delivery_method)) {
                    h.tipText.setVisibility(View.VISIBLE);
                    h.tipText.setText(item.economic_des);
                } else {
                    h.tipText.setVisibility(View.GONE);
                }
            }

            // The listener sits on the inner rl_content view, which is the id onDeliveryClicked
            // checks before acting.
            h.root.setOnClickListener(l);
            return aView;

        }
    };


    private class DeliveryViewHolder {
        ImageView icon;
        TextView typeText;
        TextView timeText;
        TextView tipText;
        RelativeLayout root;
    }


    /**
     * The right header icon opens the shipping info page in an InviteShareDialog, but only when
     * cart_info carries a non-empty URL.
     */
    private void setupHeaderView() {
        CommonHeaderView vHeader = getHeaderView();
        if (vHeader == null) return;
        vHeader.setTitle(R.string.shipping_method);

        vHeader.setRightImg(R.drawable.vector_smart);
        vHeader.setOnClickRightViewListener(new CommonHeaderView.OnRightClickListener() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(checkoutData.cart_info.shipping_info_url)) {
                    InviteShareDialog dialog = new InviteShareDialog(self());
                    dialog.setUrl(checkoutData.cart_info.shipping_info_url);
                    dialog.setSource(getPageUrl());
                    dialog.open();
                }
            }
        });
    }

    /**
     * Serializes the whole response into the "data" extra; loadCheckoutData reads the same key
     * back.
     */
    public static void start(Context context, CheckoutResponse data) {
        Intent i = new Intent(context, SelectDeliveryActivity.class);
        i.putExtra("data", new Gson().toJson(data));
        context.startActivity(i);
    }

    private void loadCheckoutData() {
        try {
            // A missing extra or one holding malformed JSON leaves checkoutData null; the line
            // after the catch covers both cases.
            checkoutData = new Gson().fromJson(
                    getIntent().getStringExtra("data"), CheckoutResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (checkoutData == null) checkoutData = new CheckoutResponse();
    }

    private void initView() {

        // Moves the first option whose method equals "Standard", ignoring case, to index 0. For
        // example, [Express, Standard, Economic] becomes [Standard, Express, Economic]. The break
        // is needed because remove shifts the later indices.
        for (int i = 0; i < checkoutData.delivery_mode.size(); i++) {

            DeliveryBean item = checkoutData.delivery_mode.get(i);

            if ("Standard".equalsIgnoreCase(item.delivery_method)) {
                checkoutData.delivery_mode.remove(i);
                checkoutData.delivery_mode.add(0, item);
                break;
            }
        }

        mLvDelivery.setAdapter(adapter);

        if (footerView == null) {
            footerView = new TextView(self());
            footerView.setTextColor(0xff9ba5a7);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextSize(15f);
            footerView.setPaddingRelative(20, 10, 20, 10);
            footerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            ShippingAlertResponse alert = checkoutData.shipping_alert;
            // Falls back to the Get_free_delivery string when there is no alert or its button
            // title is empty.
            if (alert == null || TextUtils.isEmpty(alert.getButton_title())) {
                footerView.setText(getString(R.string.Get_free_delivery));
            } else {
                footerView.setText(checkoutData.shipping_alert.getButton_title());
            }
            footerView.setTextDirection(TextView.TEXT_DIRECTION_LOCALE);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty alert URL opens that page. Otherwise a hint dialog is built
                    // whose text is chosen in onReady.
                    if (null != checkoutData.shipping_alert && !TextUtils.isEmpty(checkoutData.shipping_alert.getShipping_info_url())) {
                        InviteShareDialog dialog = new InviteShareDialog(view.getContext());

                        dialog.setUrl(checkoutData.shipping_alert.getShipping_info_url());
                        dialog.setSource("obmeza://undefined");
                        dialog.open();
                    } else {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setContentLayout(self(), R.layout.dlg_addmoreforfreedelivery);
                        builder.setListener(new CustomViewDialog.OnReadyListener() {
                            @Override
                            public void onReady(CustomViewDialog holder) {
                                CharSequence format;

                                // The text is chosen in this order: the server's alert message as
                                // HTML; otherwise, while need_for_free is above zero, an "add"
                                // sentence with the formatted amount in color and the selected
                                // method's name; otherwise the You_have_Free_Shipping string.
                                if (null != checkoutData.shipping_alert && !TextUtils.isEmpty(checkoutData.shipping_alert.getMessage())) {
                                    format = CommonUtils.fromHtml(checkoutData.shipping_alert.getMessage());
                                } else if (checkoutData.cart_info.need_for_free > 0) {
                                    String deliverStr = null;
                                    // Returning here leaves tv_content without the chosen text.
                                    if (null == checkoutData || null == checkoutData.delivery_mode) {
                                        return;
                                    }
                                    // The loop does not stop early, so if several options are
                                    // flagged selected, the last one's method is used.
                                    for (int i = 0; i < checkoutData.delivery_mode.size(); i++) {

                                        DeliveryBean item = checkoutData.delivery_mode.get(i);

                                        if (null != item && item.isSelected()) {
                                            deliverStr = item.delivery_method;
                                        }
                                    }

                                    String addStr = getString(R.string.add);
                                    String moneyStr = CommonUtils.formatPrice(String.valueOf(checkoutData.cart_info.need_for_free));

                                    // With no selected option, deliverStr stays null and the
                                    // method name and its trailing space are left out.
                                    format = Html.fromHtml(addStr + StringUtil.wrapWithColor(moneyStr, "#f87c87")
                                            + getString(R.string.space_more_to_get_free_space) + (deliverStr == null ? "" : deliverStr + " ") + getString(R.string.delivery));

                                } else {

                                    String freeShipStr = getString(R.string.You_have_Free_Shipping);

                                    format = freeShipStr;
                                }

                                holder.setText(R.id.tv_content, format);
                            }
                        });
                        builder.build().show();
                    }
                }
            });
        }
        // Adds the footer only when the list has none, so calling initView again does not stack
        // footers.
        if (mLvDelivery.getFooterViewsCount() == 0) mLvDelivery.addFooterView(footerView);


    }

    /**
     * Acts only on taps on rl_content for an option that is not already selected (is_selected
     * other than 1). The list itself is not updated here; the new choice leaves this screen only
     * through the posted event.
     */
    public void onDeliveryClicked(View view, int i) {
        if (view.getId() != R.id.rl_content) {
            return;
        }

        //判断当前是否选中的？
        if (checkoutData.delivery_mode.get(i).is_selected == 1) {
            return;
        }

        DeliveryBean delivery = checkoutData.delivery_mode.get(i);
        if (null == delivery) {
            return;
        }

        // The event is posted before finish, so subscribers receive the method name while this
        // screen is still closing.
        RxBus.getDefault().post(new DeliveryChangeEvent(delivery.delivery_method));

        // Each of the three known methods sends its own click event, matched case-sensitively; any
        // other method is not tracked.
        if ("Economic".equals(delivery.delivery_method)) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-ec", new JSONObject()));
        }

        if ("Standard".equals(delivery.delivery_method)) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-sd", new JSONObject()));
        }

        if ("Express".equals(delivery.delivery_method)) {
            EventTracker.track(new TrackEvent(getPageUrl(), getLanguage2(), "click-shipping-es", new JSONObject()));
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is added before super.onCreate builds the content, keeping this window out
        // of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        loadCheckoutData();
        setupHeaderView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkout_activity_select_delivery;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://checkout";
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.onLoadingLayoutClick(this, v);
    }


}
