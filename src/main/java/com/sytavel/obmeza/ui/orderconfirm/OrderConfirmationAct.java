/*
 * Shows the confirmation screen for a submitted order and reports the purchase to analytics.
 * onCreate reads the order id, listens once for a sticky OrderExposure on the bus, posts the
 * checkout-complete events, builds a two-column grid and requests the confirmation data. When the
 * response arrives, getData stores it and its member info, runs trackPurchase if an exposure is
 * already held and the total is valid, and then calls renderContent. renderContent fills the
 * header: payment, address, membership, promo code and banner sections. The fields
 * orderConfirmation and memberInfo are written only in onResponse, so everything that reads them
 * must run after a successful response.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.MemberNewInfo;
import com.sytavel.obmeza.bean.MultiBancoData;
import com.sytavel.obmeza.bean.OrderConfirmationResponse;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.router.Router;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.CheckoutCompleteEvent;
import com.sytavel.obmeza.rxEvents.ConfirmationBackEvent;
import event.ProductLikeEvent;
import com.sytavel.obmeza.rxEvents.OrderSubmittedEvent;
import com.sytavel.obmeza.rxEvents.ReviewReturnEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.membershipbenfits.NewMembershipAct;
import com.sytavel.obmeza.ui.orderconfirm.adapter.OrderConfirmAdapter;
import com.sytavel.obmeza.ui.orders.OrdersActivity;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.ui.wallet.WalletAct;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ReviewStats;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import callback.ActionCallback;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;
import display.ThemeColors;
import com.sytavel.obmeza.utils.tracking.AdCallbackEvent;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.Buoy;
import com.sytavel.obmeza.widget.CountDownTextView;
import com.sytavel.obmeza.widget.MembershipLevelProgress;
import com.sytavel.obmeza.widget.refreshlayout.EmptyRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import conversion.ConversionEvent;
import injection.ConversionEventBuilder;
import injection.SAAKConversionEvent;
import injection.SAAKRegistrationConfiguration;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;
import pullrefresh.lizhiyun.com.baselibrary.base.IPageView;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

/**
 * 提交完成订单
 */

@SuppressWarnings("unchecked")
public class OrderConfirmationAct extends BaseAct implements IPageView {
    /**
     * The one key here is the intent extra that launch and handleAction write and onCreate reads.
     */
    public static final String[] extraKeys = new String[]{"order_id"};
    /**
     * The last successful server response. It is null until onResponse runs, and renderContent,
     * bindMultiBanco and onQrCodeClick read it without checking.
     */
    private OrderConfirmationResponse orderConfirmation;
    /**
     * Set only by the sticky OrderExposure bus callback. It stays null if no exposure was posted,
     * and then no purchase tracking runs.
     */
    private OrderExposure exposure;
    /**
     * Read from the intent and 0 when the extra is missing. It is used for the request, the page
     * URL, the tracking ids and the contact-us text.
     */
    private long orderId;

    /**
     * Created in initView. It must exist before renderContent, which sets its header, footer and
     * products.
     */
    private OrderConfirmAdapter adapter;
    /**
     * The notification prompt in the header, kept so onActivityResult can hide it later. It is
     * null until renderContent has run.
     */
    private FrameLayout pushLayout;
    /**
     * Copied from the response's member_v1 field. When it is null, the membership rows are hidden
     * and no upgrade dialog is shown.
     */
    private MemberNewInfo memberInfo;

    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecycleView;
    /**
     * The retry view. getData attaches it as the list's empty view on error, and onRetryClick
     * detaches it.
     */
    @BindView(R.id.view_default_empty)
    DefaultEmptyView mViewDefaultEmpty;

    /**
     * Each flag given is added to the intent in order; with no flags the intent keeps its
     * defaults. For example, launch(activity, 42) starts this screen with order_id 42 and
     * upLoadImmediately set to true.
     */
    public static void launch(Activity activity, long orderId, int... intentFlags) {
        Intent intent = new Intent(activity, OrderConfirmationAct.class);
        intent.putExtra("order_id", orderId);
        if (intentFlags.length > 0) {
            for (int intentFlag : intentFlags) {
                intent.addFlags(intentFlag);
            }
        }
        intent.putExtra("upLoadImmediately", true);
        activity.startActivity(intent);
    }

