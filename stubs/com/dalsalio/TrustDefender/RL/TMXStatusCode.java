// Stand-in for the older device-profiling SDK's result codes (com.dalsalio.TrustDefender.RL, not served here).
package com.dalsalio.TrustDefender.RL;

public enum TMXStatusCode {
    TMX_OK
}
