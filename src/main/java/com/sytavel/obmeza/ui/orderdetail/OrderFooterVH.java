/*
 * Binds the footer of an order detail list: shipping address, payment method, totals and
 * installments, cancelled items, and the cancel, review, invoice and help actions.
 * onBindViewHolder stores the response in orderDetail and calls bindOrder, which fans out to
 * bindCancelledItems, bindPaymentInfo and updateActionVisibility. Each click handler wired in the
 * constructor reads that same field at click time, so it acts on the latest bound order. A
 * successful cancel request updates the stored order and hides the cancel button. Tracking, page
 * names, the progress dialog and the request lifecycle all go through the owning activity.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.LogisticsBean;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import event.OrderCancelledEvent;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.services.ServiceHelper;
import com.sytavel.obmeza.ui.ReviewWriteAct;
import com.sytavel.obmeza.ui.ReviewsAct;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.notice.NotificationHelper;
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.HtmlColorUtils;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.widget.OrderSummary;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import lib.base.core.common.bus.AppEventBus;
import lib.base.common.core.image.ImageLoader;
import lib.base.common.core.image.ImageStyle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pullrefresh.lizhiyun.com.baselibrary.base.DisplayUtils;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration;

/**
 * Holder for the single footer row; it keeps the last bound response so click handlers and the
 * cancel callback can use it after binding.
 */
public class OrderFooterVH extends BasicViewHolder<OrderDetailResponse> {
    private final TextView fullName;
    private final TextView streetAddress;
    private final TextView city;
    private final TextView paymentInfo;
    private final ImageView paymentIcon;
    private final View paymentInfoLayout;
    private final TextView walletExtra;
    private final Button printButton;
    private final OrderSummary orderSummary;
    private final TextView keyText;
    private final TextView totalText;
    private final TextView installmentText;
    private final LinearLayout reviewLayout;
    private final Button cancelButton;
    private final TextView orderTip;
    private final LinearLayout cancelledLayout;
    private final ImageView cancelInfoIcon;
    private final RecyclerView cancelledList;
    private final TextView cancelTotal;
    private final TextView cancelTitle;
    private final TextView cancelTitle2;
    /**
     * Owning screen, used for page names in tracking, the progress dialog, and tying the cancel
     * request to its lifecycle.
     */
    @Deprecated
    private final OrderDetailActivity activity;
    /**
     * Null until the first bind; the print, review and cancel handlers return early while it is
     * null.
     */
    @Nullable
    private OrderDetailResponse orderDetail;

