/*
 * Sends diagnostic beans, such as app logs, load times and a user-info check, straight to
 * DataCollectManager, each marked not to be added to the event list. They bypass TrackDispatcher,
 * so no home or last-page position data is filled in. Each method writes its fields into the
 * params object it was given, creating one when that object is null.
 */
package app.track;

import android.text.TextUtils;

import com.selvenor.gson.GsonUtils;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.utils.collectdata.bean.TrackBean;
import com.sytavel.obmeza.utils.collectdata.utils.DataCollectManager;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

/**
 * 统计日志记录
 */

public class TrackLogger {

    public static void trackAppLog(String url, JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            // A caller's object gains this eventType key.
            params.put(TrackingKeys.eventType, "app_log");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackBean track = new TrackBean();
        track.setEventType("app_log");
        track.setUrl(url);
        track.setEventId("app_log");
        track.setContent(params);
        track.setNotAddToEventList(true);

        DataCollectManager.getInstance().track(track);
    }

    public static void trackH5LoadTime(String url, boolean isHitCached, long time, JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(TrackingKeys.time, time);
            // The eventContent string is a snapshot taken after time is added but before eventType
            // and isHitCached. Example: {a:1} yields eventContent holding only a and time.
            params.put(TrackingKeys.eventContent, params.toString());
            params.put(TrackingKeys.eventType, "page_load_time");
            params.put(TrackingKeys.isHitCached, isHitCached ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackBean track = new TrackBean();
        // The bean's event type is app_log and its id is H5, while the params carry page_load_time
        // as their event type.
        track.setEventType("app_log");
        track.setUrl(url);
        track.setEventId("H5");
        track.setContent(params);
        track.setNotAddToEventList(true);
        DataCollectManager.getInstance().track(track);
    }

    public static void trackPageLoadTime(String method, long time, JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(TrackingKeys.time, time);
            // Same snapshot order: the string holds the caller's keys plus time, but not eventName
            // or eventType.
            params.put(TrackingKeys.eventContent, params.toString());
            params.put(TrackingKeys.eventName, method);
            params.put(TrackingKeys.eventType, "page_load_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackBean track = new TrackBean();
        track.setEventType("page_load_time");
        track.setEventId("page_load_time");
        track.setContent(params);
        track.setNotAddToEventList(true);
        DataCollectManager.getInstance().track(track);
    }

    /** The same as {@link #trackPageLoadTime}: how long {@code method} took, in milliseconds. */
    public static void logDuration(String method, long time, JSONObject params) {
        trackPageLoadTime(method, time, params);
    }

    public static void trackUserInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.social_info != null) {
            UserInfo.SocialItemInfo facebook = userInfo.social_info.facebook;
            String id = "";
            if (facebook != null) {
                id = facebook.id;
            }
            String user_facebook_id_status = "user_facebook_id_normal";
            // Ids longer than 18 characters are flagged, so a 19-character id gives the error
            // status. A missing facebook entry or an empty id counts as normal.
            if (!TextUtils.isEmpty(id) && id.length() > 18) {
                user_facebook_id_status = "user_facebook_id_error";
            }
            JSONObject params = new JSONObject();
            try {
                params.put("user_facebook_id_status", user_facebook_id_status);
                // The whole UserInfo is serialized with Gson into api_data; a failed put is
                // printed and the log is still sent.
                params.put("api_data", GsonUtils.GSON.toJson(userInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent only when both userInfo and its social_info are non-null, as an app_log with
            // url "user_info".
            trackAppLog("user_info", params);
        }
    }
}
