/*
 * Shows one tab of the order list: the in-progress list when page is 0 and the delivered list
 * otherwise. It does this by wiring a DataMappingDisplayView to an OrdersExecutor and an optional
 * OrderRecommendPresenter. The tab index is read from the arguments in onAttach and must be set
 * before initView, which picks the empty-state artwork and subscribes to bus events. Load results
 * return through onSuccess, onComplete and onError, which forward to the view only while it still
 * exists. onSuccess may also show a push-enable message on OrdersAct and a once-per-day
 * notification popup.
 */
package com.sytavel.obmeza.ui.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.bean.SimplePopupBean;
import com.sytavel.obmeza.dialog.PopupDialogs;
import event.OrderReloadEvent;
import event.ProductLikeEvent;
import com.sytavel.obmeza.ui.presenters.OrderRecommendPresenter;
import com.sytavel.obmeza.utils.NumberFormatUtil;
import com.sytavel.obmeza.utils.SettingsUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.list.Mapping;
import page.PageUri;

import com.selvenor.rxbus.RxBus;

import java.util.Calendar;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseFrg;

public class OrdersFrg extends BaseFrg implements OrderPageCase, PageUri {
    private DataMappingDisplayView dataView;
    /**
     * The tab index from the fragment arguments: 0 selects the in-progress list and any other
     * value selects the delivered list. It also chooses the empty state, the tracking strings and
     * the page url.
     */
    private int page = 0;

    /**
     * Only the in-progress tab reloads on an OrderReloadEvent; the delivered tab ignores it.
     */
    private void onOrderRefreshEvent(OrderReloadEvent e) throws Exception {
        if (page == 0)
            getData();
    }

    private void onProductLikeEvent(ProductLikeEvent e) throws Exception {
        dataView.onRcvProductLikeEvent(e);
    }

    /**
     * Stores the tab index under the same argument key that onAttach reads back, so the fragment
     * must be built here or carry that key.
     */
    public static OrdersFrg newInstance(int page_num) {
        OrdersFrg frg = new OrdersFrg();
        Bundle args = new Bundle();
        args.putInt("key_fragment_page", page_num);
        frg.setArguments(args);
        return frg;
    }

    /**
     * The message is shown only when the host activity is an OrdersAct; in any other host it is
     * dropped.
     */
    private void showPushMessage(String s) {
        if (getActivity() instanceof OrdersAct) {
            ((OrdersAct) getActivity()).showPushEnableMessage(s);
        }
    }

    // Shows the notification popup at most once per day
    private void showNotificationPopup(@NonNull SimplePopupBean popup) {
        long data = SettingsUtil.getNotificationPopupTime();
        // c becomes midnight at the start of today in the device time zone.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // A stored time after midnight means the popup was already shown today. For example, a
        // stamp at 09:00 today returns here, while one at 23:00 yesterday lets the popup show.
        if (data > c.getTimeInMillis())
            return;
        popup.dialog_track = "show_notification_order";
        popup.markOn = "click_notification_order_on";
        popup.markOff = "click_notification_order_off";
        popup.markClose = "click_notification_order_close";
        // The time is saved only when showPushPopup reports the popup was shown, so a popup that
        // did not appear is tried again on a later load.
        if (PopupDialogs.showPushPopup((BaseAct) getActivity(), popup)) {
            SettingsUtil.setNotificationPopupTime(System.currentTimeMillis());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(View view) {
        super.initStatusLayout();
        dataView = view.findViewById(R.id.content);

        OrderRecommendPresenter m = OrderRecommendPresenter.create(dataView, this);
        // The executor is told which tab it serves and whether a recommendation presenter exists,
        // since create can return null.
        OrdersExecutor executor = new OrdersExecutor(this, page == 0, m != null);
        dataView.setSourceExecutor(executor, m);
        if (page == 0)
            dataView.setEmptyData(R.drawable.empty_no_progress_order, R.string.review_your_order_progress, R.string.review_your_order);
        else
            dataView.setEmptyData(R.drawable.empty_no_delivered_orders, R.string.review_your_order_delivered, R.string.review_your_order_delivered_small);

        // Both subscriptions end with the fragment lifecycle through bindToLifecycle, so they stop
        // delivering after the view goes away.
        RxBus.getInstance()
                .toObservable(OrderReloadEvent.class)
                .compose(bindToLifecycle())
                .subscribe(e -> onOrderRefreshEvent(e));

        RxBus.getInstance()
                .toObservable(ProductLikeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(e -> onProductLikeEvent(e));
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_order;
    }

    @Override
    public String buildPitPosition(int position, int position1, long id) {
        if (page == 0) {
            // position1 is zero-based, so the first slot is tagged with the formatted value of 1.
            return "product_recommeded_order_list_inprogress_" + NumberFormatUtil.format(position1 + 1);
        }
        return "product_recommeded_order_list_delivered_" + NumberFormatUtil.format(position1 + 1);
    }

    @Override
    public String getPageUrl() {
        if (page == 0) {
            return "obmeza://order/list/in_progress";
        }
        return "obmeza://order/list/delivered";
    }

    @Override
    public void getData() {
        showLoadingView();
        dataView.getData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // This is read before super.onAttach and therefore before initView, which already depends
        // on page. A fragment created without arguments fails here.
        page = getArguments().getInt("key_fragment_page");
        super.onAttach(context);
    }

    @Override
    public void onSuccess(MsgListResp<OrderBean> bean, List<Mapping> mappings) {
        // dataView is set to null in onDestroyView, so a late callback stops here instead of
        // touching it.
        if (isViewDestroyed())
            return;
        showContentView();

        // Each optional server prompt is shown only when the response carries it; both are handled
        // before the list itself is updated.
        String push_enable_message = bean.push_enable_message;
        if (push_enable_message != null)
            showPushMessage(push_enable_message);
        SimplePopupBean push_popup = bean.push_popup;
        if (push_popup != null)
            showNotificationPopup(push_popup);

        dataView.onSuccess(bean, mappings);
    }

    @Override
    public void onComplete() {
        if (isViewDestroyed())
            return;
        dataView.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (isViewDestroyed())
            return;
        dataView.onError(e);
        // Switching back to the content view after the error keeps the loading view from staying
        // on screen.
        showContentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataView = null;
    }
}
