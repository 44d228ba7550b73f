package com.sytavel.obmeza.utils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * App-wide countdowns shared under a key, so several views can follow one countdown (for example
 * the new-customer offer in the cart). A task ticks once a second on the main thread.
 */
public final class CountDownManager {

    public static final CountDownManager instance = new CountDownManager();
    /** The same object as {@link #instance}, under the name Kotlin callers use. */
    public static final CountDownManager Companion = instance;

    private final Map<String, CountDownTask> tasks = new HashMap<>();
    @Nullable
    private Executor executor;

    private CountDownManager() {
    }

    /** The manager; the first executor handed in is kept for the tasks' background work. */
    public CountDownManager from(Executor executor) {
        if (this.executor == null) {
            this.executor = executor;
        }
        return this;
    }

    public CountDownManager getInstance(Executor executor) {
        return from(executor);
    }

    /** The task under key, created when there is none yet. */
    public synchronized CountDownTask obtainTask(String key) {
        CountDownTask task = tasks.get(key);
        if (task == null) {
            task = new CountDownTask(key);
            tasks.put(key, task);
        }
        return task;
    }

    /** The task under key, or null; never creates one. */
    @Nullable
    public synchronized CountDownTask findTask(String key) {
        return tasks.get(key);
    }

    @Nullable
    public CountDownTask getTask(String key) {
        return findTask(key);
    }

    /** Cancels, releases and drops every task whose key starts with keyPrefix. */
    public synchronized void removeTasks(String keyPrefix) {
        Iterator<Map.Entry<String, CountDownTask>> it = tasks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CountDownTask> entry = it.next();
            if (entry.getKey().startsWith(keyPrefix)) {
                entry.getValue().cancel();
                entry.getValue().release();
                it.remove();
            }
        }
    }
}
