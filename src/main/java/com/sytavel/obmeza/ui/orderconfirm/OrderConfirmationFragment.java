/*
 * Shows the order-confirmation page as a refreshable list whose content depends on the
 * isReturnOrder argument. For a normal order it loads the confirmation through orderConfirm2 and
 * hands it to OrderConfirmListController. In return mode it skips that call and pages
 * recommendation products instead. Paging state (page, lastProductId, endTime, isLoading) lives in
 * the fragment and moves forward only on successful recommendation responses. Arguments and bus
 * subscriptions are set up in onAttach and the binding and list controller in onCreateView, while
 * cart changes or the controller's refresh callback restart from page 1.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.databinding.ListRefreshBinding;
import com.sytavel.obmeza.ui.orderconfirm.holder.FloatCountdownView;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.trello.rxlifecycle2.android.FragmentEvent;
import app.track.EventTracker;
import app.ui.NumberFormatter;
import api2.ApiServices;
import event.CartChangedEvent;
import callback.Callback2;

import page.PageUri;

public class OrderConfirmationFragment extends BaseFrg {

    private ListRefreshBinding binding;
    /**
     * Taken from the arguments; stays false when there are none.
     */
    private boolean isReturnOrder;
    private long orderId;
    /**
     * The next recommendation page to request, starting at 1.
     */
    private int page = 1;
    /**
     * Captured from the page-1 recommendation response and stamped onto every later response.
     */
    private long endTime;
    /**
     * Sent with each recommendation request. It is null until a page-1 response supplies
     * product_id, and it is kept across reloads until the next page-1 response replaces it.
     */
    private Long lastProductId;
    private OrderConfirmListController listController;
    /**
     * Stops the footer listener from starting a second request while one is in flight.
     */
    private boolean isLoading;
    private FloatCountdownView countdownBinder;

    private final OrderPurchaseTracker exposureTracker = new OrderPurchaseTracker(this);
    private OrderExposure exposure;
    /**
     * Keeps the purchase report to a single send if getData delivers more than one successful
     * response.
     */
    private boolean hasTrackedAmount = false;
    private final OrderConfirmationPopupHelper popupHelper = new OrderConfirmationPopupHelper();

    private void subscribeEvents() {
        RxBus.getInstance().registerStickyOnce(OrderExposure.class, this::onExposureReceived);
        // The cart subscription is disposed at DETACH, which pairs with its registration in
        // onAttach.
        RxBus.getInstance().toObservable(CartChangedEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(this::onRefreshRequested);
    }

    private void onExposureReceived(OrderExposure exposure) throws Exception {
        this.exposure = exposure;
    }

    private void onRefreshRequested(CartChangedEvent cartChangedEvent) throws Exception {
        reloadFirstPage();
    }

    private void onRetry() {
        reloadFirstPage();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        orderId = bundle.getLong("BUNDLE_KEY_ORDER_ID", 0L);
        isReturnOrder = bundle.getBoolean("BUNDLE_KEY_ORDER_RETURN", false);
    }

    /**
     * Resets paging without checking isLoading. In return mode the list is cleared and
     * recommendations reload from page 1; otherwise the controller reloads its header.
     */
    private void reloadFirstPage() {
        page = 1;
        if (isReturnOrder) {
            listController.clearItems();
            loadRecommendations();
        } else {
            listController.reloadHeader();
        }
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

    public void loadRecommendations() {
        // Cleared in both callbacks, so a failed request does not block later loads.
        isLoading = true;
        ApiServices.getOrderService()
                .orderConfirmationRecommendList(orderId, lastProductId, page, 20)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<OrderConfirmationRecommendResponse>(getContext()) {
                    @Override
                    public void onResponse(OrderConfirmationRecommendResponse response) {
                        isLoading = false;
                        // The page-1 fields are captured before the view check, so paging state
                        // advances even when the view is already gone.
                        if (page == 1) {
                            if (response != null && response.order_info != null) {
                                endTime = response.order_info.ending_at;
                            }
                            if (response != null) {
                                lastProductId = response.product_id;
                            }
                        }
                        if (response != null) {
                            response.setEndTime(endTime);
                        }
                        // Only view work follows; the paging state above has already been updated.
                        if (isUnavailable()) {
                            return;
                        }
                        binding.refreshLayout.setRefreshing(false);
                        if (page == 1) {
                            // The floating countdown is bound only on page 1, using the end time
                            // just captured.
                            if (countdownBinder != null) {
                                countdownBinder.bind(orderId, endTime);
                            }
                            if (getHostActivity() instanceof OrderConfirmationActivity && response != null
                                    && response.channel != null) {
                                ((OrderConfirmationActivity) getHostActivity()).setRiskInfo(response.channel.cyberSource, response.channel.dalsalio);
                            }
                        }
                        // Called even with a null response, and the page still advances. Example:
                        // after a first-page success page becomes 2, so the next footer-triggered
                        // load asks for page 2.
                        listController.appendRecommend(response);
                        page = page + 1;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        isLoading = false;
                        if (isUnavailable()) {
                            return;
                        }
                        binding.refreshLayout.setRefreshing(false);
                        // On failure page is not advanced, so the next load retries the same page;
                        // the controller also drops its countdown item.
                        listController.removeCountdown();
                    }
                });
    }

    @Override
    protected void getData() {
        page = 1;
        if (isReturnOrder) {
            // Return orders skip orderConfirm2, and the controller receives null instead of a
            // confirmation.
            listController.replaceWithResponse(null);
        } else {
            ApiServices.getOrderService().orderConfirm2(orderId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<OrderConfirmationResponse2>(getContext()) {
                        @Override
                        public void onResponse(OrderConfirmationResponse2 response) {
                            if (isUnavailable()) {
                                return;
                            }
                            dismissDialog();
                            showEmpty();
                            binding.refreshLayout.setRefreshing(false);
                            // 更新信息
                            listController.replaceWithResponse(response);
                            popupHelper.showBlackFivePopup(getHostActivity(), response);
                            popupHelper.redirectOfflinePayment(getHostActivity(), response);

                            // The report needs four things: a received exposure, an order id
                            // (parsed with parseLongSafe) that AnalyticsTracker has not yet
                            // tracked, a valid total amount, and no earlier report from this
                            // fragment. total_amount is parsed with parseDoubleSafe.
                            if (exposure != null && !AnalyticsTracker.isAlreadyTracked(NumberFormatter.parseLongSafe(response.order_id))
                                    && response.isTotalAmountValid() && !hasTrackedAmount) {
                                // Set before trackPurchase, so any later response in this fragment
                                // skips the report.
                                hasTrackedAmount = true;
                                exposureTracker.trackPurchase(getContext(), exposure, orderId,
                                        NumberFormatter.parseDoubleSafe(response.total_amount),
                                        response.total_pay_without_discount, response);
                            }
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (isUnavailable()) {
                                return;
                            }
                            dismissDialog();
                            showError(e);
                            binding.refreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    @Override
    protected void onContentViewReady(View v) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Arguments are read before subscribing, so orderId and isReturnOrder are set before a
        // cart event can trigger a reload.
        readArguments();
        subscribeEvents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTrackedAmount = false;
    }

    @Override
    public int getLayoutId() {
        // The view does not come from a layout id; it comes from the data-binding inflation in
        // onCreateView, exposed through getContentView.
        return 0;
    }

    @Nullable
    @Override
    public View getContentView() {
        // Until onCreateView has inflated the binding, this defers to the base class view.
        if (binding == null) {
            return super.getContentView();
        }
        return binding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_confirmation, container, false);
        // The floating countdown lives in contentLayout, which the scroll listener below shows or
        // hides.
        countdownBinder = new FloatCountdownView(binding.contentLayout);

        final ListFooterLoadView.OnVisibleToUserListener onVisibleToUserListener = new ListFooterLoadView.OnVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterLoadView footerLoadView) {
                // The footer entering the window is the load-more trigger; it is skipped while a
                // request is pending.
                if (!isLoading)
                    loadRecommendations();
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView footerLoadView) {

            }
        };
        // pageTracker is null unless the host is an OrderConfirmationActivity.
        EventTracker pageTracker = getHostActivity() instanceof OrderConfirmationActivity ? ((OrderConfirmationActivity) getHostActivity()).pageTracker : null;
        // The fragment itself serves as the PageUri when the host activity is not one.
        PageUri pageUri = getHostActivity() instanceof PageUri ? ((PageUri) getHostActivity()) : this;
        listController = new OrderConfirmListController(binding, pageUri, onVisibleToUserListener, isReturnOrder, pageTracker);

        listController.setScrollListener(new Callback2<Boolean>() {
            @Override
            public void onCall(Boolean visibility) {
                // The flag both toggles the floating countdown layer and, for an
                // OrderConfirmationActivity host, updates the title.
                binding.contentLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
                if (getHostActivity() instanceof OrderConfirmationActivity) {
                    ((OrderConfirmationActivity) getHostActivity()).updateTitleForOrder(visibility);
                }
            }
        });
        listController.setRefreshListener(this::onRetry);
        // The binding and controller exist before the base class builds the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (countdownBinder != null) {
            countdownBinder.cancelCountdown();
        }
        // getInstance(null) can return null here, hence the check. Example: for orderId 42 the
        // removed tag is "COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_CONFIRMATION-42".
        final CountdownManager countdownManager = CountdownManager.getInstance(null);
        if (countdownManager != null) {
            countdownManager.removeTasksByTag(String.format("%s-%s", "COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_CONFIRMATION", orderId));
        }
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