    /**
     * Reports one purchase to several trackers. The same eventId goes to the ad callback, the
     * Branch event, the fb_ bundle push and both af_purchase events. The order is: ad callback,
     * Branch, the fb_ data, af_purchase, af_purchase_tt, and then, except for boleto and oxxo,
     * ecommerce_purchase and the SAAK conversion. Callers pass a non-null exposure whose skuList
     * is iterated directly.
     */
    private void trackPurchase(
            @NonNull OrderExposure exposure,
            long orderId,
            double totalAmount,
            String shouldPayNotSubTp
    ) {
        String eventId = EventTracker.newEventId();
        AdCallbackEvent event = new AdCallbackEvent(getPageUrl(), getLanguage2());
        event.setEventId(eventId);
        event.setImmediate(true);
        EventTracker.sendAdCallback(event);
        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
        branchEvent.setTransactionID(orderId + "");
        branchEvent.setCurrency(CurrencyType.USD);
        // parsePrice returns null for a missing or unparseable value. In that case Branch gets no
        // shipping or tax, and the af_ maps get a null entry under those keys.
        Double shippingFee = parsePrice(exposure.shippingFee);
        Double tax = parsePrice(exposure.tax);
        branchEvent.setRevenue(totalAmount);
        if (shippingFee != null) {
            branchEvent.setShipping(shippingFee);
        }
        if (tax != null) {
            branchEvent.setTax(tax);
        }
        // The caller passes the response's total_pay_without_discount text. It is reused below as
        // order_total_amount_sub_tp.
        branchEvent.setDescription(shouldPayNotSubTp);

        AnalyticsTracker.trackBranchPurchase(this, branchEvent, exposure.skuList, eventId);
        Bundle bundle = new Bundle();
        Map<String, Object> param = new HashMap<>();
        bundle.putString("fb_currency", "USD");
        // Each SKU becomes one content object and one id string. For example, SKU 11 with quantity
        // 1 and SKU 12 with quantity 3 give fb_content
        // [{"id":"11","quantity":1},{"id":"12","quantity":3}] and fb_content_id ["11","12"].
        if (exposure != null) {
            JSONArray jsonArray = new JSONArray();
            JSONArray facebookContentId = new JSONArray();
            for (int i = 0; i < exposure.skuList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", exposure.skuList.get(i).sku_id + "");
                    jsonObject.put("quantity", exposure.skuList.get(i).quantity);
                    facebookContentId.put(exposure.skuList.get(i).sku_id + "");
                } catch (JSONException ignored) {
                    // ignored
                }
                // The object is appended even if a put failed, so the array length always matches
                // skuList.
                jsonArray.put(jsonObject);
            }
            bundle.putString("fb_num_items", String.valueOf(exposure.total_quantity));
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content", jsonArray.toString());
            bundle.putString("fb_content_id", facebookContentId.toString());
            bundle.putString("fb_order_id", String.valueOf(orderId));
            param.put("content_ids", facebookContentId.toString());
            param.put("contents", jsonArray.toString());
        }
        // new BigDecimal(double) keeps the exact binary value of totalAmount, so 19.99 is not
        // turned into a rounded decimal here.
        AnalyticsTracker.logFacebookPurchase(this, new BigDecimal(totalAmount), bundle);
        param.put("event_name", "Purchase");
        param.put("content_type", "product");
        param.put("value", totalAmount);
        param.put("num_items", String.valueOf(exposure.total_quantity));
        AnalyticsTracker.pushFacebookData(param, eventId);

        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("af_order_id", "" + orderId);
        eventParams.put("af_currency", CurrencyType.USD.name());
        eventParams.put("af_revenue", totalAmount);
        eventParams.put("af_quantity", exposure.total_quantity);
        eventParams.put("tax", tax);
        eventParams.put("shipping", shippingFee);
        eventParams.put("order_total_amount_sub_tp", shouldPayNotSubTp);

        AnalyticsTracker.logAppsFlyerEvent("af_purchase", eventParams, exposure.skuList, eventId);

        // This map matches af_purchase except that it leaves out af_quantity.
        HashMap<String, Object> eventParamsTt = new HashMap<>();
        eventParamsTt.put("af_order_id", "" + orderId);
        eventParamsTt.put("af_currency", "USD");
        eventParamsTt.put("af_revenue", totalAmount);
        eventParamsTt.put("tax", tax);
        eventParamsTt.put("shipping", shippingFee);
        eventParamsTt.put("order_total_amount_sub_tp", shouldPayNotSubTp);

        AnalyticsTracker.logAppsFlyerEvent("af_purchase_tt", eventParamsTt, exposure.skuList, eventId);

        // Boleto and oxxo orders stop here, matched case-insensitively against the enum names.
        // They therefore skip ecommerce_purchase and the conversion event.
        if (PaymentType.boleto.name().equalsIgnoreCase(exposure.paymentType)
                || PaymentType.oxxo.name().equalsIgnoreCase(exposure.paymentType)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("currency", "USD");
        b.putDouble("value", totalAmount);
        b.putString("transaction_id", String.valueOf(orderId));
        AnalyticsTracker.logFirebaseEvent(self(), "ecommerce_purchase", b);
        // Joins product_id values, not sku_id, and sums the quantities. For example, products 5
        // and 7 with quantities 1 and 2 give "5,7" and 3. The trailing comma is removed only when
        // something was appended, so an empty list gives "" and 0.
        StringBuilder skuidStringBuilder = new StringBuilder();
        int quantity = 0;
        List<Cart_records> skuList = exposure.skuList;
        if (null != skuList) {
            for (Cart_records goodsSku : skuList) {
                skuidStringBuilder.append(goodsSku.product_id + ",");
                quantity += goodsSku.quantity;
            }
            if (skuidStringBuilder.length() >= 1) {
                skuidStringBuilder.deleteCharAt(skuidStringBuilder.length() - 1);
            }
        }
        ConversionEvent request = new ConversionEventBuilder()
                .setItemIds(skuidStringBuilder.toString())
                .setNumberItems(quantity)
                .setPrice(String.valueOf(totalAmount))
                .setCurrency(CurrencyType.USD.toString())
                .setTransactionId(String.valueOf(orderId))
                .build();
        AnalyticsTracker.trackConversionEvent(new SAAKRegistrationConfiguration(SAAKConversionEvent.PURCHASE), request);
    }

