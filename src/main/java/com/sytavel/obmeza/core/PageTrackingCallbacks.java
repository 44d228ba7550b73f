/*
 * Builds page-view tracking from activity lifecycle events. Activities that implement PageUri but
 * not TrackingExempt count as pages. One foreground activity is followed at a time, and each pause
 * records that page's URI, name and accumulated view time in static fields. On the next page
 * resume, the new page is linked to the previous one, launch extras are read and stripped from its
 * intent, and a TrackPageBean is sent through TrackDispatcher unless the page is excluded. Newly
 * created PageTrackable pages also get the same tid and send their AppsFlyer events.
 */
package com.sytavel.obmeza.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.track.TrackDispatcher;
import com.sytavel.obmeza.base.BaseFlutterBoostActivity;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.webview.BaseWebAct;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;

import page.PageTrackable;
import page.PageUri;
import page.TrackingExempt;

public final class PageTrackingCallbacks implements Application.ActivityLifecycleCallbacks {
  private int placeholderCounter = 0;
  private boolean unusedFlag = false;
  /**
   * Set by every create and cleared after the next page resume, so a page resumed without a fresh
   * create is reported as a back navigation.
   */
  private boolean activityCreated = false;
  /**
   * View time in ms, added up over pauses of non-home pages and sent with the next tracked page.
   */
  private long pageDurationMillis = 0;
  private long resumeTime = 0;
  private long pauseTime = 0;

  private static String currentUrl = "";
  private static String currentActivityName;
  private static String previousActivityName;
  /**
   * URI of the last page paused; it becomes the previous page of the next page shown.
   */
  private static String pausedPageUri;
  private static String pausedActivityName;
  private static long totalPageDuration;

  /**
   * Activity currently followed; only the first resume while this is null claims it, and only that
   * activity's pause releases it.
   */
  private Activity currentActivity = null;

  /**
   * Launch values taken from intent extras; resetLaunchState clears them after each page resume
   * that passes the checks below.
   */
  private String launchPitPosition = "";
  private String launchEventId = "";
  private String launchProductId;

  private boolean uploadImmediately;

  private String launchContent;
  private boolean notTrackPage = false;


  private void resetLaunchState() {
    launchPitPosition = "";
    launchEventId = "";
    launchProductId = null;
    launchContent = null;
    uploadImmediately = false;
    notTrackPage = false;
  }

  public static String getCurrentActivityName() {
    return currentActivityName;
  }

  public static String getCurrentUrl() {
    return currentUrl;
  }

  public static String getPreviousActivityName() {
    return previousActivityName;
  }

  public static String getLastPageUri() {
    return pausedPageUri;
  }

  public static long getPageDuration() {
    return totalPageDuration;
  }

