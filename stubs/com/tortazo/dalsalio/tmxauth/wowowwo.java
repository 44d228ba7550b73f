// Stand-in for the device-profiling SDK's strong-authentication module (com.tortazo.dalsalio.tmxauth, not
// served here): the module object it hands to TMXAuthenticationInitializer; there is no module, so it
// answers null.
package com.tortazo.dalsalio.tmxauth;

public final class wowowwo {
    public Object pp007000700070pp() {
        return null;
    }
}
