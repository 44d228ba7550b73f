// Stand-in for the older device-profiling SDK's configuration (com.dalsalio.TrustDefender.RL, not served
// here): the setters the checkout calls, kept and chained.
package com.dalsalio.TrustDefender.RL;

import android.content.Context;

import com.dalsalio.TrustDefender.RL.TMXProfilingConnections.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

public final class TMXConfig {
    String orgId;
    Context context;
    TMXProfilingConnections connections;
    long profileTimeoutMillis;
    boolean registerForLocationServices;

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnections connections) {
        this.connections = connections;
        return this;
    }

    public TMXConfig setProfileTimeout(int timeout, TimeUnit unit) {
        this.profileTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
        return this;
    }
}
