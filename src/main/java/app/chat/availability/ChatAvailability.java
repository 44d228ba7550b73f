/*
 * Availability result built by AvailabilityDeserializer, holding status, host and an optional wait
 * time. Only the host is exposed here, as the live agent pod.
 */
package app.chat.availability;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.chat.core.model.AvailabilityState;

public class ChatAvailability implements AvailabilityState {
    private final AvailabilityState.Status status;
    private final String host;
    /**
     * Null when no result reported estimatedWaitTime.
     */
    private final Integer waitTime;

    public ChatAvailability(@NonNull AvailabilityState.Status status, @NonNull String host, @Nullable Integer waitTime) {
        this.status = status;
        this.host = host;
        this.waitTime = waitTime;
    }

    @Override
    @NonNull
    public String getLiveAgentPod() {
        return this.host;
    }
}
