// Stand-in for the device-profiling SDK's result codes (com.tortazo.dalsalio, not served here).
package com.tortazo.dalsalio;

public enum TMXStatusCode {
    TMX_OK
}
