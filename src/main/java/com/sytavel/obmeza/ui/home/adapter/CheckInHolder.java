/*
 * Shows the check-in header row of a RecyclerView list: points, wallet balance, the check-in
 * status strip, the check-in button and an optional push-reminder row. The constructor inflates
 * and binds the views, attaches click listeners, builds a GuideController for the reminder switch
 * and registers three guide steps to start on global layout. onBindViewHolder copies a
 * CheckInResponse into the views and remembers it as lastResponse. onBindPayloads later replays
 * that response when it gets the "update_check_in_status_done" payload. The wallet and points
 * buttons, like the check-in button, go through DoCheckIfLoginBeforeAspect before the static open
 * methods run.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.bean.SetRemindResponse;
import guide.GuideCondition;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.ui.MyPointsAct;
import com.sytavel.obmeza.ui.home.CheckInCallbacks.CheckInClickListener;
import com.sytavel.obmeza.ui.home.holder.BindableHolder;
import com.sytavel.obmeza.ui.home.holder.ItemDecorations;
import com.sytavel.obmeza.ui.home.holder.ItemLifecycle;
import com.sytavel.obmeza.ui.home.push.GuideCallbacks;
import com.sytavel.obmeza.ui.home.push.GuideController;
import com.sytavel.obmeza.ui.home.push.RemindCallback;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.ui.wallet.WalletAct;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ViewClickCounter;
import com.sytavel.obmeza.utils.GuideLayoutListener;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.CheckInButton;
import com.sytavel.obmeza.widget.CheckInStatusList2;
import com.sytavel.obmeza.widget.GuideData;
import com.sytavel.obmeza.widget.SwitchViewWrapper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class CheckInHolder extends RecyclerView.ViewHolder implements BindableHolder<CheckInResponse>, ItemLifecycle {
    private static JoinPoint.StaticPart walletJoinPoint = null;
    private static JoinPoint.StaticPart pointsDetailJoinPoint = null;

    /**
     * Counts syncPushState calls over the holder's whole life, including rebinds of a reused
     * holder; only the call made while it is 0 changes the push row.
     */
    private int bindCount;
    /**
     * Sends the exposure event for the header's three visible parts in a single report.
     */
    public static class CheckInReporter {

        @NonNull
        private static final Map<String, Long> eventKeys = new HashMap<>();
        @NonNull
        private static final Map<String, Long> defaultParams = new HashMap<>();

        public static void reportCheckInEvents(String source, String pageName) {
            eventKeys.clear();
            eventKeys.put("show_checkin_rewards", 0L);
            eventKeys.put("show_checkin_wallet", 0L);
            eventKeys.put("show_check-in", 0L);
            // The three zero-valued keys are merged with defaultParams before the payload is
            // built.
            TrackUtils.report(pageName, source,
                    TrackUtils.buildParams(TrackUtils.merge(defaultParams, eventKeys), "4"));
        }

    }

    @butterknife.BindView(R.id.pointText)
    public TextView pointText;
    @butterknife.BindView(R.id.pointBtn)
    public TextView pointBtn;
    @butterknife.BindView(R.id.walletText)
    public TextView walletText;
    @butterknife.BindView(R.id.walletBtn)
    public TextView walletBtn;
    @butterknife.BindView(R.id.checkInStatusList)
    public CheckInStatusList2 checkInStatusList;
    @butterknife.BindView(R.id.checkInBtn)
    public CheckInButton checkInBtn;
    @butterknife.BindView(R.id.push_line)
    public View pushLine;
    @butterknife.BindView(R.id.push_layout)
    public View pushLayout;

    @NonNull
    private final GuideController guideController;
    /**
     * Compared by reference in onBindViewHolder, and replayed by onBindPayloads.
     */
    private CheckInResponse lastResponse = null;
    /**
     * Taken from the bound response, so it stays null until the first bind, and
     * CheckInButtonClickListener checks for null before calling it.
     */
    CheckInClickListener frontendClickCallback;
    final TrackingSource trackingSource;

    static {
        ajc$preClinit();
    }

    @SuppressLint("CheckResult")
    @Keep
    public CheckInHolder(ViewGroup parent, TrackingSource source) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkin_header, parent, false));
        // Must come before the listeners below, since pointBtn, walletBtn and checkInBtn are null
        // until bound.
        ButterKnife.bind(this, itemView);
        this.trackingSource = source;
        pointBtn.setOnClickListener(v -> {
            // click_checkin_rewards
            EventTracker.track(new TrackEvent(trackingSource.getPageName(), trackingSource.getSource(),
                    "click_checkin_rewards", new JSONObject()));
            gotoPointsDetail();
        });
        walletBtn.setOnClickListener(v -> {
            // click_checkin_wallet
            EventTracker.track(new TrackEvent(trackingSource.getPageName(), trackingSource.getSource(),
                    "click_checkin_wallet", new JSONObject()));

            gotoWallet();
        });
        checkInBtn.setOnClickListener(new CheckInButtonClickListener(this));
        SwitchViewWrapper switchButton = itemView.findViewById(R.id.switchView);
        GuideCallbacks guideCallbacks = new GuideCallbacks() {
            @Override
            public void onRemindSwitched(boolean enable, final RemindCallback callback) {
                Context context = itemView.getContext();
                if (context instanceof BaseAct) {
                    BaseAct activity = (BaseAct) context;
                    // The request is dropped when the activity is destroyed. On a context that is
                    // not a BaseAct no request is sent and the callback is never called.
                    ApiClient
                            .getApi().setRemind(enable ? 1 : 0)
                            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(ApiClient.applySchedulers())
                            .subscribe(new ResponseCallback<SetRemindResponse>(activity) {
                        @Override
                        public void onErrors(Throwable error) {
                            ToastUtils.show(activity, activity.getResources().getString(R.string.daily_check_in_remind_no));
                            callback.onError();
                        }

                        @Override
                        public void onResponse(SetRemindResponse response) {
                            // The switch result comes from the server's is_remind, not from the
                            // requested value.
                            callback.onResult(response.is_remind == 1);
                        }
                    });
                }
            }

            @Override
            public void showNotificationSettings() {
                Context context = itemView.getContext();
                if (context instanceof BaseAct) {
                    BaseAct activity = (BaseAct) context;
                    ConfirmDialog.showConfirm(activity.getString(R.string.not_now), activity.getString(R.string.action_settings),
                            activity, activity.getString(R.string.notification_setting_message),
                            null, null, v -> CommonUtils.openLink(activity, EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()));
                }
            }

            @Override
            public boolean needNotificationPermission(boolean isOpen) {
                // Permission is needed only when turning the reminder on while notifications are
                // off; turning it off never asks.
                if (isOpen && !CommonUtils.isNotificationEnabled()) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        if (parent.getContext() instanceof BaseAct) {
            // Without a BaseAct, the controller gets a null activity but still gets the callbacks.
            guideController = new GuideController(switchButton, (BaseAct) parent.getContext(), guideCallbacks);
        } else {
            guideController = new GuideController(switchButton, null, guideCallbacks);
        }

        guideController.setOnAllowClickListener((context, first, second) -> onAllowClicked(context, first, second));

        callback.Callback2<GuideData> showGuideCallback = this::showGuide;
        List<GuideData> guides = new ArrayList<>();
        // Only this first step gets showGuideCallback, so only it routes through showGuide and the
        // check-in button.
        guides.add(new GuideData(GuideCondition.guide_step1, R.layout.guide_step_1, showGuideCallback,
                new ViewClickCounter(0, R.id.guide_area_order_1_id, 0),
                new ViewClickCounter(1, R.id.checkInBtn, 0)));

        guides.add(new GuideData(GuideCondition.guide_step3, R.layout.guide_step_3,
                new ViewClickCounter(0, R.id.guide_area_order_3_id, 0)));

        guides.add(new GuideData(GuideCondition.guide_step4, R.layout.guide_step_4,
                new ViewClickCounter(0, R.id.guide_area_order_4_id, 0)));

        ViewTreeObserver viewTreeObserver = itemView.getViewTreeObserver();
        // The listener receives the observer it was registered on along with the list of guide
        // steps.
        viewTreeObserver.addOnGlobalLayoutListener(new GuideLayoutListener(itemView, viewTreeObserver, guides));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("", CheckInHolder.class);
        // Modifier string "2" is private, which matches gotoWallet and gotoPointsDetail; these
        // static parts must exist before either method runs, hence the static initializer.
        walletJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoWallet", "com.sytavel.obmeza.ui.home.adapter.CheckInHolder", "", "", "", "void"),
                208);
        pointsDetailJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoPointsDetail", "com.sytavel.obmeza.ui.home.adapter.CheckInHolder", "", "", "",
                        "void"), 213);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoPointsDetail() {
        try {
            JoinPoint joinPoint = Factory.makeJP(pointsDetailJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure carries the holder and the join point, which are the two arguments
            // openPointsPage takes.
            aspect.beforeJoinPoint(new PointsDetailClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoWallet() {
        try {
            JoinPoint joinPoint = Factory.makeJP(walletJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // Same pattern as gotoPointsDetail; the arguments match openWalletPage.
            aspect.beforeJoinPoint(new WalletClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openPointsPage(CheckInHolder holder, JoinPoint joinPoint) {
        MyPointsAct.launch(holder.itemView.getContext());
    }

    static final void openWalletPage(CheckInHolder holder, JoinPoint joinPoint) {
        // The wallet page also gets the tracking source; the points page gets only the context.
        WalletAct.launch(holder.itemView.getContext(), holder.trackingSource.getSource());
    }

    public static final void setGuideAreaPadding(Context context, @NonNull Rect rect) {
        // Left and right get the same dp-based value as top; bottom keeps whatever the caller set.
        rect.right = rect.left = DensityUtils.dp2px(context, 10.0F);
        rect.top = DensityUtils.dp2px(context, 10.0F);
    }

    // Stores the guide step on the decor view and triggers the check-in button.
    private void showGuide(GuideData data) {
        View decorView = findDecorView(this.checkInBtn);
        if (decorView != null) {
            decorView.setTag(R.id.button_bind_guide_data, data);
            // With the button checked, this click reaches CheckInButtonClickListener's guide
            // branch, which posts the stored step and clears the tag.
            this.checkInBtn.performClick();
        }
    }

    private Void onAllowClicked(Context context, Void first, Void second) {
        EventTracker.track(new TrackEvent(trackingSource.getPageName(), trackingSource.getSource(),
                "click_checkin_notification_allow", new JSONObject()));
        // The Void return type allows only null.
        return null;
    }

    private void refreshContent(@NonNull CheckInResponse response) {
        // Concatenation with an empty string turns the numeric points into text.
        this.pointText.setText("" + response.points);
        this.walletText.setText(CommonUtils.formatPrice(response.wallet));
        this.checkInStatusList.refreshByData(response.checkin_list);
        // Runs after the text fields, and onBindPayloads calls update again with the same
        // response.
        guideController.update(response);
    }

    final View findDecorView(View view) {
        // Only a context that is itself an Activity counts, so a wrapped context gives null and
        // callers skip their work.
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            Window window = activity.getWindow();
            return window != null ? window.getDecorView() : null;
        } else {
            return null;
        }
    }

    @Override
    public void reportExposure() {
        CheckInReporter.reportCheckInEvents(this.trackingSource.getSource(), this.trackingSource.getPageName());
    }

    @Override
    public void onBindPayloads(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The background is reset even when there is no payload to act on.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.total_background));
        if (payloads == null) {
            return;
        }
        if (payloads.isEmpty()) {
            return;
        }
        // Only the first payload is read; any other entries are ignored.
        Object object = payloads.get(0);
        if (object == null) {
            return;
        }
        if (!(object instanceof String)) {
            return;
        }
        String action = (String) object;
        if ("update_check_in_status_done".equals(action)) {
            guideController.update(lastResponse);
            // syncPushState returns at once here if a bind has already called it.
            syncPushState(lastResponse);
        }
    }

    private void setPushVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.pushLine.setVisibility(visible ? 0 : 8);
        this.pushLayout.setVisibility(visible ? 0 : 8);
        if (visible) {
            // The exposure for the row is reported each time it is shown, not once per holder.
            Map<String, Long> params = new HashMap<>(1);
            params.put("show_checkin_notification", 0L);
            JSONObject object = TrackUtils.buildParams(params, "4");
            TrackUtils.report(trackingSource.getPageName(), trackingSource.getSource(), object);
        }
    }

    // Only the first call decides whether the push reminder row is shown.
    private void syncPushState(CheckInResponse response) {
        // Post-increment: the first call compares 0, goes on and leaves bindCount at 1; every
        // later call returns here.
        if (bindCount++ > 0) {
            return;
        }
        if (CommonUtils.isNotificationEnabled()) {
            // The row is hidden only when notifications are on and the reminder is already on
            // (is_remind 1); every other combination shows it.
            if (response.is_remind == 1) {
                setPushVisible(false);
            } else {
                setPushVisible(true);
            }
        } else {
            setPushVisible(true);
        }
    }

    @Override
    public void onBindViewHolder(int position, CheckInResponse data) {

        if (data == null) {
            return;
        }

        // Reference check: the same response instance is skipped, while an equal but new object is
        // bound again.
        if (lastResponse == data) {
            return;
        }
        this.lastResponse = data;
        // Taken before refreshContent so the click callback already matches this response.
        frontendClickCallback = data.frontendCheckInBtnClicked;

        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.total_background));
        refreshContent(data);
        checkInBtn.setMyChecked(data.is_checkin == 1, true);
        // For a reused holder that has already been bound, this returns without changing the push
        // row.
        syncPushState(lastResponse);

    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Item spacing is decided by ItemDecorations, not by this holder.
        ItemDecorations.getItemOffsets(this, rect, view, recyclerView, state);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
