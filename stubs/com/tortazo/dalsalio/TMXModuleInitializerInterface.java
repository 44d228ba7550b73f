// Stand-in for the device-profiling SDK's module-initializer contract (com.tortazo.dalsalio,
// not served here), with the three methods its initializers implement.
package com.tortazo.dalsalio;

import android.util.Pair;

public interface TMXModuleInitializerInterface {
    String getModuleVersion();

    String getNativeLibName();

    Pair<String, Object> initialize();
}
