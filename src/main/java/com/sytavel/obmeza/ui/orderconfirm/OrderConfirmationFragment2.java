/*
 * Single-screen version of the order-confirmation page. It loads orderConfirm2 for the orderId
 * argument and binds the result into an OrderConfirmHeaderHolder wrapped in a scroll view, with no
 * list, paging or cart refresh. On success it may show the host's done button, show a popup or an
 * offline-payment redirect, and report the purchase if a sticky OrderExposure has arrived.
 * Arguments and the exposure subscription are set up in onAttach. The success callback binds into
 * the holder that onCreateView creates.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.databinding.OrderConfirmationBindingBase;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.trello.rxlifecycle2.android.FragmentEvent;
import app.track.EventTracker;
import app.ui.NumberFormatter;
import api2.ApiServices;

import page.PageUri;

public class OrderConfirmationFragment2 extends BaseFrg {
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long orderId;

    private OrderConfirmationBindingBase binding;
    private OrderConfirmHeaderHolder contentController;

    private final OrderPurchaseTracker exposureTracker = new OrderPurchaseTracker(this);
    private OrderExposure exposure;
    private boolean hasTrackedAmount = false;
    private final OrderConfirmationPopupHelper popupHelper = new OrderConfirmationPopupHelper();

    private void subscribeEvents() {
        // Only the exposure is subscribed here; unlike the list version, cart changes do not
        // reload this page.
        RxBus.getInstance().registerStickyOnce(OrderExposure.class, this::onExposureReceived);
    }

    private void onExposureReceived(OrderExposure exposure) throws Exception {
        this.exposure = exposure;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        orderId = bundle.getLong("BUNDLE_KEY_ORDER_ID", 0L);
    }

    @Override
    public String getPageUrl() {
        if (getHostActivity() instanceof PageUri) {
            return ((PageUri) getHostActivity()).getPageUrl();
        }
        // Falls back to a confirmation URL built from orderId when the host activity is not a
        // PageUri.
        return "obmeza://confirmation/" + orderId;
    }

    @Override
    protected void getData() {
        ApiServices.getOrderService().orderConfirm2(orderId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<OrderConfirmationResponse2>(getContext()) {
                    @Override
                    public void onResponse(OrderConfirmationResponse2 response) {
                        if (isUnavailable()) {
                            return;
                        }
                        // A null response binds nothing and shows no popup.
                        if (response != null) {
                            dismissDialog();
                            contentController.bind(response);
                            showEmpty();
                            // The done button appears only for style_type 3 with an
                            // OrderConfirmationActivity host; other values leave the host
                            // unchanged.
                            if (response.style_type == 3 && getHostActivity() instanceof OrderConfirmationActivity) {
                                ((OrderConfirmationActivity) getHostActivity()).showDoneButton();
                            }
                            popupHelper.showBlackFivePopup(getHostActivity(), response);
                            popupHelper.redirectOfflinePayment(getHostActivity(), response);
                            // Runs after binding, so a report is sent only for a response that
                            // reached the screen.
                            trackAmountExposure(response);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) {
                            return;
                        }
                        dismissDialog();
                        showError(e);
                    }
                });
    }

    /**
     * Reports only if all four hold: an exposure was received, AnalyticsTracker has not tracked
     * the parsed order_id, the total amount is valid, and this fragment has not already reported.
     * hasTrackedAmount is reset only in onCreate.
     */
    private void trackAmountExposure(@NonNull OrderConfirmationResponse2 response) {
        if (exposure != null && !AnalyticsTracker.isAlreadyTracked(NumberFormatter.parseLongSafe(response.order_id))
                && response.isTotalAmountValid() && !hasTrackedAmount) {
            hasTrackedAmount = true;
            exposureTracker.trackPurchase(getContext(), exposure, orderId,
                    NumberFormatter.parseDoubleSafe(response.total_amount),
                    response.total_pay_without_discount, response);
        }
    }

    @Override
    protected void onContentViewReady(View v) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        readArguments();
        subscribeEvents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance starts with no purchase reported.
        hasTrackedAmount = false;
    }

    @Override
    public int getLayoutId() {
        // The view comes from the binding inflated in onCreateView, not from a layout id.
        return 0;
    }

    @Nullable
    @Override
    public View getContentView() {
        if (binding == null) {
            return super.getContentView();
        }
        // The page scrolls when it is longer than the window; the binding keeps its cards as the root's children.
        ScrollView scroll = new ScrollView(getContext());
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.addView(binding.getRoot());
        return scroll;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_confirmation2, container, false);
        // pageTracker is null unless the host is an OrderConfirmationActivity.
        EventTracker pageTracker = getHostActivity() instanceof OrderConfirmationActivity ? ((OrderConfirmationActivity) getHostActivity()).pageTracker : null;
        contentController = new OrderConfirmHeaderHolder(binding, pageTracker);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the holder's payment info before the base class tears the view down; this relies
        // on onCreateView having created the holder.
        contentController.clearPaymentInfo();
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        if (getHostActivity() instanceof PageUri) {
            return ((PageUri) getHostActivity()).getPageName();
        }
        return "order_confirmation";
    }
}
