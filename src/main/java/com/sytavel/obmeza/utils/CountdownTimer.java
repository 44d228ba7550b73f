/*
 * Counts a remaining time down in one-second steps on an executor thread and reports it to
 * listeners on the main thread, starting the loop in the constructor. setTimeLeft and addListener
 * wake the loop, which posts onTick each second while time remains and listeners exist. When time
 * runs out it posts onFinished once and clears the listeners; if stop ends the loop mid-count,
 * onCancelled is posted instead.
 */
package com.sytavel.obmeza.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public class CountdownTimer {
    private long timeLeft = 0;
    private final CopyOnWriteArraySet<CountdownListener> listeners = new CopyOnWriteArraySet<>();
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean running = true;
    /**
     * Set while a countdown with listeners is in progress, so the loop knows a finish or cancel
     * notice is still owed.
     */
    private boolean tickPending = false;

    public CountdownTimer(Executor executor) {
        this.executor = executor;
        start();
    }

    private void notifyTick() {
        for (CountdownListener listener : listeners) {
            listener.onTick(timeLeft);
        }
    }

    private void notifyFinished() {
        for (CountdownListener listener : listeners) {
            listener.onFinished();
        }
        // Clearing means a later countdown needs its listeners added again.
        clearListeners();
    }

    private void notifyCancelled() {
        for (CountdownListener listener : listeners) {
            listener.onCancelled();
        }
        clearListeners();
    }

    private void runLoop() {
        while (running) {
            // Example: setTimeLeft(2500) gives ticks at 2500, 1500 and 500; then -500 fails this
            // test and the else branch posts onFinished.
            if (timeLeft > 0 && !listeners.isEmpty()) {
                long startRemaining = timeLeft;
                tickPending = true;
                // notifyTick reads timeLeft when the main thread runs it, so a value set meanwhile
                // by setTimeLeft can be reported instead of startRemaining.
                mainHandler.post(this::notifyTick);
                synchronized (this) {
                    try {
                        if (!running) break;

                        /* timeLeft may have been reset since this tick started. */
                        if (timeLeft != startRemaining) continue;
                        long deadline = SystemClock.elapsedRealtime() + 1000;
                        long waitMs;
                        // Looping on the deadline waits out the rest of the second when a notify
                        // arrives without timeLeft changing, such as one from addListener.
                        while (running && timeLeft == startRemaining
                                && (waitMs = deadline - SystemClock.elapsedRealtime()) > 0) {
                            wait(waitMs);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A value set by setTimeLeft during the wait is kept as it is; otherwise a
                    // full second has passed and the value is cut by 1000.
                    if (timeLeft == startRemaining) timeLeft -= 1000;
                }
            } else {
                if (tickPending && !listeners.isEmpty()) {
                    tickPending = false;
                    mainHandler.post(this::notifyFinished);
                }
                synchronized (this) {
                    try {
                        if (!running) break;
                        // Rechecked under the lock so a setTimeLeft or addListener between the
                        // first test and here is not missed by the wait.
                        if (timeLeft > 0 && !listeners.isEmpty()) continue;
                        // This waits until setTimeLeft, addListener or stop notifies.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached only after stop; onCancelled is posted only if a countdown was still in progress
        // and listeners remain.
        if (tickPending && !listeners.isEmpty()) {
            tickPending = false;
            mainHandler.post(this::notifyCancelled);
        }
    }

    public synchronized void addListener(CountdownListener listener) {
        listeners.remove(listener);
        listeners.add(listener);
        notify();
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized void removeListenerByTag(String id) {
        for (CountdownListener listener : listeners) {
            // Only the first listener whose getTextViewName equals id is removed.
            if (id.equals(listener.getTextViewName())) {
                listeners.remove(listener);
                break;
            }
        }
    }

    void start() {
        synchronized (this) {
            running = true;
        }
        tickPending = false;
        executor.execute(() -> runLoop());
    }

    public void stop() {
        synchronized (this) {
            running = false;
            notify();
        }
    }

    public void setTimeLeft(long timeLeft) {
        synchronized (this) {
            this.timeLeft = timeLeft;
            notify();
        }
    }
}
