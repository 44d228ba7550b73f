/*
 * Routes a deep link or push link to the right screen. Links starting with "http" go to
 * openBranchLink, which passes them in the "branch" extra; before the guide has been shown, other
 * links open GuideActivity with the link as intent data and a cleared task; after it, an activity
 * is started through ActivityIntentBuilder, then the link is dispatched by
 * DeepLinkUtils.handleActionWithParams and GlobalDialogMgr receives the parsed data.
 * handlePushMessage parses a push link, stores ad and experiment ids from it, and hands the result
 * to a callback shaped like navigateTo.
 */
package com.sytavel.obmeza.services;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.GuideActivity;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.PrefStore;

import java.util.HashMap;

import callback.TriCallback;

import navigation.ActivityIntentBuilder;

import vp.aspectjlibrary.util.TopActUtil;

public class DeepLinkRouter {

    public static void navigateTo(String link, DeepLinkUtils.DeepLinkData deepLinkData, boolean forceNew) {
        if (link.startsWith("http")) {
            openBranchLink(link, forceNew);
        } else if (!PrefStore.isShowGuided()) {
            Intent intent = new Intent(ObmezaApplication.getInstance(), GuideActivity.class);
            // NEW_TASK is required because the start comes from the application context rather
            // than an Activity; CLEAR_TASK makes the guide the only screen in the new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(Uri.parse(link));
            ObmezaApplication.getInstance().startActivity(intent);
        } else {
            // forceNew clears the task and marks the launch as coming from a link; otherwise an
            // existing screen is reordered to the front.
            if (forceNew) {
                new ActivityIntentBuilder(ObmezaApplication.getInstance()).setFromLink(true).setForceNew(true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
            } else {
                new ActivityIntentBuilder(ObmezaApplication.getInstance()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
            }
            DeepLinkUtils.handleActionWithParams(ObmezaApplication.getInstance(), link, "obmeza://home", "");
            GlobalDialogMgr.getInstance().handleDeepLinkParams(deepLinkData);
        }
    }

    public static void navigateFromTop(String link, DeepLinkUtils.DeepLinkData deepLinkData, boolean forceNew) {
        if (link.startsWith("http")) {
            openBranchLink(link, forceNew);
        } else if (!PrefStore.isShowGuided()) {
            Intent intent = new Intent(ObmezaApplication.getInstance(), GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(Uri.parse(link));
            ObmezaApplication.getInstance().startActivity(intent);
        } else {
            if (forceNew) {
                new ActivityIntentBuilder(ObmezaApplication.getInstance()).setFromLink(true).setForceNew(true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
            } else {
                Activity topActivity = TopActUtil.getTopActivity();
                // Differs from navigateTo: when HomeActivity is already on top, no activity is
                // started and only the link dispatch below runs.
                if (topActivity == null || !(topActivity instanceof HomeActivity)) {
                    new ActivityIntentBuilder(ObmezaApplication.getInstance()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
                }
            }

            DeepLinkUtils.handleActionWithParams(ObmezaApplication.getInstance(), link, "obmeza://home", "");
            GlobalDialogMgr.getInstance().handleDeepLinkParams(deepLinkData);
        }
    }

    private static void openBranchLink(String link, boolean forceNew) {
        if (!PrefStore.isShowGuided()) {
            Intent intent = new Intent(ObmezaApplication.getInstance(), GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("branch", link);
            intent.putExtra("branch_force_new_session", true);
            ObmezaApplication.getInstance().startActivity(intent);
            return;
        }

        // setFlags replaces the whole flag set, so any flags build() put on the intent are
        // overwritten by the branch below.
        Intent intent = new ActivityIntentBuilder(ObmezaApplication.getInstance()).setFromLink(true).setForceNew(true).build();
        if (forceNew) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.putExtra("branch", link);
        intent.putExtra("branch_force_new_session", true);
        ObmezaApplication.getInstance().startActivity(intent);
    }

    public static void handlePushMessage(TriCallback<String, DeepLinkUtils.DeepLinkData, Boolean, Void> triCallback, String pushId, String link) {
        // The push id is stored before the empty-link check, so it is recorded even when there is
        // nothing to open; a null pushId becomes "null".
        AppLocalConfig.getInstance().updatePushId(pushId + "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("content_id", pushId + "");
        if (TextUtils.isEmpty(link)) {
            return;
        }
        DeepLinkUtils.DeepLinkData deepLinkData = null;
        // http links are parsed with parseQuery and other schemes with parseUrl; if parsing yields
        // null, the callback still receives that null.
        if (link.startsWith("http")) {
            deepLinkData = DeepLinkUtils.parseQuery(link);
        } else {
            deepLinkData = DeepLinkUtils.parseUrl(link);
        }
        if (deepLinkData != null) {
            if (deepLinkData.params.containsKey("adlk_id")) {
                AppLocalConfig.getInstance().setAdLinkId(deepLinkData.params.get("adlk_id"));
            }
            if (deepLinkData.params.containsKey("ex_id")) {
                AppLocalConfig.getInstance().setExId(deepLinkData.params.get("ex_id"));
            }
        }
        // forceNew is always false for push links.
        triCallback.onCall(link, deepLinkData, false);
    }
}
