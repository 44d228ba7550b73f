// Stand-in for Salesforce chat core's agent-availability model under the short name the callers use
// (com.salesforce.android.chat.core, not served here): a() is the live-agent host; a is the
// availability status.
package com.salesforce.android.chat.core.model;

import androidx.annotation.NonNull;

public interface c_2 {
    @NonNull
    String a();

    enum a {
        AgentsAvailable, NoAgentsAvailable, Unknown
    }
}
