/*
 * A newcomer event page that builds on CustomEventAct. It puts the newcomer event fragment into
 * the content container and reports its own page URL and page type. Launching adds only the entry
 * page and position to the intent. On destroy it detaches the landing page header's listener from
 * the shared new-customer countdown timer.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.RequestCacheManager;

import java.util.HashMap;

import navLists.CacheAnnotation;
import navLists.Keep2;

@Keep2
@CacheAnnotation
public final class NewcomerEventAct extends CustomEventAct {
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String entryPage, String entryPosition, String originPath) {
        intent.putExtra("entryPage", entryPage);
        intent.putExtra("entryPosition", entryPosition);
        return intent;
    }

    @Override
    protected void openEventFragment(@IdRes int contentId, String pageName, String pageTag) {
        NewcomerEventFrg.addToContainer(getSupportFragmentManager(), contentId, pageName, pageTag);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://custom/newcomer_detail";
    }

    @Override
    protected void onDestroy() {
        // The countdown timer is shared through the request cache, so only this page's listener is
        // removed by tag. The timer itself stays in the cache.
        CountdownTimer countdownTimer = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool).get("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (countdownTimer != null) {
            countdownTimer.removeListenerByTag("KEY_NEW_CUSTOMER_LANDING_PAGE_HEADER");
        }
        super.onDestroy();
    }

    @Override
    public String getPageType() {
        return "new_user";
    }
}
