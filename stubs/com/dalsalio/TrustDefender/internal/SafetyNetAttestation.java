// Stand-in for the classic device-profiling SDK's attestation holder (com.dalsalio.TrustDefender.internal,
// not served here): only the callback type that GooglePlayServicesBridge wraps in a proxy.
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.InvocationHandler;

final class SafetyNetAttestation {
    private SafetyNetAttestation() {
    }

    interface AttestationCallback extends InvocationHandler {
    }
}
