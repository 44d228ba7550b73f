package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.widget.GuideData;

/**
 * Posted when a guide step is ready to be shown.
 */
public class GuideReadyEvent {
    public final GuideData data;

    public GuideReadyEvent(GuideData data) {
        this.data = data;
    }
}
