// Stand-in for the AR ruler module's TapHelper (com.example.ar_ruler, a local module that is not
// here): queues the taps that place anchors. No AR session takes them here.
package com.example.ar_ruler.helper;

import android.view.MotionEvent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class TapHelper {
    private final BlockingQueue<MotionEvent> queuedTaps = new ArrayBlockingQueue<>(16);

    public void queueTap(MotionEvent event) {
        queuedTaps.offer(event);
    }
}
