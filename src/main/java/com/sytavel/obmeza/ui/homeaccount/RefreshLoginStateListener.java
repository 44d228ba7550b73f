/*
 * RxJava consumer that calls refreshLoginState on each LoginStateChangedEvent, redrawing the
 * settings screen's user row and logout button. onCreate subscribes it.
 */
package com.sytavel.obmeza.ui.homeaccount;

import event.LoginStateChangedEvent;

import io.reactivex.functions.Consumer;

class RefreshLoginStateListener implements Consumer<LoginStateChangedEvent> {

    private final HomeSettingActivity activity;

    RefreshLoginStateListener(HomeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(LoginStateChangedEvent event) throws Exception {
        activity.refreshLoginState();
    }
}
