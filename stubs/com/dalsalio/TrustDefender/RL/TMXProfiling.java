// Stand-in for the older device-profiling SDK's entry point (com.dalsalio.TrustDefender.RL, not served
// here): init keeps the config; profile sends nothing and answers at once with TMX_OK and the caller's
// session id, or a session id of its own making when none is set.
package com.dalsalio.TrustDefender.RL;

import java.util.UUID;

public final class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    public TMXProfilingHandle profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        String sessionId = options != null ? options.getSessionID() : null;
        if (sessionId == null || sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        TMXProfilingHandle handle = new TMXProfilingHandle(sessionId);
        if (notifier != null) {
            notifier.complete(handle.result);
        }
        return handle;
    }
}
