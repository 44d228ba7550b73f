// Stand-in for the device-profiling SDK's signing result (com.tortazo.dalsalio.tmxprofiling, not served
// here): the fields SigningKeys.buildResult fills.
package com.tortazo.dalsalio.tmxprofiling;

public final class ProfileResult {
    public String status;
    public String signature;
    public String nonce;
    public String creationTime;
    public String algorithm;
    public String publicKey;
    public String bindingFlag;
}
