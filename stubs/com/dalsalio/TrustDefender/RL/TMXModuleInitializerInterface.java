// Stand-in for the older device-profiling SDK's module-initializer contract (com.dalsalio.TrustDefender.RL,
// not served here), with the three methods its initializers implement.
package com.dalsalio.TrustDefender.RL;

import android.util.Pair;

public interface TMXModuleInitializerInterface {
    String getModuleVersion();

    String getNativeLibName();

    Pair<String, Object> initialize();
}
