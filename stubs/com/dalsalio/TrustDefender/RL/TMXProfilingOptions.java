// Stand-in for the older device-profiling SDK's per-run options (com.dalsalio.TrustDefender.RL, not served
// here).
package com.dalsalio.TrustDefender.RL;

import java.util.List;

public final class TMXProfilingOptions {
    private List<String> customAttributes;
    private String sessionId;

    public TMXProfilingOptions setCustomAttributes(List<String> attributes) {
        this.customAttributes = attributes;
        return this;
    }

    public TMXProfilingOptions setSessionID(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    String getSessionID() {
        return sessionId;
    }
}
