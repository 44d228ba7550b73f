package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.Option;
import java.util.List;

/**
 * Posted when product options were picked, for the screen with this hash code.
 */
public class OptionsChangedEvent {
    public final int activityHashCode;
    public final String color;
    public final List<Option> options;
    public final int index;
    public final String text;

    public OptionsChangedEvent(int activityHashCode, String color, List<Option> options, int index, String text) {
        this.activityHashCode = activityHashCode;
        this.color = color;
        this.options = options;
        this.index = index;
        this.text = text;
    }
}
