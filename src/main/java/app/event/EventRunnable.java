/*
 * Wraps one event-tracking call so it can be handed off and run later on another thread or queue.
 */
package app.event;

import com.emarsys.core.util.Assert;

import event.EventServiceInternal;

import java.util.Map;

public class EventRunnable implements Runnable {

    //<editor-fold desc="Priv">
    private final EventServiceInternal eventServiceInternal;
    private final String eventName;
    private final Map<String, String> attributes;
    //</editor-fold>

    //<editor-fold desc="Constructors">
    public EventRunnable(EventServiceInternal eventServiceInternal, String eventName, Map<String, String> attributes) {
        // Service and event name are checked here, so a bad runnable fails when built rather than
        // later where it runs.
        Assert.notNull(eventServiceInternal, "EventServiceInternal must not be null!");
        Assert.notNull(eventName, "EventName must not be null!");

        this.eventServiceInternal = eventServiceInternal;
        this.eventName = eventName;
        // Attributes may be null and are passed on unchanged.
        this.attributes = attributes;
    }
    //</editor-fold>

    @Override
    public void run() {
        eventServiceInternal.trackEvent(eventName, attributes, null);
    }
}
