/*
 * Keeps a shared set of timed items and, from the first addTask on, runs a loop on the given
 * executor that posts a tick to the main thread about once a second. Each tick gives every item
 * the milliseconds left until its timestamp. An expired item is flagged, then dropped on the next
 * tick.
 */
package com.sytavel.obmeza.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class CountdownManager {
    private static volatile CountdownManager instance;
    private final CopyOnWriteArraySet<TimedKeyedItem> tasks = new CopyOnWriteArraySet<>();
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean running = false;

    private CountdownManager(Executor executor) {
        this.executor = executor;
    }


    /**
     * The executor matters only for the first successful call; a null executor before an instance
     * exists returns null.
     */
    public static CountdownManager getInstance(Executor executor) {
        if (instance != null) {
            return instance;
        }
        if (executor == null) {
            return null;
        }
        synchronized (CountdownManager.class) {
            if (instance == null) {
                instance = new CountdownManager(executor);
            }
        }
        return instance;
    }

    private void tickTask(final TimedKeyedItem task) {
        if (task == null) return;
        long timeMs = task.timestamp - System.currentTimeMillis();
        task.refresh(timeMs);
        // Removal lags expiry by one tick: an item about 2500 ms ahead sees 2500, 1500, 500, then
        // -500, which flags it, and is removed after receiving -1500.
        if (task.dirty) {
            tasks.remove(task);
        }
        if (timeMs <= 0L) {
            task.dirty = true;
        }
    }

    private void tickAll() {
        tasks.forEach((task) -> tickTask(task));
    }

    private void runLoop() {
        while (running) {
            if (!tasks.isEmpty()) {
                // Ticks and their refresh calls run on the main thread; with an empty set nothing
                // is posted, but the loop still wakes each second until stop.
                mainHandler.post(()->tickAll());
            }

            synchronized (this) {
                try {
                    if (!running) break;
                    wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startLoop() {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(() -> runLoop());
    }

    public synchronized void addTask(TimedKeyedItem t) {
        if (t == null) return;
        // Removing first makes re-adding an equal item replace it; the refresh shows the remaining
        // time before the first tick.
        tasks.remove(t);
        tasks.add(t);
        t.refresh(t.timestamp - System.currentTimeMillis());
        startLoop();
    }

    public synchronized void removeTask(TimedKeyedItem t) {
        tasks.remove(t);
    }

    public synchronized void removeTasksByTag(final String tag) {
        tasks.forEach(new Consumer<TimedKeyedItem>() {
            @Override
            public void accept(TimedKeyedItem task) {
                if (task == null) return;
                String key = task.key;
                // A null tag removes only items with a null key; otherwise a key starting with the
                // tag matches, e.g. tag "ord" removes "ord_7".
                if (key == null && tag == null) {
                    tasks.remove(task);
                } else if (key != null && tag != null) {
                    if (key.startsWith(tag)) {
                        tasks.remove(task);
                    }
                }
            }
        });
    }

    public void stop() {
        synchronized (this) {
            running = false;
            tasks.clear();
            notify();
        }
        // Drops ticks already posted, so no refresh runs after stop.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
