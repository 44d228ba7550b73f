/*
 * Shows the notification inbox: a row of category menu entries built from a navigation response,
 * an optional banner asking the user to enable push notifications, and a list of notification
 * messages. getData shows loading, then loads the navigation and starts the list, whose requests
 * run through the executor built in createNetworkExecutor. Its callbacks feed dataDisplayView and
 * copy the loaded items into notifications, which the exposure tracker reads by position. Bus
 * events trigger a silent reload of page 1, tracked through pendingRequest. Returning from system
 * settings re-checks the push permission. Network and posted callbacks return early once the page
 * is destroyed.
 */
package com.sytavel.obmeza.ui.notify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.bean.NotificationNav;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.NotificationHistoryAct;
import com.sytavel.obmeza.ui.holders.PushEnableVH;
import com.sytavel.obmeza.ui.presenters.OrderRecommendPresenter;
import com.sytavel.obmeza.utils.ConstraintLayoutHelper;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.NotificationBg;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.EmptyEntity;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.obmeza.lib_patui.utils.RippleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatSwitch;

import api2.ApiServices;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import app.ui.NumberFormatter;

import event.FlagSet;
import event.ProductLikeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class AllNotificationAct extends BaseAct {

    /**
     * Set as a side effect of createNetworkExecutor; onRefreshEvent reuses it, so onCreate builds
     * it before it subscribes to bus events.
     */
    private NetworkExecutor<Notification.List> notificationExecutor;
    private DataMappingDisplayView dataDisplayView;

    private ConstraintLayout menuContainer;

    private View pushContainer;
    private TextView pushText;
    private PatSwitch pushSwitch;

    /**
     * Built in onCreate and fed by both the scroll listener and the post-load dispatch; both
     * callers skip when it is null.
     */
    private VisibleRangeListener exposureTracker;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.inbox);

        this.dataDisplayView = findViewById(R.id.content);
        this.menuContainer = findViewById(R.id.menu_container);
        this.pushContainer = findViewById(R.id.push_container);
        this.pushText = findViewById(R.id.push_text);
        this.pushSwitch = findViewById(R.id.push_switch);

        this.dataDisplayView.setSourceExecutor(this.createNetworkExecutor(),
                OrderRecommendPresenter.createDisabled(this.dataDisplayView, this)
        );
        // The empty state uses NotifyEmptyHolder with no attached data.
        this.dataDisplayView.setEmptyEntity(new EmptyEntity<>(null, NotifyEmptyHolder.class));

        this.getData();

        // bindToLifecycle ends these subscriptions with the activity lifecycle, so the handlers
        // stop running once the page is gone.
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(this::onProductLikeEvent);

        // Only switching on has an effect: it opens the system settings. Switching off does
        // nothing here.
        this.pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) onAllowClicked();
        });

        // Builds one tracking map per visible range, with one JSON entry for each non-null
        // notification in it.
        this.exposureTracker = new VisibleRangeListener() {
            @Override
            public void onVisibleRangeChanged(int first, int last) {
                Map<String, Object> ids = new HashMap<>();
                for (int i = first; i <= last; i++) {
                    // The range can reach past the loaded items, for example onto footer or
                    // recommendation rows, so the loop stops at the end of notifications.
                    if (i >= notifications.size()) break;
                    Notification notify = notifications.get(i);
                    if (notify != null) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("message_id", notify.message_id);
                            jo.put(TrackingKeys.eventName, "notification_primary_messeage");
                        } catch (JSONException ignore) {
                        }
                        // The key uses the one-based position: the item at index 0 is passed to
                        // formatThreeDigits as 1, and so on.
                        ids.put(String.format("notification-primary-default-%s", TrackParamsUtil.formatThreeDigits(i + 1)), jo);
                    }
                }
                AllNotificationAct.this.tracker.trackMapWithPrefix(ids);
            }
        };

        // Only scroll-state changes are forwarded, so exposure is computed when scrolling starts
        // or stops, not on every scroll offset.
        this.dataDisplayView.getList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (AllNotificationAct.this.exposureTracker == null) return;
                AllNotificationAct.this.exposureTracker.dispatchIdleScroll(recyclerView, newState);
            }
        });

    }

    /**
     * Fetches the menu entries and the push prompt. The subscription is disposed on DESTROY, and
     * the destroyed check below also covers a callback that is already queued.
     */
    private void loadNavigation() {
        getNotificationListApi()
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NotificationNav>(this) {
                    @Override
                    public void onResponse(NotificationNav nav) {
                        if (AllNotificationAct.this.isPageDestroyed()) return;
                        if (nav == null) return;
                        // A null or empty navigation list returns before the banner code, so the
                        // push banner keeps its layout default and no menu entries are added.
                        if (nav.nav_list == null || nav.nav_list.isEmpty()) return;


                        // The banner appears only when notifications are disabled and the server
                        // sent a message; showing it also records an exposure.
                        if (Util.isNotificationEnabled() || TextUtils.isEmpty(nav.push_enable_message)) {
                            pushContainer.setVisibility(View.GONE);
                        } else {
                            pushText.setText(nav.push_enable_message);
                            pushContainer.setVisibility(View.VISIBLE);
                            tracker.trackExposureIds("show_notification_notification");
                        }

                        final int navSize = nav.nav_list.size();
                        final LayoutInflater inflater = LayoutInflater.from(AllNotificationAct.this);

                        for (int i = 0; i < navSize; i++) {
                            final NotificationNav.NotificationNav2 item = nav.nav_list.get(i);
                            if (item == null) continue;

                            String eventName = null;
                            String eventId = null;
                            // Only the first two positions get exposure events; entries at index 2
                            // and above are added without one.
                            if (i == 0) {
                                eventName = "notification_orders";
                                eventId = "notification-outter_orders-default-001";
                            } else if (i == 1) {
                                eventName = "notification_rewards";
                                eventId = "notification-outter_rewards-default-001";
                            }

                            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventId)) {
                                tracker.trackEvent(eventName, eventId);
                            }

                            final int index = i;
                            final View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click event follows the same position rule, except that
                                    // every index other than 0 is reported under the rewards name
                                    // and id.
                                    trackClick(index == 0 ?
                                                    "notification_orders" : "notification_rewards",
                                            index == 0 ?
                                                    "notification-outter_orders-default-001" : "notification-outter_rewards-default-001"
                                    );
                                    Intent i = new Intent(v.getContext(), NotificationHistoryAct.class);
                                    // item.id is converted with NumberFormatter.parseIntSafe
                                    // before it is put as the int "id" extra; the position goes
                                    // along as the type index.
                                    i.putExtra("id", NumberFormatter.parseIntSafe(item.id));
                                    i.putExtra("title", item.name);
                                    i.putExtra("page_url", item.page_url);
                                    i.putExtra("BUNDLE_KEY_NOTIFICATION_TYPE_INDEX", index);
                                    startActivity(i);
                                }
                            };

                            // The throwaway FrameLayout parent only lets the inflater resolve the
                            // layout params. attachToRoot is false, and the real ConstraintLayout
                            // params are given to addView below.
                            View menuView = inflater.inflate(R.layout.notification_menu, new FrameLayout(AllNotificationAct.this), false);
                            menuView.setOnClickListener(listener);
                            // ConstraintLayout constraints refer to children by id, and an
                            // inflated view starts with none, so each entry needs a fresh id
                            // before chaining.
                            menuView.setId(View.generateViewId());
                            RippleUtils.setSelectableBackground(AllNotificationAct.this, menuView);
                            // A width of 0 means match-constraints in ConstraintLayout, so the
                            // horizontal chain set up below decides each entry's width.
                            menuContainer.addView(menuView, new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));

                            View iconView = menuView.findViewById(R.id.icon_container);
                            iconView.setForeground(new NotificationBg(iconView));
                            // The selected state is true only when the entry has at least one
                            // unread item.
                            iconView.setSelected(item.unread_count > 0);

                            TextView textView = menuView.findViewById(R.id.text);
                            textView.setText(item.name);
                            ImageView icon = menuView.findViewById(R.id.icon);
                            ImageRequestFactory.display(icon, item.icon);
                        }

                        // With exactly two entries, 35 design-dp of side padding pulls them toward
                        // the centre; any other count uses no padding.
                        if (navSize == 2) {
                            int padding = ViewUtils.designDpToPx(35.0F);
                            menuContainer.setPadding(padding, 0, padding, 0);
                        } else {
                            menuContainer.setPadding(0, 0, 0, 0);
                        }

                        // Chaining runs after the loop, so the constraints cover every entry just
                        // added.
                        ConstraintLayoutHelper helper = ConstraintLayoutHelper.INSTANCE;
                        helper.chainChildrenHorizontally(menuContainer);
                        helper.constrainChildrenVertically(menuContainer);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (AllNotificationAct.this.isPageDestroyed()) return;
                        AllNotificationAct.this.showError(e);
                    }
                });
    }

    private Observable<NotificationNav> getNotificationListApi() {
        return ApiServices.getAccountService().getNotificationList();
    }

    /**
     * A non-null value means a silent page-1 reload is in flight. The result callbacks check it to
     * replace the list rather than take the normal load path, and they reset it when that reload
     * ends.
     */
    private Disposable pendingRequest = null;

    // Reloads the first page in the background unless such a reload is still running
    private void onRefreshEvent(FlagSet event) throws Exception {
        // Events without this flag are ignored. The reload asks for page 1 with a size of 20, an
        // id of 0 and an empty list.
        if (event.hasFlagFour()) {
            if (pendingRequest == null || pendingRequest.isDisposed()) {
                pendingRequest = this.notificationExecutor.request(1, 20, 0L, new ArrayList<>());
            }
        }
    }

    private void onProductLikeEvent(final ProductLikeEvent event) throws Exception {
        dataDisplayView.onRcvProductLikeEvent(event);
    }

    /**
     * Runs from onCreate and on retry; the loading state is shown before either request starts.
     */
    @Override
    public void getData() {
        this.showLoading();
        this.loadNavigation();
        this.dataDisplayView.getData();
    }

    /**
     * Stores the new executor in notificationExecutor and returns that same instance.
     */
    public NetworkExecutor<Notification.List> createNetworkExecutor() {
        return (this.notificationExecutor = new NetworkExecutor<Notification.List>() {
            // Remembers the last requested page, so onError can tell whether the first page
            // failed.
            private int page;

            @Override
            public Observable<Notification.List> getNetApi(int page, int size, long id) {
                this.page = page;
                return ApiServices.getAccountService().getTypeNotification(page, size, notificationType);
            }

            @Override
            public NetworkBridge.Result<Notification.List> getResultCallBack() {
                return new NetworkBridge.Result<Notification.List>() {
                    @Override
                    public void onSuccess(Notification.List list, List<Mapping> mappings) {
                        if (isPageDestroyed()) return;
                        if (pendingRequest != null) {
                            // The silent-reload path swaps in all the new rows at once, with no
                            // empty-state, loading or exposure handling.
                            dataDisplayView.switchAllData(mappings);
                            pendingRequest = null;
                        } else {
                            // The normal path updates the list, then posts an exposure dispatch.
                            // The posted task runs after the current message, when the new rows
                            // are in place, so the first screen is tracked without any scrolling.
                            // Its state value of 0 matches RecyclerView.SCROLL_STATE_IDLE.
                            showEmpty();
                            dataDisplayView.onSuccess(list, mappings);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPageDestroyed()) return;
                                    if (exposureTracker == null) return;
                                    exposureTracker.dispatchIdleScroll(dataDisplayView.getList(), 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isPageDestroyed()) return;
                        // The reload marker is cleared on completion and on error as well as on
                        // success, so a later FlagSet event can start a new reload.
                        if (pendingRequest != null) {
                            pendingRequest = null;
                        } else {
                            dataDisplayView.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isPageDestroyed()) return;
                        // Errors during a silent reload are dropped without any message.
                        if (pendingRequest != null) {
                            pendingRequest = null;
                        } else {
                            dataDisplayView.onError(e);
                            // Only a first-page failure shows an error page. ApiException supplies
                            // the server code and message, and any other throwable goes to
                            // showError.
                            if (page == 1) {
                                if (e instanceof ApiException) {
                                    final ApiException apiError = (ApiException) e;
                                    showErrorCode(apiError.getErrorCode(), apiError.getErrorMessage());
                                } else {
                                    showError(e);
                                }
                            }
                        }
                    }
                };
            }

            @Override
            public boolean isPageEnded() {
                return true;
            }

            @Override
            public void dealWithDataIo(@NonNull Notification.List list, @NonNull List<Mapping> mappings) {
                // A null or empty page leaves both notifications and the mappings unchanged.
                // Otherwise notifications is replaced with just this page's items, and each item
                // is mapped to a NotificationHolder row.
                if (list != null && list.list != null && list.list.size() > 0) {
                    notifications.clear();
                    notifications.addAll(list.list);
                    MappingUtil.put(mappings, list.list, NotificationHolder.class);
                }
            }
        });
    }

    /**
     * Only positionItem shapes the key: position 0 is passed to formatThreeDigits as 1, while
     * positionHead and adId are ignored.
     */
    public String getRecommendExposureKey(int positionHead, int positionItem, long adId) {
        return "show_product_recommeded_notification_" + EventParams.formatThreeDigits(positionItem + 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_allnotify;
    }

    @Override
    public String getPageName() {
        return "notification";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://notification";
    }

    /**
     * Sent as the type argument of every list request.
     */
    private final Integer notificationType = 1;

    public void onAllowClicked() {
        // Request code 17 is the value onActivityResult checks when the user comes back from
        // settings.
        Util.openNotificationSettings(this, 17);
        TrackDispatcher.trackClick(
                new TrackClickBean(
                        this.getPageUrl(), this.getSourcePageUrl(),
                        "click_notification_notification_allow",
                        new JSONObject()
                )
        );
    }

    /**
     * Holds only the items from the most recent non-empty page; the exposure callback indexes into
     * it with the range it receives.
     */
    private final List<Notification> notifications = new ArrayList<>();
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity.
     * onDestroy clears its queue.
     */
    private final Handler handler = new Handler();

    private final EventTracker tracker = new EventTracker(this);

    public void onPageRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If push is now enabled, the status is uploaded and the rows stored under PushEnableVH's
        // class hash code are cleared. The navigation banner is not hidden here.
        if (requestCode == 17) {
            if (Util.isNotificationEnabled()) {
                ActivityRefresher.uploadPushStatus(1);
                this.dataDisplayView.clearData(PushEnableVH.class.hashCode());
            }
        }
    }

    private void trackClick(String eventName, String eventId) {
        TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), eventName, eventId));
    }

    @Override
    protected void onDestroy() {
        // Pending posted exposure tasks are dropped before teardown. dataDisplayView is nulled
        // only after super.onDestroy has finished.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        dataDisplayView = null;
    }
}
