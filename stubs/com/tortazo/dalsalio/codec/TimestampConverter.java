// Stand-in for the device-profiling SDK's event-timestamp converter (com.tortazo.dalsalio.codec, not served
// here): the value is passed on widened to a long.
package com.tortazo.dalsalio.codec;

final class TimestampConverter {
    private TimestampConverter() {
    }

    static Long convert(int timestamp) {
        return (long) timestamp;
    }
}