    /**
     * Returns without showing anything when there is no member info or no dialog content. The
     * dialog takes 88% of the width and is filled by setupMembershipDialog.
     */
    private void showMembershipDialog() {
        if (memberInfo == null) {
            return;
        }
        if (memberInfo.dialog == null) {
            return;
        }
        new DialogBuilder()
                .setLayout(self(), R.layout.dlg_activity_membership)
                .setListener(holder -> setupMembershipDialog(holder))
                .setWidthRatio(0.88f)
                .build().show();
    }

    /**
     * For example, "4.99" gives 4.99, while "$4.99" throws inside Double.valueOf, prints the stack
     * trace and gives null. Callers must handle a null result.
     */
    @Nullable
    private Double parsePrice(String price) {
        if (price == null) {
            return null;
        }
        try {
            return Double.valueOf(price);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only sends an impression, with the given key mapped to 0 and the checkout URL as the target;
     * nothing is opened.
     */
    private void logEventAndOpenCheckout(String event) {
        HashMap<String, Long> map = new HashMap<>();
        map.put(event, 0L);
        JSONObject params = TrackUtils.buildParams(map, "4");
        TrackUtils.sendImpression(getPageUrl(), "obmeza://checkout", params);
    }

    private void renderContent() {
        // Chooses one popup. A server-supplied dialog takes priority; otherwise the upgrade dialog
        // shows when is_up_level is 1; otherwise UpdatePopupHelper.showPopup(4) runs. This method
        // requires a non-null orderConfirmation and an adapter, because later lines dereference
        // both directly.
        if (null != orderConfirmation
                && orderConfirmation.dlg_carried_by_api != null) {
            // When the server dialog calls onCall, a Buoy view is attached. When Buoy runs its
            // callback, the Buoy is removed and the same dialog is shown again with this same
            // callback, so the cycle can repeat.
            ActionCallback callback = new ActionCallback() {
                private void dismissAndRoute() {
                    Buoy.remove(OrderConfirmationAct.this);
                    Router.getInstance().showApiDialog(orderConfirmation.dlg_carried_by_api, OrderConfirmationAct.this, this, false);
                }

                @Override
                public void onCall() {
                    Buoy.init(OrderConfirmationAct.this, () -> dismissAndRoute());
                }
            };
            Router.getInstance().showApiDialog(orderConfirmation.dlg_carried_by_api, this, callback, false);
        } else if (memberInfo != null && 1 == memberInfo.is_up_level) {
            logEventAndOpenCheckout("show_confirmation_upgrade");
            showMembershipDialog();
        } else {
            UpdatePopupHelper.showPopup(4);
        }
        // Both views are inflated against the list without being attached to it, so they get the
        // list's layout params.
        adapter.setFooterView(
                LayoutInflater.from(this).inflate(
                        R.layout.lo_order_conformation_footer,
                        mRecycleView, false));

        View headerView = LayoutInflater.from(this).inflate(R.layout.lo_order_conformation_header,
                mRecycleView, false);
        adapter.setHeaderView(headerView);
        // The MultiBanco section is hidden when paymentAdditional is null.
        bindMultiBanco(headerView, orderConfirmation.paymentAdditional);

        // True means notifications are already on, and then the prompt is hidden. The button and
        // the impression are set up only while notifications are off, and the impression is sent
        // on every render.
        boolean showPush = CommonUtils.areNotificationsEnabled();
        pushLayout = (FrameLayout) headerView.findViewById(R.id.fl_push);
        pushLayout.setVisibility(showPush ? View.GONE : View.VISIBLE);
        if (!showPush) {
            pushLayout.setPaddingRelative(0, 0, 0, 0);
            ((TextView) headerView.findViewById(R.id.tv_push_title))
                    .setText(R.string.get_the_latest_order_status_updates);
            StateButton pushButton = headerView.findViewById(R.id.btn_push);
            // The configured text replaces the layout's label only when it is non-empty.
            String buttonText = AppConfig.getInstance().getPushButtonText();

            pushButton.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
            pushButton.setPressedBackgroundColor(ThemeColors.getPrimaryColor(this));
            if (!TextUtils.isEmpty(buttonText)) {
                pushButton.setText(buttonText);
            }

            // The button opens notification settings with request code 17, which onActivityResult
            // checks.
            pushButton.setOnClickListener(v -> onAllowNotificationClick(v));
            Map<String, Long> map = new HashMap<>(1);
            map.put("show_confirm_notification", 0L);
            JSONObject params = TrackUtils.buildParams(map, "4");
            TrackUtils.sendImpression(getPageUrl(), getLanguage2(), params);
        }


        ViewStub viewStub1 = headerView.findViewById(R.id.view_stub_0);
        ViewStub viewStub2 = headerView.findViewById(R.id.view_stub_1);
        // Timestamps are in seconds. An order counts as expiring only when it has a creation time
        // and a cancel time later than that. Expiring orders use the second stub and the others
        // use the first.
        boolean isWillExpireOrder = orderConfirmation.order_created_at > 0 && orderConfirmation.order_will_cancelled_at > orderConfirmation.order_created_at;
        View currentInflateView;
        if (isWillExpireOrder) {
            viewStub1.setVisibility(View.GONE);
            viewStub2.setVisibility(View.VISIBLE);
            // Making a ViewStub visible inflates it. The inflated root is then found by its
            // inflatedId, so both stub layouts must declare one.
            currentInflateView = headerView.findViewById(viewStub2.getInflatedId());
            TextView tv_order_date = currentInflateView.findViewById(R.id.tv_order_date);
            // The days are rounded up. For example, a cancel time 90000 seconds after creation
            // gives 90000 / 86400 = 1.04, which shows as 2 days.
            int days = (int) Math.ceil((orderConfirmation.order_will_cancelled_at - orderConfirmation.order_created_at) / 86400.0);
            tv_order_date.setText(getString(R.string.please_finish_payment_in_x_days, days));
        } else {
            viewStub2.setVisibility(View.GONE);
            viewStub1.setVisibility(View.VISIBLE);
            currentInflateView = headerView.findViewById(viewStub1.getInflatedId());
        }
        TextView tv_order_email = currentInflateView.findViewById(R.id.tv_order_email);
        if (null != orderConfirmation.address_info && !TextUtils.isEmpty(orderConfirmation.address_info.delivery_email)) {
            // U+202A is the Unicode left-to-right embedding mark, so the email keeps left-to-right
            // order inside right-to-left text.
            tv_order_email.setText(Html.fromHtml(getString(R.string.confirmation_email_is_sent_to) + "\u202A" + StringUtil.colorText(" " + orderConfirmation.address_info.delivery_email, "#444444")));
            tv_order_email.setVisibility(View.VISIBLE);
        } else {
            // Without an email, the expiring layout drops the row entirely, while the other layout
            // keeps its space with INVISIBLE.
            tv_order_email.setVisibility(isWillExpireOrder ? View.GONE : View.INVISIBLE);
        }
        LinearLayout ll_container_ebanx_third = headerView.findViewById(R.id.ll_container_ebanx_third);
        boolean isBoleto = null != orderConfirmation.qrcode_info &&
                PaymentType.boleto.name().equalsIgnoreCase(orderConfirmation.qrcode_info.payments_type);
        boolean isOxxo = null != orderConfirmation.qrcode_info &&
                PaymentType.oxxo.name().equalsIgnoreCase(orderConfirmation.qrcode_info.payments_type);
        // The QR payment block shows only when qrcode_info exists and reports hasIndeedPay. The
        // background is picked by payment type.
        if (null != orderConfirmation.qrcode_info && orderConfirmation.qrcode_info.hasIndeedPay()) {
            TextView tv_ebanx_title = ll_container_ebanx_third.findViewById(R.id.tv_ebanx_title);
            TextView tv_ebanx_money = ll_container_ebanx_third.findViewById(R.id.tv_ebanx_money);
            Button btn_print = ll_container_ebanx_third.findViewById(R.id.btn_print);
            CountDownTextView tv_count_down_tips = ll_container_ebanx_third.findViewById(R.id.tv_count_down_tips);
            tv_ebanx_title.setText(orderConfirmation.qrcode_info.title);
            tv_ebanx_money.setText(CommonUtils.formatPrice(orderConfirmation.qrcode_info.total_price));
            btn_print.setOnClickListener(v -> onQrCodeClick(v));
            // The deadline and the server's current time are converted from seconds to
            // milliseconds, so the countdown is measured against server time. When the countdown
            // ends, its callback hides ll_count_down.
            tv_count_down_tips.setDeadline(orderConfirmation.order_will_cancelled_at * 1000L,
                    orderConfirmation.server_current_time * 1000L, () -> {
                        ll_container_ebanx_third.findViewById(R.id.ll_count_down).setVisibility(View.GONE);
                    });
            if (isBoleto) {
                ll_container_ebanx_third.setBackgroundResource(R.drawable.bg_boleto_qrcode);
            } else if (isOxxo) {
                ll_container_ebanx_third.setBackgroundResource(R.drawable.bg_oxxo_qrcode);
            } else {
                ll_container_ebanx_third.setBackgroundResource(R.drawable.sp_white_lightborder_5corder);
            }
            ll_container_ebanx_third.setVisibility(View.VISIBLE);
        } else {
            ll_container_ebanx_third.setVisibility(View.GONE);
        }

        LinearLayout ll_member_new = headerView.findViewById(R.id.ll_member_new);
        MembershipLevelProgress member = headerView.findViewById(R.id.member);
        TextView tv_tip = headerView.findViewById(R.id.tv_tip);
        TextView tv_level_tip = headerView.findViewById(R.id.tv_level_tip);
        LinearLayout ll_view_benefit = headerView.findViewById(R.id.ll_view_benefit);
        TextView tv_detail = headerView.findViewById(R.id.tv_detail);
        RelativeLayout rl_tip = (RelativeLayout) headerView.findViewById(R.id.rl_tip);
        View memberLine = headerView.findViewById(R.id.memember_line);
        TextView tv_tip_tips = headerView.findViewById(R.id.tv_phone_tips);

        // The layout's default phone text is replaced only when phone_tips is non-empty.
        if (!TextUtils.isEmpty(orderConfirmation.phone_tips))
            tv_tip_tips.setText(orderConfirmation.phone_tips);
        ll_view_benefit.setOnClickListener(this::onBenefitClick);
        tv_detail.setOnClickListener(this::onWalletClick);
        // When is_up_level is 1, the tip row is hidden because the upgrade dialog carries that
        // message. Otherwise a wallet impression is sent and each dollar amount is shown in red;
        // for example, in "Get $5.50 back" the regex marks "$5.50".
        if (null != memberInfo) {
            if (!TextUtils.isEmpty(memberInfo.tip)) {
                if (1 == memberInfo.is_up_level) {
                    //升级弹窗
                    rl_tip.setVisibility(View.GONE);
                    memberLine.setVisibility(View.GONE);
                } else {
                    logEventAndOpenCheckout("show_confirmaion_wallet");
                    rl_tip.setVisibility(View.VISIBLE);
                    memberLine.setVisibility(View.VISIBLE);
                    tv_tip.setText(DensityUtils.highlightText(ContextCompat.getColor(self(), R.color.text_price_red), 0,
                            memberInfo.tip, "\\$[0-9]+(\\.[0-9]+)?"));
                }
            } else {
                rl_tip.setVisibility(View.GONE);
                memberLine.setVisibility(View.GONE);
            }
            // Level 5 hides the progress row. Other levels show it only when level data is
            // present.
            if (memberInfo.current_level == 5) {
                ll_member_new.setVisibility(View.GONE);
            } else {
                if (memberInfo.level != null) {
                    ll_member_new.setVisibility(View.VISIBLE);
                    tv_level_tip.setText(memberInfo.level.title);
                    member.initByData(memberInfo.level);
                } else {
                    ll_member_new.setVisibility(View.GONE);
                }
            }
        } else {
            ll_member_new.setVisibility(View.GONE);
        }

        ((TextView) headerView.findViewById(R.id.tv_order_number)).setText(Html.fromHtml(getString(R.string.order_number) + " " + StringUtil.colorText("#PAT-" + orderConfirmation.order_id, "#444444")));
        // Builds "street, city, province, postcode, country". The city and state are looked up by
        // the delivery country's key, and the country by its own key.
        if (null != orderConfirmation && null != orderConfirmation.address_info) {
            ((TextView) headerView.findViewById(R.id.tv_name)).setText(orderConfirmation.address_info.delivery_name + " " + orderConfirmation.address_info.delivery_lastname);
            ((TextView) headerView.findViewById(R.id.tv_phone)).setText(orderConfirmation.address_info.delivery_phone);
            String city = CountryLanguageCache.getLanguageTextWithKey(orderConfirmation.address_info.delivery_country, orderConfirmation.address_info.delivery_city);
            String province = CountryLanguageCache.getLanguageTextWithKey(orderConfirmation.address_info.delivery_country, orderConfirmation.address_info.delivery_state);
            String country = CountryLanguageCache.getLanguageText(orderConfirmation.address_info.delivery_country);
            ((TextView) headerView.findViewById(R.id.tv_address)).setText(
                    orderConfirmation.address_info.delivery_street_address
                            + ", " + city + ", " + province + ", " + orderConfirmation.address_info.delivery_postcode + ", " + country);
        }
        // The process-time row is always hidden.
        headerView.findViewById(R.id.tv_process_time).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.tv_transit_time)).setText(Html.fromHtml(getString(R.string.estimated_delivery) + " " + StringUtil.colorText(orderConfirmation.getEstimatedDays(), "#444444")));
        // For cash-on-delivery tips, the first whitespace-free token that holds a digit is
        // colored. For example, "Pay R$120.50 on delivery" shows "(Pay " + colored "R$120.50" + "
        // on delivery)". With no match, the plain tip is wrapped in parentheses.
        if (!TextUtils.isEmpty(orderConfirmation.cod_order_tips)) {
            headerView.findViewById(R.id.tv_order_paid).setVisibility(View.GONE);
            headerView.findViewById(R.id.tv_order_tip).setVisibility(View.VISIBLE);
            Pattern pattern = Pattern.compile("(\\S*)([0-9]+)[.]?([0-9]?)+");
            String tipString = orderConfirmation.cod_order_tips;
            Matcher m = pattern.matcher(tipString);
            if (m.find()) {
                ((TextView) headerView.findViewById(R.id.tv_order_tip)).setText(Html.fromHtml("(" + tipString.substring(0, m.start()) + StringUtil.colorText(tipString.substring(m.start(), m.end()), "#444444") + tipString.substring(m.end()) + ")"));
            } else {
                ((TextView) headerView.findViewById(R.id.tv_order_tip)).setText("(" + orderConfirmation.cod_order_tips + ")");
            }
        } else {
            // For orders without a COD tip, the paid total is shown instead and the tip row is
            // hidden.
            headerView.findViewById(R.id.tv_order_paid).setVisibility(View.VISIBLE);
            ((TextView) headerView.findViewById(R.id.tv_order_paid)).setText(Html.fromHtml(getString(R.string.you_ve_paid) + " " + StringUtil.colorText(CommonUtils.formatAmount(orderConfirmation.getTotalAmount()), "#444444")));
            headerView.findViewById(R.id.tv_order_tip).setVisibility(View.GONE);
        }
        headerView.findViewById(R.id.btn_view_orders).setOnClickListener(v -> onViewOrdersClick(v));
        TextView tvShare = headerView.findViewById(R.id.tv_share);
        tvShare.setText(CommonUtils.fromHtml(orderConfirmation.invite_friends_tips));
        tvShare.setOnClickListener(v -> onShareClick(v));
        headerView.findViewById(R.id.contact_us).setOnClickListener(v -> onContactUsClick(v));
        RelativeLayout rl_first_order_tip = (RelativeLayout) headerView.findViewById(R.id.rl_first_order_tip);
        // The promo code block shows only when code_info exists and no QR payment block is shown.
        if (null != orderConfirmation.code_info) {
            if (null != orderConfirmation.qrcode_info
                    && orderConfirmation.qrcode_info.hasIndeedPay()) {
                rl_first_order_tip.setVisibility(View.GONE);
            } else {
                TextView tv_fistorder_tip = (TextView) headerView.findViewById(R.id.tv_fistorder_tip);
                TextView tv_promo_code = (TextView) headerView.findViewById(R.id.tv_promo_code);
                TextView tv_validity_time = (TextView) headerView.findViewById(R.id.tv_validity_time);
                tv_fistorder_tip.setText(R.string.for_your_next_purchase);
                tv_promo_code.setText(orderConfirmation.code_info.code);
                tv_validity_time.setText(orderConfirmation.code_info.date);
            }
        } else {
            rl_first_order_tip.setVisibility(View.GONE);
        }
        // The banner loads at a width of 360dp together with its minutes-left text. Without a
        // banner URL, the whole banner row is hidden.
        if (null != orderConfirmation.recommend_info && !TextUtils.isEmpty(orderConfirmation.recommend_info.banner)) {
            lib.base.common.core.image.ImageLoader.request((ImageView) headerView.findViewById(R.id.iv_commend_banner), orderConfirmation.recommend_info.banner, common.lib.base.core.image.ImageOptions.DEFAULT, CommonUtils.dp2px(360)).start();
            ((TextView) headerView.findViewById(R.id.tv_minutes_left)).setText(DateUtils2.formatMinutesLeft(orderConfirmation.recommend_info.minutes_left));
        } else {
            headerView.findViewById(R.id.rl_commend_banner).setVisibility(View.GONE);
        }
        // The recommended items are handed to the adapter together with this order's id.
        if (null != orderConfirmation && null != orderConfirmation.recommend_info) {
            adapter.setProducts(orderConfirmation.recommend_info.items, orderId);
        }
    }

