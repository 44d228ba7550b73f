// Stand-in for the classic device-profiling SDK's authentication module
// (com.dalsalio.TrustDefender.RL.kiscxpiifwvwala, not served here): the module object it hands to
// TMXAuthenticationInitializer; there is no module, so it answers null.
package com.dalsalio.TrustDefender.RL.kiscxpiifwvwala;

public final class cccaac {
    public Object bi0069006900690069i() {
        return null;
    }
}
