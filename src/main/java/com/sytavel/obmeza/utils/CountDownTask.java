package com.sytavel.obmeza.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback;

/**
 * One countdown of {@link CountDownManager}: after {@link #start(long)} every callback gets
 * onTick with the time left once a second, then onFinished when it reaches zero; {@link #cancel()}
 * stops it and tells them onCancelled. Starting again restarts it.
 */
public final class CountDownTask {
    private static final long INTERVAL = 1000L;

    private final String key;
    private final List<CountDownCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                for (CountDownCallback callback : new ArrayList<>(callbacks)) {
                    callback.onFinished();
                }
                return;
            }
            for (CountDownCallback callback : new ArrayList<>(callbacks)) {
                callback.onTick(left);
            }
            handler.postDelayed(this, Math.min(INTERVAL, left));
        }
    };

    CountDownTask(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void addCallback(CountDownCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Drops the callbacks whose key is the given one. */
    public void removeCallback(String callbackKey) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            String k = callbacks.get(i).getKey();
            if (k == null ? callbackKey == null : k.equals(callbackKey)) {
                callbacks.remove(i);
            }
        }
    }

    public void unregister(String callbackKey) {
        removeCallback(callbackKey);
    }

    public void start(long millisInFuture) {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        running = true;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            for (CountDownCallback callback : new ArrayList<>(callbacks)) {
                callback.onCancelled();
            }
        }
    }

    /** Drops every callback. */
    public void release() {
        callbacks.clear();
    }
}
