/*
 * Handles the accept button of the push-permission popup. A tap opens the notification settings
 * through Util.openNotificationSettings with request code 17 and closes the dialog. It then tracks
 * a click under bean.markOn when that label is set, and always sends a 'show_notification_system'
 * exposure of type '6' for the current and source page.
 */
package com.sytavel.obmeza.dialog;

import android.text.TextUtils;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.SimplePopupBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import app.track.TrackDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SimplePopupAcceptListener implements android.view.View.OnClickListener {
    final BaseAct act;
    final CustomViewDialog dialog;
    final SimplePopupBean bean;

    SimplePopupAcceptListener(BaseAct baseAct, CustomViewDialog customViewDialog, SimplePopupBean simplePopupBean) {
        this.act = baseAct;
        this.dialog = customViewDialog;
        this.bean = simplePopupBean;
    }

    @Override
    public void onClick(View view) {
        // A tap rejected by Util.isDebouncedShort() does nothing at all: no settings screen, no
        // dismissal and no tracking.
        if (Util.isDebouncedShort()) return;
        Util.openNotificationSettings(act, 17);
        dialog.dismiss();
        if (!TextUtils.isEmpty(bean.markOn))  {
            JSONObject param2 = new JSONObject();
            TrackClickBean trackClickBean2 = new TrackClickBean(act.getPageName(), act.getSourcePageName(), bean.markOn, param2);
            TrackDispatcher.trackClick(trackClickBean2);
        }

        Map<String, Object> trackMap = new HashMap<>(1);
        trackMap.put("show_notification_system", 0L);
        JSONObject jsonParams = EventParams.buildEventPayload(trackMap, "6");
        TrackExposureBean exposureBean = new TrackExposureBean(act.getPageName(), act.getSourcePageName(), jsonParams);
        TrackDispatcher.trackExposure(exposureBean);
    }

}
