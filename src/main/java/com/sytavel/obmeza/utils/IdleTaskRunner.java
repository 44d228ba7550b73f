package com.sytavel.obmeza.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that waits until the main thread is first idle after the home screen starts; the home
 * screen calls {@link #run()} from its idle handler.
 */
public final class IdleTaskRunner {
    private static final List<Runnable> pending = new ArrayList<>();

    private IdleTaskRunner() {
    }

    /** Queues a task for the next {@link #run()}. */
    public static synchronized void add(Runnable task) {
        if (task != null) {
            pending.add(task);
        }
    }

    /** Runs the queued tasks once, in the order they were added. */
    public static void run() {
        List<Runnable> tasks;
        synchronized (IdleTaskRunner.class) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
