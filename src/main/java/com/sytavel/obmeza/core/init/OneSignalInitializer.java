/*
 * Sets up OneSignal push at startup and routes opened notifications into the app's deep-link
 * handling. initOneSignal configures logging, the context, the app id and the open handler. It
 * then either binds the device id as the external user id or records a tracking click when the id
 * is blank. Finally it posts OneSignalTagEvent on RxBus. An opened notification with a non-empty
 * action link goes to DeepLinkRouter together with a callback that tracks the push and navigates.
 */
package com.sytavel.obmeza.core.init;

import android.net.Uri;
import android.text.TextUtils;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.services.AppInitThread;
import com.sytavel.obmeza.services.DeepLinkRouter;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.LogUtil;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.onesignal.OneSignal;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;

import event.OneSignalTagEvent;

import callback.TriCallback;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalInitializer {

    public static void initOneSignal() {
        //Remove this method to stop OneSignal Debugging
       OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // A failure during context init or app id setup is only printed, so the handler and user
        // id steps below still run.
        try {
           OneSignal.initWithContext(ObmezaApplication.getInstance());

            // OneSignal Initialization
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

       OneSignal.setNotificationOpenedHandler(OneSignalInitializer::handleNotificationOpened);

        String deviceId = DeviceInfo.getInstance().deviceId;
        // A null, empty or whitespace-only id is not set as the external user id; a tracking click
        // records the blank value instead.
        if (deviceId == null || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceId.trim())){
            JSONObject object = new JSONObject();
            try {
                object.put("externalUserId", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackClickBean trackClickBean = new TrackClickBean(ObmezaApplication.class.getSimpleName(),ObmezaApplication.class.getSimpleName(), "EVENT_ID_EXTERNAL_USER_ID_IS_EMPTY",object);
            trackClickBean.setNotAddToEventList(true);
            TrackDispatcher.trackClick(trackClickBean);
        }else {
           OneSignal.setExternalUserId(deviceId);
        }

        RxBus.getInstance().postSticky(new OneSignalTagEvent());
        RxBus.getInstance().post(new OneSignalTagEvent());
    }

    private static void handleNotificationOpened(OSNotificationOpenedResult result) {
        OSNotificationAction.ActionType actionType = result.getAction().getType();
        JSONObject data = result.getNotification().getAdditionalData();
        String pushPayload = result.getNotification().getRawPayload();
        // Nothing is routed when the additional data is absent or its action field is empty;
        // Branch links are converted before routing.
        if (data != null) {
            // The callback closes over the tapped action type so that handleActionLink can log it
            // later.
            TriCallback<String, DeepLinkUtils.DeepLinkData, Boolean, Void> handleActionLink =
                    (finalAutoHandle1, deepLinkData, useHandle1) ->  handleActionLink(actionType,finalAutoHandle1,deepLinkData,useHandle1);

            String linkWaitHandle = data.optString("action") ;
            if (TextUtils.isEmpty(linkWaitHandle)){
                return;
            }
            if (DeepLinkUtils.isBranchLink(linkWaitHandle))
                linkWaitHandle = DeepLinkUtils.convertBranchLink(linkWaitHandle);
            DeepLinkRouter.handlePushMessage(handleActionLink,pushPayload, linkWaitHandle);
        }
    }

    private static Void handleActionLink(OSNotificationAction.ActionType actionType, String finalAutoHandle1, DeepLinkUtils.DeepLinkData deepLinkData, Boolean useHandle1){
        LogUtil.log(AppInitThread.class.getSimpleName(), "actionType - " + actionType);
        LogUtil.log(AppInitThread.class.getSimpleName(), "useHandle1 - " + true);
        // Tracking params are applied only for a non-empty link, but the push is tracked and
        // navigation is attempted either way.
        if (!TextUtils.isEmpty(finalAutoHandle1)){
            Uri uri = Uri.parse(finalAutoHandle1);
            DeepLinkUtils.applyTrackingParams(uri);
        }
        TrackDispatcher.trackPush(finalAutoHandle1);
        DeepLinkRouter.navigateTo(finalAutoHandle1,deepLinkData,useHandle1);
        return null;
    }
}
