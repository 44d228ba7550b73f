// Stand-in for the classic device-profiling SDK's behavioural-biometrics module
// (com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal, not served here): the module object it hands to
// TMXBehavioralBiometricsInitializer; there is no module, so it answers null.
package com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal;

public final class geegeg {
    public Object b006800680068h00680068() {
        return null;
    }
}
