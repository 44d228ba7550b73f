/*
 * Tracks the id of the furthest list item seen so far, so a list page can use it later as a
 * cursor. updateVisibleId only moves forward in position and ignores id 0. resetVisibleId moves
 * the current id into previousVisibleId and starts the count again. The alias methods all end in
 * these two operations.
 */
package com.sytavel.obmeza.ui.homelife.util;

import android.content.Context;
import android.util.Log;

public class VisibleIdRecorder {
    private static String TAG = "b";
    public final Context context;

    public VisibleIdRecorder(Context context) {
        this.context = context;
    }

    /**
     * Starts at -1 so that the first update, even at position 0, passes the position check.
     */
    public int visiblePosition = -1;
    public long lastVisibleId;
    public long previousVisibleId;

    public long getLastVisibleId() {
        Log.e(TAG, "getLastVisibleId: " + lastVisibleId);
        return lastVisibleId;
    }

    public void resetVisibleId() {
        Log.e(TAG, "reRecordVisibleId: ");
        // The id being cleared is kept as previousVisibleId before lastVisibleId returns to 0, the
        // value updates treat as "none".
        previousVisibleId = lastVisibleId;
        lastVisibleId = 0;
        visiblePosition = -1;
    }

    public void updateVisibleId(int position, long idOfVisibleItem) {
        // For example, with visiblePosition 5, a call for position 3 or 5 is ignored and a call
        // for position 6 is taken.
        if (position <= visiblePosition) return;
        // A rejected id leaves visiblePosition unchanged, so a later position can still record a
        // real id.
        if (idOfVisibleItem == 0) return;
        visiblePosition = position;
        this.lastVisibleId = idOfVisibleItem;
    }

    // Names the list pages use for the same three operations.
    public long getLastPostId() {
        return getLastVisibleId();
    }

    public long getCursor() {
        return getLastVisibleId();
    }

    public long getScore() {
        return getLastVisibleId();
    }

    public void reset() {
        resetVisibleId();
    }

    public void record(int position, long idOfVisibleItem) {
        updateVisibleId(position, idOfVisibleItem);
    }

    public void update(int position, long idOfVisibleItem) {
        updateVisibleId(position, idOfVisibleItem);
    }

    public void markPosition(int position, long idOfVisibleItem) {
        updateVisibleId(position, idOfVisibleItem);
    }
}
