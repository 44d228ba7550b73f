/*
 * Click listener that ends the guide through the GuideScreen's finish callback, and does nothing
 * when no callback is set.
 */
package com.sytavel.obmeza.ui.login.view;

import android.view.View;

class CallbackClickListener
        implements View.OnClickListener {
    private final GuideScreen screen;

    CallbackClickListener(GuideScreen guideScreen) {
        screen = guideScreen;
    }

    @Override
    public void onClick(View view) {
        BaseScreen.Callback2 callback = screen.finishCallback;
        if (callback != null) callback.onFinished();
    }
}
