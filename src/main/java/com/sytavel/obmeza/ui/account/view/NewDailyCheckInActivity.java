/*
 * Runs the daily check-in screen. onCreate sets up the header, where the right button opens a
 * rules page in a dialog. It then builds a TrackingSource whose track names depend on list
 * position, and creates an RvVpView with the AUTO_CHECK_IN extra, initializes it and loads its
 * data. List, result, back-press and destroy calls are passed to rvVpView. Because rvVpView is
 * assigned in onCreate, those overrides rely on onCreate having run first. The page-tracking,
 * list-host and loading-layout hooks use fixed page names and a fixed URL, or pass straight to the
 * PageTrackerDefaults, HomeListHostDefaults and StateLayoutDefaults helpers.
 */
package com.sytavel.obmeza.ui.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.home.CheckInCallbacks;
import com.sytavel.obmeza.ui.home.RvVpView;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.datasource.HomeListHostDefaults;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.UrlUtils;

import java.util.HashMap;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTracker;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackerDefaults;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutDefaults;

public final class NewDailyCheckInActivity extends BaseAct implements HomeListHost, PageTracker {

    /**
     * Shows the check-rules page, with its URL built by UrlUtils from a relative path, inside an
     * InviteShareDialog. This screen's own URL from getPageUrl is passed as the referer.
     */
    private void openCheckRules() {
        self();
        InviteShareDialog inviteShareDialog = new InviteShareDialog(this);
        inviteShareDialog.setUrl(UrlUtils.build("app-nested/check-rules"));
        inviteShareDialog.setReferer(getPageUrl());
        inviteShareDialog.show();
    }

    /**
     * Does nothing when context is null. msg is stored as the last page URL, and autoCheckIn is
     * read back in onCreate. Each value in flags is added to the intent.
     */
    public static void start(Context context, String msg, boolean autoCheckIn, int requestCode, int... flags) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewDailyCheckInActivity.class);
        intent.putExtra("BUNDLE_KEY_LAST_PAGE_URL", msg);
        intent.putExtra("AUTO_CHECK_IN", autoCheckIn);
        if (flags != null)
            for (int f : flags) {
                intent.addFlags(f);
            }

        // A requestCode of -1 means no result is wanted. A result launch also needs an Activity,
        // so a non-Activity context with any request code falls back to a plain startActivity, and
        // the code is dropped.
        if (requestCode != -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Holds the list, its presenter and its data. It is created in onCreate, so it is null before
     * that.
     */
    public RvVpView rvVpView;

    @Override
    public int getLayoutId() {
        return R.layout.io_new_dialy_checkin;
    }

    /**
     * Reloads with false, while onCreate and getData pass true.
     */
    public void hideLoading() {
        rvVpView.reloadData(false);
    }

    @Override
    public void finish() {
        // When the CHECK_IN_TOMORROW_DIALOG preference is set, the screen closes at once.
        // Otherwise rvVpView is asked to show its tip, and the screen closes only if no tip was
        // shown, so a finish call can leave the screen open.
        if (PrefStore.getInstance().getBoolean("CHECK_IN_TOMORROW_DIALOG")) {
            super.finish();
        } else if (!rvVpView.tryShowCheckInTip()) {
            super.finish();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvVpView.rvList;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        // The cast assumes the list was given a LinearLayoutManager; any other manager throws
        // ClassCastException here.
        return (LinearLayoutManager) rvVpView.rvList.getLayoutManager();
    }

    @Override
    protected void getData() {
        rvVpView.reloadData(true);
    }

    @Override
    public List getModuleInfos() {
        return rvVpView.getHomeData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to rvVpView first. Request code 32 also calls the presenter, if it
        // implements CheckInCallbacks, with result 0 and null data, whatever resultCode was.
        rvVpView.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == 32 && rvVpView.getPresenter() instanceof CheckInCallbacks) {
            ((CheckInCallbacks) rvVpView.getPresenter()).onCheckInResult(this, 0, null);
        }
    }

    @Override
    public void onBackPressed() {
        // rvVpView handles the back press first; returning true consumes it.
        if (rvVpView.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page key is the class name plus this instance's hash code, so each instance is
        // tracked under its own key.
        AnalyticsTracker.trackPage(NewDailyCheckInActivity.class.getSimpleName() + hashCode());

        getHeaderView().setTitle(R.string.daily_check_in_title);
        getHeaderView().setRightImg(R.drawable.vector_smart);
        getHeaderView().setOnClickRightViewListener(() -> openCheckRules());
        getHeaderView().setRightButtonContentDescription("show daily check in introduction");

        TrackingSource trackingSource = new TrackingSource(this) {
            @Override
            public String getTrackName(MenuPojo menu, int finalPosition, int position) {
                // For finalPosition 0 and position 3, this gives "checkin_best_selling_3". Any
                // other finalPosition gives "checkin_recommended_3".
                return (finalPosition == 0 ? "checkin_best_selling_" : "checkin_recommended_") + position;
            }
        };
        boolean autoCheckIn = getIntent().getBooleanExtra("AUTO_CHECK_IN", false);
        // statusLayout comes from BaseAct. The view reads the auto-check-in flag taken from the
        // start intent.
        rvVpView = new RvVpView(this, statusLayout, trackingSource, autoCheckIn);
        rvVpView.initialize();
        rvVpView.reloadData(true);
    }

    @Override
    protected void onDestroy() {
        // rvVpView is torn down before the superclass finishes destroying the activity.
        rvVpView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean enablePageTrack() {
        return PageTrackerDefaults.enablePageTrack(this);
    }

    @Override
    public int getPagePosition() {
        return -1;
    }

    @Override
    public String getPageName() {
        // The same name is returned by getScreenName.
        return "view_check_in";
    }

    @Override
    public String getPageSource() {
        return PageTrackerDefaults.getPageSource(this);
    }

    @Override
    public boolean isChildPage() {
        return false;
    }

    @Override
    public HashMap getPageParams() {
        return PageTrackerDefaults.getPageParams(this);
    }

    @Override
    public String getPageTag() {
        return "";
    }

    @Override
    public boolean enableStayTrack() {
        return PageTrackerDefaults.enableStayTrack(this);
    }

    @Override
    public void onListChanged(List list) {
        HomeListHostDefaults.onListChanged(this, list);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://account/check_in";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutDefaults.onClickLoadingLayout(this, view);
    }

    @Override
    public HashMap getExtraParams() {
        return PageTrackerDefaults.getExtraParams(this);
    }

    @Override
    public HashMap getCommonParams() {
        return PageTrackerDefaults.getCommonParams(this);
    }

    @Override
    public String getScreenName() {
        return "view_check_in";
    }
}
