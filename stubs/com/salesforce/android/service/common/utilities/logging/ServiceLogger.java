// Stand-in for Salesforce service-common's ServiceLogger (com.salesforce.android.service.common, not
// served here): warn logs a warning, error an error; "{}" in the message takes the next argument.
package com.salesforce.android.service.common.utilities.logging;

public interface ServiceLogger {
    void warn(String message, Object... args);

    void error(String message, Object... args);
}