    /**
     * Hides the section when there is no data. The price is the symbol followed by the value, so
     * "€" and "12.30" give "€12.30". The expiry is formatted only when its trimmed text is all
     * digits; otherwise the layout's text stays. This method reads orderConfirmation, so it needs
     * a response first.
     */
    private void bindMultiBanco(View headerView, MultiBancoData additional) {
        View multiContainer = headerView.findViewById(R.id.multi_banco_container);
        if (additional == null) {
            multiContainer.setVisibility(View.GONE);
            return;
        }
        TextView priceText = headerView.findViewById(R.id.multi_banco_price);
        TextView couponText = headerView.findViewById(R.id.multi_banco_coupon);
        TextView copyText = headerView.findViewById(R.id.multi_banco_copy_button);
        TextView valueText1 = headerView.findViewById(R.id.multi_banco_value_1);
        TextView valueText2 = headerView.findViewById(R.id.multi_banco_value_2);
        TextView valueText3 = headerView.findViewById(R.id.multi_banco_value_3);

        if (null != additional.getTotalAmount()) {
            priceText.setText(additional.getTotalAmount().getSymbol() + additional.getTotalAmount().getValue());
        }
        couponText.setText(additional.getReference());
        copyText.setOnClickListener(v -> onCopyReferenceClick(additional, v));
        valueText1.setText(additional.getEntity());

        if (additional.getExpiresAt() != null && additional.getExpiresAt().trim().matches("[0-9]+")) {
            valueText2.setText(DateUtils2.formatDigitsTimestamp(additional.getExpiresAt()));
        }
        valueText3.setText(orderConfirmation.order_id + "");

        multiContainer.setVisibility(View.VISIBLE);
    }

