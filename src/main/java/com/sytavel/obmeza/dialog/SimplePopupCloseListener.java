/*
 * Handles the close button of the push-permission popup. After the shared Util.isDebouncedShort()
 * check, it dismisses the dialog and, when bean.markClose is set, tracks that click.
 */
package com.sytavel.obmeza.dialog;

import android.text.TextUtils;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.SimplePopupBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;

class SimplePopupCloseListener implements android.view.View.OnClickListener {

    final CustomViewDialog dialog;

    final SimplePopupBean bean;
    final BaseAct act;

    SimplePopupCloseListener(CustomViewDialog customViewDialog, SimplePopupBean simplePopupBean, BaseAct baseAct) {
        this.dialog = customViewDialog;
        this.bean = simplePopupBean;
        this.act = baseAct;
    }
    public void onClick(View v) {
        if (Util.isDebouncedShort()) return;
        dialog.dismiss();
        if (!TextUtils.isEmpty(bean.markClose)) {
            org.json.JSONObject json = new org.json.JSONObject();
            // Both page arguments are the current page name, whereas the accept and reject
            // listeners pass the source page as the second one.
            TrackClickBean trackClickBean = new TrackClickBean(act.getPageName(), act.getPageName(), bean.markClose, json);
            TrackDispatcher.trackClick(trackClickBean);
        }
    }

}
