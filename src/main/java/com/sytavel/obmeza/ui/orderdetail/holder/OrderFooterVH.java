/*
 * Renders the footer row of an order detail list from one OrderDetailResponse: cancelled and
 * refunded item lists, a cash-on-delivery tip, the delivery address, the payment method, an
 * instalment split, the order summary, a SEPA mandate line and an edit-address link. The
 * constructor looks up the views once. Each onBindViewHolder stores the response in mTotalBean and
 * runs initView, which fills the views in a fixed order and builds the two nested item lists
 * through initCancelRv and initRefundRv. The cancel-info dialog, the nested adapters and the
 * edit-address link read mTotalBean later, so they reflect whichever order was bound last.
 */
package com.sytavel.obmeza.ui.orderdetail.holder;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Delivery;
import com.sytavel.obmeza.bean.LogisticsBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.bean.PaymentInfo;
import com.sytavel.obmeza.databinding.RewardIconTextBinding;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.ui.checkout.RewardGuidelineViewHolder;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.widget.OrderSummary;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.obmeza.lib_patui.utils.DensityUtil;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@Keep
public class OrderFooterVH extends BasicViewHolder<OrderDetailResponse> {
    /**
     * Fills the Multibanco payment block inside this footer. It is bound after initView with the
     * order's paymentAdditional and order_id.
     */
    private final MultiBancoHolder mMultiBancoView;
    /**
     * Shows the reward points tip and is hidden when patpoint_tips is empty.
     */
    private final RewardGuidelineViewHolder mRewardView;
    private final TextView tvOrderTotal;
    /**
     * Second value in the total row, such as "3 × 33.33". It is shown only when installment_times
     * is above 1 and total_amount is present.
     */
    private final TextView total_amount_with_instalment_interest;
    private final TextView tvPhone;
    private final TextView tvMail;
    private final TextView tvFullName;
    private final TextView tvStreetAddress;
    private final TextView tvCity;
    private final TextView tvPayinfo;
    private final ImageView paymentIcon;
    private final View paymentInfo;
    private final Button btnPrint;
    /**
     * The order bound last, or null before the first bind. initView returns early while this is
     * null or its order_id is 0, and the click listeners read it when clicked, not when created.
     */
    @Nullable
    private OrderDetailResponse mTotalBean;
    private final OrderSummary orderSummary;
    private final TextView key;
    /**
     * Tracker taken from the activity, or null when the activity is not a BaseActivity, which
     * includes a null activity. Both tracking helpers return early when it is null.
     */
    private final EventTracker mExposureMgr;
    private final TextView tv_order_tip;

    /**
     * Container of the cancelled-items section. It is toggled together with the view R.id.line.
     */
    private final View ll_cancelled;
    private final RecyclerView rv_cancelled;
    private final TextView tv_cancel_total;
    private final TextView tv_cancel_title;
    private final TextView tv_cancel_title2;
    /**
     * Container of the refunded-items section. It is toggled together with the view
     * R.id.refund_line.
     */
    private final View ll_refunded;
    private final RecyclerView rv_refundled;
    private final TextView tv_refund_total;
    private final TextView tv_refund_title;
    private final TextView tv_refund_title2;
    /**
     * Single text line showing the SEPA mandate as "title: value", or GONE when there is none.
     */
    private final TextView mandateLayout;
    /**
     * Receives the current order when the edit-address link is tapped. It may be null, and
     * editAddress checks for that.
     */
    private OrderDetailActivity orderDetailActivity;
    private final ImageView iv_cancel_info;
    private final TextView tvEditAddress;

