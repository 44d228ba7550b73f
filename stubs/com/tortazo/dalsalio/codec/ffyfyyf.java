// Stand-in for the device-profiling SDK's behaviour-collection module (com.tortazo.dalsalio.codec, not
// served here): the module object it hands to TMXLandaLioInitializer; there is no module, so it answers
// null.
package com.tortazo.dalsalio.codec;

public final class ffyfyyf {
    public Object o006Foo006F006F006F() {
        return null;
    }
}
