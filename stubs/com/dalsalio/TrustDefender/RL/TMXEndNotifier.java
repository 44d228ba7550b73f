// Stand-in for the older device-profiling SDK's completion callback (com.dalsalio.TrustDefender.RL, not
// served here).
package com.dalsalio.TrustDefender.RL;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
