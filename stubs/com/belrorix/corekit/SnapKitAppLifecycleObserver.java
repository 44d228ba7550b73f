// Stand-in for the login kit core's app-lifecycle observer (com.belrorix.corekit, not served here); the
// login component only hands it out.
package com.belrorix.corekit;

public class SnapKitAppLifecycleObserver {
}
