package com.sytavel.obmeza.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import app.track.EventTracker;
import page.PageUri;

/**
 * A page's exposure tracker. Built on a page, it reports the exposure keys its views show (once-only
 * keys at most once until {@link #reset()}). Built on a callback instead, it watches a list and runs
 * the callback whenever the visible items may have changed (scrolling stopped, data changed), so the
 * owner can report what is on screen.
 */
public class ExposureManager extends EventTracker {

    private final Runnable onVisibleChanged;
    private final Set<String> reportedOnce = new HashSet<>();

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyVisibleChanged();
            }
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyVisibleChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyVisibleChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyVisibleChanged();
        }
    };

    public ExposureManager(PageUri page) {
        super(page);
        this.onVisibleChanged = null;
    }

    public ExposureManager(Runnable onVisibleChanged) {
        super((PageUri) null);
        this.onVisibleChanged = onVisibleChanged;
    }

    private void notifyVisibleChanged() {
        if (onVisibleChanged != null) {
            onVisibleChanged.run();
        }
    }

    // One exposure key, under the names the views use.

    public void expose(String key) {
        trackExposure(key);
    }

    public void addExposure(String key) {
        trackExposure(key);
    }

    public void logExposure(String key) {
        trackExposure(key);
    }

    public void recordExposure(String key) {
        trackExposure(key);
    }

    public void report(String key) {
        trackExposure(key);
    }

    public void reportShow(String key) {
        trackExposure(key);
    }

    public void record(String key) {
        trackExposure(key);
    }

    public void track(String key) {
        trackExposure(key);
    }

    public void trackEvent(String key) {
        trackExposure(key);
    }

    /** Reports {@code key} only the first time since this tracker was made or last reset. */
    public void trackExposureOnce(String key) {
        if (reportedOnce.add(key)) {
            trackExposure(key);
        }
    }

    public void logExposureOnce(String key) {
        trackExposureOnce(key);
    }

    /** Forgets the once-only keys already reported, so they are reported again. */
    public void reset() {
        reportedOnce.clear();
    }

    // Watching a list.

    public void attach(RecyclerView list) {
        list.removeOnScrollListener(scrollListener);
        list.addOnScrollListener(scrollListener);
    }

    public void attachToRecyclerView(RecyclerView list) {
        attach(list);
    }

    public void attachRecyclerView(RecyclerView list) {
        attach(list);
    }

    public void detach(RecyclerView list) {
        list.removeOnScrollListener(scrollListener);
    }

    public void detachFromRecyclerView(RecyclerView list) {
        detach(list);
    }

    public void detachRecyclerView(RecyclerView list) {
        detach(list);
    }

    public void registerAdapter(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void register(RecyclerView.Adapter<?> adapter) {
        registerAdapter(adapter);
    }

    public void attachAdapter(RecyclerView.Adapter<?> adapter) {
        registerAdapter(adapter);
    }

    public void unregisterAdapter(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            try {
                adapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException notRegistered) {
                // the observer was never registered on this adapter
            }
        }
    }

    public void unregister(RecyclerView.Adapter<?> adapter) {
        unregisterAdapter(adapter);
    }

    public void detachAdapter(RecyclerView.Adapter<?> adapter) {
        unregisterAdapter(adapter);
    }
}
