// Stand-in for the classic device-profiling SDK's entry point (com.dalsalio.TrustDefender, not served
// here): init keeps the config; doProfileRequest sends nothing and answers at once with the caller's
// session id, or a session id of its own making when none is given.
package com.dalsalio.TrustDefender;

import java.util.UUID;

public final class TrustDefender {
    private static final TrustDefender INSTANCE = new TrustDefender();

    private Config config;

    private TrustDefender() {
    }

    public static TrustDefender getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    public void doProfileRequest(String sessionId, EndNotifier notifier) {
        if (sessionId == null || sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        if (notifier != null) {
            notifier.complete(new Profile.Result(sessionId));
        }
    }
}
