// Stand-in for the classic device-profiling SDK's configuration (com.dalsalio.TrustDefender, not served
// here): the setters the checkout calls, kept and chained.
package com.dalsalio.TrustDefender;

import android.content.Context;

public final class Config {
    String orgId;
    String fpServer;
    Context context;

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }
}
