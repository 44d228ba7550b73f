/*
 * Shows one tab of the order list, chosen by the page index passed in the fragment arguments; that
 * index picks the page name, page URL, empty-state art and which popups may appear.
 * onContentViewReady wires the DataMappingDisplayView to an OrderListLoader executor and an
 * optional recommendation presenter, then subscribes to bus events that reload, refresh or trim
 * the list. Each loaded page comes back through onSuccess, which appends a load-more row or an
 * empty-state row when the executor is paused, then hands the data to the view. dataView exists
 * only between onContentViewReady and onDestroyView, so the result callbacks check isViewDestroyed
 * before touching it.
 */
package com.sytavel.obmeza.ui.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import api2.ApiServices;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.orderdetail.dialog.ChangeAddressResultDialog;
import com.sytavel.obmeza.ui.presenters.OrderRecommendPresenter;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.holder.HalfEmptyVH;

import event.OrderCancelledEvent;
import event.OrderReloadEvent;
import event.OrderUpdatedEvent;
import event.ProductLikeEvent;
import event.TimedCount;

import java.util.List;

import kotlin.Triple;

public class OrdersFragment extends BaseFrg implements OrderPageCase {

    /**
     * Package-private so LoadMoreHolder2 can reach it from its click handler; null before
     * onContentViewReady and again after onDestroyView.
     */
    DataMappingDisplayView dataView;
    /**
     * Set in onAttach from the arguments; stays 0 when no arguments were given.
     */
    private int tabIndex = 0;

    /**
     * Class name plus identity hash keeps the tag distinct per instance, so onDestroyView removes
     * only this fragment's cached requests.
     */
    private String getUniqueTag() {
        return OrdersFragment.class.getSimpleName() + hashCode();
    }

    /**
     * Only tab 0 reacts to a reload event; getData resets state first, then fetches again.
     */
    private void onOrderReload(OrderReloadEvent orderReloadEvent) throws Exception {
        if (tabIndex == 0) {
            getData();
        }
    }

    private void onProductLike(ProductLikeEvent e) throws Exception {
        dataView.onRcvProductLikeEvent(e);
    }

    /**
     * The event's count value goes straight to removeItem.
     */
    private void onOrderRemoved(TimedCount e) throws Exception {
        dataView.removeItem(e.count);
    }

    /**
     * Cancellation and update events both trigger a full refresh rather than an in-place edit of
     * one row.
     */
    private void onOrderCancelled(OrderCancelledEvent e) throws Exception {
        dataView.onRefreshExecute();
    }

    private void onOrderUpdated(OrderUpdatedEvent event) throws Exception {
        dataView.onRefreshExecute();
    }

    /**
     * Used by the load-more Mapping built in onSuccess; the holder keeps this fragment so its
     * click can re-enable load more and clear data using the given type.
     */
    private LoadMoreHolder2 createLoadMoreHolder(RecyclerView p, int type) {
        return new LoadMoreHolder2(this, LayoutInflater.from(getContext()).inflate(R.layout.ir_man_loadmore, p, false), type);
    }

    private static HalfEmptyVH createEmptyHolder(RecyclerView p, int type) {
        return new HalfEmptyVH(type, p);
    }

    /**
     * The page index is stored under "key_fragment_page" and read back in onAttach.
     */
    public static OrdersFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt("key_fragment_page", page);
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the push popup from onSuccess to one showing per fragment instance, and only on tab 1.
     */
    private boolean pushMessagedShown = false;

    /**
     * The push bar appears only when the host is an OrdersActivity; in any other host the message
     * is dropped.
     */
    private void showPushMessage(String message) {
        if (getHostActivity() instanceof OrdersActivity) {
            OrdersActivity activity = (OrdersActivity) getHostActivity();
            activity.showPushBar(message);
        }
    }

    /**
     * Keeps the address popup to one showing per fragment instance, and only on tab 0.
     */
    private boolean addressPopupShown = false;

