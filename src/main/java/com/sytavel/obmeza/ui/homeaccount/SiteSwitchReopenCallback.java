/*
 * Restarts the current activity in a new, cleared task once the initial cart merge request
 * finishes, on success and on failure alike. It uses the activity held by the owning
 * SiteSwitchCallback.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.Context;
import android.content.Intent;

import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import navigation.ActivityIntentBuilder;

class SiteSwitchReopenCallback extends ResponseCallback<String> {
    final SiteSwitchCallback owner;

    @Override
    public void onErrors(Throwable e) {
        ActivityIntentBuilder re = new ActivityIntentBuilder(owner.act);
        re.setRefresh(true);
        re.setFinishSelf(true);
        re.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        re.start();
    }

    @Override
    public void onResponse(String response) {
        ActivityIntentBuilder re = new ActivityIntentBuilder(owner.act);
        re.setRefresh(true);
        re.setFinishSelf(true);
        re.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        re.start();
    }

    /**
     * Only owner is kept, for its act, and the context goes to ResponseCallback.
     */
    SiteSwitchReopenCallback(SiteSwitchCallback owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
