/*
 * Keeps one process-wide record of the app's activities by receiving the framework's activity
 * lifecycle callbacks, so it fills only once it is registered with the Application. Created
 * activities are appended to a list in creation order and removed when destroyed, so the end of
 * the list is the newest live activity; the finder and finish helpers scan that list. A
 * started/stopped counter turns the last stop into a background event and the next start into a
 * foreground one. Registered listeners receive create, destroy, resume and background-change
 * events as they arrive.
 */
package com.sytavel.obmeza.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 活动追踪器
 */

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();
    /**
     * Number of activities between onStart and onStop; when it falls to zero the app is treated as
     * being in the background.
     */
    private int startedCount;
    private Activity resumedActivity = null;
    /**
     * Weak references remember the newest started and created activity without keeping it alive;
     * the getters return null once it has been collected.
     */
    private WeakReference<Activity> lastStartedRef = null, lastCreatedRef = null;

    private final List<ActivityListener> listeners = new ArrayList<>();

    /**
     * Live activities in creation order, oldest first; each is held strongly from
     * onActivityCreated until onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Created minus destroyed, kept apart from activities.size(); the entry activity reads it to
     * tell whether other screens are alive.
     */
    private int activityCount;
    /**
     * Starts false, so the first onActivityStarted sends no foreground event; only a return after
     * the counter reached zero does.
     */
    private boolean inBackground = false;

    private ActivityTracker() {
    }

    private void notifyBackgroundChanged(boolean changed) {
        for (ActivityListener listener : listeners) {
            listener.onBackgroundChanged(changed);
        }
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addListener(ActivityListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Matches the exact runtime class, not subclasses, and the break means only the oldest
     * matching instance is finished.
     */
    public void finishActivity(Class clazz) {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(clazz)) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    public void finishAll() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有activity,除了MainActivity(home)
     */
    public void finishAllExceptHome() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (!activity.getClass().equals(HomeActivity.class))
                    activity.finish();
            }
        }
    }

    /**
     * 从栈顶往下寻找，知道非productDetailActivity为止，保留前两个productActivity
     */
    public void finishExtraProductDetails() {
        // Walks down from the newest activity over the run of ProductDetailActivity2 instances at
        // the top and collects every one past the second. Example: [Home, P1, P2, P3, P4] with P4
        // newest counts P4 as 1, P3 as 2, P2 as 3 and P1 as 4, so productList is [P2, P1] and the
        // scan stops at Home.
        int size = activities.size();
        List<Activity> productList = new ArrayList<>();
        int productCount = 0;
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (ProductDetailActivity2.class.getName().equals(activity.getClass().getName())) {
                productCount++;
                if (productCount > 2) {
                    productList.add(activity);
                }
            } else {
                // A non-product activity at the very top means there is no run to trim, so nothing
                // is finished; lower down it only ends the run.
                if (i != size - 1) {
                    break;
                } else {
                    return;
                }
            }
        }
        // Reverse order finishes the older collected ones first (P1 before P2 in the example) and
        // skips any already finishing or destroyed.
        for (int i = productList.size() - 1; i >= 0; i--) {
            Activity activity = productList.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed())
                activity.finish();
        }
    }

    public Activity findActivity(Class<?> clazz) {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(clazz)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Nullable
    public Activity getLastCreatedActivity() {
        return lastCreatedRef == null ? null : lastCreatedRef.get();
    }

    @Nullable
    public Activity getLastStartedActivity() {
        return lastStartedRef == null ? null : lastStartedRef.get();
    }

    /**
     * Scans from the newest created activity, so the result is the most recently created BaseAct,
     * which need not be the resumed one; null when there is none.
     */
    public BaseAct getTopBaseActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BaseAct) {
                return (BaseAct) activity;
            }
        }
        return null;
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    public void removeListener(ActivityListener listener) {
        this.listeners.remove(listener);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
        activities.add(activity);
        lastCreatedRef = new WeakReference<>(activity);
        for (ActivityListener listener : listeners) {
            listener.onCreated(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Listeners run before the removal, so during onDestroyed the activity is still counted
        // and still found by the lookups.
        for (ActivityListener listener : listeners) {
            listener.onDestroyed(activity);
        }
        activityCount--;
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the pausing activity is the recorded one, so a pause reported after
        // another activity has already resumed keeps the newer one.
        if (resumedActivity == activity)
            resumedActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
        for (ActivityListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (inBackground) {
            notifyBackgroundChanged(false);
            inBackground = false;
        }
        lastStartedRef = new WeakReference<>(activity);
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only then is the
        // background event sent; in a normal switch the new activity starts before the old one
        // stops, so the count does not touch zero.
        --startedCount;
        if (startedCount == 0) {
            inBackground = true;
            notifyBackgroundChanged(true);
        }
    }


    public interface ActivityListener {

        default void onCreated(Activity activity) {
        }

        default void onDestroyed(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onBackgroundChanged(boolean whether) {
        }
    }
}
