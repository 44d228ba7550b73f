package com.sytavel.obmeza;

import app.track.EventTracker;

/**
 * A screen that hands its page tracker to the views and dialogs it hosts, so their clicks and
 * exposures carry the screen's page. Screens implement getEventTracker or getTracker; the other
 * names read the same tracker. Null when the screen has none.
 */
public interface BaseActivity {

    default EventTracker getEventTracker() {
        return getTracker();
    }

    default EventTracker getTracker() {
        return null;
    }

    default EventTracker getExposureManager() {
        return getEventTracker();
    }

    default EventTracker getExposureMgr() {
        return getEventTracker();
    }

    default EventTracker getExposureTracker() {
        return getEventTracker();
    }
}