  private boolean isPageActivity(@NonNull Activity activity) {
    if (activity instanceof PageUri) {
      if (activity instanceof TrackingExempt) {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Copies each known launch extra into its field and removes it from the intent, so a later
   * resume or pause of the same activity does not read it again. Absent keys leave earlier values
   * in place.
   */
  protected void parseLaunchExtras(@NonNull Activity activity) {
    Intent intent = activity.getIntent();
    Bundle extras = intent.getExtras();
    if (extras == null) {
      return;
    }
    if (extras.containsKey("LaunchPitPosition")) {
      this.launchPitPosition = extras.getString("LaunchPitPosition");
      intent.removeExtra("LaunchPitPosition");
    }
    if (extras.containsKey("LaunchEventId")) {
      this.launchEventId = extras.getString("LaunchEventId");
      intent.removeExtra("LaunchEventId");
    }
    if (extras.containsKey("LaunchProductID")) {
      // The product id is read as a long and kept as text, so 42 becomes "42".
      this.launchProductId = String.valueOf(extras.getLong("LaunchProductID"));
      intent.removeExtra("LaunchProductID");
    }
    if (extras.containsKey("upLoadImmediately")) {
      this.uploadImmediately = extras.getBoolean("upLoadImmediately");
      intent.removeExtra("upLoadImmediately");
    }

    if (extras.containsKey("NotTrackPage")) {
      this.notTrackPage = extras.getBoolean("NotTrackPage", false);
      intent.removeExtra("NotTrackPage");
    }

    if (extras.containsKey("LaunchContent")) {
      // A LaunchContent key mapped to null becomes {}.
      this.launchContent = extras.getString("LaunchContent", "{}");
      intent.removeExtra("LaunchContent");
    }
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    Log.i("PageTrace", "onActivityCreated:\t" + activity);
    if (isPageActivity(activity)) {
      // A page created with a URI different from the last paused one records that URI as its
      // previous page.
      if (pausedPageUri != null && !TextUtils.isEmpty(pausedPageUri) && !pausedPageUri.equals(((PageUri) activity).getPageUri())) {
        ((PageUri) activity).setPrePage(pausedPageUri);
      }
    }
    activityCreated = true;
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    Log.i("PageTrace", "onActivityStarted:\t" + activity);
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    Log.i("PageTrace", "onActivityDestroyed:\t" + activity);
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    Log.i("PageTrace", "onActivityPreCreated:\t" + activity);
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    // Read before any early return, so it applies only to the resume that tracks the page.
    boolean isFromAppLink = activity.getIntent().getBooleanExtra("isFromAppLink", false);
    resumeTime = System.currentTimeMillis();
    Log.i("PageTrace", "onActivityResumed:\t" + activity
            + "\r\n\t\tvs mPaused:\t" + pausedPageUri);
    if (activity instanceof HomeActivity) {
      // For HomeActivity, a resume whose URI differs from the last paused page counts as a bottom
      // bar switch and clears the stored home position.
      boolean isSwitchBottomBar = !((HomeActivity) activity).getPageUri().equals(pausedPageUri);
      if (isSwitchBottomBar) {
        AppLocalConfig.getInstance().setCurrentHomePosition("");
        AppLocalConfig.getInstance().setCurrentHomePositionContent(null);
      }
    }
    if (currentActivity != null) {
      return;
    }
    currentActivity = activity;
    if (isPageActivity(activity)) {
      // Resuming the same instance that was last paused is skipped. An example is returning to a
      // page after a non-page activity, whose pause does not update pausedActivityName; launch
      // state and the create flag are then kept.
      if (activity.toString().equals(pausedActivityName)) {
        return;
      }
      currentUrl = ((PageUri) activity).getPageUri();
      if (null != pausedPageUri && !TextUtils.isEmpty(pausedPageUri)) {
        ((PageUri) activity).setPrePage(pausedPageUri);
      }
      currentActivityName = activity.toString();
      previousActivityName = pausedActivityName;
      pauseTime = System.currentTimeMillis();
      parseLaunchExtras(activity);

      Log.w("PageTrace", ":::::::::::::::::\t"
              + "IPageUri:" + activity
              + "\r\n\t" + "URL:" + ((PageUri) activity).getPageUri()
              + "\t" + "PRE:" + ((PageUri) activity).getPrePage()
              + "\t" + "Pit:" + launchPitPosition
              + "\t" + "EventId:" + launchEventId
              + "\t" + "ProductID:" + launchProductId
              + "\t" + "UpLoadImme:" + uploadImmediately
              + "\t" + "NoTrackPage:" + notTrackPage
              + "\t" + "mLaunchContent:" + launchContent);

      // One tid per tracked resume, shared by the page event and the PageTrackable events below.
      String tid = TrackDispatcher.newTid();
      if (!notTrackPage && ((PageUri) activity).isPageTrackEnabled()) {
        Log.d("PageTrace", "onActivityResumed: " + pageDurationMillis);
        boolean isWebPageIntercept = false;
        if (activity instanceof BaseWebAct) {
          BaseWebAct webAct = ((BaseWebAct) activity);
          if (!TextUtils.isEmpty(webAct.getPageUri()) && webAct.getPageUri().startsWith("obmeza://notification")) {// 通知类的网页也不统计
            isWebPageIntercept = true;
          }
        }
        boolean b = activity instanceof BaseWebAct && !isWebPageIntercept
                || activity instanceof BaseFlutterBoostActivity;
        if (!b
                && activity.getClass().getAnnotation(tracking.NoPageTrack.class) == null
                && !"track".equals(pausedPageUri)) {
          TrackPageBean page = new TrackPageBean(((PageUri) activity).getPageUri(), ((PageUri) activity).getPrePage(), ((PageUri) activity).getPageExtra());
          page.setUpLoadImmediately(uploadImmediately);
          page.setTid(tid);
          page.setEventId(launchEventId);
          page.setProductId(launchProductId);
          page.setRealSwitchFromActivity(true);
          page.setFromAppLink(isFromAppLink);
          // isBack is true when no create came before this resume.
          page.setIsBack(!activityCreated);
          // The view time sent is the one built up on earlier pauses. For example, a page resumed
          // at 1000 ms and paused at 6000 ms sends 5000 with the next page.
          totalPageDuration = pageDurationMillis;
          page.setPageViewTime("" + totalPageDuration);
          TrackDispatcher.trackPage(page);
        }
        // Cleared whenever tracking is enabled for the page, even when the event was excluded
        // above.
        pageDurationMillis = 0;
      }
      resetLaunchState();

      // PageTrackable events fire only on the first page resume after a create.
      if (activityCreated) {
        if (activity instanceof PageTrackable) {
          //收集带有tid的页面数据
          ((PageTrackable) activity).setPageTid(tid);
          if (!TextUtils.isEmpty(((PageTrackable) activity).getTrackEventName())) {
            AnalyticsTracker.trackAppsFlyerEvent(((PageTrackable) activity).getTrackEventName(), ((PageTrackable) activity).getTrackEventParams(), tid);
          } else {
            ((PageTrackable) activity).onEmptyTrackEvent();
          }
          if (!TextUtils.isEmpty(((PageTrackable) activity).getExtraEventName())) {
            AnalyticsTracker.trackAppsFlyerEvent(((PageTrackable) activity).getExtraEventName(), ((PageTrackable) activity).getExtraEventParams(), tid);
          }
        }
      }
      activityCreated = false;
    }
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    Log.i("PageTrace", "onActivityPaused:\t" + activity);
    // Pauses of activities other than the followed one are ignored.
    if (currentActivity == activity) {
      currentActivity = null;
      // Extras are stripped here even from non-page activities. The values stay in the fields and
      // are sent with the next tracked page unless its own intent replaces them.
      parseLaunchExtras(activity);
      if (!isPageActivity(activity)) {
        return;
      }
      pausedPageUri = ((PageUri) activity).getPageUri();
      pausedActivityName = activity.toString();
      pauseTime = System.currentTimeMillis();
      if (activity instanceof HomeActivity) {
        // HomeActivity supplies its own duration, which replaces the total. Other pages add this
        // visit: resumed at 2000 ms and paused at 9000 ms adds 7000.
        pageDurationMillis = ((HomeActivity) activity).getPageViewDuration();
      } else {
        pageDurationMillis += (pauseTime - resumeTime);
      }
      totalPageDuration = pageDurationMillis;
    }
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    Log.i("PageTrace", "onActivityStopped:\t" + activity);
  }
}
