// Stand-in for the classic device-profiling SDK's completion callback (com.dalsalio.TrustDefender, not
// served here).
package com.dalsalio.TrustDefender;

public interface EndNotifier {
    void complete(Profile.Result result);
}
