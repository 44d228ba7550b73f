package event;

import androidx.annotation.Nullable;

import java.util.Map;

import listener.CompletionListener;

/**
 * Sends custom events to the marketing SDK's event service.
 */
public interface EventServiceInternal {
    void trackEvent(String eventName, @Nullable Map<String, String> attributes, @Nullable CompletionListener listener);
}