    /**
     * Does nothing without a host activity or popup; cancel submits isKeep true and confirm
     * submits false, both for the popup's order_id.
     */
    private void showAddressPopup(OrderDetailResponse.AutoAddressPopup popup) {
        if (getHostActivity() != null && popup != null) {
            ChangeAddressResultDialog v = new ChangeAddressResultDialog(getHostActivity(), popup);
            v.show();
            v.setListener(new ChangeAddressResultDialog.ChangeAddressCallback() {
                @Override
                public void onCancel() {
                    submitAddressChoice(true, popup.order_id);
                }

                @Override
                public void onConfirm() {// 确认
                    submitAddressChoice(false, popup.order_id);
                }
            });
        }
    }


    /**
     * showEmpty runs on every success before the extra rows are decided.
     */
    @Override
    public void onSuccess(MsgListResp<OrderBean> response, List<Mapping> data) {
        if (isViewDestroyed()) return;
        showEmpty();

        if (null != response.push_enable_message) {
            showPushMessage(response.push_enable_message);
            if (tabIndex == 1 && !pushMessagedShown) {// 首次进入弹窗
                pushMessagedShown = true;
                UpdatePopupHelper.showPopup(3);
            }
        }

        if (null != response.address_popup && tabIndex == 0 && !addressPopupShown) {
            addressPopupShown = true;
            showAddressPopup(response.address_popup);
        }

        // When the executor is paused, the view's own load more is turned off and one trailing row
        // is appended instead; otherwise load more stays on.
        if (executor.isExecutorPause()) {
            dataView.ctrlLoadMore(false);
            // && binds tighter than ||, so this reads (status > 1 and source not empty) or page
            // not empty; status 1, source 5, empty page gives the empty row, while status 2,
            // source 3, empty page gives the load-more row.
            if (executor.getOrderStatus() > 1 && dataView.getSourceSize() > 0 || data.size() > 0) {
                data.add(new Mapping(new Object(), (p, t) -> createLoadMoreHolder(p, t)));
            } else {
                Triple product;
                // Each Triple holds a drawable id and two string ids, matching setEmptyData for
                // tabs 0 to 3; any index above 2 falls to the default case.
                switch (tabIndex) {
                    case 0:
                        product = new Triple<>(R.drawable.order_empty_tab_3, R.string.order_list_empty, R.string.review_your_order);
                        break;
                    case 1:
                        product = new Triple<>(R.drawable.order_empty_tab_3, R.string.review_your_order_progress, R.string.review_your_order);
                        break;
                    case 2:
                        product = new Triple<>(R.drawable.order_empty_tab_3, R.string.empty_order_progress, R.string.review_your_order_delivered_small);
                        break;
                    default:
                        product = new Triple<>(R.drawable.order_empty_tab_3, R.string.review_your_order_delivered, R.string.review_your_order_delivered_small);
                        break;
                }
                data.add(new Mapping(product, (p, t) -> createEmptyHolder(p, t)));
            }
        } else {
            dataView.ctrlLoadMore(true);
        }
        // The extra row is added before this call, so it sits after this page's mappings.
        dataView.onSuccess(response, data);
    }

