/*
 * Adapter base that requires each subclass to supply tracking parameters for a position. It offers
 * a shared trackParams map that subclasses may fill and return. Both constructors pass straight to
 * BaseRecycleAdapter, and the second needs a non-null EventTracker.
 */
package com.sytavel.obmeza.base;

import android.content.Context;

import app.track.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter that supplies tracking parameters per position.
 */

public abstract class BaseTrackAdapter<T> extends BaseRecycleAdapter<T> {
    protected final Map<String, Object> trackParams = new HashMap<>();

    public abstract Map<String, Object> getTrackParams(int position);

    public BaseTrackAdapter(Context context) {
        super(context);
    }

    public BaseTrackAdapter(Context context, EventTracker exposureMgr) {
        super(context, exposureMgr);
    }
}
