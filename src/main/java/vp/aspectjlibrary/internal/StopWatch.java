/*
 * Measures elapsed time with System.nanoTime and reports it in milliseconds; start must come
 * before stop.
 */
package vp.aspectjlibrary.internal;

import java.util.concurrent.TimeUnit;

public class StopWatch {

    private long startTime, endTime, elapsedTime;

    private void reset() {
        startTime = endTime = elapsedTime = 0;
    }

    public long getTotalTimeMillis() {
        // Zero until a stop follows a start; a stop without a start resets all fields, so this
        // also returns 0.
        if (elapsedTime != 0) {
            long elapsed = endTime - startTime;
            return TimeUnit.NANOSECONDS.toMillis(elapsed);
        }
        return 0;
    }

    public void start() {
        reset();
        startTime = System.nanoTime();
    }

    public void stop() {
        if (startTime != 0) {
            endTime = System.nanoTime();
            elapsedTime = endTime - startTime;
        }
        else {
            reset();
        }
    }

}