    /**
     * Sends 1 for keep and 2 otherwise; the loading dialog shown here is dismissed on success or
     * error unless the view is gone, and the request is bound to the fragment's DESTROY event.
     */
    public void submitAddressChoice(boolean isKeep, long orderId) {
        showLoadingDialog();
        ApiServices.getOrderService()
                .dealAddress(orderId, isKeep ? 1L : 2L)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(getContext()) {
                    @Override
                    public void onResponse(String response) {
                        if (OrdersFragment.this.isViewDestroyed()) return;
                        OrdersFragment.this.dismissDialog();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (OrdersFragment.this.isViewDestroyed()) return;
                        OrdersFragment.this.dismissDialog();
                    }
                });
    }


    /**
     * Indices 0, 1 and 2 get their own URL; every other index gets the cancel URL.
     */
    @Override
    public String getPageUrl() {
        return tabIndex == 0
                ? "obmeza://order/list/in_progress"
                : tabIndex == 1
                ? "obmeza://order/list/shipped"
                : tabIndex == 2
                ? "obmeza://order/list/delivered"
                : "obmeza://order/list/cancel";
    }

    /**
     * Tab 0 uses the in-progress prefix and every other tab the delivered one; the zero-based
     * position is shifted by one, so position 4 is formatted from 5.
     */
    @Override
    public String buildPitPosition(int type, int position, long id) {
        return tabIndex == 0
                ? "product_recommeded_order_list_inprogress_" + EventParams.formatThreeDigits(position + 1)
                : "product_recommeded_order_list_delivered_" + EventParams.formatThreeDigits(position + 1);
    }

    /**
     * reloadState must run before the view fetches so the new request starts from reset state.
     */
    @Override
    public void getData() {
        reloadState();
        dataView.getData();
    }

    /**
     * Created in onContentViewReady; onSuccess reads its pause flag and order status.
     */
    private OrderPageExecutor executor;

    /**
     * Order matters: the list is tagged with the page name, the presenter is created and may be
     * null, the executor is told whether one exists, and only then are both handed to the view.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onContentViewReady(View rootView) {
        super.onViewReady(rootView);
        dataView = rootView.findViewById(R.id.content);
        dataView.getList().setTag(R.id.page_name, getPageName());
        OrderRecommendPresenter presenter = OrderRecommendPresenter.create(dataView, this);
        executor = new OrderListLoader(this, tabIndex, presenter != null, getPageName());
        dataView.setSourceExecutor(executor, presenter);

        // No default case, so an index outside 0 to 3 keeps the view's own empty data.
        switch (tabIndex) {
            case 0:
                dataView.setEmptyData(R.drawable.order_empty_tab_3, R.string.order_list_empty, R.string.review_your_order);
                break;
            case 1:
                dataView.setEmptyData(R.drawable.order_empty_tab_3, R.string.review_your_order_progress, R.string.review_your_order);
                break;
            case 2:
                dataView.setEmptyData(R.drawable.order_empty_tab_3, R.string.empty_order_progress, R.string.review_your_order_delivered_small);
                break;
            case 3:
                dataView.setEmptyData(R.drawable.order_empty_tab_3, R.string.review_your_order_delivered, R.string.review_your_order_delivered_small);
                break;
        }
        // Each bus subscription is both kept in disposables and passed through bindToLifecycle.
        disposables.add(
                RxBus.getInstance().toObservable(OrderReloadEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(e -> onOrderReload(e))
        );
        disposables.add(
                RxBus.getInstance().toObservable(ProductLikeEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(e -> onProductLike(e))
        );
        disposables.add(
                RxBus.getInstance().toObservable(TimedCount.class)
                        .compose(bindToLifecycle())
                        .subscribe((e) -> onOrderRemoved(e))
        );
        disposables.add(
                RxBus.getInstance().toObservable(OrderCancelledEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe((e) -> onOrderCancelled(e))
        );
        disposables.add(
                RxBus.getInstance().toObservable(OrderUpdatedEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(e -> onOrderUpdated(e))
        );
    }

    /**
     * tabIndex is read before super.onAttach, so it is already set for every later lifecycle
     * callback.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("key_fragment_page");
        }
        super.onAttach(context);
    }

    @Override
    public void onComplete() {
        if (isViewDestroyed()) return;
        dataView.onComplete();
    }

    /**
     * Cleanup runs before super.onDestroyView: cached requests with this instance's tag and
     * countdown tasks under the order-list tag; getInstance(null) may return null, hence the
     * check.
     */
    @Override
    public void onDestroyView() {
        RequestCacheManager instance = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool);
        instance.removeMatching(getUniqueTag());
        CountdownManager countdownManager = CountdownManager.getInstance(null);
        if (countdownManager != null) {
            countdownManager.removeTasksByTag("COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_LIST");
        }
        super.onDestroyView();
        dataView = null;
    }

    /**
     * The view is told first, then an ApiException shows its code and message while any other
     * error shows generically.
     */
    @Override
    public void onError(Throwable e) {
        if (isViewDestroyed()) return;
        dataView.onError(e);
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            showErrorCode(apiException.getErrorCode(), apiException.getErrorMessage());
        } else {
            showError(e);
        }
    }

    /**
     * Index 0 and any unlisted index return the all-orders name; the result also tags the list and
     * the executor.
     */
    @Override
    public String getPageName() {
        switch (tabIndex) {
            case 1:
                return "order_list_in_progress";
            case 2:
                return "order_list_shipped";
            case 3:
                return "order_list_reviews";
        }
        return "order_list_all_orders";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.order_fragment_order_progress;
    }
}
