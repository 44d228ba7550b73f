// Stand-in for Salesforce service-common's logger under the short name the callers use
// (com.salesforce.android.service.common, not served here): g logs a warning, b an error; "{}" in
// the message takes the next argument.
package com.salesforce.android.service.common.utilities.logging;

public interface a {
    void g(String message, Object... args);

    void b(String message, Object... args);
}
