// Stand-in for Salesforce live-agent client's SessionListener (com.salesforce.android.service.common,
// not served here): onSessionCreated gets the new session's info, onSessionStateChanged the session's
// state change, onError a failure.
package com.salesforce.android.service.common.liveagentclient;

import session.SessionState;

public interface SessionListener {
    void onSessionCreated(SessionInfo sessionInfo);

    void onSessionStateChanged(SessionState oldState, SessionState newState);

    void onError(Throwable t);
}
