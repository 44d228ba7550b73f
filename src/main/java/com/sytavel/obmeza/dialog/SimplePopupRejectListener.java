/*
 * Handles the popup's second button (bt_no_thx). A tap that Util.isDebouncedShort() does not
 * reject closes the dialog and, when bean.markOff is set, tracks a click with it for the current
 * and source page.
 */
package com.sytavel.obmeza.dialog;

import android.text.TextUtils;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.SimplePopupBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;

class SimplePopupRejectListener implements android.view.View.OnClickListener {

    final CustomViewDialog dialog;

    final SimplePopupBean bean;
    final BaseAct act;

    SimplePopupRejectListener(CustomViewDialog customViewDialog, SimplePopupBean simplePopupBean, BaseAct baseAct) {
        this.dialog = customViewDialog;
        this.bean = simplePopupBean;
        this.act = baseAct;

    }

    public void onClick(View view) {
        // Unlike the accept listener, this opens no settings screen and sends no exposure.
        if (Util.isDebouncedShort()) return;
        dialog.dismiss();
        if (!TextUtils.isEmpty(bean.markOff)) {
            org.json.JSONObject paramOff = new org.json.JSONObject();
            TrackClickBean trackClickOff = new TrackClickBean(act.getPageName(), act.getSourcePageName(), bean.markOff, paramOff);
            TrackDispatcher.trackClick(trackClickOff);
        }
    }

}
