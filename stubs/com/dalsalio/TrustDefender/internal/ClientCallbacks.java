// Stand-in for the classic device-profiling SDK's Play-services client callbacks
// (com.dalsalio.TrustDefender.internal, not served here): the connection callback GooglePlayServicesBridge
// forwards to, and the handler types it wraps in proxies.
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.InvocationHandler;

interface ClientCallbacks extends GooglePlayServicesBridge.ConnectionCallback {

    interface LocationCallback extends InvocationHandler {
    }

    interface StatusCallback extends InvocationHandler {
    }
}
