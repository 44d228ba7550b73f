/*
 * Binds one order to a list row. onBindViewHolder fills in the refund banner, price, item count,
 * reship notice, status colour, up to four product thumbnails, review-points text and a row of
 * action buttons built from button_list. Each button goes through onButtonAction to pay, review,
 * track, refund or open a confirm-receipt dialog, whose yes button sends the request handled by
 * ConfirmReceiptCallback. The bound order and position live in package fields that the click
 * handlers and that callback read, and they stay unset until the first bind. Analytics go through
 * an EventTracker taken from the hosting BaseActivity, and every tracking helper returns early
 * when it is absent.
 */
package com.sytavel.obmeza.ui.orders.holder;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.utils.ScreenUtils2;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.databinding.BaseOrderItemBinding;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderNotRatedSkuListActivity;
import com.sytavel.obmeza.ui.orderdetail.holder.AddMoreSkuCountdown;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import api2.ApiServices;
import imagerequest.ImageRequest;
import app.track.EventTracker;
import app.track.TrackDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersViewHolder extends BasicViewHolder<OrderBean> {
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.vrv)
    RecyclerView vrv;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.add_more_sku)
    ConstraintLayout add_more_sku;


    @Keep
    public OrdersViewHolder(int viewType, @NonNull ViewGroup parent) {
        // The row is inflated without being attached. ll_product is read a few lines down but not
        // assigned here, so the superclass constructor must have bound the @BindView fields by the
        // time it returns.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_recycle_item_order2, parent, false));
        // Without a BaseActivity host, trackingDelegate stays null and every tracking helper below
        // returns early.
        if (parent.getContext() instanceof BaseActivity) {
            trackingDelegate = ((BaseActivity) parent.getContext()).getEventTracker();
        } else {
            trackingDelegate = null;
        }
        // pageName is used as the prefix of event ids: a parent tagged "orders" gives
        // "orders-track-default-001", and an untagged parent gives "-track-default-001".
        Object page = parent.getTag(R.id.page_name);
        if (page instanceof String) {
            this.pageName = (String) page;
        } else {
            this.pageName = "";
        }
        // The order field is read at click time, so this one listener per holder always opens the
        // order bound last. Before any bind it does nothing.
        ll_product.setOnClickListener(view -> {
            if (this.order != null) {
                OrderDetailActivity.start(view.getContext(), order.order_id, order.is_old_order, "", -1);
            }
        });
        // There is one countdown helper per holder. It is pointed at each new order in
        // onBindViewHolder and cancelled in onViewRecycled.
        addMoreSkuHelper = new AddMoreSkuCountdown(add_more_sku, "COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_LIST");
    }


    private void trackDisplayEvent(String eventKey, String name, String tid) {
        // This is called only for the reship row and sends the tid along with the event.
        if (null == trackingDelegate) return;
        trackingDelegate.trackEventWithTid(eventKey, name, tid);
    }

    /**
     * This runs from bindButtons once for each bound button, not on click, so it fires on every
     * bind. Only "track" and "refund" are logged, and refund only when the order has a
     * refund_button and the tracker exposes a page.
     */
    private void trackButtonClick(String type) {
        if (this.order == null) return;

        switch (type) {
            case "track":
                trackSimpleEvent("order_list_track_button", String.format("%s-track-default-001", pageName));
                break;
            case "refund":
                if (order.refund_button != null) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("order_id", order.order_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (trackingDelegate != null && trackingDelegate.getTracker() != null)
                        trackEventWithData(String.format("%s_return_refund", trackingDelegate.getTracker().getPageName()), String.format("%s-return_refund-default-001", trackingDelegate.getTracker().getPageName()), jo);
                }
        }
    }

    private void trackSimpleEvent(String eventName, String name4Top) {
        if (null == trackingDelegate) {
            return;
        }
        trackingDelegate.trackEvent(eventName, name4Top);
    }

    private void trackEventWithData(String eventName, String name4Top, JSONObject data) {
        if (null == trackingDelegate) {
            return;
        }
        trackingDelegate.trackEventSimple(eventName, name4Top, data);
    }

    /**
     * Labels come from string resources, except "comment", which uses the server's
     * review_btn_text, and "refund", which uses the refund_button title. Unknown actions and an
     * unbound order give an empty label.
     */
    private String getButtonText(String action) {
        if (this.order == null) return "";
        switch (action) {
            case "track":
                String track = getString(R.string.track);
                return track;
            case "pay_now":
                return getString(R.string.text_pay_now);
            case "comment":
                return order.review_btn_text;
            case "confirm_delivery":
                return getString(R.string.confirm_receipt);
            case "refund":
                return order.refund_button == null ? "" : order.refund_button.getTitle();
        }
        return "";
    }

    private final String pageName;
    private final EventTracker trackingDelegate;
    private final AddMoreSkuCountdown addMoreSkuHelper;

    /**
     * These fields are package-visible because ConfirmReceiptCallback reads them. Both are set
     * only in onBindViewHolder.
     */
    int position;
    OrderBean order;

    private void confirmReceipt(BaseAct activity, CustomViewDialog dialog, View view) {
        // The tapped yes button is disabled before the request so repeated taps cannot send it
        // twice. ConfirmReceiptCallback re-enables it only on error, while success dismisses the
        // dialog.
        view.setClickable(false);
        // The callback is built here, so it captures order_id and position at tap time rather than
        // when the response arrives.
        ApiServices.getOrderService().getConfirmReceipt(order.order_id).compose(activity.bindToLifecycle())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new ConfirmReceiptCallback(this, activity, activity, view, dialog));
    }

    private static void dismissDialog(CustomViewDialog dialog, View view) {
        dialog.dismiss();
    }

    /*
     * 初始化按钮监听
     * */
    private int bindConfirmDialog(BaseAct activity, CustomViewDialog dialog) {
        // btn_yes is wired only when the dialog layout contains it. btn_no is looked up without a
        // check.
        if (null != dialog.findViewById(R.id.btn_yes)) {
            dialog.findButton(R.id.btn_yes).setOnClickListener(view -> confirmReceipt(activity, dialog, view));
        }
        dialog.findButton(R.id.btn_no).setOnClickListener(view -> dismissDialog(dialog, view));
        return -1;
    }

    /*
     * 按钮点击响应
     * */
    private void onButtonAction(String _type, OrderBean _order, String _uri) {
        // _order was captured when the button was created, and this.order is the order bound last.
        // Buttons are rebuilt on every bind, so the two match for any button on screen. Unknown
        // types do nothing.
        if (this.order == null || _order == null) return;
        switch (_type) {
            case "track":
                // No title is passed, so trackClickEvent builds the TrackClickBean without a
                // title.
                trackClick("order_list_track_button", String.format("%s-track-default-001", pageName), "");
                OrderDetailActivity.start(getContext(), order.order_id, order.is_old_order, "", -1);
                break;
            case "pay_now":
                payNow(_uri);
                break;
            case "comment":
                openReview();
                break;
            case "confirm_delivery":
                showConfirmDialog();
                break;
            case "refund":
                returnRefund(_order.order_id);
                break;
        }
    }

    /*
     * pay now跳转页
     *
     * */
    private void payNow(String _uri) {
        // A 400 ms debounce check guards this path. The deep link opens first, and then the click
        // is logged with order_id; for example, pageName "orders" logs "orders_pay_now".
        if (Util.isDebouncedShort(400L)) return;
        DeepLinkUtils.handleAction(getContext(), _uri);
        JSONObject jo = new JSONObject();
        try {
            jo.put("order_id", order.order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackClickEvent(String.format("%s_pay_now", pageName), String.format("%s-pay_now-default-001", pageName), "", jo);
    }


    private void returnRefund(long order_id) {
        // Logging needs the tracker, but the refund link below still opens without it. The event
        // id is built from the tracker's own page name, not from pageName.
        if (trackingDelegate != null && trackingDelegate.getTracker() != null) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("order_id", order_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            trackClickEvent(String.format("%s_return_refund", trackingDelegate.getTracker().getPageName()), String.format("%s-return_refund-default-001", trackingDelegate.getTracker().getPageName()), "", jo);
        }
        // The link comes from the bound order's refund_button, not from the order_id passed in.
        // Without a refund_button, the tap only logs.
        if (order.refund_button != null)
            DeepLinkUtils.handleAction(getContext(), order.refund_button.getUrl());
    }

    private void bindBinding(BaseOrderItemBinding binding, OrderBean data) {
    }

    private void bindTotal(OrderBean data) {
        if (data == null) return;
        // This builds "<total>: <items>", where the items resource is formatted with
        // data.quantity; a quantity of 3 fills its placeholder with 3.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(itemView.getContext().getString(R.string.total)).append(": ");
        SpannableString ss1 = new SpannableString(String.format(getString(R.string.items), data.quantity));
        ssb.append(ss1);
        tv_num.setText(ssb);
    }

    private void trackClick(String eventId, String tid, String title) {
        trackClickEvent(eventId, tid, title, new JSONObject());
    }

    /*
     * 初始化按钮
     * */
    private void bindButtons(OrderBean data, LinearLayout ll_btns) {
        // Rows are recycled, so the old buttons are removed first; otherwise each bind would
        // append another set.
        ll_btns.removeAllViews();
        // A null or empty button_list hides the whole button container.
        ll_btns.setVisibility(CollectionUtils.isEmpty(data.button_list) ? View.GONE : View.VISIBLE);
        if (!CollectionUtils.isEmpty(data.button_list)) {
            for (OrderBean.ButtonList button : data.button_list) {
                final String btn_type = button.type;
                // Buttons keep the order of button_list. getButtonText resolves each label from
                // the button type and needs this.order to be set already.
                final View btn = createButton(btn_type, button.url, getButtonText(btn_type), data);
                ll_btns.addView(btn);
                trackButtonClick(button.type);
            }
        }
    }

    /*
     * 评论跳转
     * */
    private void openReview() {
        // review
        if (Util.isDebouncedShort()) {
            return;
        }
        if (order == null)
            return;
        JSONObject jo = new JSONObject();
        try {
            jo.put("order_id", order.order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-empty title is passed, so the TrackClickBean that carries a title is used.
        trackClick(String.format("%s_write_review", pageName), String.format("%s-write_review-default-001", pageName), "click_order_list_review-001");
        // When reviewed is 1, the server's review_toast is shown centred instead of opening the
        // review screen.
        if (order.reviewed == 1) {
            Toast toast = Toast.makeText(getContext(), order.review_toast, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // The context is cast to Activity, so this path needs the row to sit in an Activity
            // context.
            OrderNotRatedSkuListActivity.OrderNotRatedSkuListLauncher.start((Activity) getContext(), order.order_id, order.is_old_order, -1);
        }
    }

    private void trackClickEvent(String eventId, String tid, String title, JSONObject data) {
        if (trackingDelegate == null) {
            return;
        }

        // A null or empty title selects the constructor without a title; otherwise the title is
        // included.
        TrackClickBean tcb = TextUtils.isEmpty(title) ? new TrackClickBean(trackingDelegate.getTracker(), eventId, tid, data) : new TrackClickBean(trackingDelegate.getTracker(), eventId, tid, title, data);
        TrackDispatcher.trackClick(tcb);

    }

    private void showConfirmDialog() {
        if (order == null) return;
        // Only a BaseAct host can show the dialog. In any other context the tap does nothing.
        if (getContext() instanceof BaseAct) {
            BaseAct activity = (BaseAct) getContext();
            PopupDialogs pd = new PopupDialogs();
            DialogBuilder db = new DialogBuilder().setContentLayout(activity, R.layout.dlg_universal_3)
                    .setDimAmount(0.8f).setButtonText(activity.getPageUrl())
                    .setPositiveText("").setTitle("");
            // The lambda receives the dialog and wires its yes and no buttons through
            // bindConfirmDialog, using the same activity for the request's lifecycle.
            pd.showDialogWithoutListener(activity, db, dialog -> bindConfirmDialog(activity, dialog), 1000);
        }
    }

    /**
     * This is used only to decide whether review_points_text is shown. Any button of type
     * "comment" counts.
     */
    private boolean hasCommentButton(OrderBean data) {
        if (CollectionUtils.isEmpty(data.button_list)) return false;
        for (OrderBean.ButtonList button : data.button_list) {
            if ("comment".equals(button.type)) {
                return true;
            }
        }
        return false;
    }

    private View createButton(String _type, String _uri, String _text, OrderBean _order) {
        // Only confirm_delivery gets green text and background; every other type is black.
        boolean green = "confirm_delivery".equals(_type);

        int dp_8 = ScreenUtils2.dpToPx(getContext(), 8.0F);

        TextView btn = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPx(getContext(), 31.0F));
        // The 8 dp gap goes on the side that faces the previous button: the right margin in RTL
        // layouts, the left margin otherwise.
        if (Util.isRtl())
            lp.rightMargin = dp_8;
        else
            lp.leftMargin = dp_8;
        btn.setGravity(Gravity.CENTER);
        btn.setLayoutParams(lp);
        // setTextSize(float) works in sp, so labels are 12 sp inside a 31 dp tall box.
        btn.setTextSize(12);
        btn.setTextColor(ContextCompat.getColor(getContext(), green ? R.color.pat_green_1 : R.color.pat_black_1));
        btn.setPaddingRelative(dp_8, 0, dp_8, 0);
        btn.setBackgroundResource(green ? R.drawable.order_btn_bg_green : R.drawable.order_btn_bg_black);
        btn.setText(_text);
        // The listener captures this button's type, order and url, so a click reaches
        // onButtonAction with the values from this bind.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonAction(_type, _order, _uri);
            }
        });
        return btn;
    }

    @Override
    public void onBindViewHolder(int position, OrderBean data) {
        // The row is bound again on every call. The result is cast and dereferenced without a null
        // check, so the row layout must be a data-binding layout.
        BaseOrderItemBinding binding = (BaseOrderItemBinding) DataBindingUtil.bind(itemView);
        bindBinding(binding, data);

        /*
         * 退款图标
         * */
        if (null != data.refund_progress) {
            binding.refundProgress.rootLayout.setVisibility(View.VISIBLE);

            // Only the status "refunded" turns the banner green. Any other status, including null,
            // uses orange.
            if ("refunded".equals(data.refund_progress.getCurrent_status())) {
                binding.refundProgress.actionButton.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_green_2));
                binding.refundProgress.rightIcon.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_green_1));
                binding.refundProgress.messageText.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_green_1));
            } else {
                binding.refundProgress.actionButton.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_orange_2));
                binding.refundProgress.rightIcon.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_orange_1));
                binding.refundProgress.messageText.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_orange_1));
            }
            binding.refundProgress.messageText.setText(data.refund_progress.getTitle());
            JSONObject jo = new JSONObject();
            try {
                jo.put("order_id", data.order_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The banner display is logged on every bind and keyed by the tracker's page name; a
            // page of "orders" gives "orders_top_message".
            if (trackingDelegate != null && trackingDelegate.getTracker() != null) {
                trackEventWithData(String.format("%s_top_message", trackingDelegate.getTracker().getPageName()), String.format("%s-top-message-001", trackingDelegate.getTracker().getPageName()), jo);
            }
            binding.refundProgress.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trackingDelegate != null && trackingDelegate.getTracker() != null) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("order_id", data.order_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        trackClickEvent(String.format("%s_top_message", trackingDelegate.getTracker().getPageName()), String.format("%s-top-message-001", trackingDelegate.getTracker().getPageName()), "", jo);
                    }
                    // This reads the field order, which is assigned further down this method, so
                    // at click time it is the order shown in this row.
                    DeepLinkUtils.handleAction(getContext(), order.refund_progress.getUrl());
                }
            });
            ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), binding.refundProgress.leftIcon, data.refund_progress.getIcon(), ImageSizeHelper.getTinySize());
        } else {
            binding.refundProgress.rootLayout.setVisibility(View.GONE);
        }

        // order must be set before bindButtons below, because getButtonText and trackButtonClick
        // return early while it is null.
        this.position = position;
        this.order = data;
        bindTotal(data);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.order_total_) + " ");
        ssb.append(Util.formatPriceWithSetting(data.total_amount, data.currency_info));
        tv_price.setText(ssb);

        final OrderBean.ReShipOrderInfo reship_order_info = data.reship_order_info;
        // The reship row is hidden when there is no reship info. Its display event is logged on
        // each bind that shows it.
        binding.llReship.setVisibility(reship_order_info == null ? View.GONE : View.VISIBLE);
        if (reship_order_info != null) {
            trackDisplayEvent(String.format("%s_reshipped_check", pageName), String.format("%s-reshipped_order-default-001", pageName), "show_reshipped_check");
            binding.tvReship.setText(reship_order_info.context);
            binding.llReship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Double taps and an empty url are ignored before logging, so only taps that
                    // navigate are tracked.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    String url = reship_order_info.url;
                    if (TextUtils.isEmpty(url))
                        return;
                    trackClick(String.format("%s_reshipped_check", pageName), String.format("%s-reshipped_order-default-001", pageName), "click_reshipped_check");
                    DeepLinkUtils.handleAction(getContext(), url);
                }
            });
        }

        tv_status.setTextColor(itemView.getContext().getResources().getColor(R.color.pat_c3));
        tv_status.setText(data.current_status_display);

        // The status colour is decided here and replaces the one set just above: orange for
        // "returning" or "returned" in any letter case, black otherwise.
        boolean isReturning = "returning".equalsIgnoreCase(data.current_status) || "returned".equalsIgnoreCase(data.current_status);
        tv_status.setTextColor(isReturning ? ContextCompat.getColor(getContext(), R.color.pat_orange_1) : ContextCompat.getColor(getContext(), R.color.pat_black_1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        List<Cart_records> cart_recordsList = new ArrayList<>();
        // At most four non-null products are copied. Nulls are skipped without counting, so [a,
        // null, b, c, d, e] shows a, b, c and d.
        int showCount = 0;
        if (data.products != null)
            for (Cart_records records : data.products) {
                if (records == null) continue;
                cart_recordsList.add(records);
                showCount++;
                if (showCount >= 4) break;
            }

        // A new layout manager and adapter are made on each bind, so thumbnails never carry over
        // from a previous order.
        vrv.setLayoutManager(layoutManager);
        CommonAdapter<Cart_records> commonAdapter = new CommonAdapter<Cart_records>(itemView.getContext(), R.layout.orderdetail_recycle_item_product_shrink, cart_recordsList) {
            @Override
            protected void convert(ViewHolder holder, Cart_records productBean, int position) {
                ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, (ImageView) holder.getView(R.id.riv_product), productBean.icon, ImageSizeHelper.getTinySize());

                ProductBrandTagImageView brand = (ProductBrandTagImageView) holder.getView(R.id.goods_brand);
                // A product logo takes precedence and hides the brand tag. Without a logo, the tag
                // shows only when brand_icon is non-empty.
                if (!TextUtils.isEmpty(productBean.logo)) {
                    ImageView logo = holder.getView(R.id.riv_logo);
                    ImageRequest request = new ImageRequest.ImageRequestBuilder()
                            .into(logo)
                            .url(productBean.logo)
                            .size(ImageSizeHelper.getTinySize())
                            .centerCrop()
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .build();
                    ImageLoaderManager.getInstance().loadImage(logo.getContext(), request);
                    brand.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(productBean.brand_icon)) {
                        brand.setVisibility(View.GONE);
                    } else {
                        brand.setVisibility(View.VISIBLE);
                        brand.updateBrandIcon(productBean.brand_icon);
                    }
                }
            }
        };

        vrv.setAdapter(commonAdapter);
        binding.tvReviewPoints.setVisibility(View.GONE);

        // Review points show only when the text is non-empty and the order offers a comment
        // button.
        if (!TextUtils.isEmpty(data.review_points_text) && hasCommentButton(data)) {
            binding.tvReviewPoints.setText(data.review_points_text);
            binding.tvReviewPoints.setVisibility(View.VISIBLE);
        } else {
            binding.tvReviewPoints.setVisibility(View.GONE);
        }

        bindButtons(data, binding.llButtons);

        // The countdown is keyed by the order id as text and is given the order's
        // add_items_to_order_tips.
        addMoreSkuHelper.bind(String.valueOf(data.order_id), data.add_items_to_order_tips);


    }


    @Override
    public void onViewRecycled() {
        // cancelCountdown is called when the row is recycled, before the row is bound to another
        // order.
        addMoreSkuHelper.cancelCountdown();
    }


}