    private void onBenefitClick(View view) {
        NewMembershipAct.start(self(), getPageUrl(), -1);
    }

    /**
     * The click is sent before the wallet screen opens.
     */
    private void onWalletClick(View view) {
        EventTracker.sendClick(new TrackEvent(getPageUrl(), "obmeza://checkout", "click_confirmation_wallet", new JSONObject()));
        WalletAct.launch(self(), getPageUrl());
    }

    private void onViewOrdersClick(View view) {
        OrdersActivity.launch(self(), "obmeza://confirmation/");
    }

    private void onShareClick(View view) {
        InviteShareDialog inviteShareDialog = new InviteShareDialog(this);
        inviteShareDialog.setUrl(AppConfig.getInstance().getInviteUrl());
        inviteShareDialog.setTitle(getString(R.string.invite_friend));
        inviteShareDialog.setFromPage(getPageUrl());
        inviteShareDialog.show();
    }

    /**
     * If the delivery country maps to a Middle East code, a chat link opens with URL-encoded
     * Arabic text followed by the order id; if encoding fails, the text stays empty. Otherwise the
     * help center article opens with its title shown.
     */
    private void onContactUsClick(View view) {
        if (null != orderConfirmation && null != orderConfirmation.address_info && CountryCodeUtil.isMiddleEastCountry(CountryCodeUtil.toCountryCode(orderConfirmation.address_info.delivery_country))) {
            String text = "";
            try {
                text = URLEncoder.encode("رقم الطلب=" + orderId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            InviteShareDialog inviteShareDialog = new InviteShareDialog(self());
            inviteShareDialog.setUrl("https://wa.me/" + 15550100000L + "?phone=" + 15550100000L + "&text=" + text);
            inviteShareDialog.setFromPage("obmeza://confirmation/");
            inviteShareDialog.show();
        } else {
            InviteShareDialog inviteShareDialog = new InviteShareDialog(self());
            inviteShareDialog.setUrl(UrlUtils.build("article/help"));
            inviteShareDialog.setTitle(getString(R.string.help_center));
            inviteShareDialog.setShowTitle(true);
            inviteShareDialog.setFromPage(getPageUrl());
            inviteShareDialog.show();
        }
    }

    /**
     * Request code 17 ties this call to the check in onActivityResult.
     */
    private void onAllowNotificationClick(View view) {
        CommonUtils.openNotificationSettings(this, 17);
        EventTracker.sendClick(new TrackEvent(getPageUrl(), getPageUrl(), "click_confirm_notification_allow", new JSONObject()));
    }

    @Keep
    public static Object handleAction(
            Intent intent, Context context, HashMap<String, String> extras,
            String action, String path, String query) {

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        intent.putExtra("order_id", Long.parseLong(extras.get("order_id")));

        return intent;
    }

    private void initView() {
        adapter = new OrderConfirmAdapter();

        // Two columns; each position's span comes from the adapter, so a row can take one or both
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecycleView.setAdapter(adapter);
        mRecycleView.addItemDecoration(new GridCardDecoration());
    }


    /**
     * This listener is attached only when qrcode_info is non-null, so the dereference holds here.
     */
    private void onQrCodeClick(View view) {
        DeepLinkUtils.handleAction(this, orderConfirmation.qrcode_info.qrcode_url);
    }

    private void onCopyReferenceClick(MultiBancoData additional, View view) {
        // Copies the MultiBanco reference and then shows a success toast.
        ClipboardUtil.copyToClipboard(additional.getReference());
        ToastUtils.show(this, getString(R.string.success));
    }

    private void setExposure(OrderExposure exposure) throws Exception {
        this.exposure = exposure;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_order_conformation;
    }

    @Override
    public boolean isDefaultEnabled() {
        return false;
    }

    private void onRetryClick(View view) {
        // The empty view is detached before the refetch, so the retry layout does not stay visible
        // while loading.
        mRecycleView.setEmptyView(null);
        mViewDefaultEmpty.setVisibility(View.GONE);
        getData();
    }

    private void onFaveUpdate(ProductLikeEvent faveEvent) throws Exception {
        // updateFavorite returns -1 when the item is not in the list or already shows it. Only a row
        // that is currently laid out is updated; findViewByPosition returns null for rows off screen.
        int datapos = adapter.updateFavorite(-1, faveEvent.isFaved(), faveEvent.getId());
        if (datapos != -1) {
            RecyclerView.LayoutManager layoutManager = mRecycleView.getLayoutManager();
            if (null != layoutManager) {
                View view = layoutManager.findViewByPosition(datapos);
                if (null != view) {
                    // Only a FaveView is updated, set to the event's faved state.
                    View lottie = view.findViewById(R.id.lottie_fave);
                    if (lottie instanceof FaveView) {
                        FaveView fv = (FaveView) lottie;
                        fv.setFrameInit(faveEvent.faved);
                    }
                }
            }
        }
    }

    /**
     * Sends the click, opens the membership screen and then closes the dialog.
     */
    private void onUpgradeClick(CustomViewDialog holder, View view) {
        EventTracker.sendClick(new TrackEvent(getPageUrl(), "obmeza://checkout", "click_confirmation_upgrade", new JSONObject()));
        NewMembershipAct.start(self(), getPageUrl(), -1);
        holder.dismiss();
    }

    /**
     * The dismiss listener does nothing. The close and continue buttons are wired, and the item
     * list is filled only when the dialog has items.
     */
    private void setupMembershipDialog(CustomViewDialog holder) {
        holder.setOnDismissListener(dialog -> {
        });
        holder.findViewById(R.id.iv_close).setOnClickListener(v -> holder.dismiss());
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
        RecyclerView rv = (RecyclerView) holder.findViewById(R.id.rv);
        holder.findViewById(R.id.bt_continue).setOnClickListener(v -> onUpgradeClick(holder, v));
        tv_title.setText(memberInfo.dialog.title);
        tv_content.setText(memberInfo.dialog.content);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        if (null != memberInfo.dialog.items) {
            rv.setAdapter(new CommonAdapter<MemberNewInfo.MemberDialogBean.DialogInfo>(self(), R.layout.membership_item, memberInfo.dialog.items) {
                @Override
                protected void convert(ViewHolder holder, MemberNewInfo.MemberDialogBean.DialogInfo dialogInfo, int position) {
                    // Each row shows an icon, a title and content with dollar amounts in red,
                    // using the same regex as the header tip.
                    lib.base.common.core.image.ImageLoader.display((ImageView) holder.getView(R.id.iv_icon), dialogInfo.img);
                    holder.setText(R.id.tv_text_1, dialogInfo.title);
                    ((TextView) holder.getView(R.id.tv_text_2)).setText(DensityUtils.highlightText(ContextCompat.getColor(self(), R.color.text_price_red), 0,
                            dialogInfo.content, "\\$[0-9]+(\\.[0-9]+)?"));
                    // the last item has no divider line
                    if (position == memberInfo.dialog.items.size() - 1) {
                        holder.getView(R.id.line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 重写加载数据方法
     */
    @Override
    public void getData() {
        // The request is bound to DESTROY, so no callback arrives after the activity is destroyed.
        // Each callback also checks isActivityInvalid before touching views.
        hideLoadingDialog();
        ApiClient.getService().orderConfirm(orderId)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<OrderConfirmationResponse>(getApplicationContext()) {

                    @Override
                    public void onResponse(OrderConfirmationResponse response) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        orderConfirmation = response;
                        // Tracking runs only when an exposure arrived before this response,
                        // AnalyticsTracker has not marked the order as tracked, and the response
                        // reports a valid total.
                        if (exposure != null && !AnalyticsTracker.isAlreadyTracked(orderId) &&
                                response.isTotalAmountValid()) {
                            trackPurchase(exposure, orderId, response.getTotalAmount(), response.total_pay_without_discount);
                            Router.getInstance().afterPurchase();
                        }

                        // This must be assigned before renderContent, which reads memberInfo
                        // throughout.
                        memberInfo = orderConfirmation.member_v1;

                        renderContent();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        dismissDialog();
                        mRecycleView.setEmptyView(mViewDefaultEmpty);//用于在加载错误时显示重试布局
                    }
                });
    }


    @Override
    public String getPageUrl() {
        return "obmeza://confirmation/" + orderId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (CommonUtils.areNotificationsEnabled()) {
                CartBadgeUtil.update(1);
            }
        } else if (resultCode == 1002) {
            if (null != data && !data.getStringExtra("message").equals("")) {
                ToastUtils.show(this, CommonUtils.fromHtml(data.getStringExtra("message")).toString());
            }
        }
        if (CommonUtils.areNotificationsEnabled() && requestCode == 409 && null != pushLayout) {
            pushLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        com.selvenor.rxbus.RxBus.getInstance().post(new ConfirmationBackEvent());
        if (ReviewStats.pending) {
            com.selvenor.rxbus.RxBus.getInstance().post(new ReviewReturnEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoRefresher.refreshAllInfo(false);
        getHeaderView().setTitle(R.string.confirmation);
        orderId = getIntent().getLongExtra("order_id", 0);
        com.selvenor.rxbus.RxBus.getInstance().registerStickyOnce(OrderExposure.class, exposure -> {
            setExposure(exposure);
        });
        com.selvenor.rxbus.RxBus.getInstance().post(new CheckoutCompleteEvent());
        com.selvenor.rxbus.RxBus.getInstance().post(new OrderSubmittedEvent());
        initView();
        getData();
        mViewDefaultEmpty.setOnClickListener(v -> onRetryClick(v));

        com.selvenor.rxbus.RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(
                faveEvent -> onFaveUpdate(faveEvent));
    }
}
