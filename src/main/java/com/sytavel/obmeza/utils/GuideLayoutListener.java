package com.sytavel.obmeza.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.rxEvents.GuideReceivedEvent;
import com.sytavel.obmeza.widget.GuideData;

import java.util.List;

/**
 * Waits for the first layout of a list item, then hands its guide steps to whoever shows them
 * (a {@link GuideReceivedEvent} on RxBus) and stops listening.
 */
public class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View itemView;
    private final ViewTreeObserver observer;
    private final List<GuideData> guides;

    public GuideLayoutListener(View itemView, ViewTreeObserver observer, List<GuideData> guides) {
        this.itemView = itemView;
        this.observer = observer;
        this.guides = guides;
    }

    @Override
    public void onGlobalLayout() {
        // The observer handed in may have died since; the view's current one is used then.
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        RxBus.getInstance().post(new GuideReceivedEvent(guides));
    }
}
