// Stand-in for Salesforce live-agent client's affinity-token provider under the short name the
// callers use (com.salesforce.android.service.common, not served here): a() is the current token.
package com.salesforce.android.service.common.liveagentclient;

public interface f_2 {
    String a();
}
