/*
 * Base for checkout bottom sheets that can be hidden and reshown without being removed, and that
 * report page views. showDialog either adds the fragment or reshows its existing dialog, then
 * calls onFragmentResume. hide and onDismiss end a visible period through onFragmentPause, which
 * adds the elapsed time to a static duration. A page view is sent only when the page key differs
 * from the last one reported; it carries the accumulated duration, which is then reset.
 * lastPageKey and pageDuration are static and shared by every subclass instance.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import page.PageTrackable;
import page.PageUri;

import callback.ActionCallback;
import listener.DialogListener;

import app.track.TrackDispatcher;

public abstract class BaseCheckoutBottomSheetDialog extends PatBottomSheetDialogFragment implements PageUri {
    private static final String TAG = "BaseCheckoutBottomSheetDialog";

    private DialogListener listener;
    /**
     * Remembers that the sheet was hidden, so onStart hides it again after the fragment restarts
     * instead of leaving the dialog showing.
     */
    private boolean hidden = false;

    private String prePageUrl;

    @Override
    public abstract String getPageUrl();

    public abstract String getFragmentTag();

    /**
     * Static, so time accumulates across all instances until a page view with a new key is
     * reported and resets it to 0.
     */
    private static long pageDuration;
    private long resumeTime = 0;
    private long pauseTime = 0;

    /**
     * Combines the class name with the identity hash, so two instances of one class count as
     * different pages while reshowing one instance does not.
     */
    public String getPageKey(){
        return String.format("%s-%s", getClass().getSimpleName(), hashCode());
    }

    private static String lastPageKey;

    /**
     * With no arguments both ids are sent as "", otherwise the bundle values, which may be null.
     * Screen and event analytics run only when fromShow is true.
     */
    private void trackPageView(boolean fromShow) {
        Bundle bundle = getArguments();
        String currentTId = TrackDispatcher.newTid();
        String inputEventId = null;
        String inputProductId = null;
        if(bundle == null) {
            inputEventId = "";
            inputProductId = "";
        } else {
            inputEventId = bundle.getString("LaunchEventId");
            inputProductId = bundle.getString("LaunchProductID");
        }
        TrackPageBean trackPageBean = new TrackPageBean(getPageUrl(), getPrePageUrl());
        trackPageBean.setUpLoadImmediately(false);
        trackPageBean.setTid(currentTId);
        //eventId和productId
        trackPageBean.setEventId(inputEventId);
        trackPageBean.setProductId(inputProductId);
        trackPageBean.setRealSwitchFromActivity(true);
        trackPageBean.setFromAppLink(false);
        // Sends the time accumulated by pauses since the last report, which covers earlier visible
        // periods, not the one now starting.
        trackPageBean.setPageViewTime(pageDuration + "");
        TrackDispatcher.trackPage(trackPageBean);
        if(fromShow) {
            if((this instanceof PageTrackable) && getContext() != null) {
                PageTrackable pageTrackableFragment = (PageTrackable) this;
                if (!TextUtils.isEmpty(pageTrackableFragment.getScreenName())) {
                    AnalyticsTracker.trackScreen(pageTrackableFragment.getScreenName(), pageTrackableFragment.getScreenParams(), currentTId);
                } else {
                    pageTrackableFragment.trackDefaultScreen();
                }
                if (!TextUtils.isEmpty(pageTrackableFragment.getEventName())) {
                    AnalyticsTracker.trackEvent(pageTrackableFragment.getEventName(), pageTrackableFragment.getEventParams(), currentTId);
                }
            }
        }
    }

    /**
     * Adds the visible span since the last resume; a resume at 1000 ms and a pause at 4000 ms add
     * 3000.
     */
    private void onFragmentPause() {
        Log.e(TAG, String.format("[%s]onFragmentPause，prePageUrl: [%s]", getPageKey(), getPrePageUrl()));
        pauseTime = System.currentTimeMillis();
        pageDuration += (pauseTime - resumeTime);
    }

    @Override
    public String getPrePageUrl() {
        return prePageUrl;
    }

    private void onFragmentResume(boolean fromShow) {
        // resumeTime is stamped on every resume, even when the page key matches and nothing is
        // reported.
        resumeTime = System.currentTimeMillis();
        trackResumeIfChanged(getPageKey(), () -> trackPageView(fromShow), getPrePageUrl());
        Log.e(TAG, String.format("[%s]onFragmentResume，prePageUrl: [%s]", getPageKey(), getPrePageUrl()));
    }

    // 页面切换时才上报，同一页面重复显示不上报
    private static void trackResumeIfChanged(String pageKey, ActionCallback callback, String mPrePageUrl) {
        // Keys are compared ignoring case. lastPageKey is updated before the callback runs and
        // pageDuration is cleared after it, so the callback still sends the accumulated duration.
        if(pageKey == null) return;
        if(pageKey.equalsIgnoreCase(lastPageKey)) return;
        if(callback == null) return;

        Log.e(TAG, String.format("[%s]onFragmentResume，prePageUrl: [%s]，浏览时长: [%s]", pageKey, mPrePageUrl, pageDuration));
        lastPageKey = pageKey;
        callback.onCall();
        pageDuration = 0;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reads the previous page from the arguments before any view is made; without arguments
        // prePageUrl stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String prePage = bundle.getString("BUNDLE_KEY_FRAGMENT_PRE_PAGE");
            setPrePageUrl(prePage);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The pause is recorded before the parent dismiss runs.
        onFragmentPause();
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        if (hidden) {
            hide(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog == null) return;
        // Back and outside touches dismiss the sheet, which goes through onDismiss and ends the
        // visible period.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);  //添加动画
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * With fromTrackPause true the visible period is ended for timing and the listener is skipped;
     * with false the reverse. hidden is set either way, so a later onStart keeps the sheet hidden.
     */
    public void hide(boolean fromTrackPause) {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        if (listener != null && !fromTrackPause) {
            listener.onHide(this);
        }
        dialog.hide();
        hidden = true;
        if(fromTrackPause) {
            onFragmentPause();
        }
    }

    public void showDialog(FragmentManager manager) {
        // An added fragment keeps its dialog, so reshowing only shows it again and tracks with
        // fromShow false, skipping screen and event analytics.
        if (this.isAdded()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                hidden = false;
                dialog.show();

                onFragmentResume(false);
            }
        } else {
            hidden = false;
            // show only schedules the transaction, so the fragment may not be attached yet when
            // onFragmentResume runs. In that case getContext is null and the screen and event
            // tracking in trackPageView are skipped.
            show(manager, getFragmentTag());
            if (listener != null) {
                listener.onShown(this);
            }

            onFragmentResume(true);
        }
    }

    public void setPrePageUrl(@NonNull String prePageUrl) {
        this.prePageUrl = prePageUrl;
    }

    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }
}
