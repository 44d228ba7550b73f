// Stand-in for the device-profiling SDK's per-run options (com.tortazo.dalsalio, not served here).
package com.tortazo.dalsalio;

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
