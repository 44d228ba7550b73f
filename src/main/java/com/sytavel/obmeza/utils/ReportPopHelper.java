/*
 * showReportPop and showReportPopWithFlag both pass showNegative as false into
 * showReportPopInternal. That method shows the shared pop only when the pop's activity is a
 * BaseAct. A lifecycle callback clears the shared pop when its owner activity is destroyed.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.utils.pop.ReportPop;

/**
 * Keeps one shared ReportPop across calls, drops it when its activity is destroyed and
 * rebuilds it on the next call.
 */
public class ReportPopHelper {
    private static ReportPop reportPop;
    //公共唯一举报弹窗
    public static void showReportPop(Activity activity, View atView, int type, ReportContentBean contentBean){
        showReportPopInternal(activity,atView,type,contentBean,false,false);
    }
    public static void showReportPopWithFlag(Activity activity, View atView, int type, ReportContentBean contentBean,boolean isComment){
        // isComment is forwarded as the isEvent argument.
        showReportPopInternal(activity,atView,type,contentBean,false,isComment);
    }
    public static void showReportPopInternal(Activity activity, View atView, int type, ReportContentBean contentBean, boolean showNegative, boolean isEvent) {
        if (reportPop == null) {
            reportPop = new ReportPop(activity);
            releaseOnDestroy(activity);
        }
        // A pop whose BaseAct is destroyed is replaced by one for the given activity. A live pop
        // tied to another activity is reused unchanged, and a pop whose activity is not a BaseAct
        // is never shown.
        if(reportPop.getActivity() instanceof BaseAct){
            if(((BaseAct) reportPop.getActivity()).isActivityDestroyed()){
                reportPop = new ReportPop(activity);
                releaseOnDestroy(activity);
            }
            reportPop.showForContent(atView, type, contentBean, showNegative, isEvent);
        }
    }

    private static void releaseOnDestroy(final Activity owner) {
        final Application app = owner.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {
                if (a != owner) return;
                // The identity check leaves alone a pop that was already rebuilt for another
                // activity; the callback unregisters itself after its owner is destroyed in either
                // case.
                if (reportPop != null && reportPop.getActivity() == owner) reportPop = null;
                app.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }
}
