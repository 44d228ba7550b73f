// Stand-in for the login kit core's lifecycle component contract (com.belrorix.corekit, not served here).
package com.belrorix.corekit;

public interface LifecycleComponent {
    SnapKitAppLifecycleObserver getAppLifecycleObserver();
}
