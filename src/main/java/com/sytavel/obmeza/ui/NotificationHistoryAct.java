/*
 * Shows a paged list of the notifications in one category. The category comes from the "id" extra,
 * and pages of 20 are loaded from the account service through BaseListFromNetAct. onCreate reads
 * the extras, sets the title and empty view, and hooks a scroll listener into a
 * VisibleRangeListener that records an exposure event for each visible item. After each page
 * loads, the same listener is also triggered by a posted idle dispatch. Item clicks record a click
 * event, then open either a web detail page or the item's deep-link action. notificationType 0
 * selects the order-message tracking names, and any other value selects the rewards names.
 */
package com.sytavel.obmeza.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseListFromNetAct;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.notify.NotificationEmptyView;
import com.sytavel.obmeza.ui.notify.VisibleRangeListener;
import com.sytavel.obmeza.ui.notify.holder.NotificationDetailNormalViewHolder;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;

import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHistoryAct extends BaseListFromNetAct<Notification> {

    /**
     * Read from the "id" extra; onCreate finishes the activity when that extra is absent.
     */
    private int notificationId;
    private String pageTitle;
    private String pageUrl;
    /**
     * Read from "BUNDLE_KEY_NOTIFICATION_TYPE_INDEX". The default -1 gets the rewards names,
     * because only 0 selects orders.
     */
    private int notificationType;

    /**
     * Shared by click tracking and exposure tracking.
     */
    private final EventTracker exposureTracker= new EventTracker(this);

    /**
     * 列表可见范围变化的监听
     */
    private VisibleRangeListener exposureScrollListener = null;
    /**
     * Created with the activity, so posted runnables run on the main thread; its queue is cleared
     * in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onLoadFinished() {
        // After every load, other user info is refreshed through UserInfoRefresher.
        super.onLoadFinished();
        UserInfoRefresher.refreshOtherInfo();
    }

    /**
     * 获取消息页面的TrackPageName
     */
    @Override
    public String getTrackPageName() {
        return "inapp_message_detail";
    }

    private void trackClick(String eventName, String areaCode, JSONObject eventParams) {
        TrackDispatcher.trackClick(new TrackClickBean(exposureTracker.getTracker(), eventName, areaCode, eventParams));
    }

    /**
     * 消息列表条目点击事件埋点
     *
     * @param position 点击位置
     * @param item     当前条目
     */
    private void trackItemExposure(int position, Notification item) {
        // Records a click event, not an exposure. The area code puts the one-based position,
        // formatted by formatThreeDigits, into the template, so list position 4 uses
        // formatThreeDigits(5).
        String areaCode;
        String eventName;
        if (notificationType == 0) {//订单消息
            areaCode = "inapp_message_detail-orders-default-%s";
            eventName = "notification_orders_messeage";
        } else {//奖励消息
            areaCode = "inapp_message_detail-rewards-default-%s";
            eventName = "notification_rewards_messeage";
        }
        areaCode = String.format(areaCode, TrackParamsUtil.formatThreeDigits(position + 1));
        JSONObject eventParam = new JSONObject();
        // message_id is added only for a non-null item, and a JSON failure still sends the event,
        // with empty params.
        try {
            if (item != null) {
                eventParam.put("message_id", item.message_id);
            }
        } catch (JSONException e) {
        }

        trackClick(eventName, areaCode, eventParam);
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(NotificationDetailNormalViewHolder.class);
    }

    @Override
    protected void loadData() {
        // Derives the page number from lastLoadId at 20 items per page: 0 requests page 1, and 40
        // requests page 3.
        int page = pullRecycler.lastLoadId / 20 + 1;
        ApiServices.getAccountService().getTypeNotification(page, 20, notificationId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Notification.List>(getActivity()) {
                    @Override
                    public void onResponse(Notification.List response) {
                        if (NotificationHistoryAct.this.isPageDestroyed()) return;
                        // A null response or a null list goes to onDataLoaded(null), which leaves
                        // the empty or end state to the base class.
                        if (null != response && null != response.list) {
                            onDataLoaded(new ArrayList<>(response.list));
                            // Posted, so the idle dispatch runs after this callback has handed the
                            // rows to the list. It passes SCROLL_STATE_IDLE so items on screen are
                            // tracked without the user scrolling.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotificationHistoryAct.this.isPageDestroyed()) {
                                        return;
                                    }
                                    if (exposureScrollListener == null) {
                                        return;
                                    }
                                    exposureScrollListener.dispatchIdleScroll(pullRecycler.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                                }
                            });
                        } else {
                            onDataLoaded(null);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (NotificationHistoryAct.this.isPageDestroyed()) return;
                        // Stops the load indicator before switching the list to its error state.
                        pullRecycler.finishLoad();
                        pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                    }
                });
    }

    /**
     * 返回页面的deeplink路径
     */
    @Override
    public String getPageUrl() {
        // Falls back to "notfication/" plus the id when no "page_url" extra was given.
        return pageUrl == null ? "notfication/" + this.notificationId : pageUrl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_notification_history;
    }

    @Override
    public void onItemClick(View view, View view2, int position, Notification item) {
        if (item == null) {
            return;
        }
        // The click is tracked before either branch, even when the branch then returns without
        // navigating.
        trackItemExposure(position, item);
        // is_old 0 opens the "notify" web page for this id, but only when is_show_detail is
        // non-zero. Other items go through their deep-link action.
        if (item.is_old == 0) {
            if (item.is_show_detail == 0) {
                return;
            }
            new WebViewLauncher(this).setUrl("notify").setEntryPage(getPageUrl())
                    .setFixTitle(true).setNotifyId(item.id).launchWebView();
        } else {
            // When navigate returns false, neither the config update nor handleAction runs.
            if (!DeepLinkUtils.navigate(this, item.action)) {
                return;
            }
            if (!TextUtils.isEmpty(item.action)) {
                String inappnotification = "";
                if (item.action.contains("inappnotification=")) {
                    // Extracts the value after "inappnotification=" up to the next "&". For
                    // "a?inappnotification=xy&b=1" that gives "xy".
                    int start = item.action.indexOf("inappnotification=");
                    start += "inappnotification=".length();
                    int end = item.action.indexOf("&", start);
                    // indexOf returns -1 when there is no "&" after start, so the value runs to
                    // the end of the string.
                    end = end <= 0 ? item.action.length() : end;
                    inappnotification = item.action.substring(start, end);
                }

                if (inappnotification != null) {
                    AppLocalConfig.getInstance().setInAppNotification(inappnotification);
                }
            }
            DeepLinkUtils.handleAction(this, item.action);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an "id" extra the activity finishes and the rest of setup is skipped, so
        // exposureScrollListener stays null, which the null checks below allow for.
        if (!getIntent().hasExtra("id")) {
            finish();
            return;
        }
        notificationId = getIntent().getIntExtra("id", -1);
        pageTitle = getIntent().getStringExtra("title");
        pageUrl = getIntent().getStringExtra("page_url");
        notificationType = getIntent().getIntExtra("BUNDLE_KEY_NOTIFICATION_TYPE_INDEX", -1);
        getCommonHeaderView().setTitle(pageTitle);
        pullRecycler.getAdapter().setEmptyView(new NotificationEmptyView(this));
        exposureScrollListener = new VisibleRangeListener() {
            @Override
            protected void onVisibleRangeChanged(int first, int last) {
                Map<String, Object> exposureData = new HashMap<>();
                // Walks the inclusive visible range and stops at the end of items, since the range
                // can reach past the loaded data.
                for (int location = first; location <= last; location++) {
                    if (location >= items.size()) {
                        break;
                    }
                    Notification item = items.get(location);
                    if (item == null) {
                        continue;
                    }
                    String exposureId;
                    JSONObject eventParams = new JSONObject();
                    try {
                        eventParams.put("message_id", item.message_id);
                        eventParams.put(TrackingKeys.eventName, notificationType == 0 ?
                                "notification_orders_messeage" : "notification_rewards_messeage");
                    } catch (JSONException ignored) {
                    }
                    // Exposure ids use the same one-based, three-digit format as the click area
                    // codes, so a position's exposure and its click share an id.
                    if (notificationType == 0) {//订单消息曝光id
                        exposureId = String.format("inapp_message_detail-orders-default-%s",
                                TrackParamsUtil.formatThreeDigits(location + 1));
                    } else {//奖励消息曝光id
                        exposureId = String.format("inapp_message_detail-rewards-default-%s",
                                TrackParamsUtil.formatThreeDigits(location + 1));
                    }
                    exposureData.put(exposureId, eventParams);
                }
                // The whole visible range is sent as one map, keyed by exposure id.
                exposureTracker.trackMapWithPrefix(exposureData);
            }
        };
        // Every scroll state change is forwarded, and the load callback makes the same call with
        // SCROLL_STATE_IDLE.
        pullRecycler.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (exposureScrollListener == null) {
                    return;
                }
                exposureScrollListener.dispatchIdleScroll(recyclerView, newState);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the posted exposure dispatch so that it does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