    public OrderFooterVH(@NonNull RecyclerView parent,OrderDetailActivity activity) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout params are inflated correctly.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.orderdetail_recycle_item_order_footer,parent,false));
        orderDetailActivity = activity;
        tvPhone = itemView.findViewById(R.id.tv_phone);
        tvMail = itemView.findViewById(R.id.tv_mail);
        tvFullName = itemView.findViewById(R.id.tv_full_name);
        tvStreetAddress = itemView.findViewById(R.id.tv_street_address);
        tvCity = itemView.findViewById(R.id.tv_city);
        tvPayinfo = itemView.findViewById(R.id.tv_payinfo);
        paymentIcon = itemView.findViewById(R.id.payment_icon);
        paymentInfo = itemView.findViewById(R.id.payment_info);
        btnPrint = itemView.findViewById(R.id.btn_print);
        orderSummary = itemView.findViewById(R.id.order_summary);
        key = itemView.findViewById(R.id.key);
        tvOrderTotal = itemView.findViewById(R.id.value1);
        total_amount_with_instalment_interest = itemView.findViewById(R.id.value2);
        tv_order_tip = itemView.findViewById(R.id.tv_order_tip);
        ll_cancelled = itemView.findViewById(R.id.ll_cancelled);
        iv_cancel_info = itemView.findViewById(R.id.iv_cancel_info);
        rv_cancelled = itemView.findViewById(R.id.rv_cancelled);
        tv_cancel_total = itemView.findViewById(R.id.tv_cancel_total);
        tv_cancel_title = itemView.findViewById(R.id.tv_cancel_title);
        tv_cancel_title2 = itemView.findViewById(R.id.tv_cancel_title2);
        ll_refunded = itemView.findViewById(R.id.ll_refunded);
        rv_refundled = itemView.findViewById(R.id.rv_refunded);
        tv_refund_total = itemView.findViewById(R.id.tv_refund_total);
        tv_refund_title = itemView.findViewById(R.id.tv_refund_title);
        tv_refund_title2 = itemView.findViewById(R.id.tv_refund_title2);
        tvEditAddress = itemView.findViewById(R.id.tvEditAddress);
        mandateLayout = itemView.findViewById(R.id.mandate);
        // Opens an OK dialog with the cancellation tips. A tap does nothing until an order with an
        // order_cancelItem has been bound.
        iv_cancel_info.setOnClickListener(v -> {
            if (mTotalBean != null && mTotalBean.order_cancelItem != null) {
                new DialogBuilder().setContentLayout(itemView.getContext(), R.layout.dlg_tip_okbutton)
                .setListener(k-> k.setTextAt(R.id.tv_content, mTotalBean.order_cancelItem.order_cancel_tips)).build().show();
            }
        });
        // The parameter is already an OrderDetailActivity, so this check is false only for a null
        // activity or one outside BaseActivity; the tracker is then null.
        if (activity instanceof BaseActivity) {
            mExposureMgr = activity.getExposureMgr();
        } else {
            mExposureMgr = null;
        }
        // Both helpers wrap child views of the inflated itemView, so they must be created after
        // inflation. RewardIconTextBinding binds the R.id.order_reward child.
        mMultiBancoView = new MultiBancoHolder(itemView);
        mRewardView = new RewardGuidelineViewHolder(RewardIconTextBinding.bind(itemView.findViewById(R.id.order_reward)));
    }

    public void initView(){
        // Nothing is filled in for an unbound order or one whose order_id is 0, so the views keep
        // whatever they last showed.
        if (mTotalBean == null||mTotalBean.order_id == 0){
            return;
        }
        // Records whether the cancelled section is visible; the cancelled title chosen below
        // depends on it.
        boolean show = false;
        OrderDetailResponse.OrderCancelItemsBean order_cancelItem = mTotalBean.order_cancelItem;
        // The section and its separator appear only for a non-null, non-empty cancel list.
        // Otherwise both are set GONE, so a recycled row shows nothing left over from an earlier
        // order.
        if (order_cancelItem != null &&
                order_cancelItem.items != null
        && order_cancelItem.items.size()!=0){
            show = true;
            ll_cancelled.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            initCancelRv();
        }else{
            show = false;
            ll_cancelled.setVisibility(View.GONE);
            itemView.findViewById(R.id.line).setVisibility(View.GONE);
        }

        OrderDetailResponse.OrderCancelItemsBean order_refund_items = mTotalBean.order_refund_items;
        // Same rule as the cancelled section: a non-null, non-empty refund list shows the section
        // and its line, otherwise both are GONE.
        if (order_refund_items != null && order_refund_items.items != null && !order_refund_items.items.isEmpty()) {
            ll_refunded.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.refund_line).setVisibility(View.VISIBLE);
            initRefundRv();

            // Both refund titles get the same fixed English text instead of a string resource.
            tv_refund_title.setText("Order Refunded");
            tv_refund_title2.setText("Order Refunded");
        } else {
            ll_refunded.setVisibility(View.GONE);
            itemView.findViewById(R.id.refund_line).setVisibility(View.GONE);
        }

        ArrayList<LogisticsBean> logistics = mTotalBean.logistics;
        // Counts the shipments whose isCancelled() is true, to tell a fully cancelled order from a
        // partly cancelled one.
        int cancelledNum = 0;
        for (int i = 0; i < logistics.size(); i++) {
            if (logistics.get(i).isCancelled()){
                cancelledNum++;
            }
        }
        // Example: with 3 shipments, 1 of them cancelled, the section shown and 2 cancel items,
        // the title is Items_Cancelled, and with 1 cancel item it is Item_Cancelled. If all 3 are
        // cancelled, or the section is hidden, it is order_cancelled. An empty logistics list
        // gives 0 == 0, so it also yields order_cancelled.
        String cancelledText = (cancelledNum == logistics.size() || !show)
                ? itemView.getContext().getString(R.string.order_cancelled)
                :(mTotalBean.order_cancelItem.items.size() > 1 ? itemView.getContext().getString(R.string.Items_Cancelled)
                :itemView.getContext().getString(R.string.Item_Cancelled));

        tv_cancel_title.setText(cancelledText);
        tv_cancel_title2.setText(cancelledText);

        // The total is formatted with the order's currency_info, the same setting used for every
        // other price in this row.
        tvOrderTotal.setText(Util.formatPriceWithSetting(mTotalBean.total_amount, mTotalBean.currency_info));
        if (!TextUtils.isEmpty(mTotalBean.cod_order_tips)) {
            tv_order_tip.setVisibility(View.VISIBLE);
            // Finds the first run of non-space characters that ends in digits, with an optional
            // decimal part. In "Pay $12.50 on delivery" it matches "$12.50", because \S*
            // backtracks to leave at least one digit for [0-9]+.
            Pattern pattern = Pattern.compile("(\\S*)([0-9]+)[.]?([0-9]?)+");
            String cod_order_tips = mTotalBean.cod_order_tips;
            Matcher matcher = pattern.matcher(cod_order_tips);
            if (matcher.find()){
                // Splits the tip around the match. In the example, text is "Pay ", number is
                // "$12.50" and other is " on delivery".
                String number = cod_order_tips.substring(matcher.start(), matcher.end());
                String text = cod_order_tips.substring(0, matcher.start());
                String other = cod_order_tips.substring(matcher.end());
                String numberStr = StringUtil.colorize(number, "#444444");
                // Only the matched amount is colored with StringUtil.colorize, and the whole tip
                // is wrapped in parentheses before Html.fromHtml renders it.
                tv_order_tip.setText(Html.fromHtml("(" + text + numberStr + other + ")"));
            }else {
                // With no number in the tip, the plain text is shown in parentheses and no HTML
                // parsing is done.
                tv_order_tip.setText("(" + cod_order_tips + ")");
            }
        }else {
            tv_order_tip.setVisibility(View.GONE);
        }

        // The address views are filled only when a delivery is present; otherwise they keep their
        // earlier text.
        if (mTotalBean.delivery != null) {
            tvFullName.setText(Util.capitalizeFirst(mTotalBean.delivery.delivery_name)+" "
                    + Util.capitalizeFirst(mTotalBean.delivery.delivery_lastname));
            tvStreetAddress.setText(StringUtil.join(" ",mTotalBean.delivery.delivery_suburb,Util.capitalizeFirst(mTotalBean.delivery.delivery_street_address)));
            tvPhone.setText(mTotalBean.delivery.delivery_phone);
            tvMail.setText(mTotalBean.delivery.delivery_email);
            final String area;
            final String state;
            if (mTotalBean != null && mTotalBean.delivery != null) {
                Delivery delivery = mTotalBean.delivery;
                // City and state are resolved through CountryLanguageCache, using the delivery
                // country together with the raw city or state value.
                area = CountryLanguageCache.getLanguageTextWithKey(delivery.delivery_country, delivery.delivery_city);
                state = CountryLanguageCache.getLanguageTextWithKey(delivery.delivery_country, delivery.delivery_state);
            } else {
                area = "";
                state = "";
            }

            // Joins area, state and postcode with single spaces, each passed through
            // Util.capitalizeFirst. An empty part leaves a double space, for example "Area  1000"
            // when the state is empty.
            tvCity.setText(Util.capitalizeFirst(area)+" "+Util.capitalizeFirst(state)+" "+Util.capitalizeFirst(mTotalBean.delivery.delivery_postcode));
        }
        // Shows or hides the payment method block and fills its icon and text.
        changeTypeView();

        // The summary text size is set before setData so the summary rows are built at that size.
        orderSummary.setTotalSize(14);
        // Example: installment_times 3 and a converted total of "100.00" give 100.00 / 3 = 33.33
        // at scale 2 with HALF_UP, shown as "3 × 33.33". new BigDecimal throws
        // NumberFormatException if the converted string is not a plain number.
        if (mTotalBean.installment_times > 1 && mTotalBean.total_amount != null) {
            total_amount_with_instalment_interest.setText(mTotalBean.installment_times + " × "
                    + new BigDecimal(Util.convertPriceWithSetting(mTotalBean.total_amount, mTotalBean.currency_info))
                    .divide(BigDecimal.valueOf(mTotalBean.installment_times), 2, RoundingMode.HALF_UP));
            total_amount_with_instalment_interest.setVisibility(View.VISIBLE);
        }else {
            total_amount_with_instalment_interest.setVisibility(View.GONE);
        }

        orderSummary.setData(mTotalBean.summary,false,mTotalBean.currency_info);
        PaymentInfo.SepaDdInfo sepa_dd_info;
        // The assignment inside the condition fetches the SEPA info once. The mandate line is
        // shown only when both the payment and its sepa_dd_info exist.
        if (mTotalBean.payment != null && (sepa_dd_info = mTotalBean.payment.getSepa_dd_info()) != null) {
            mandateLayout.setText(sepa_dd_info.title + ": " + sepa_dd_info.value);
            mandateLayout.setVisibility(View.VISIBLE);
        } else {
            mandateLayout.setVisibility(View.GONE);
        }


        // The link shows only when the order's buttons report edit_address_show == 1. The listener
        // is set again on each bind, replacing the earlier one.
        if (showEditAddressButton(mTotalBean)) {
            tvEditAddress.setVisibility(View.VISIBLE);
            // Paint.setFlags replaces all paint flags with the underline flag alone, which is why
            // anti-aliasing is switched back on in the next step.
            tvEditAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvEditAddress.getPaint().setAntiAlias(true);
            tvEditAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAddress();
                }
            });
        } else {
            tvEditAddress.setVisibility(View.GONE);
        }

    }
    /**
     * Called only when order_cancelItem.items is non-null and non-empty. It builds a fixed-height
     * nested list of the cancelled items with a new adapter on each bind.
     */
    private void initCancelRv() {
        rv_cancelled.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_cancelled.setAdapter(new CommonAdapter<OrderItemBean>(getContext(),
                R.layout.orderdetail_recycle_item_product_cancelled,
                mTotalBean.order_cancelItem.items) {
            // Opens the product page using the item's id and icon; the luna flag is true only when
            // is_luna is 1.
            private void launchProduct(OrderItemBean bean, View view) {
                new ProductLauncherBuilder().setContext(mContext).setProductId(bean.product_id).setImageUrl(bean.icon)
                        .setLuna(bean.is_luna == 1).start(mContext);
            }

            @Override
            protected void convert(ViewHolder holder, OrderItemBean orderItemBean, int position) {
                // The whole row is clickable and opens the product for the item bound to this row.
                if (holder.getConvertView()!=null) {
                    holder.getConvertView().setOnClickListener(v->launchProduct(orderItemBean,v));
                }
                ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), (ImageView) holder.getView(R.id.riv_product),orderItemBean.icon,ImageDefaults.getDefaultSize());
                ProductBrandTagImageView brandTagImageView = (ProductBrandTagImageView)holder.getView(R.id.goods_brand);
                ImageView ivBrand = (ImageView)holder.getView(R.id.riv_logo);
                // The brand logo uses a transparent placeholder and error image, so nothing
                // visible shows while it loads or when it fails.
                ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder().target(ivBrand).url(orderItemBean.logo).applyDefaults().size(ImageDefaults.getDefaultSize())
                        .placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).build();
                ImageLoaderManager.getInstance().loadImage(ivBrand.getContext(),imageRequest);
                boolean isGift;
                holder.setText(R.id.tv_name, orderItemBean.product_name);
                holder.setText(R.id.tv_options, Option.getOptionString(orderItemBean.option));
                holder.setText(R.id.tv_quantity, "x" + orderItemBean.quantity);
                holder.setText(R.id.tv_price, Util.formatPriceWithSetting(orderItemBean.single_price, mTotalBean.currency_info));
                // The store price is shown struck through only when it is set and is greater than
                // the single price. For example, 29.99 against 19.99 shows it, and an equal price
                // hides it. Float.parseFloat throws on a non-numeric price.
                if (!TextUtils.isEmpty(orderItemBean.store_price) && Float.parseFloat(orderItemBean.store_price) > Float.parseFloat(orderItemBean.single_price)) {
                    holder.getView(R.id.tv_msrp).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_msrp, Util.formatPriceWithSetting(orderItemBean.store_price, mTotalBean.currency_info));
                    ((TextView) holder.getView(R.id.tv_msrp)).getPaint().setFlags(((TextView) holder.getView(R.id.tv_msrp)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.getView(R.id.tv_msrp).setVisibility(View.GONE);
                }
                // The benefit tag may be absent from the row layout, so it is null-checked. A
                // "gift" sku_tag, compared without case, shows the tag and marks the row as a
                // gift.
                AppCompatTextView benefitPoint = holder.getView(R.id.benefit_point);
                if (benefitPoint != null) {
                    if ("gift".equalsIgnoreCase(orderItemBean.sku_tag)) {
                        benefitPoint.setVisibility(View.VISIBLE);
                        isGift = true;
                    } else {
                        benefitPoint.setVisibility(View.GONE);
                        isGift = false;
                    }
                } else {
                    isGift = false;
                }
                // Gift rows never show the brand tag. Other rows show it only when brand_icon is
                // non-empty.
                if (!isGift) {
                    if (TextUtils.isEmpty(orderItemBean.brand_icon)) {
                        brandTagImageView.setVisibility(View.GONE);
                    } else {
                        brandTagImageView.setVisibility(View.VISIBLE);
                        brandTagImageView.updateBrandIcon(orderItemBean.brand_icon);
                    }
                } else {
                    brandTagImageView.setVisibility(View.GONE);
                }
                // Clearance is applied after the gift logic, so a clearance item shows the tag
                // with clearance text and a dark background even when it is not a gift.
                if (benefitPoint != null && orderItemBean.is_clearance == 1) {
                    benefitPoint.setVisibility(View.VISIBLE);
                    benefitPoint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
                    benefitPoint.setText(getString(R.string.clearance));
                }
            }
        });
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), R.drawable.list_divider_light);
        // The decoration is added only if none exists, so rebinding does not stack extra dividers.
        if (rv_cancelled.getItemDecorationCount() == 0) {
            rv_cancelled.addItemDecoration(decor);
        }
        // Dividers sit only between rows, so n rows have n - 1 dividers and an empty list adds
        // none.
        int dividerHeight = 0;
        if (mTotalBean.order_cancelItem.items.size() > 0) {
            dividerHeight = (mTotalBean.order_cancelItem.items.size() - 1) * decor.getDividerHeight();
        }
        // each item is 115dp high, plus the dividers between items
        rv_cancelled.getLayoutParams().height = DensityUtil.dp2px(115) * mTotalBean.order_cancelItem.items.size() + dividerHeight;
        // The cancelled total is shown as a negative amount by putting "-" before the formatted
        // total_price.
        tv_cancel_total.setText("-" + Util.formatPriceWithSetting(mTotalBean.order_cancelItem.total_price, mTotalBean.currency_info));
    }

    /**
     * Called only when order_refund_items.items is non-empty. It uses the same row layout and
     * binding as the cancelled list, but never touches the store-price view.
     */
    private void initRefundRv() {
        rv_refundled.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_refundled.setAdapter(new CommonAdapter<OrderItemBean>(getContext(),
                R.layout.orderdetail_recycle_item_product_cancelled,
                mTotalBean.order_refund_items.items) {
            private void launchProduct(OrderItemBean bean, View view) {
                new ProductLauncherBuilder().setContext(mContext).setProductId(bean.product_id).setImageUrl(bean.icon)
                        .setLuna(bean.is_luna == 1).start(mContext);
            }

            @Override
            protected void convert(ViewHolder holder, OrderItemBean orderItemBean, int position) {
                if (holder.getConvertView()!=null) {
                    // As in the cancelled list, tapping a row opens that item's product page.
                    holder.getConvertView().setOnClickListener(v->launchProduct(orderItemBean,v));
                }
                ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), (ImageView) holder.getView(R.id.riv_product),orderItemBean.icon,ImageDefaults.getDefaultSize());
                ProductBrandTagImageView brandTagImageView = (ProductBrandTagImageView)holder.getView(R.id.goods_brand);
                ImageView ivBrand = (ImageView)holder.getView(R.id.riv_logo);
                ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder().target(ivBrand).url(orderItemBean.logo).applyDefaults().size(ImageDefaults.getDefaultSize())
                        .placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).build();
                ImageLoaderManager.getInstance().loadImage(ivBrand.getContext(),imageRequest);
                boolean isGift;
                holder.setText(R.id.tv_name, orderItemBean.product_name);
                holder.setText(R.id.tv_options, Option.getOptionString(orderItemBean.option));
                holder.setText(R.id.tv_quantity, "x" + orderItemBean.quantity);
                holder.setText(R.id.tv_price, Util.formatPriceWithSetting(orderItemBean.single_price, mTotalBean.currency_info));
                // Gift and clearance tags follow the same rules as the cancelled list: a gift
                // hides the brand tag, and clearance then forces the tag visible.
                AppCompatTextView benefitPoint = holder.getView(R.id.benefit_point);
                if (benefitPoint != null) {
                    if ("gift".equalsIgnoreCase(orderItemBean.sku_tag)) {
                        benefitPoint.setVisibility(View.VISIBLE);
                        isGift = true;
                    } else {
                        benefitPoint.setVisibility(View.GONE);
                        isGift = false;
                    }
                } else {
                    isGift = false;
                }
                if (!isGift) {
                    if (TextUtils.isEmpty(orderItemBean.brand_icon)) {
                        brandTagImageView.setVisibility(View.GONE);
                    } else {
                        brandTagImageView.setVisibility(View.VISIBLE);
                        brandTagImageView.updateBrandIcon(orderItemBean.brand_icon);
                    }
                } else {
                    brandTagImageView.setVisibility(View.GONE);
                }
                if (benefitPoint != null && orderItemBean.is_clearance == 1) {
                    benefitPoint.setVisibility(View.VISIBLE);
                    benefitPoint.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
                    benefitPoint.setText(getString(R.string.clearance));
                }
            }
        });
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), R.drawable.list_divider_light);
        // Added once only, for the same reason as in the cancelled list.
        if (rv_refundled.getItemDecorationCount() == 0) {
            rv_refundled.addItemDecoration(decor);
        }
        int dividerHeight = 0;
        // Example: 2 refunded rows with a 1px divider give 2 × dp2px(115) + 1 pixels.
        if (mTotalBean.order_refund_items.items.size() > 0) {
            dividerHeight = (mTotalBean.order_refund_items.items.size() - 1) * decor.getDividerHeight();
        }
        rv_refundled.getLayoutParams().height = DensityUtil.dp2px(115) * mTotalBean.order_refund_items.items.size() + dividerHeight;
        // The refunded total is also prefixed with "-".
        tv_refund_total.setText("-" + Util.formatPriceWithSetting(mTotalBean.order_refund_items.total_price, mTotalBean.currency_info));
    }

    /**
     * Hides the payment block when there is no payment or no method name; otherwise it shows the
     * block and fills the logo and text.
     */
    private void changeTypeView() {
        if (mTotalBean == null || mTotalBean.payment == null
                || TextUtils.isEmpty(mTotalBean.payment.payment_method_name)) {
            setPaymentInfoVisibility(false);
            return;
        }
        setPaymentInfoVisibility(true);
        // The logo loads only when a URL is present, at the width given by the
        // payment_method_icon_width dimension.
        if (!TextUtils.isEmpty(mTotalBean.payment.payment_method_logo)) {
            final int width = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.payment_method_icon_width);
            ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), paymentIcon, mTotalBean.payment.payment_method_logo, width);
        }
        // Credit cards read like "<method name> ending 1234" using number_filtered. The name match
        // ignores case, and other methods show only their name.
        if (PaymentType.creditcard.name().equalsIgnoreCase(mTotalBean.payment.payment_method)) {
            tvPayinfo.setText(StringUtil.join(" ", mTotalBean.payment.payment_method_name, "ending", mTotalBean.payment.number_filtered));
        } else {
            tvPayinfo.setText(mTotalBean.payment.payment_method_name);
        }
    }

    private void setPaymentInfoVisibility(boolean visible) {
        paymentInfo.setVisibility(visible?View.VISIBLE:View.GONE);
    }


    /**
     * Returns false for a null order or null buttons, so the link is hidden unless the server
     * sends edit_address_show equal to 1.
     */
    private boolean showEditAddressButton(OrderDetailResponse mOrderDetailResponse) {
        if(mOrderDetailResponse==null){
            return false;
        }
        OrderDetailResponse.Buttons buttons = mOrderDetailResponse.getButtons();
        if(buttons==null){
            return false;
        }
        return buttons.edit_address_show==1;
    }

    /**
     * Skips the tap when Util.isDebouncedShort(400L) returns true. Otherwise it hands the bound
     * order back to the activity through onOrderDetailLoaded.
     */
    private void editAddress() {
        if (Util.isDebouncedShort(400L)) {
            return;
        }
        if(orderDetailActivity!=null){
            orderDetailActivity.onOrderDetailLoaded(mTotalBean);
        }
    }

    /**
     * Wraps the tracker and event data in a TrackClickBean for TrackDispatcher. It does nothing
     * without a tracker.
     */
    private void trackClickEvent(String moduleId,String eventId,String url,JSONObject ext){
        if (mExposureMgr == null){
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(),moduleId,eventId,url,ext));
    }
    /**
     * Reports an exposure through the activity's tracker. It does nothing without a tracker.
     */
    private void exposure(String moduleId,String eventId,String url,JSONObject ext){
        if (mExposureMgr == null){
            return;
        }
        mExposureMgr.trackEventWithObject(moduleId,eventId,url,ext);
    }


    /**
     * The model must be stored before initView runs, because initView and the helpers it calls all
     * read mTotalBean, not the parameter.
     */
    @Override
    public void onBindViewHolder(int entityPos, OrderDetailResponse model) {
        mTotalBean = model;
        initView();

        // The Multibanco block is bound after initView, and it is bound even when initView
        // returned early.
        mMultiBancoView.bind(model.paymentAdditional, model.order_id);


        // The reward tip is hidden for an empty patpoint_tips, and the text is still passed to the
        // reward view in that case.
        mRewardView.setVisible(!TextUtils.isEmpty(model.patpoint_tips));
        mRewardView.setHighlightedText(model.patpoint_tips);
    }
}
