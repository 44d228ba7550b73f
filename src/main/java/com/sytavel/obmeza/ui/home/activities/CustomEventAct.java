/*
 * Hosts one event-detail fragment, built from the event id, name and page type found in the
 * launching intent's extras (or in the saved state when the intent has none). While the activity
 * is alive it listens on the RxBus for two events: a region change, which may close the page, and
 * a refresh, which queues a reload that runs at the next onResume. A FrameLayout bound by
 * ButterKnife holds full-screen video, and back presses leave full screen through a handler
 * supplied from outside. The page-tracking methods report a fixed name and type, plus a URL built
 * from the event id.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import navLists.CacheAnnotation;
import navLists.Keep2;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;

import country.CountryCode;

import event.CountryChangedEvent;
import event.RefreshEvent;

import handler.FullScreenHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import lifecycle.LifecycleListener;

import page.PageTrackable;

import app.ui2.ViewProvider;

@Keep2
@CacheAnnotation
public class CustomEventAct extends BaseAct implements PageTrackable, ViewProvider, LifecycleListener {
    public static final String[] EMPTY_STRINGS = new String[0];
    @BindView(R.id.full_video)
    FrameLayout fullVideo;
    /**
     * Created in onCreate only if still null; onActivityResult forwards every result to it.
     */
    protected CallbackManager callbackManager4;
    /**
     * Stays 0 when the extra is missing, and is placed in the page URL.
     */
    private long eventId;
    private String eventName;
    /**
     * Set by onPageReady, then run once and cleared in onResume, so several refresh events between
     * two resumes cause a single reload.
     */
    private Runnable pendingRunnable = null;
    /**
     * Set in onPause and cleared in onResume, but only while isInLunaStyle() holds.
     */
    private boolean paused2 = false;

    private FullScreenHandler fullScreenHandler;

    private String simulationPageType;

    /**
     * Closes this page when isInLunaStyle() holds and the site country is not the United
     * States; otherwise a region change leaves it open.
     */
    private void onRegionChanged(CountryChangedEvent event) throws Exception {
        if (isInLunaStyle()) {
            if (!CountryCode.United_States.code.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                finish();
            }
        }
    }


    /**
     * Runs on the main thread, because of observeOn in onCreate; it defers the reload to the next
     * onResume, and a newer event replaces a runner that has not run yet.
     */
    private void onPageReady(RefreshEvent event) throws Exception {
        pendingRunnable = new CustomEventFragmentRunner(this);
    }

    @Override
    public ViewGroup getContainer() {
        // The same view that onBackPressed checks for children to decide whether a video is in
        // full screen.
        return fullVideo;
    }

    public String getSimulationPageType() {
        return simulationPageType;
    }

    /**
     * Every intent extra read here may be null and is passed to the fragment as is; the loading
     * layout follows isInLunaStyle().
     */
    protected void openEventFragment(@IdRes int container, String entryPage, String entryPosition) {
        String from = getIntent().getStringExtra("isFromH5");
        String taskId = getIntent().getStringExtra("task_id");
        String time = getIntent().getStringExtra("time");
        String lottery_id = getIntent().getStringExtra("lottery_id");
        String module_id = getIntent().getStringExtra("module_id");
        String category = getIntent().getStringExtra("category");
        String tabId = getIntent().getStringExtra("tab_id");
        // The layout id and the style flag both come from isInLunaStyle(), so the fragment gets a
        // matching pair.
        CustomEventFrg.addToContainer(getSupportFragmentManager(), container, eventId, eventName,
                simulationPageType, module_id, category, from, taskId, time,
                lottery_id, entryPage, entryPosition, isInLunaStyle() ? R.layout.custom_event_loading_luna : R.layout.custom_event_loading, tabId, isInLunaStyle());
    }

    public void setFullScreenHandler(FullScreenHandler fullScreenHandler) {
        this.fullScreenHandler = fullScreenHandler;
    }

    @Override
    public String getPageName() {
        return "custom_activity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.io_custom_event_container;
    }


    @Override
    public String getPageType() {
        return "activity";
    }

    @Override
    public String getEventName() {
        return "view_event";
    }

    @Override
    public String getPageUrl() {
        return String.format("%s?luna_page=%s", "obmeza://custom/event_detail/" + eventId, isInLunaStyle() ? 1 : 0);
    }

    @Override
    public HashMap<String, String> getSelectedOptions() {
        // Returns the filter params of the first CustomEventFrg found, or null when the manager
        // holds none.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof CustomEventFrg) {
                return ((CustomEventFrg) fragment).buildFilterParams();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager4 != null) {
            callbackManager4.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With a child in fullVideo and a handler set, back only exits full screen and keeps the
        // page open; in every other case the default back behaviour runs.
        if (fullVideo.getChildCount() > 0) {
            if (fullScreenHandler != null) {
                fullScreenHandler.exitFullScreen();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 首页到专题页耗时检测开始
        SentryTransactionUtil.getInstance().startSentryRecord(this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        // Keeps any manager that already exists, so results keep reaching the same instance.
        if (callbackManager4 == null) {
            callbackManager4 = CallbackManager.Factory.create();
        }
        Bundle savedIntent = getIntent().getExtras();
        // Intent extras take priority; the saved state is read only when the intent carries no
        // extras.
        Bundle data = savedIntent != null ? savedIntent : savedInstanceState;
        // With no data at all, the page shows an error toast and finishes before opening the
        // fragment or subscribing to any events.
        if (data == null) {
            ToastUtils.showErrorToast(this, getString(R.string.server_error));
            finish();
        } else {
            // The id defaults to 0 and the name and page type to "", but entryPage and
            // entryPosition may be null.
            eventId = data.getLong("CustomEventID", 0);
            eventName = data.getString("CustomEventName", "");
            simulationPageType = data.getString("simulation_page_type", "");
            String entryPage = data.getString("entryPage");
            String entryPosition = data.getString("entryPosition");
            // 专题页布局加载完成监听
            getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                }
            });
            openEventFragment(R.id.ll_container, entryPage, entryPosition);
            // This subscription has no observeOn, so onRegionChanged runs on whatever thread the
            // bus emits on; both subscriptions are tied to the activity's lifecycle through
            // bindToLifecycle.
            RxBus.getInstance().toObservable(CountryChangedEvent.class)
                    .compose(bindToLifecycle())
                    .subscribe(this::onRegionChanged);
            RxBus.getInstance().toObservable(RefreshEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::onPageReady);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag on SentryTransactionUtil once the activity is torn down.
        SentryTransactionUtil.IS_CUSTOM_EVENT_ACTIVITY_SEND_SENTRY = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every auto-playing video when the page leaves the foreground.
        VideoAutoPlayHelper.stopAllVideos();
        paused2 = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRunnable != null) {
            // The queued reload runs before the video report below, and the field is cleared
            // afterwards so it cannot run twice.
            pendingRunnable.run();
            pendingRunnable = null;
        }
        // Reports video play only on a return from a pause, and only while isInLunaStyle()
        // holds.
        if (paused2 && isInLunaStyle()) {
            paused2 = false;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // This return leaves onResume; no code follows it.
            if (fragments == null) return;
            for (Fragment fragment : fragments) {
                if (fragment instanceof CustomEventFrg) {
                    ((CustomEventFrg) fragment).reportVideoPlay();
                    break;
                }
            }
        }
    }
}
