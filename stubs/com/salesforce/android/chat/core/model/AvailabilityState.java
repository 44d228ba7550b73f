// Stand-in for Salesforce chat core's model.AvailabilityState (com.salesforce.android.chat.core, not
// served here): getLiveAgentPod() is the live-agent host; Status is the availability status.
package com.salesforce.android.chat.core.model;

import androidx.annotation.NonNull;

public interface AvailabilityState {
    @NonNull
    String getLiveAgentPod();

    enum Status {
        AgentsAvailable, NoAgentsAvailable, Unknown
    }
}
