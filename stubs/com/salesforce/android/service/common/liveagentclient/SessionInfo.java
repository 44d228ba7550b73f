// Stand-in for Salesforce live-agent client's SessionInfo (com.salesforce.android.service.common, not
// served here): getAffinityToken() is the session's current affinity token.
package com.salesforce.android.service.common.liveagentclient;

public interface SessionInfo {
    String getAffinityToken();
}
