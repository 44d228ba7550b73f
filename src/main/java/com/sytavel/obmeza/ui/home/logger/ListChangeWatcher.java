/*
 * Runs one callback whenever the shown items may have changed: when scrolling settles, on zero-dy
 * onScrolled calls and on any adapter data change. The view and adapter are passed to each method
 * rather than stored, so the same instances must be given when detaching. The listener and
 * observer are built lazily and reused, and detaching clears them so a later attach builds new
 * ones.
 */
package com.sytavel.obmeza.ui.home.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ListChangeWatcher {
    /**
     * Run with no null check, so it must be non-null.
     */
    private final Runnable refreshCallback;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver adapterObserver;

    public ListChangeWatcher(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Each call adds the listener again, so calling twice on one view runs the callback twice per
     * event.
     */
    public void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshCallback.run();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // A dy of 0 comes from layout changes rather than user scrolling, so
                    // refreshing here catches content that moved without a drag.
                    if (dy == 0) {
                        refreshCallback.run();
                    }
                }
            };
        }

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Call once per adapter until unregistered, since registering the same observer twice makes
     * the adapter throw IllegalStateException.
     */
    public void registerAdapterObserver(RecyclerView.Adapter adapter) {
        if (adapter == null) return;
        if (adapterObserver == null) {
            adapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshCallback.run();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    refreshCallback.run();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    refreshCallback.run();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    refreshCallback.run();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    refreshCallback.run();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @androidx.annotation.Nullable Object payload) {
                    refreshCallback.run();
                }
            };
        }
        // One shared observer, so this watcher should be registered on only one adapter at a time
        // for the unregister below to match.
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    /**
     * A null view, or a listener already removed, makes this a no-op.
     */
    public void detachScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    /**
     * Unregistering from an adapter the observer was never added to throws IllegalStateException,
     * which is swallowed. The field is cleared either way.
     */
    public void unregisterAdapterObserver(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            return;
        }
        if (adapterObserver != null) {
            try {
                adapter.unregisterAdapterDataObserver(adapterObserver);
            } catch (IllegalStateException ignored) {
            }
            adapterObserver = null;
        }
    }

}
