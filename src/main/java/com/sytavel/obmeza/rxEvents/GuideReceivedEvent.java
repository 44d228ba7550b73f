package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.widget.GuideData;
import java.util.List;

/**
 * Carries the guide steps the home list shows; an empty list shows none.
 */
public class GuideReceivedEvent {
    public final List<GuideData> data;

    public GuideReceivedEvent(List<GuideData> data) {
        this.data = data;
    }
}
