package com.sytavel.obmeza.core.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The global dialog manager's view of the activities: which one is on top, and the work waiting
 * for the next resume. Only activities seen after registration are known.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Runs when an activity resumes; true means done, false keeps it for the next resume.
     */
    public interface ResumeCallback {
        boolean onResume(Activity activity);
    }

    /** Oldest first; the last one was the most recently created or resumed. */
    private final List<Activity> activities = new ArrayList<>();
    private final List<ResumeCallback> resumeCallbacks = new ArrayList<>();

    @Nullable
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The same callback is held once however often it is added.
     */
    public void addResumeCallback(ResumeCallback callback) {
        if (callback != null && !resumeCallbacks.contains(callback)) {
            resumeCallbacks.add(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
        // Each callback leaves the list before it runs, so one that adds itself again while
        // running is kept for the next resume.
        for (ResumeCallback callback : new ArrayList<>(resumeCallbacks)) {
            resumeCallbacks.remove(callback);
            if (!callback.onResume(activity)) {
                addResumeCallback(callback);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
