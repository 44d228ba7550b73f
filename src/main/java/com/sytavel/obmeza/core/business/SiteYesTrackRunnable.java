/*
 * Handles the Yes answer to the site prompt. It only records a click_pop_site_1_yes event for the
 * current page and the page before it, and leaves the site unchanged.
 */
package com.sytavel.obmeza.core.business;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;

import org.json.JSONObject;

class SiteYesTrackRunnable implements Runnable {
    final GlobalDialogMgr manager;
    final BaseAct act;

    SiteYesTrackRunnable(GlobalDialogMgr manager, BaseAct baseAct) {
        this.manager = manager;
        act = baseAct;
    }

    @Override
    public void run() {
        TrackClickBean trackClickBean =
                new TrackClickBean(act.getPageUri(), act.getPrePageUri(), "click_pop_site_1_yes", new JSONObject());
        TrackDispatcher.trackClick(trackClickBean);
    }
}