    /**
     * Inflates the footer layout without attaching it, looks up every view once and wires the
     * click listeners once; the listeners capture no order data, so rebinding needs no rewiring.
     */
    public OrderFooterVH(@NonNull RecyclerView parent, OrderDetailActivity activity) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lo_order_detail_footer, parent, false));
        this.activity = activity;
        fullName = itemView.findViewById(R.id.tv_full_name);
        streetAddress = itemView.findViewById(R.id.tv_street_address);
        city = itemView.findViewById(R.id.tv_city);
        paymentInfo = itemView.findViewById(R.id.tv_payinfo);
        paymentIcon = itemView.findViewById(R.id.payment_icon);
        paymentInfoLayout = itemView.findViewById(R.id.payment_info);
        walletExtra = itemView.findViewById(R.id.tv_payinfo_extra);
        printButton = itemView.findViewById(R.id.btn_print);
        orderSummary = itemView.findViewById(R.id.order_summary);
        keyText = itemView.findViewById(R.id.key);
        totalText = itemView.findViewById(R.id.value1);
        installmentText = itemView.findViewById(R.id.value2);
        reviewLayout = itemView.findViewById(R.id.con_write_review);
        cancelButton = itemView.findViewById(R.id.btn_cancel_order);
        orderTip = itemView.findViewById(R.id.tv_order_tip);
        cancelledLayout = itemView.findViewById(R.id.ll_cancelled);
        cancelInfoIcon = itemView.findViewById(R.id.iv_cancel_info);
        cancelledList = itemView.findViewById(R.id.rv_cancelled);
        cancelTotal = itemView.findViewById(R.id.tv_cancel_total);
        cancelTitle = itemView.findViewById(R.id.tv_cancel_title);
        cancelTitle2 = itemView.findViewById(R.id.tv_cancel_title2);

        cancelInfoIcon.setOnClickListener(v -> showCancelledTip(v));
        reviewLayout.setOnClickListener(v -> onWriteReviewClick(v));
        cancelButton.setOnClickListener(v -> showCancelDialog(v));
        printButton.setOnClickListener(v -> onPrintClick(v));
        itemView.findViewById(R.id.btn_contact_support).setOnClickListener(v -> openHelpCenter(v));
    }

    /**
     * Runs after the user confirms in the dialog: the request is sent first, then the click is
     * tracked under the activity's page name and source.
     */
    private void confirmCancel(View it) {
        cancelOrder();
        TrackUtils.trackClick(activity.getPageName(), activity.getPageSource(), "", "cancel_order");
    }

    /**
     * Shows a confirmation with no and yes labels and the cancel question; only the callback
     * passed last leads to confirmCancel.
     */
    private void showCancelDialog(View v) {
        ConfirmDialog.show(itemView.getContext().getString(R.string.no),
                itemView.getContext().getString(R.string.yes),
                itemView.getContext(),
                itemView.getContext().getString(R.string.cancel_this_order), null, null,
                v1 -> confirmCancel(v1));
    }

    /**
     * Opens the payment's QR code link through the deep link handler. Taps within 400 ms of the
     * last are ignored, and nothing happens before the first bind or when the link is empty.
     */
    private void onPrintClick(View v) {
        if (CommonUtils.isFastClick(400L)) return;
        if (v.getId() == R.id.btn_print) {
            if (orderDetail != null) {
                {
                    if (!TextUtils.isEmpty(orderDetail.payment.qrCodeUrl))
                        DeepLinkUtils.handleAction(itemView.getContext(), orderDetail.payment.qrCodeUrl);
                }
            }
        }
    }


    /**
     * Opens the help article page in the in-app web screen with a toolbar, passing the current
     * page name as the page it came from.
     */
    private void openHelpCenter(View v) {
        ShippingInfoWebLauncher launcher = new ShippingInfoWebLauncher(itemView.getContext());
        launcher.setUrl(UrlUtils.buildUrl("article/help"));
        launcher.setTitle(itemView.getContext().getString(R.string.help_center));
        launcher.setShowToolbar(true);
        launcher.setFromPage(activity.getPageName());
        launcher.start();
    }


    /**
     * Sends the cancel request for the stored order id while a progress dialog shows; the request
     * is bound to the activity's destroy event and runs on the schedulers ApiClient applies.
     */
    private void cancelOrder() {
        if (orderDetail == null) return;
        activity.showDialog();

        ApiClient.getService().orderCancel(orderDetail.order_id)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiCallback<NothingBean>(itemView.getContext()) {
                    @Override
                    public void onResponse(NothingBean bean) {
                        // The event and the service refresh run before the destroyed check, so
                        // other listeners learn of the cancel even when this screen is closing.
                        AppEventBus.getInstance().post(new OrderCancelledEvent());
                        ServiceHelper.refresh();
                        if (activity.isDestroyedOrFinishing()) return;
                        activity.dismissDialog();
                        // Updates the stored order in place so any later bind of this holder sees
                        // the cancelled status and keeps the invoice button hidden; the success
                        // notice includes the user's email.
                        orderDetail.current_status = "cancelled";
                        cancelButton.setVisibility(View.GONE);
                        NotificationHelper.show(itemView.getContext(),
                                itemView.getContext().getString(R.string.order_has_been_cancelled),
                                itemView.getContext().getString(R.string.confirmation_is_sent),
                                ObmezaApplication.getInstance().getUserInfo().email, null
                        );
                    }

                    @Override
                    public void onErrors(Throwable errorBean) {
                        // On failure only the progress dialog closes; the order and the cancel
                        // button stay as they were.
                        activity.dismissDialog();
                    }
                });
    }


    private void setPaymentInfoVisible(boolean b) {
        paymentInfoLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * The cancel button shows only when ifCanCanceled equals 1. The review entry needs both a
     * delivered status, compared without case, and checkIfCanWriteReview; either failing hides it.
     */
    private void updateActionVisibility() {
        cancelButton.setVisibility(orderDetail.ifCanCanceled ==1? View.VISIBLE : View.GONE);
        reviewLayout.setVisibility(
                !"delivered".equalsIgnoreCase(orderDetail.current_status)
                        || !orderDetail.checkIfCanWriteReview()
                        ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the payment row from the method key. A blank key hides the row, a key with no
     * PaymentDisplay falls back to card type and masked number with the card logo, and a known key
     * shows its title and, when set, its icon.
     */
    private void bindPaymentInfo(String paymentMethod) {

        // The wallet amount is parsed as a BigDecimal; any amount above zero, such as 5.00, adds a
        // wallet line with the formatted price in brackets.
        if (orderDetail.payment.wallet_amount != null &&
                new BigDecimal(orderDetail.payment.wallet_amount).floatValue() > 0) {
            walletExtra.setVisibility(View.VISIBLE);
            walletExtra.setText(getString(R.string.wallet) + "(" + CommonUtils.formatPrice("" + orderDetail.payment.wallet_amount, orderDetail.currency_info) + ")");
        } else walletExtra.setVisibility(View.GONE);
        PaymentDisplay paymentDisplay = getPaymentDisplay(getContext(), orderDetail, paymentMethod);

        if (CommonUtils.isBlank(paymentMethod)) {
            setPaymentInfoVisible(false);
        } else if (paymentDisplay == null) {
            paymentInfo.setText(HtmlColorUtils.join(" ", orderDetail.payment.card_type,
                    "ending", orderDetail.payment.number_filtered));
            paymentIcon.setImageResource(R.drawable.logo_credit_cart);
            setPaymentInfoVisible(true);
        } else {
            paymentInfo.setText(paymentDisplay.title);
            if (paymentDisplay.iconRes != null) paymentIcon.setImageResource(paymentDisplay.iconRes);
            setPaymentInfoVisible(true);
        }

        // Hidden first on every bind, so rebinding with an order that no longer qualifies removes
        // the button.
        printButton.setVisibility(View.GONE);
        // Invoice is offered only for OXXO and Boleto; e.g. a total of 25.00 with status pending
        // shows the button, which then opens qrCodeUrl through onPrintClick.
        if ("oxxo".equalsIgnoreCase(paymentMethod) || "boleto".equalsIgnoreCase(paymentMethod)) {
            // The total is only built when total_amount is non-null. The invoice button therefore
            // also needs a positive total and a status other than cancelled.
            BigDecimal total = (orderDetail.total_amount != null) ? new BigDecimal(orderDetail.total_amount) : null;
            if (total != null && total.floatValue() > 0 && !"cancelled".equalsIgnoreCase(orderDetail.current_status)) {
                printButton.setText(R.string.order_invoice);
                printButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lists cancelled items in a nested list with its own adapter, then sizes the list and shows
     * the cancelled total as a negative price. Callers must first make sure order_cancelItem and
     * its items are non-null and non-empty, as bindOrder does.
     */
    private void bindCancelledItems() {
        cancelledList.setLayoutManager(new LinearLayoutManager(getContext()));
        cancelledList.setAdapter(new CommonAdapter<OrderItemBean>(
                getContext(),
                R.layout.ir_order_product_cancelled,
                orderDetail.order_cancelItem.items) {
            @Override
            protected void convert(ViewHolder holder, OrderItemBean order, int position) {
                ImageLoader.load(holder.getView(R.id.riv_product), order.icon, ImageStyle.THUMBNAIL, CommonUtils.dp2px(40));
                holder.setText(R.id.tv_name, order.product_name);
                holder.setText(R.id.tv_options, Option.getOptionString(order.option));
                holder.setText(R.id.tv_quantity, OrderFooterVH.this.getContext().getString(R.string.qty) + ":" + order.quantity);
                holder.setText(R.id.tv_price, CommonUtils.formatPrice(order.single_price, orderDetail.currency_info));
                if (!TextUtils.isEmpty(order.store_price) && Float.parseFloat(order.store_price) > Float.parseFloat(order.single_price)) {
                    holder.getView(R.id.tv_msrp).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_msrp, CommonUtils.formatPrice(order.store_price, orderDetail.currency_info));
                    ((TextView) holder.getView(R.id.tv_msrp)).getPaint().setFlags(((TextView) holder.getView(R.id.tv_msrp)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Hidden explicitly because rows are recycled and a row may have shown a store
                    // price before.
                    holder.getView(R.id.tv_msrp).setVisibility(View.GONE);
                }
            }
        });
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), R.drawable.list_divider_light);
        // Old dividers are removed before adding one; otherwise each rebind would stack another
        // decoration on the list.
        while (cancelledList.getItemDecorationCount() > 0) {
            cancelledList.removeItemDecorationAt(0);
        }
        cancelledList.addItemDecoration(decoration);
        // Dividers sit only between rows, so n items have n-1 of them; zero items add nothing.
        int extraDp = orderDetail.order_cancelItem.items.size() > 0 ?
                (orderDetail.order_cancelItem.items.size() - 1) * decoration.getDividerHeight() : 0;
        // Fixed height of 80 dp per row plus dividers; e.g. 3 items with a 1 px divider give 3 ×
        // dp2px(80) + 2 pixels.
        cancelledList.getLayoutParams().height = orderDetail.order_cancelItem.items.size()
                * DisplayUtils.dp2px(getContext(), 80) + extraDp;
        cancelTotal.setText("-" + CommonUtils.formatPrice(orderDetail.order_cancelItem.total_price, orderDetail.currency_info));
    }

    private void bindTipDialog(CustomViewDialog dlg) {
        dlg.setText(R.id.tv_content, itemView.getContext().getString(R.string.cancelleditem_tip));
    }

    /**
     * Builds a tip dialog from the OK-button layout; bindTipDialog fills its content text with the
     * cancelled item explanation when the dialog binds.
     */
    private void showCancelledTip(View it) {
        DialogBuilder builder = new DialogBuilder();
        builder.setLayout(itemView.getContext(), R.layout.dlg_tip_okbutton);
        builder.setOnBind(dialog -> bindTipDialog(dialog));
        builder.build().show();
    }

    /**
     * Picks the review screen by how many uncancelled products the order has: one opens the write
     * page directly with the order's feedback flags as extras, several open the review list, and
     * none does nothing.
     */
    private void onWriteReviewClick(View view) {
        OrderDetailResponse order = orderDetail;
        if (order == null) return;
        ArrayList<OrderItemBean> items = order.getUnCancelledProducts();
        int size = items.size();
        if (size == 1) {// a single product opens the write page directly
            Intent intent = new Intent(itemView.getContext(), ReviewWriteAct.class);
            intent.putExtra("data", items.get(0));
            intent.putExtra("BUNDLE_KEY_HAS_FEEDBACK", orderDetail.has_feedback);
            intent.putExtra("BUNDLE_KEY_DELIVERY_FEEDBACK", orderDetail.delivery_feedback);
            intent.putExtra("BUNDLE_KEY_CUSTOMER_SERVICE_FEEDBACK", orderDetail.customer_service_feedback);
            intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", orderDetail.is_old_order);
            itemView.getContext().startActivity(intent);
        } else if (size > 1) {
            for (OrderItemBean item : items) {
                if (item == null) continue;
                // The list screen gets the order-level feedback flags on each item instead of as
                // extras; null entries are skipped.
                item.orderFeedbackBean = new OrderFeedbackBean(orderDetail.delivery_feedback, orderDetail.customer_service_feedback, orderDetail.has_feedback);
            }
            ReviewsAct.start(itemView.getContext(), items, orderDetail.is_old_order);
        }
    }

    /**
     * Stores the response before bindOrder, since every bind helper reads orderDetail rather than
     * a parameter.
     */
    @Override
    public void onBindViewHolder(int position, OrderDetailResponse data) {
        orderDetail = data;
        List<OrderItemBean> products = data.getUnCancelledProducts();
        // Sets the order's review options on each uncancelled product; a null list is skipped.
        if (products != null) for (OrderItemBean p : products) {
            p.reviewOptions = orderDetail.reviewOptions;
        }

        bindOrder();
    }

    /**
     * Title and optional icon shown for a recognised payment method; a null iconRes leaves the
     * payment icon as it was.
     */
    private static class PaymentDisplay {
        @NonNull
        public final String title;
        @Nullable
        @DrawableRes
        public final Integer iconRes;

        private PaymentDisplay(String title, Integer iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    /**
     * Finds the first PaymentType whose checkoutApiParam equals the method ignoring case and maps
     * it to a display. Returns null for no match, for a matched type without a case here, and for
     * COD without a context; bindPaymentInfo treats null as a card payment.
     */
    @Nullable
    public PaymentDisplay getPaymentDisplay(Context ctx, OrderDetailResponse data, String paymentMethod) {
        for (PaymentType pt : PaymentType.values()) {
            if (pt.checkoutApiParam.equalsIgnoreCase(paymentMethod)) {
                switch (pt) {
                    case afterpay:
                        return new PaymentDisplay(getString(R.string.afterpay), PaymentType.afterpay.drawableRes);
                    case BOLETO:
                        return new PaymentDisplay("Boleto", R.drawable.logo_boleto);
                    case OXXO:
                        return new PaymentDisplay("OXXO", R.drawable.logo_oxxo);
                    case COD:
                        if (ctx == null) return null;
                        // COD gets a text title only, with no icon.
                        String text = ctx.getString(R.string.cod_en);
                        return new PaymentDisplay(text, null);
                    case clearpay:
                        return new PaymentDisplay(getString(R.string.clearpay), PaymentType.clearpay.drawableRes);
                    case klarna:
                    // Both Klarna variants share one title and the klarna icon.
                    case klarna_account:
                        return new PaymentDisplay("Klarna", PaymentType.klarna.drawableRes);
                    case sezzle:
                        return new PaymentDisplay(getString(R.string.sezzle), PaymentType.sezzle.drawableRes);
                    case multibanco:
                        return new PaymentDisplay(getString(R.string.multibanco), PaymentType.multibanco.drawableRes);
                    case GooglePay:
                        return new PaymentDisplay("Google Pay", R.drawable.logo_google_pay_mini);
                    case PayPal:
                        return new PaymentDisplay("PayPal", R.drawable.paypal_credit_order_detail);
                    case PayPal_Credit:
                        return new PaymentDisplay("PayPal Credit", R.drawable.logo_paypal);
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless an order is stored and its order_id is non-zero, so views keep their
     * earlier content otherwise.
     */
    public void bindOrder() {
        boolean isCancelledVisible = false;

        if (orderDetail != null && orderDetail.order_id != 0) {
            // bind cancelled products
            if (orderDetail.order_cancelItem != null
                    && orderDetail.order_cancelItem.items != null
                    && orderDetail.order_cancelItem.items.size() != 0) {
                // isCancelledVisible records that order_cancelItem.items is non-null and
                // non-empty; the title logic below relies on it before reading that list.
                isCancelledVisible = true;
                cancelledLayout.setVisibility(View.VISIBLE);
                bindCancelledItems();
            } else {
                cancelledLayout.setVisibility(View.GONE);
            }

            String cancelledText = "";
            ArrayList<LogisticsBean> bundle = orderDetail.logistics;
            // Counts cancelled logistics entries to tell a fully cancelled order from a partial
            // one.
            int allCanceledSize = 0;
            for (int i = 0; i < bundle.size(); i++) {
                if (bundle.get(i).isCancelled()) {
                    allCanceledSize = allCanceledSize + 1;
                }
            }
            // The whole-order title is used when every logistics entry is cancelled, including
            // when there are none, or when no cancelled items are listed; otherwise it is singular
            // or plural by item count. E.g. 2 entries with 1 cancelled and 3 cancelled items give
            // Items_Cancelled.
            if (allCanceledSize == bundle.size() || !isCancelledVisible) {
                cancelledText = itemView.getContext().getString(R.string.order_cancelled);
            } else {
                if (orderDetail.order_cancelItem.items.size() > 1) {
                    cancelledText = itemView.getContext().getString(R.string.Items_Cancelled);
                } else {
                    cancelledText = itemView.getContext().getString(R.string.Item_Cancelled);
                }
            }
            cancelTitle.setText(cancelledText);
            cancelTitle2.setText(cancelledText);
            // bind the rest fields
            totalText.setText(CommonUtils.formatPrice(orderDetail.total_amount, orderDetail.currency_info));  // Total
            // COD tips are shown in brackets; the first number in them, with any non-space prefix
            // and decimals, is coloured through HTML.
            if (!TextUtils.isEmpty(orderDetail.cod_order_tips)) {
                orderTip.setVisibility(View.VISIBLE);
                // Example: in Pay 25.50 on delivery the match is 25.50, giving (Pay 25.50 on
                // delivery) with 25.50 coloured; a tip with no digit is bracketed as plain text.
                Pattern pattern = Pattern.compile("(\\S*)([0-9]+)[.]?([0-9]?)+");
                String tipStr = orderDetail.cod_order_tips;
                Matcher matcher = pattern.matcher(tipStr);
                if (matcher.find()) {
                    orderTip.setText(Html.fromHtml("(" + tipStr.substring(0, matcher.start())
                            + HtmlColorUtils.colorText(tipStr.substring(matcher.start(), matcher.end()), "#444444")
                            + tipStr.substring(matcher.end()) + ")"));
                } else orderTip.setText("(" + tipStr + ")");
            } else {
                orderTip.setVisibility(View.GONE);
            }
            // nullToEmpty turns missing name parts into empty text, with one space always placed
            // between first and last name.
            fullName.setText(CommonUtils.nullToEmpty(orderDetail.delivery.delivery_name)
                    + " " + CommonUtils.nullToEmpty(orderDetail.delivery.delivery_lastname));
            streetAddress.setText(HtmlColorUtils.join(" ", orderDetail.delivery.delivery_suburb,
                    CommonUtils.nullToEmpty(orderDetail.delivery.delivery_street_address)));
            String deliveryCity = "";
            String deliveryState = "";
            if (orderDetail != null && orderDetail.delivery != null) {
                // City and state are looked up as localized names under the key states followed by
                // delivery_country.
                deliveryCity = LocaleUtils.getLocalizedName("states" + orderDetail.delivery.delivery_country, orderDetail.delivery.delivery_city);
                deliveryState = LocaleUtils.getLocalizedName("states" + orderDetail.delivery.delivery_country, orderDetail.delivery.delivery_state);
            }
            city.setText(CommonUtils.nullToEmpty(deliveryCity)
                    + " " + CommonUtils.nullToEmpty(deliveryState)
                    + " " + CommonUtils.nullToEmpty(orderDetail.delivery.delivery_postcode));
            bindPaymentInfo(orderDetail.payment.payment_method);
            updateActionVisibility();
            orderSummary.setTotalSize(14);
            // Installments show only for more than one payment and a known total: the plain price
            // is divided by the count, rounded half up to 2 places, e.g. 100.00 over 3 gives 3 ×
            // 33.33.
            if (orderDetail.installment_times > 1 && orderDetail.total_amount != null) {
                installmentText.setText(orderDetail.installment_times + " × "
                        + new BigDecimal(CommonUtils.formatPlainPrice(orderDetail.total_amount,
                                orderDetail.currency_info))
                        .divide(BigDecimal.valueOf(orderDetail.installment_times), 2, RoundingMode.HALF_UP));
                installmentText.setVisibility(View.VISIBLE);
            } else {
                installmentText.setVisibility(View.GONE);
            }
            orderSummary.setData(orderDetail.summary, false, orderDetail.currency_info);
        }
    }
}
