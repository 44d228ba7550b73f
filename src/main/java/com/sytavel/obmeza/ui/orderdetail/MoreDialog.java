/*
 * Bottom-sheet menu of extra actions on an order-detail screen: an optional edit-address row, a
 * contact-us row and a cancel row. The main constructor derives its event tracker from a
 * `BaseActivity` context and its listener from a context that implements `OrderDetailListener`.
 * Edit address hands the stored order detail to that listener, and contact us opens the order's
 * contact URL as a deep link. Every action then dismisses the sheet.
 */
package com.sytavel.obmeza.ui.orderdetail;

import dialog.DialogConstants;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.databinding.EditAddressBindingBase;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import app.track.EventTracker;

public class MoreDialog extends PatBottomSheetDialogFragment {

    /**
     * The host activity's tracker, or null when the context is not a `BaseActivity`, in which case
     * `trackEvent` does nothing.
     */
    private final EventTracker callback;
    private EditAddressBindingBase binding;
    private final boolean showEditAddress;
    private final OrderDetailListener listener;
    private final OrderDetailResponse orderDetail;

    /**
     * The no-argument form leaves every field null or false. A sheet built this way hides the
     * edit-address row, and its remaining actions only dismiss or follow a contact link that is
     * absent.
     */
    public MoreDialog() {
        this.callback = null;
        this.showEditAddress = false;
        this.listener = null;
        this.orderDetail = null;
    }

    private void trackEvent(String ele_id, String bi, String event_param) {
        if (this.callback == null) {
            return;
        }
        this.callback.trackEventWithTid(ele_id,bi,event_param);
    }

    /**
     * Forwards the stored order detail, which may be null, to the host listener before closing.
     */
    private void onEditAddressClick(View ignoredView) {
        if (listener != null) {
            listener.onOrderDetailLoaded(orderDetail);
        }
        this.dismiss();
    }

    /**
     * The deep link opens only when the order detail, its contact info and a non-empty URL are all
     * present. The sheet closes either way.
     */
    private void onContactUsClick(View ignoredView) {
        if (orderDetail != null
                && orderDetail.contact_us_info != null) {
            String afterSales = orderDetail.contact_us_info.contact_us_url;
            if (!TextUtils.isEmpty(afterSales))
                DeepLinkUtils.handleAction(getContext(), afterSales);
        }
        this.dismiss();
    }

    private void onCloseClick(View ignoredView) {
        this.dismiss();
    }

    @Override
    public int getHeightMode() {
        return DialogConstants.DEFAULT_HEIGHT_MODE;
    }

    @Override
    public int getWidthMode() {
        return DialogConstants.DEFAULT_WIDTH_MODE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog width style before the view is created.
        this.setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.order_detail_more_dialog, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag given at construction decides both the row and its divider. The show event is
        // tracked only when the row is visible.
        if (showEditAddress) {
            binding.editAddress.setVisibility(View.VISIBLE);
            binding.editAddress.setOnClickListener(this::onEditAddressClick);
            binding.editAddressDivider.setVisibility(View.VISIBLE);
            this.trackEvent("order_details_edit_address_button", "order_details-edit_address_button-default-001", "show_edit_address_button");
        } else {
            binding.editAddress.setVisibility(View.GONE);
            binding.editAddressDivider.setVisibility(View.GONE);
        }

        binding.contactUs.setOnClickListener(this::onContactUsClick);
        binding.cancel.setOnClickListener(this::onCloseClick);
    }

    /**
     * Both the tracker and the listener are taken from the same context. If the context is neither
     * type, the sheet still works without tracking or a listener.
     */
    public MoreDialog(Context context, boolean showEditAddress, OrderDetailResponse orderDetail) {
        if (context instanceof BaseActivity) {
            this.callback = ((BaseActivity) context).getEventTracker();
        } else {
            this.callback = null;
        }

        this.showEditAddress = showEditAddress;
        this.listener = (context instanceof OrderDetailListener) ? (OrderDetailListener) context : null;
        this.orderDetail = orderDetail;
    }

}
