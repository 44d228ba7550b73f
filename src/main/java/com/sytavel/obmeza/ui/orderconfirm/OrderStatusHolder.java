/*
 * Fills the status row at the top of the order confirmation screen and opens the order detail page
 * from its underlined link. The constructor underlines the link text, reports the link's exposure
 * and wires the click. bind then stores the order id used by that click and picks the icon, tint
 * and status text from style_type. A tap before bind opens the detail page for order id 0.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ProductCardBinding2;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import org.json.JSONObject;

public class OrderStatusHolder {

    private final ImageView statusIcon;

    private final TextView statusText;

    private final TextView hintText;

    private final TextView detailsButton;
    /**
     * May be null; both tracking helpers then return without reporting anything.
     */
    private final EventTracker callback;

    public OrderStatusHolder(ProductCardBinding2 binding, EventTracker callback) {

        this.statusIcon = binding.statusIcon;
        this.statusText = binding.statusText;
        this.hintText = binding.hintText;
        this.detailsButton = binding.detailsText;

        this.callback = callback;

        // content
        {
            Context context = this.hintText.getContext();
            String orderDetailText = context.getString(R.string.view_order_details);

            SpannableString string = new SpannableString(orderDetailText);
            // The underline covers the whole localized text.
            string.setSpan(new UnderlineSpan(), 0, orderDetailText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            this.detailsButton.setText(string);
        }

        // The exposure is reported once per holder instance, not once per bind.
        trackExposure("order_confirmation_btn_details","order_confirmation-details-default-001","order_confirmation-details-default-001",new JSONObject());
        this.detailsButton.setOnClickListener(this::openOrderDetail);
    }

    private void trackExposure(String eventId, String eventName, String eventTag, JSONObject attribute) {
        if (callback == null) return;

        callback.trackEventWithObject(eventId, eventName, eventTag, attribute);
    }
    private void trackClick(String eventId, String eventName, JSONObject attribute) {
        if (callback == null) return;
        TrackDispatcher.trackClick(new TrackClickBean(callback.getTracker(), eventId, eventName, attribute));
    }

    private long orderId;

    public void bind(long orderId, String hintString, int style_type) {
        this.orderId = orderId;

        // Style 3 hides the delivery hint; every other style shows the hint passed in.
        boolean is_offline = style_type == 3;

        if (is_offline) {
            this.hintText.setVisibility(View.GONE);
        } else {
            this.hintText.setText(hintString);
            this.hintText.setVisibility(View.VISIBLE);
        }

        // Only styles 1 and 2 show the green confirmed state; any other value, including 0 and 3,
        // shows the orange waiting-for-payment state.
        if (style_type == 1 || style_type == 2) {
            this.statusIcon.setImageResource(R.drawable.confirm);
            this.statusIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.statusIcon.getContext(), R.color.pat_green_1)));
            this.statusText.setText(this.statusIcon.getContext().getString(R.string.order_confirmed2));
        } else {
            this.statusIcon.setImageResource(R.drawable.waiting);
            this.statusIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.statusIcon.getContext(), R.color.pat_orange_1)));
            this.statusText.setText(this.statusIcon.getContext().getString(R.string.waiting_for_payment));
        }

    }

    private void openOrderDetail(View v) {
        // Passes the id stored by the last bind together with a scene request code; the click is
        // tracked after the activity start is requested.
        OrderDetailActivity.start(v.getContext(), orderId, 0, "", EventCode.SCENE_CODE_ORDER_CONFIRM_TO_ORDER_DETAIL.getRequestCode());
        trackClick("order_confirmation_btn_details","order_confirmation-details-default-001",new JSONObject());
    }
}
