/*
 * Binds one Voucher to a ticket-style card and handles its Apply/Cancel control. The constructor
 * caches the views, gives the card a TicketBackgroundDrawable and wires the click handler. bind
 * stores the voucher and scene that a later click reads. A click applies or cancels the voucher
 * through CartHelper, announces the change on RxBus and sends a tracking event.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.databinding.MemberCardBindingBase;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.shoppingcart.util.CartHelper;
import app.track.TrackDispatcher;
import event.CartRefreshEvent3;
import event.TextFlagged;

import page.CartHost;
import page.PageUri;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherViewBinder {
    private final View root;
    private final View labelContainer;
    private final TextView labelText;
    private final TextView titleText;
    private final TextView contentText;
    private final TextView footerText;
    private final TextView validityText;
    private final VoucherApplyViews applyViews;
    private final TextView hintContainer;
    private final TextView hintText;
    private final View detailContainer;

    /**
     * Set by bind, null included; a click does nothing while it is null.
     */
    private Voucher voucher;
    /**
     * Passed to CartHelper.applyCoupon when a voucher with discount_type 5 is applied; for any
     * other type an empty string is passed.
     */
    private String scene;

    public VoucherViewBinder(@NonNull MemberCardBindingBase binding) {
        root = binding.voucherCard;
        labelContainer = binding.labelLayout;
        detailContainer = binding.detailLayout;
        labelText = binding.labelText;
        titleText = binding.voucherTitle;
        contentText = binding.voucherContent;
        footerText = binding.footerText;
        validityText = binding.validityText;
        hintContainer = binding.hintLabel;
        hintText = binding.hintText;
        applyViews = new VoucherApplyViews(binding.applyLayout, binding.appliedIcon, binding.applyText);
        root.setBackground(new TicketBackgroundDrawable(root));
        bindClick(binding.applyLayout);
    }

    /**
     * Drops rapid repeat clicks, and also any click that has no host, no activity or no bound
     * voucher.
     */
    private void onVoucherClick(View v) {
        if (Util.isDebouncedShort()) {
            return;
        }
        Voucher voucher = this.voucher;
        CartHost host = CartHelper.findHost(v.getContext());
        if (host == null) {
            return;
        }
        FragmentActivity activity = host.getContext();
        if (activity == null) {
            return;
        }
        if (voucher == null) {
            return;
        }
        String currentPage = String.format("%s_voucher_popup_voucheritem", host.getPageName());
        String pageCancel;
        String code;
        // Activated means the voucher is currently applied, so this click cancels: the cart total
        // is reset to 0, the coupon is cleared and the control flips to Apply at the end.
        // Otherwise the voucher's id goes to setCartTotal and the cart is asked to refresh,
        // leaving the control's state to the next bind.
        if (v.isActivated()) {
            pageCancel = String.format("%s-voucher_popup_cancel-001", host.getPageName());
            CartHelper.setCartTotal(activity, 0L);
            CartHelper.applyCoupon(activity, "");
            code = "click_cart_voucherforall_new_cancel";
        } else {
            pageCancel = String.format("%s-voucher_popup-voucher-001", host.getPageName());
            CartHelper.setCartTotal(activity, voucher.voucher_id);
            CartHelper.applyCoupon(activity, voucher.discount_type == 5 ? scene : "");
            code = "click_cart_voucherforall_new";
        }
        // Posted in both branches, before tracking.
        RxBus.getInstance().post(new TextFlagged(""));
        trackVoucherClick(host, voucher, currentPage, pageCancel, code);
        // Still reads the state from before the click, because nothing above changes the activated
        // flag.
        if (v.isActivated()) {
            applyViews.showApply();
        } else {
            RxBus.getInstance().post(new CartRefreshEvent3());
        }
    }

    /**
     * The enabled flags drive the disabled styling, including the ticket background's colors.
     */
    private void setEnabledState(boolean isValid) {
        root.setEnabled(isValid);
        labelContainer.setEnabled(isValid);
        detailContainer.setEnabled(isValid);
        labelText.setEnabled(isValid);
        titleText.setEnabled(isValid);
        contentText.setEnabled(isValid);
        footerText.setEnabled(isValid);
        validityText.setEnabled(isValid);
        hintContainer.setEnabled(isValid);
        hintText.setEnabled(isValid);
        applyViews.setControlsEnabled(isValid);
    }

    private void bindClick(View v) {
        v.setOnClickListener(this::onVoucherClick);
    }

    /**
     * Only hosts that are also PageUri are tracked. The type field is 5 for discount_type 5 and
     * use_type otherwise. A JSONException is printed, and the partly filled data is still sent.
     */
    private void trackVoucherClick(CartHost host, Voucher voucher, String page, String pageCancel, String code) {
        if (!(host instanceof PageUri)) {
            return;
        }
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("voucher_id", voucher.voucher_id);
            eventData.put("saving", voucher.saving);
            if (voucher.discount_type == 5) {
                eventData.put("type", 5);
            } else {
                eventData.put("type", voucher.use_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackClickBean track = new TrackClickBean(host, page, pageCancel, code, eventData);
        TrackDispatcher.trackClick(track);
    }

    /**
     * needApply decides whether the control is shown at all, and isApplied decides which state it
     * shows. A null voucher is stored but leaves the views as they were.
     */
    public void bind(Voucher vo, String scene, boolean needApply, boolean isApplied) {
        this.voucher = vo;
        this.scene = scene;
        if (vo == null) {
            return;
        }
        // Only an isAvailable value of 1 enables the card; any other value grays it out.
        boolean isValid = vo.isAvailable == 1;
        setEnabledState(isValid);
        if (vo.voucher_label == null) {
            labelContainer.setVisibility(View.GONE);
        } else {
            labelContainer.setVisibility(View.VISIBLE);
            labelText.setText(vo.voucher_label.des);
        }
        titleText.setText(Util.formatCurrencyDefault(vo.voucher_title));
        contentText.setText(Util.formatCurrencyDefault(vo.voucher_content));

        String validityLabel = root.getResources().getString(R.string.validity);
        String timeRange = DateUtils2.formatDateTimeShort(vo.validity_start_time) + "~" + DateUtils2.formatDateTimeShort(vo.validity_end_time);
        // Joins the label and the time range with no separator between them, giving the label
        // followed by "start~end".
        validityText.setText(String.format("%s%s", validityLabel, timeRange));

        String hintText = vo.voucher_hint_text;
        // An empty hint hides both hint views, so no blank row is left.
        if (TextUtils.isEmpty(hintText)) {
            hintContainer.setVisibility(View.GONE);
            this.hintText.setVisibility(View.GONE);
        } else {
            hintContainer.setVisibility(View.VISIBLE);
            this.hintText.setVisibility(View.VISIBLE);
            this.hintText.setText(Util.formatCurrencyDefault(hintText));
        }

        if (needApply) {
            if (isApplied) {
                applyViews.showApplied();
            } else {
                applyViews.showApply();
            }
        } else {
            applyViews.hide();
        }
    }

}
