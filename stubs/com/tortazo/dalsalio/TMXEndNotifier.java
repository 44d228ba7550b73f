// Stand-in for the device-profiling SDK's completion callback (com.tortazo.dalsalio, not served here).
package com.tortazo.dalsalio;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
