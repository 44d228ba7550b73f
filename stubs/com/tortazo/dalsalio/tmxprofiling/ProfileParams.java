// Stand-in for the device-profiling SDK's profiling parameters (com.tortazo.dalsalio.tmxprofiling, not
// served here): the context SigningKeys reads.
package com.tortazo.dalsalio.tmxprofiling;

import android.content.Context;

public final class ProfileParams {
    public Context context;
}
