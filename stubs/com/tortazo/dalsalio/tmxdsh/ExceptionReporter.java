// Stand-in for the device-profiling SDK's exception reporter (com.tortazo.dalsalio.tmxdsh, not served
// here): it reports nowhere.
package com.tortazo.dalsalio.tmxdsh;

final class ExceptionReporter {
    private ExceptionReporter() {
    }

    static void report(Throwable throwable) {
    }
}
