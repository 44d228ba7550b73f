// Stand-in for Salesforce live-agent client's session listener under the short name the callers use
// (com.salesforce.android.service.common, not served here): g gets the affinity-token provider,
// c the session's state change, onError a failure.
package com.salesforce.android.service.common.liveagentclient;

import session.SessionState;

public interface g_2 {
    void g(f_2 affinityProvider);

    void c(SessionState oldState, SessionState newState);

    void onError(Throwable t);
}
