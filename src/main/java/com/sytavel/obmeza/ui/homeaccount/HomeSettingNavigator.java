/*
 * Opens HomeSettingActivity with an explicit Intent built from the Context passed at construction.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.Context;
import android.content.Intent;

/** Starts HomeSettingActivity from the given context. */
public class HomeSettingNavigator {

    private final Context context;

    public HomeSettingNavigator(Context context) {
        this.context = context;
    }

    /**
     * Builds an explicit Intent for the given activity class and starts it from the stored
     * context.
     */
    private void launchActivity(Class<?> activityClass) {
        Intent intent = new Intent(this.context, activityClass);
        this.context.startActivity(intent);
    }

    public void openHomeSetting() {
        launchActivity(HomeSettingActivity.class);
    }
}
